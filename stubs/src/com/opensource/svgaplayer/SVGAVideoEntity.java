// Stand-in for com.opensource.svgaplayer.SVGAVideoEntity (SVGAPlayer, not served): a parsed
// animation: its size, frame rate and frame count.
package com.opensource.svgaplayer;

import com.opensource.svgaplayer.utils.SVGARect;

public class SVGAVideoEntity
{
    private final SVGARect mVideoSize;
    private final int mFPS;
    private final int mFrames;

    SVGAVideoEntity(double width, double height, int fps, int frames)
    {
        mVideoSize = new SVGARect(width, height);
        mFPS = fps;
        mFrames = frames;
    }

    public SVGARect getVideoSize()
    {
        return mVideoSize;
    }

    int getFPS()
    {
        return mFPS;
    }

    int getFrames()
    {
        return mFrames;
    }
}
