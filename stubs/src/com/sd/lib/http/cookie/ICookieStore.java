// Stand-in for the cookie store type of com.sd.lib.http: cookies kept per host.
package com.sd.lib.http.cookie;

import java.net.HttpCookie;
import java.net.URI;
import java.util.List;

public interface ICookieStore
{
    void add(URI uri, List<HttpCookie> cookies);

    List<HttpCookie> get(URI uri);
}
