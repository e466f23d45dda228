// Stand-in for com.sd.lib.animator.AnimatorChain: the nodes of a chain played as one.
package com.sd.lib.animator;

public interface AnimatorChain
{
    void start();

    void cancel();
}
