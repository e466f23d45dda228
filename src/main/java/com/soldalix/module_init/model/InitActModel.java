package com.soldalix.module_init.model;

public class InitActModel
{
    private int svideo_shoot_time_min;
    private int svideo_shoot_time_max;
    private int publish_text_limit;

    public int getSvideo_shoot_time_min()
    {
        return svideo_shoot_time_min;
    }

    public void setSvideo_shoot_time_min(int svideo_shoot_time_min)
    {
        this.svideo_shoot_time_min = svideo_shoot_time_min;
    }

    public int getSvideo_shoot_time_max()
    {
        return svideo_shoot_time_max;
    }

    public void setSvideo_shoot_time_max(int svideo_shoot_time_max)
    {
        this.svideo_shoot_time_max = svideo_shoot_time_max;
    }

    public int getPublish_text_limit()
    {
        return publish_text_limit;
    }

    public void setPublish_text_limit(int publish_text_limit)
    {
        this.publish_text_limit = publish_text_limit;
    }
}
