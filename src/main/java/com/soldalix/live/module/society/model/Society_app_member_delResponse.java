package com.soldalix.live.module.society.model;

import com.soldalix.live.module.http.model.BaseResponse;

/**
 * Result of removing a member.
 */
public class Society_app_member_delResponse extends BaseResponse
{
}
