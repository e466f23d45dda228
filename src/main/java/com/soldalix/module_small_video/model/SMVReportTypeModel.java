package com.soldalix.module_small_video.model;

/**
 * 举报类型
 */
public class SMVReportTypeModel
{
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
