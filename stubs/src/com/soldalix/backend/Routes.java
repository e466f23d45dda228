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
    }
}
