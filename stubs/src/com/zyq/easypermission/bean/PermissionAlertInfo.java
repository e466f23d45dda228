// Stand-in for com.zyq.easypermission.bean.PermissionAlertInfo: the title and text explaining a permission request.
package com.zyq.easypermission.bean;

public class PermissionAlertInfo
{
    private final String mTitle;
    private final String mMessage;

    public PermissionAlertInfo(String title, String message)
    {
        mTitle = title;
        mMessage = message;
    }

    public String getTitle()
    {
        return mTitle;
    }

    public String getMessage()
    {
        return mMessage;
    }
}
