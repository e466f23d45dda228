// Stand-in for Umeng share's com.umeng.socialize.media.BaseMediaObject: title, description and thumb of a share.
package com.umeng.socialize.media;

public abstract class BaseMediaObject
{
    private String mTitle;
    private String mDescription;
    private UMImage mThumb;

    public void setTitle(String title)
    {
        mTitle = title;
    }

    public String getTitle()
    {
        return mTitle;
    }

    public void setDescription(String description)
    {
        mDescription = description;
    }

    public String getDescription()
    {
        return mDescription;
    }

    public void setThumb(UMImage thumb)
    {
        mThumb = thumb;
    }

    public UMImage getThumb()
    {
        return mThumb;
    }
}
