/*
 * Plain holder for one gif gift animation setting. Every getter returns its field as stored and
 * every setter stores its argument without checks, so unset numeric fields read as 0 and url as
 * null.
 */
package com.soldalix.module_live.model;

/**
 * gif礼物动画配置
 */
public class GifConfigModel
{
    private int type;
    private String url;
    private int play_count;
    /**
     * duration and delay_time are the only long fields; no unit conversion or range check happens
     * in this class.
     */
    private long duration;
    private long delay_time;
    private int show_user;
    private int animation_width;
    private int animation_height;
    private int animation_type;
    private int gif_gift_show_style;

    public int getType()
    {
        return type;
    }

    public void setType(int type)
    {
        this.type = type;
    }

    public String getUrl()
    {
        return url;
    }

    public void setUrl(String url)
    {
        this.url = url;
    }

    public int getPlay_count()
    {
        return play_count;
    }

    public void setPlay_count(int play_count)
    {
        this.play_count = play_count;
    }

    public long getDuration()
    {
        return duration;
    }

    public void setDuration(long duration)
    {
        this.duration = duration;
    }

    public long getDelay_time()
    {
        return delay_time;
    }

    public void setDelay_time(long delay_time)
    {
        this.delay_time = delay_time;
    }

    public int getShow_user()
    {
        return show_user;
    }

    public void setShow_user(int show_user)
    {
        this.show_user = show_user;
    }

    public int getAnimation_width()
    {
        return animation_width;
    }

    public void setAnimation_width(int animation_width)
    {
        this.animation_width = animation_width;
    }

    public int getAnimation_height()
    {
        return animation_height;
    }

    public void setAnimation_height(int animation_height)
    {
        this.animation_height = animation_height;
    }

    public int getAnimation_type()
    {
        return animation_type;
    }

    public void setAnimation_type(int animation_type)
    {
        this.animation_type = animation_type;
    }

    public int getGif_gift_show_style()
    {
        return gif_gift_show_style;
    }

    public void setGif_gift_show_style(int gif_gift_show_style)
    {
        this.gif_gift_show_style = gif_gift_show_style;
    }
}
