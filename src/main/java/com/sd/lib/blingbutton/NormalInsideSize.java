/*
 * Size holder whose default is zero for any passed size.
 */
package com.sd.lib.blingbutton;

class NormalInsideSize extends SizeHolder
{
    @Override
    protected float getDefault(float minSize)
    {
        return 0;
    }
}
