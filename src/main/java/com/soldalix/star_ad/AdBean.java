/*
 * Holds one advertisement row from the star_ad list response. fastjson fills it through the
 * setters, whose names follow the snake_case keys such as offer_price and created_at. Prices,
 * proportion and time stay raw strings, so any formatting or arithmetic is left to the screen that
 * shows them. is_apply is the one field that the list screen also changes locally, after a
 * successful application.
 */
package com.soldalix.star_ad;

import java.io.Serializable;
import java.util.List;

public class AdBean implements Serializable {
    private String id;
    private String title;
    private String image;
    private String content;
    /**
     * AdListAdapter shows this as the quoted price followed by 钻石; a null or empty value shows as
     * an empty amount.
     */
    private String offer_price;
    private String platform_deduct_price;
    private String platform_deduct_proportion;
    private String created_at;
    private int status;
    /**
     * Stays false until the server reports an application or AdListFragment sets it after a
     * successful apply call. While it is true, the row reads 已申请 and taps on the label send
     * nothing.
     */
    private boolean is_apply;
    private List<AdChildBean> child;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getOffer_price() {
        return offer_price;
    }

    public void setOffer_price(String offer_price) {
        this.offer_price = offer_price;
    }

    public String getPlatform_deduct_price() {
        return platform_deduct_price;
    }

    public void setPlatform_deduct_price(String platform_deduct_price) {
        this.platform_deduct_price = platform_deduct_price;
    }

    public String getPlatform_deduct_proportion() {
        return platform_deduct_proportion;
    }

    public void setPlatform_deduct_proportion(String platform_deduct_proportion) {
        this.platform_deduct_proportion = platform_deduct_proportion;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isIs_apply() {
        return is_apply;
    }

    public void setIs_apply(boolean is_apply) {
        this.is_apply = is_apply;
    }

    public List<AdChildBean> getChild() {
        return child;
    }

    public void setChild(List<AdChildBean> child) {
        this.child = child;
    }
}
