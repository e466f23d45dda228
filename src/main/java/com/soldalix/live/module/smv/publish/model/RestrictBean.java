/*
 * Serializable pair of a comment_restrict integer and a content text, so it can be put whole into
 * Intent or Bundle extras.
 */
package com.soldalix.live.module.smv.publish.model;

import java.io.Serializable;

public class RestrictBean implements Serializable {
    private int comment_restrict;
    private String content;

    public int getComment_restrict() {
        return comment_restrict;
    }

    public void setComment_restrict(int comment_restrict) {
        this.comment_restrict = comment_restrict;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
