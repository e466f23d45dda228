// Stand-in for com.opensource.svgaplayer.SVGACallback (SVGAPlayer, not served): what an
// SVGAImageView reports while it plays.
package com.opensource.svgaplayer;

public interface SVGACallback
{
    void onPause();

    void onFinished();

    void onRepeat();

    /**
     * @param frame      the frame shown now
     * @param percentage the part of the loop played, up to 1
     */
    void onStep(int frame, double percentage);
}
