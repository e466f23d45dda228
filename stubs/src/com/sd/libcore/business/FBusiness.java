// Stand-in for com.sd.libcore.business.FBusiness: a business object named by a tag, destroyed by its owner.
package com.sd.libcore.business;

import com.sd.lib.stream.FStream;

public abstract class FBusiness
{
    private final String mTag;

    public FBusiness()
    {
        this(null);
    }

    public FBusiness(String tag)
    {
        mTag = tag;
    }

    public String getTag()
    {
        return mTag;
    }

    /**
     * A proxy of the stream interface with this business's tag.
     */
    public <T extends FStream> T getStream(Class<T> clazz)
    {
        return new FStream.ProxyBuilder().setTag(getTag()).build(clazz);
    }

    /**
     * Progress shown by the implementation with this business's tag (FActivity's, when the tag is its stream tag).
     */
    public ProgressCallback getProgress()
    {
        return getStream(ProgressCallback.class);
    }

    public void onDestroy()
    {
    }

    public interface ProgressCallback extends FStream
    {
        void bsShowProgress(String msg);

        void bsHideProgress();
    }
}
