/*
 * Size holder whose default value is always zero, whatever size is passed.
 */
package com.sd.lib.blingbutton;

class BlingOutsideDelta extends SizeHolder
{
    @Override
    protected float getDefault(float size)
    {
        return 0;
    }
}
