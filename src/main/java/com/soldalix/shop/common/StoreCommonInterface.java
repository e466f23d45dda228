/*
 * Static helpers that build POST requests for the shop module and send them with the caller's
 * callback. getRequest seeds each request with itype=shop. Each request method then adds ctl=shop,
 * an act naming the operation and that operation's arguments, and executes it with the given
 * callback.
 */
package com.soldalix.shop.common;

import com.soldalix.live.common.CommonInterface;
import com.soldalix.live.module.http.common.AppRequestCallback;
import com.soldalix.live.module.http.model.BaseResponse;
import com.soldalix.shop.model.RecommendResponse;
import com.soldalix.shop.model.StoreSellActModel;
import com.soldalix.shop.model.StoreStatusModel;
import com.sd.lib.http.Request;
import com.sd.lib.http.impl.PostRequest;

public class StoreCommonInterface extends CommonInterface {
    /**
     * Sends the mystore action for the given podcast user id, with the callback typed for a
     * RecommendResponse.
     */
    public static void requestRecommmendList(int podcastId, AppRequestCallback<RecommendResponse> caback) {
        Request request = getRequest();
        request.getParams().put("ctl", "shop").put("act","mystore").put("podcast_user_id", podcastId);
        request.execute(caback);
    }

    /**
     * Builds a new PostRequest on every call, so each request starts with only itype set before
     * the caller adds its own parameters.
     */
    public static Request getRequest() {
        final PostRequest request = new PostRequest();
        request.getParams().put("itype", "shop");
        return request;
    }

    public static void requestSellGoodsList(int podcastId, int page, AppRequestCallback<StoreSellActModel> caback) {
        Request request = getRequest();
        // store_index returns the store header and the given page of the owner's goods list.
        request.getParams().put("ctl", "shop").put("act", "store_index").put("podcast_user_id", podcastId).put("page", page);
        request.execute(caback);
    }

    /**
     * status is passed through unchanged as the status parameter of store_status.
     */
    public static void requestStoreStatus(int status, AppRequestCallback<StoreStatusModel> caback){
        Request request = getRequest();
        request.getParams().put("ctl","shop").put("act","store_status").put("status", status);
        request.execute(caback);
    }

    /**
     * store_check sends no arguments beyond itype, ctl and act.
     */
    public static void requestStoreApply(AppRequestCallback<BaseResponse> caback){
        Request request = getRequest();
        request.getParams().put("ctl","shop").put("act","store_check");
        request.execute(caback);
    }
}
