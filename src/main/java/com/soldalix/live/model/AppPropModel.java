/*
 * Gift list response that groups gifts by tab, each group holding a tab name and its gifts.
 */
package com.soldalix.live.model;

import com.soldalix.live.module.http.model.BaseResponse;
import java.util.List;

/**
 * 礼物列表：按标签分组的礼物
 */
public class AppPropModel extends BaseResponse
{
    private List<GiftTabModel> giftTab;

    public List<GiftTabModel> getGiftTab()
    {
        return giftTab;
    }

    /**
     * One tab: its display name and the gifts listed under it.
     */
    public static class GiftTabModel
    {
        private String tab_name;
        private List<LiveGiftModel> gift_list;

        public String getTab_name()
        {
            return tab_name;
        }

        public List<LiveGiftModel> getGift_list()
        {
            return gift_list;
        }
    }
}
