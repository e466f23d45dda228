/*
 * Serializable commodity attached to a video: id, name, description, price, image, a further text,
 * a list of user head images and a link. Every value is kept as a string except the nested user
 * list. Two commodities count as equal when their ids are equal.
 */
package com.soldalix.module_small_video.model;

import java.io.Serializable;
import java.util.List;

public class SMVideoCommodityModel implements Serializable
{

    /**
     * commodity_id : 922774017e8e655db8771302e185634a
     * commodity_name : 商品名称
     * commodity_desc : 商品描述
     * commodity_money : 1
     * commodity_image : 20208211486107088248.jpg,
     * commodity_seen : 1：满30元减5元，2：国家补贴 17.6%
     * commodity_user : [{"head_image":"2020048155452778F1B5.png"},{"head_image":"20200507154126D884AD.png"},{"head_image":"202008141043030111B5.png"}]
     */

    private String commodity_id;
    private String commodity_name;
    private String commodity_desc;
    /**
     * The price is held as a string, as in the sample above, so any arithmetic on it needs parsing
     * first.
     */
    private String commodity_money;
    private String commodity_image;
    private String commodity_seen;
    /**
     * Each entry carries only a head image file name; the list is null until set.
     */
    private List<CommodityUserBean> commodity_user;
    private String commodity_url;

    public String getCommodity_id() {
        return commodity_id;
    }

    public void setCommodity_id(String commodity_id) {
        this.commodity_id = commodity_id;
    }

    public String getCommodity_name() {
        return commodity_name;
    }

    public void setCommodity_name(String commodity_name) {
        this.commodity_name = commodity_name;
    }

    public String getCommodity_desc() {
        return commodity_desc;
    }

    public void setCommodity_desc(String commodity_desc) {
        this.commodity_desc = commodity_desc;
    }

    public String getCommodity_money() {
        return commodity_money;
    }

    public void setCommodity_money(String commodity_money) {
        this.commodity_money = commodity_money;
    }

    public String getCommodity_image() {
        return commodity_image;
    }

    public void setCommodity_image(String commodity_image) {
        this.commodity_image = commodity_image;
    }

    public String getCommodity_seen() {
        return commodity_seen;
    }

    public void setCommodity_seen(String commodity_seen) {
        this.commodity_seen = commodity_seen;
    }

    public List<CommodityUserBean> getCommodity_user() {
        return commodity_user;
    }

    public void setCommodity_user(List<CommodityUserBean> commodity_user) {
        this.commodity_user = commodity_user;
    }

    public String getCommodity_url() {
        return commodity_url;
    }

    public void setCommodity_url(String commodity_url) {
        this.commodity_url = commodity_url;
    }

    /**
     * Equality uses only commodity_id, so other fields may differ. A null or non-commodity
     * argument gives false. This object's own id must be non-null, since equals is called on it.
     */
    @Override
    public boolean equals(Object o) {
        if(o instanceof SMVideoCommodityModel) {
            String id = getCommodity_id();
            String oId = ((SMVideoCommodityModel) o).getCommodity_id();
            return id.equals(oId);
        }

        return false;
    }

    /**
     * Entry of commodity_user holding one user's head image file name.
     */
    public static class CommodityUserBean implements Serializable{
        /**
         * head_image : 2020048155452778F1B5.png
         */

        private String head_image;

        public String getHead_image() {
            return head_image;
        }

        public void setHead_image(String head_image) {
            this.head_image = head_image;
        }
    }
}
