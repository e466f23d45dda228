// Part of the app's backend stand-in: the handler of each ctl/act pair, one line each.
package com.soldalix.backend;

final class Routes
{
    private Routes()
    {
    }

    static void register(BackendServer server)
    {
        server.routePlain("agreement", "get1", new AgreementGet1Handler());
        server.route("app", "aeskey", new AppAeskeyHandler());
    }
}
