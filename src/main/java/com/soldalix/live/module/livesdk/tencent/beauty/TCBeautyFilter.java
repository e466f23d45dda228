/*
 * Integer ids for colour filter styles, running without gaps from 0, the unfiltered original, to
 * 17.
 */
package com.soldalix.live.module.livesdk.tencent.beauty;

/**
 * These ids are separate from TCBeautyType: MeiBai is 9 here but 4 there, so the two sets must not
 * be mixed.
 */
public class TCBeautyFilter
{
    /**
     * 原图
     */
    public static final int Original = 0;
    /**
     * 标准
     */
    public static final int BiaoZhun = 1;
    /**
     * 影红
     */
    public static final int YingHong = 2;
    /**
     * 云裳
     */
    public static final int YunShang = 3;
    /**
     * 纯真
     */
    public static final int ChunZhen = 4;
    /**
     * 白兰
     */
    public static final int BaiLan = 5;
    /**
     * 元气
     */
    public static final int YuanQi = 6;
    /**
     * 超脱
     */
    public static final int ChaoTuo = 7;
    /**
     * 香氛
     */
    public static final int XiangFen = 8;
    /**
     * 美白
     */
    public static final int MeiBai = 9;
    /**
     * 浪漫
     */
    public static final int LangMan = 10;
    /**
     * 清新
     */
    public static final int QingXin = 11;
    /**
     * 唯美
     */
    public static final int WeiMei = 12;
    /**
     * 粉嫩
     */
    public static final int FenNen = 13;
    /**
     * 怀旧
     */
    public static final int HuaiJiu = 14;
    /**
     * 蓝调
     */
    public static final int LanDiao = 15;
    /**
     * 清凉
     */
    public static final int QingLiang = 16;
    /**
     * 日系
     */
    public static final int RiXi = 17;

}
