/*
 * Read-only holder for one label string, with no setter.
 */
package com.soldalix.live.model;

/**
 * 标签
 */
public class SelectLabelModel
{
    private String label;

    public String getLabel()
    {
        return label;
    }
}
