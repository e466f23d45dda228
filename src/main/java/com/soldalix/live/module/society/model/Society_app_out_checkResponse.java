package com.soldalix.live.module.society.model;

import com.soldalix.live.module.http.model.BaseResponse;

/**
 * Result of the chairman's answer to a request to leave.
 */
public class Society_app_out_checkResponse extends BaseResponse
{
}
