/*
 * Size holder whose default is seventy percent of the passed size.
 */
package com.sd.lib.blingbutton;

class NormalOutsideSize extends SizeHolder
{
    @Override
    protected float getDefault(float size)
    {
        return size * 0.7f;
    }
}
