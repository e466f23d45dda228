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
        server.route("vehicle", "vehicle_list", new VehicleHandler("vehicle_list"));
        server.route("vehicle", "vehicle_show", new VehicleHandler("vehicle_show"));
        server.route("vehicle", "pay", new VehicleHandler("pay"));
        server.route("vehicle", "user_vehicle", new VehicleHandler("user_vehicle"));
        server.route("vehicle", "employ_vehicle", new VehicleHandler("employ_vehicle"));
        server.route("shop", "store_status", new ShopHandler("store_status"));
        server.route("shop", "store_check", new ShopHandler("store_check"));
        server.route("shop", "store_index", new ShopHandler("store_index"));
        server.route("shop", "mystore", new ShopHandler("mystore"));
        server.route("shop", "save_goods", new ShopHandler("save_goods"));
        server.route("live_pay", "cont", new LivePayHandler());
        server.route("mission", "getMissionList", new MissionHandler("getMissionList"));
        server.route("mission", "host_mission_list", new MissionHandler("host_mission_list"));
        server.route("mission", "commitMission", new MissionHandler("commitMission"));
        server.route("mission", "get_mission_reward", new MissionHandler("get_mission_reward"));
        server.routePlain("withdrawal", "balance", new WithdrawalHandler("balance"));
        server.routePlain("withdrawal", "submit", new WithdrawalHandler("submit"));
        server.routePlain("withdrawal", "record", new WithdrawalHandler("record"));
        server.routePlain("withdrawal", "binding_alipay", new WithdrawalHandler("binding_alipay"));
        server.routePlain("red_packet", "list", new RedPacketHandler("list"));
        server.routePlain("red_packet", "receive", new RedPacketHandler("receive"));
        server.routePlain("star_ad", "apply_anchor", new StarAdHandler("apply_anchor"));
        server.routePlain("star_ad", "create", new StarAdHandler("create"));
        server.routePlain("star_ad", "my_list", new StarAdHandler("my_list"));
        server.routePlain("star_ad", "del", new StarAdHandler("del"));
        server.routePlain("star_ad", "change_status", new StarAdHandler("change_status"));
        server.routePlain("star_ad", "apply", new StarAdHandler("apply"));
        server.routePlain("star_ad", "user_list", new StarAdHandler("user_list"));
        server.route("pay", "recharge", new PayHandler("recharge"));
        server.route("pay", "pay", new PayHandler("pay"));
        server.route("pay", "star_pay", new PayHandler("star_pay"));
        server.route("pay", "diamonds", new PayHandler("diamonds"));
        server.routePlain("star_ad", "list", new StarAdHandler("list"));
        server.routePlain("red_packet", "add", new RedPacketHandler("add"));
        server.route("user", "userinfo", new UserUserinfoHandler());
        server.route("user", "user_home", new UserUserHomeHandler());
        server.route("user", "follow", new UserFollowHandler());
        server.route("user", "set_black", new UserSetBlackHandler());
        server.route("user", "update_head_image", new UserUpdateHeadImageHandler());
        server.route("user", "user_follow", new UserFollowListHandler("user_follow"));
        server.route("user", "user_fans", new UserFollowListHandler("user_fans"));
        server.route("user", "friends_follow", new UserFollowListHandler("friends_follow"));
        server.route("user", "tipoff", new UserTipoffHandler());
        server.route("user", "user_review", new UserUserReviewHandler());
        server.route("user", "loginout", new UserLoginoutHandler());
        server.route("index", "index", new IndexIndexHandler());
        server.route("index", "search_area", new IndexSearchAreaHandler());
        server.route("index", "classify", new IndexClassifyHandler());
        server.route("video", "cont", new VideoContHandler());
        server.route("app", "prop", new AppPropHandler());
        server.route("games", "exchange_rate", new GamesExchangeRateHandler());
        server.route("svideo", "verify_user", new SvideoVerifyUserHandler());
        server.route("settings", "binding_wx", new SettingsBindingWxHandler());
        server.route("app", "err_log", new AppErrLogHandler());
        server.routePlain("red_packet", "share", new RedPacketHandler("share"));
        server.route("index", "new_index", new IndexNewIndexHandler());
        server.route("user ", "like_list", new UserLikeListHandler());
        server.route("weibo", "index", new WeiboIndexHandler());
        server.route("weibo", "comment_list", new WeiboCommentListHandler());
        server.route("user", "publish_comment", new UserPublishCommentHandler());
        server.route("user", "del_comment", new UserDelCommentHandler());
        server.route("app", "tipoff_type", new AppTipoffTypeHandler());
        server.route("user", "tipoff_weibo", new UserTipoffWeiboHandler());
        server.route("user", "del_weibo", new UserDelWeiboHandler());
        server.route("user", "not_interest", new UserNotInterestHandler());
    }
}
