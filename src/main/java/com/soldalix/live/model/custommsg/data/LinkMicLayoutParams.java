/*
 * Four double values for a link-mic window's position and size, with plain getters and setters and
 * no range checks, so values outside 0 to 1 are stored as given.
 */
package com.soldalix.live.model.custommsg.data;

/**
 * 连麦小窗的位置和大小，为屏幕宽高的比例
 */
public class LinkMicLayoutParams
{
    /**
     * location_x and location_y form the position pair, and image_width and image_height form the
     * size pair.
     */
    private double location_x;
    private double location_y;
    private double image_width;
    private double image_height;

    public double getLocation_x()
    {
        return location_x;
    }

    public void setLocation_x(double location_x)
    {
        this.location_x = location_x;
    }

    public double getLocation_y()
    {
        return location_y;
    }

    public void setLocation_y(double location_y)
    {
        this.location_y = location_y;
    }

    public double getImage_width()
    {
        return image_width;
    }

    public void setImage_width(double image_width)
    {
        this.image_width = image_width;
    }

    public double getImage_height()
    {
        return image_height;
    }

    public void setImage_height(double image_height)
    {
        this.image_height = image_height;
    }
}
