// Stand-in for com.opensource.svgaplayer.SVGAParser (SVGAPlayer, not served). It fetches the
// animation file on a background thread and parses it; the stand-in's animation file is a text
// of properties: width, height (the size), fps (frames a second) and frames (the frame count),
// e.g. "width=300\nheight=300\nfps=20\nframes=40". The result goes to the completion on the main
// thread; a failed fetch or a file without those values is an error.
package com.opensource.svgaplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

public class SVGAParser
{
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    /**
     * The context is ignored here, unlike SVGAPlayer's parser, which keeps it to read assets.
     */
    public SVGAParser(Context context)
    {
    }

    public interface ParseCompletion
    {
        void onComplete(SVGAVideoEntity videoItem);

        void onError();
    }

    public void decodeFromURL(final URL url, final ParseCompletion callback)
    {
        new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                SVGAVideoEntity entity;
                try (InputStream inputStream = url.openStream())
                {
                    entity = decode(inputStream);
                } catch (IOException | RuntimeException e)
                {
                    entity = null;
                }

                final SVGAVideoEntity result = entity;
                mMainHandler.post(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        if (result != null)
                            callback.onComplete(result);
                        else
                            callback.onError();
                    }
                });
            }
        }, "SVGAParser").start();
    }

    private static SVGAVideoEntity decode(InputStream inputStream) throws IOException
    {
        final Properties properties = new Properties();
        properties.load(new InputStreamReader(inputStream, StandardCharsets.UTF_8));
        final double width = Double.parseDouble(properties.getProperty("width").trim());
        final double height = Double.parseDouble(properties.getProperty("height").trim());
        final int fps = Integer.parseInt(properties.getProperty("fps").trim());
        final int frames = Integer.parseInt(properties.getProperty("frames").trim());
        if (width < 0 || height < 0 || fps <= 0 || frames <= 0)
            throw new IOException("Not an animation file");
        return new SVGAVideoEntity(width, height, fps, frames);
    }
}
