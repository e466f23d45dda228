/*
 * Response model extending BaseResponse that carries two lists, the music entries and the music
 * categories. Each list is stored exactly as passed to its setter and returned as that same
 * reference, and stays null until set.
 */
package com.soldalix.live.module.smv.publish.model;

import com.soldalix.live.module.http.model.BaseResponse;

import java.util.List;

public class SmvMusicListResponse extends BaseResponse {
    private List<SmvMusicModel> list;
    private List<SmvMusicClassifiedModel> music_classified;

    public List<SmvMusicClassifiedModel> getMusic_classified() {
        return music_classified;
    }

    public void setMusic_classified(List<SmvMusicClassifiedModel> music_classified) {
        this.music_classified = music_classified;
    }

    public List<SmvMusicModel> getList() {
        return list;
    }

    public void setList(List<SmvMusicModel> list) {
        this.list = list;
    }
}
