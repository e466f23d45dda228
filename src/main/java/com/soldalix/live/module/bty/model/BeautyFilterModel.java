/*
 * Base for filter models; it only passes the type up to BeautyModel.
 */
package com.soldalix.live.module.bty.model;

/**
 * 美妆滤镜模型
 */
public abstract class BeautyFilterModel extends BeautyModel
{
    public BeautyFilterModel(int type)
    {
        super(type);
    }
}
