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
    }
}
