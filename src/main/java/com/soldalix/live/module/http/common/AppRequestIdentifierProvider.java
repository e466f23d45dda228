/*
 * Identifies a request by its ctl and act params, so "user" and "login" give "user,login"; a
 * request missing either gets null.
 */
package com.soldalix.live.module.http.common;

import com.sd.lib.http.IRequest;
import com.sd.lib.http.IRequestIdentifierProvider;

public class AppRequestIdentifierProvider implements IRequestIdentifierProvider {
    @Override
    public String provideRequestIdentifier(IRequest request) {
        final Object ctl = request.getParams().get(RequestKey.CTL);
        final Object act = request.getParams().get(RequestKey.ACT);

        if (ctl != null && act != null) {
            return ctl + "," + act;
        } else {
            return null;
        }
    }
}
