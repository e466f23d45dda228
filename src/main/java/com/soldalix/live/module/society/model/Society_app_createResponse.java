/*
 * Response for society creation that carries the society_id returned by the server beside the
 * BaseResponse fields.
 */
package com.soldalix.live.module.society.model;

import com.soldalix.live.module.http.model.BaseResponse;

public class Society_app_createResponse extends BaseResponse
{

    private int society_id;

    public int getSociety_id()
    {
        return society_id;
    }

    public void setSociety_id(int society_id)
    {
        this.society_id = society_id;
    }
}
