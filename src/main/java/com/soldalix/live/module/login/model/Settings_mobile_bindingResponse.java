/*
 * Mobile-binding response whose only payload is the user info, null unless the body supplies it.
 */
package com.soldalix.live.module.login.model;

import com.soldalix.live.module.common.model.UserModel;
import com.soldalix.live.module.http.model.BaseResponse;

/**
 * 绑定手机号返回
 */
public class Settings_mobile_bindingResponse extends BaseResponse
{
    private UserModel user_info;

    public UserModel getUser_info()
    {
        return user_info;
    }
}
