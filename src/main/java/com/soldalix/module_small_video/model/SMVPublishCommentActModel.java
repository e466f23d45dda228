/*
 * Response to publishing a comment, carrying the new comment beside the base response fields.
 */
package com.soldalix.module_small_video.model;

import com.soldalix.live.module.http.model.BaseResponse;

/**
 * 发布评论返回
 */
public class SMVPublishCommentActModel extends BaseResponse
{
    private SMVideoCommentModel comment;

    public SMVideoCommentModel getComment() {
        return comment;
    }
}
