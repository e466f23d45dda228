// Stand-in for com.sd.lib.http.IResponse: the answer to a request.
package com.sd.lib.http;

import java.io.IOException;

public interface IResponse
{
    int getCode();

    String getAsString() throws IOException;
}
