/*
 * Plain model for one music category, holding an int id and a title, each with a getter and setter
 * and no validation; unset fields stay 0 and null.
 */
package com.soldalix.live.module.smv.publish.model;

public class SmvMusicClassifiedModel {
    private int classified_id;//分类id跟music分类id一致
    private String title;//分类名称

    public int getClassified_id() {
        return classified_id;
    }

    public void setClassified_id(int classified_id) {
        this.classified_id = classified_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
