/*
 * Base for beauty type models; it only forwards the type to BeautyModel.
 */
package com.soldalix.live.module.bty.model;

/**
 * 美妆方式模型
 */
public abstract class BeautyTypeModel extends BeautyModel
{
    public BeautyTypeModel(int type)
    {
        super(type);
    }
}
