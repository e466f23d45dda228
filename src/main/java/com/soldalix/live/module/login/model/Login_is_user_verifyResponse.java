package com.soldalix.live.module.login.model;

import com.soldalix.live.module.http.model.BaseResponse;

/**
 * 验证用户
 */
public class Login_is_user_verifyResponse extends BaseResponse
{
}
