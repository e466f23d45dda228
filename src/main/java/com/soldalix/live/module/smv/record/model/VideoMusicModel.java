/*
 * Mutable record of one chosen music track: an id, a remote url, a local path, a display name, and
 * a start and an end time, all set through plain setters. Nothing here enforces any relation
 * between the two times, or between url and path.
 */
package com.soldalix.live.module.smv.record.model;

public class VideoMusicModel
{
    private String id;
    private String url;
    private String path;
    private String name;
    private long startTime;
    private long endTime;

    public String getId()
    {
        return id;
    }

    public void setId(String id)
    {
        this.id = id;
    }

    public String getUrl()
    {
        return url;
    }

    public void setUrl(String url)
    {
        this.url = url;
    }

    public String getPath()
    {
        return path;
    }

    public void setPath(String path)
    {
        this.path = path;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public long getStartTime()
    {
        return startTime;
    }

    public void setStartTime(long startTime)
    {
        this.startTime = startTime;
    }

    public long getEndTime()
    {
        return endTime;
    }

    public void setEndTime(long endTime)
    {
        this.endTime = endTime;
    }
}
