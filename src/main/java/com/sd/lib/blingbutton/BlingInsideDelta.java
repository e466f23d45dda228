/*
 * Size holder whose default is one tenth of the passed size.
 */
package com.sd.lib.blingbutton;

class BlingInsideDelta extends SizeHolder
{
    @Override
    protected float getDefault(float size)
    {
        return size * 0.1f;
    }
}
