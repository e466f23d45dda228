// Stand-in for com.yanzhenjie.permission.Action: the result callback of a permission request.
package com.yanzhenjie.permission;

public interface Action<T>
{
    void onAction(T data);
}
