package com.soldalix.live.module.society.model;

import com.soldalix.live.module.http.model.BaseResponse;

/**
 * Result of the chairman's answer to a request to join.
 */
public class Society_app_join_checkResponse extends BaseResponse
{
}
