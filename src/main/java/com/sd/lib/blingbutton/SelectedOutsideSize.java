/*
 * Size holder whose default equals the passed size, so no shrinking happens.
 */
package com.sd.lib.blingbutton;

class SelectedOutsideSize extends SizeHolder
{
    @Override
    protected float getDefault(float size)
    {
        return size;
    }
}
