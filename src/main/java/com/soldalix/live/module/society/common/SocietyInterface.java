/*
 * Static helpers that each build a PostRequest, fill its params with a fixed ctl/act pair plus the
 * caller's arguments, and pass the caller's typed callback to execute. The ctl/act pair is the
 * only thing that tells one call apart from another here: every method uses a PostRequest, and
 * most use ctl "society_app". No method keeps state, and none depends on another being called
 * first. The response arrives only through the callback, so parsing, threading and result handling
 * are decided by AppRequestCallback and the response type chosen for each call.
 */
package com.soldalix.live.module.society.common;

import com.soldalix.live.module.http.common.AppRequestCallback;
import com.soldalix.live.module.http.common.RequestKey;
import com.soldalix.live.module.http.model.BaseResponse;
import com.soldalix.live.module.society.model.Index_societyResponse;
import com.soldalix.live.module.society.model.Society_app_createResponse;
import com.soldalix.live.module.society.model.Society_app_join_checkResponse;
import com.soldalix.live.module.society.model.Society_app_member_delResponse;
import com.soldalix.live.module.society.model.Society_app_out_checkResponse;
import com.soldalix.live.module.society.model.Society_app_saveResponse;
import com.soldalix.live.module.society.model.Society_app_society_detailsResponse;
import com.soldalix.live.module.society.model.Society_app_society_joinResponse;
import com.sd.lib.http.Request;
import com.sd.lib.http.impl.PostRequest;

public class SocietyInterface extends RequestKey
{
    /**
     * Sends the caller's page number as given, with no range check, and uses ctl "index" rather
     * than "society_app".
     */
    public static void requestSocietyList(int page, final AppRequestCallback<Index_societyResponse> callback)
    {
        final Request request = new PostRequest();
        request.getParams()
                .put("ctl", "index")
                .put("act", "society")
                .put("page", page)//页码
        ;

        // Only this method changes the callback's config, turning showResponseMsg off before
        // executing. The callback must therefore be non-null here, because its config is read
        // before the request starts.
        callback.getConfig().showResponseMsg = false;
        request.execute(callback);
    }

    /**
     * Each text argument is put as given, so null or empty values are sent as they are and any
     * checks happen on the server.
     */
    public static void requestSocietyCreate(String logo, String name, String manifesto, String notice,
                                            final AppRequestCallback<Society_app_createResponse> callback)
    {
        final Request request = new PostRequest();
        request.getParams()
                .put("ctl", "society_app")
                .put("act", "create")
                .put("logo", logo)//logo
                .put("name", name)//公会名称
                .put("manifesto", manifesto)//公会宣言
                .put("notice", notice)//公会公告
        ;

        request.execute(callback);
    }

    /**
     * Takes the same fields as create plus the id of the record to update. The response type also
     * carries a society_id.
     */
    public static void requestSocietySave(int id, String logo, String name, String manifesto, String notice,
                                          final AppRequestCallback<Society_app_saveResponse> callback)
    {
        final Request request = new PostRequest();
        request.getParams()
                .put("ctl", "society_app")
                .put("act", "save")
                .put("id", id)//公会id
                .put("logo", logo)//logo
                .put("name", name)//公会名称
                .put("manifesto", manifesto)//公会宣言
                .put("notice", notice)//公会公告
        ;

        request.execute(callback);
    }

    /**
     * SocietyDetailsVM calls this with societyStatus 0 and page 1, so it always loads the first
     * page of the non-review view.
     */
    public static void requestSocietyDetails(int societyId, int societyStatus, int page, final AppRequestCallback<Society_app_society_detailsResponse> callback)
    {
        final Request request = new PostRequest();
        request.getParams()
                .put("ctl", "society_app")
                .put("act", "society_details")
                .put("society_id", societyId)//公会id
                .put("society_status", societyStatus)//是否任职审核 0否 1是
                .put("page", page)//分页
        ;

        request.execute(callback);
    }

    /**
     * Only the society id is sent. A BaseResponse is enough because callers only check isOk on the
     * result.
     */
    public static void requestSocietyAgree(int societyId, final AppRequestCallback<BaseResponse> callback)
    {
        final Request request = new PostRequest();
        request.getParams()
                .put("ctl", "society_app")
                .put("act", "society_agree")
                .put("society_id", societyId)//公会id
        ;

        request.execute(callback);
    }

    /**
     * Join returns a response that carries a society_id, while out and agree only return
     * BaseResponse.
     */
    public static void requestSocietyJoin(int societyId, final AppRequestCallback<Society_app_society_joinResponse> callback)
    {
        final Request request = new PostRequest();
        request.getParams()
                .put("ctl", "society_app")
                .put("act", "society_join")
                .put("society_id", societyId)//公会id
        ;

        request.execute(callback);
    }

    /**
     * Takes the same single argument as join, but uses act "society_out".
     */
    public static void requestSocietyOut(int societyId, final AppRequestCallback<BaseResponse> callback)
    {
        final Request request = new PostRequest();
        request.getParams()
                .put("ctl", "society_app")
                .put("act", "society_out")
                .put("society_id", societyId)//公会id
        ;

        request.execute(callback);
    }

    /**
     * Rules on one applicant's join request. Both ids are needed so the server knows which
     * applicant and which society the decision applies to.
     */
    public static void requestSocietyJoinCheck(
            int applyFor_id, int is_agree, int society_id,
            final AppRequestCallback<Society_app_join_checkResponse> callback
    )
    {
        final Request request = new PostRequest();
        request.getParams()
                .put("ctl", "society_app")
                .put("act", "join_check")
                .put("applyFor_id", applyFor_id)//申请人id
                .put("is_agree", is_agree)//0拒绝 1同意
                .put("society_id", society_id)//公会id
        ;

        request.execute(callback);
    }

    /**
     * Same parameter shape as join_check but act "out_check", so the same is_agree values are
     * reused for leave requests.
     */
    public static void requestSocietyOutCheck(
            int applyFor_id, int is_agree, int society_id,
            final AppRequestCallback<Society_app_out_checkResponse> callback
    )
    {
        final Request request = new PostRequest();
        request.getParams()
                .put("ctl", "society_app")
                .put("act", "out_check")
                .put("applyFor_id", applyFor_id)//申请人id
                .put("is_agree", is_agree)//0拒绝 1同意
                .put("society_id", society_id)//公会id
        ;

        request.execute(callback);
    }

    /**
     * Sends act "member_del" with the member and society ids. SocietyMemberMenuDialog only offers
     * this action for members other than the current user.
     */
    public static void requestSocietyKick(int member_id, int society_id, final AppRequestCallback<Society_app_member_delResponse> callback)
    {
        final Request request = new PostRequest();
        request.getParams()
                .put("ctl", "society_app")
                .put("act", "member_del")
                .put("member_id", member_id)//成员id
                .put("society_id", society_id)//公会id
        ;

        request.execute(callback);
    }
}
