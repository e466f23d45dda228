/*
 * A report type; toString returns the name so it can be shown directly.
 */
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

    @Override
    public String toString() {
        return name;
    }
}
