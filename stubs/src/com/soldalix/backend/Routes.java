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
        server.route("publish", "init", new PublishInitHandler());
        server.route("publish", "get_sign", new PublishGetSignHandler());
        server.route("publish", "comment_restrict_list", new PublishCommentRestrictListHandler());
        server.route("publish", "do_publish", new PublishDoPublishHandler());
        server.route("music", "music_list", new MusicMusicListHandler());
        final VodUploadHandler vod = new VodUploadHandler(server);
        server.mount("/vod/", vod);
        server.route("music", "search", new MusicSearchHandler());
        server.route("music", "user_music", new MusicUserMusicHandler());
        server.route("music", "downurl", new MusicDownurlHandler());
        server.route("music", "add_music", new MusicAddMusicHandler());
        server.route("music", "del_music", new MusicDelMusicHandler());
        server.mount(MusicFileHandler.PATH, new MusicFileHandler(server.getStore()));
    }
}
