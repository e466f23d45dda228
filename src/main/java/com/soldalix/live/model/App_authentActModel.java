/*
 * Authentication page response holding two lists: authentication types, each just a name, and
 * invite types, each with an id and a name.
 */
package com.soldalix.live.model;

import com.soldalix.live.module.http.model.BaseResponse;
import java.util.List;

/**
 * 认证页：认证类型和邀请类型
 */
public class App_authentActModel extends BaseResponse
{
    private List<App_AuthentItemModel> authent_list;
    private List<InviteTypeItemModel> invite_type_list;

    public List<App_AuthentItemModel> getAuthent_list()
    {
        return authent_list;
    }

    public List<InviteTypeItemModel> getInvite_type_list()
    {
        return invite_type_list;
    }
}
