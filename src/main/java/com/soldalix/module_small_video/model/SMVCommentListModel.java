/*
 * Comment list response holding the comments, a count and paging info, all null or zero until set.
 * list_count is its own field and is not computed from the size of list.
 */
package com.soldalix.module_small_video.model;

import com.soldalix.live.module.common.model.PageModel;
import com.soldalix.live.module.http.model.BaseResponse;

import java.util.List;

public class SMVCommentListModel extends BaseResponse
{

    private List<SMVideoCommentModel> list;
    private int list_count;
    private PageModel page_info;

    public List<SMVideoCommentModel> getList() {
        return list;
    }

    public void setList(List<SMVideoCommentModel> list) {
        this.list = list;
    }

    public int getList_count() {
        return list_count;
    }

    public void setList_count(int list_count) {
        this.list_count = list_count;
    }

    public PageModel getPage_info() {
        return page_info;
    }

    public void setPage_info(PageModel page_info) {
        this.page_info = page_info;
    }
}
