/*
 * Size holder whose default is ninety percent of the passed size.
 */
package com.sd.lib.blingbutton;

class SelectedInsideSize extends SizeHolder
{
    @Override
    protected float getDefault(float outsideSize)
    {
        return outsideSize * 0.9f;
    }
}
