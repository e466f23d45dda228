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
        server.route("app", "init", new AppInitHandler());
        server.route("login", "send_mobile_verify", new LoginSendMobileVerifyHandler());
        server.route("login", "do_login", new LoginDoLoginHandler());
        server.route("login", "is_user_verify", new LoginIsUserVerifyHandler());
        server.route("login", "do_update", new LoginDoUpdateHandler());
        server.route("login", "wx_login", new LoginOpenHandler("openid", "wx_openid"));
        server.route("login", "qq_login", new LoginOpenHandler("openid", "qq_openid"));
        server.route("login", "sina_login", new LoginOpenHandler("sina_id", "sina_id"));
        server.route("login", "visitors_login", new LoginVisitorsHandler());
        server.route("settings", "mobile_binding", new SettingsMobileBindingHandler());
        server.route("settings", "mobile_login", new SettingsMobileLoginHandler());
        server.route("user", "state_change", new UserStateChangeHandler());
        final UploadedFiles files = new UploadedFiles();
        server.mount("/public/", files);
        server.mount("/" + AppAliyunStsHandler.BUCKET + "/", files);
        server.route("avatar", "uploadImage", new AvatarUploadImageHandler(files));
        server.route("app", "aliyun_sts", new AppAliyunStsHandler());
        server.route("deal", "send_prop", new DealSendPropHandler());
        server.route("index", "society", new IndexSocietyHandler());
        server.route("society_app", "create", new SocietyAppCreateHandler());
        server.route("society_app", "save", new SocietyAppSaveHandler());
        server.route("society_app", "society_details", new SocietyAppDetailsHandler());
        server.route("society_app", "society_agree", new SocietyAppAgreeHandler());
        server.route("society_app", "society_join", new SocietyAppJoinHandler());
        server.route("society_app", "society_out", new SocietyAppOutHandler());
        server.route("society_app", "join_check", new SocietyAppCheckHandler(Societies.JOIN_APPLY));
        server.route("society_app", "out_check", new SocietyAppCheckHandler(Societies.QUIT_APPLY));
        server.route("society_app", "member_del", new SocietyAppMemberDelHandler());
        server.route("user", "usersig", new UserUsersigHandler());
        server.route("music", "search", new MusicSearchHandler());
        server.route("music", "user_music", new MusicUserMusicHandler());
        server.route("music", "downurl", new MusicDownurlHandler());
        server.route("music", "add_music", new MusicAddMusicHandler());
        server.route("music", "del_music", new MusicDelMusicHandler());
        server.mount(MusicFileHandler.PATH, new MusicFileHandler(server.getStore()));
    }
}
