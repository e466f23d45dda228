/*
 * Store status response: an integer store_status, its display string and a block of conditions
 * with a title and a list. Each condition's JSON key status maps to statusX, and
 * StoreConditionAdapter treats 0 as not done.
 */
package com.soldalix.shop.model;

import com.google.gson.annotations.SerializedName;
import com.soldalix.live.module.http.model.BaseResponse;

import java.util.List;

/**
 * 店铺状态：0 申请入驻，1 审核中，2 已入驻，3 审核失败
 */
public class StoreStatusModel extends BaseResponse
{
    private int store_status;
    private String status_str;
    private StatusArrayBean status_array;

    public int getStore_status()
    {
        return store_status;
    }

    public String getStatus_str()
    {
        return status_str;
    }

    public StatusArrayBean getStatus_array()
    {
        return status_array;
    }

    public static class StatusArrayBean
    {
        private String title;
        private List<ListBean> list;

        public String getTitle()
        {
            return title;
        }

        public List<ListBean> getList()
        {
            return list;
        }

        public static class ListBean
        {
            /**
             * The annotation, not the field name, decides which key Gson reads, so the key stays
             * status even if statusX is renamed.
             */
            @SerializedName("status")
            private int statusX;
            private int type;
            private String title;

            public int getStatusX()
            {
                return statusX;
            }

            public int getType()
            {
                return type;
            }

            public String getTitle()
            {
                return title;
            }
        }
    }
}
