package com.soldalix.live.module.livemusic.model;

import com.soldalix.live.module.livemusic.common.LiveMusicDownloadManager;

import java.io.File;

/**
 * A song of the music lists. state: 1 downloading, 2 downloaded, -1 failed, 0 not downloaded.
 */
public class MusicModel
{
    private String audio_id;
    private String audio_name;
    private String audio_link;
    private String lrc_link;
    private String lrc_content;
    private String artist_name;
    private int time_len;

    private int state;
    private int progress;

    public String getAudio_id()
    {
        return audio_id;
    }

    public String getAudio_name()
    {
        return audio_name;
    }

    public String getAudio_link()
    {
        return audio_link;
    }

    public void setAudio_link(String audio_link)
    {
        this.audio_link = audio_link;
    }

    public String getLrc_link()
    {
        return lrc_link;
    }

    public String getLrc_content()
    {
        return lrc_content;
    }

    public void setLrc_content(String lrc_content)
    {
        this.lrc_content = lrc_content;
    }

    public String getArtist_name()
    {
        return artist_name;
    }

    public int getTime_len()
    {
        return time_len;
    }

    public void setTime_len(int time_len)
    {
        this.time_len = time_len;
    }

    /**
     * A row that no download has set yet (a list loaded again) takes the state of its submitted
     * download, else 2 when its file is downloaded.
     */
    public int getState()
    {
        if (state == 0)
        {
            final MusicModel submitted = LiveMusicDownloadManager.getInstance().getSubmittedModel(audio_id);
            if (submitted != null)
                return submitted.state;
            final File file = LiveMusicDownloadManager.getInstance().getMusicFile(audio_id);
            if (file != null && file.exists())
                return 2;
        }
        return state;
    }

    public void setState(int state)
    {
        this.state = state;
    }

    public int getProgress()
    {
        return progress;
    }

    public void setProgress(int progress)
    {
        this.progress = progress;
    }

    /**
     * The downloaded audio file, or null when there is no place to keep it.
     */
    public String getMusicPath()
    {
        return getPath(LiveMusicDownloadManager.getInstance().getMusicFile(audio_id));
    }

    public String getMusicLrcPath()
    {
        return getPath(LiveMusicDownloadManager.getInstance().getMusicLrcFile(audio_id));
    }

    private static String getPath(File file)
    {
        return file == null ? null : file.getAbsolutePath();
    }
}
