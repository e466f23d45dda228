package com.soldalix.live.module.smv.publish.model;

import com.sd.lib.dldmgr.FDownloadManager;

import java.io.File;

/**
 * Music entry for a short video, either a local file or an online track. For a local entry
 * audio_link holds a file path; for an online one the link is looked up in the default download
 * manager.
 */
public class SmvMusicModel {
    private long audio_id;
    private String audio_name;
    private String artist_name;
    private String audio_link;
    private long time_len;
    private int classified_id;
    private String album;
    private long album_id;
    private long size;
    private boolean local;

    public long getAudio_id() {
        return audio_id;
    }

    public void setAudio_id(long audio_id) {
        this.audio_id = audio_id;
    }

    public String getAudio_name() {
        return audio_name;
    }

    public void setAudio_name(String audio_name) {
        this.audio_name = audio_name;
    }

    public String getArtist_name() {
        return artist_name;
    }

    public void setArtist_name(String artist_name) {
        this.artist_name = artist_name;
    }

    public String getAudio_link() {
        return audio_link;
    }

    public void setAudio_link(String audio_link) {
        this.audio_link = audio_link;
    }

    /**
     * 时长（秒）
     */
    public long getTime_len() {
        return time_len;
    }

    public void setTime_len(long time_len) {
        this.time_len = time_len;
    }

    /**
     * Converts the seconds field: 215 s gives 215000 ms. The multiplication is done in long, so it
     * cannot overflow int.
     */
    public long getTime_len_ms() {
        return time_len * 1000;
    }

    public int getClassified_id() {
        return classified_id;
    }

    public void setClassified_id(int classified_id) {
        this.classified_id = classified_id;
    }

    public void setAlbum(String album) {
        this.album = album;
    }

    public void setAlbum_id(long album_id) {
        this.album_id = album_id;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setLocal(boolean local) {
        this.local = local;
    }

    /**
     * 本地音乐的文件，在线音乐下载后的文件，未下载时为null
     */
    public File getMusicPath() {
        // local defaults to false, so an entry is treated as online until setLocal(true) is
        // called.
        if (local) {
            // A local entry with no link has no file.
            return audio_link == null ? null : new File(audio_link);
        }
        return FDownloadManager.getDefault().getDownloadFile(audio_link);
    }
}
