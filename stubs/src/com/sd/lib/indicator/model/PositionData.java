// Stand-in for com.sd.lib.indicator.model.PositionData: where an indicator item sits.
package com.sd.lib.indicator.model;

public class PositionData
{
    public int left;
    public int top;
    public int right;
    public int bottom;
}
