/*
 * Declares a response type that adds no fields to BaseResponse.
 */
package com.soldalix.module_live_game.model;

import com.soldalix.live.module.http.model.BaseResponse;

public class App_GameBaseActModel extends BaseResponse
{
}
