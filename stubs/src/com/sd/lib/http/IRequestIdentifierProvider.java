// Stand-in for com.sd.lib.http.IRequestIdentifierProvider: names a request in the debug log.
package com.sd.lib.http;

public interface IRequestIdentifierProvider
{
    String provideRequestIdentifier(IRequest request);
}
