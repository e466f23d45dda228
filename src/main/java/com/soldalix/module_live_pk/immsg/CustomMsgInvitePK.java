/*
 * Carries a PK invitation as an IM custom message, with a room id and a lianmai_time value that
 * are both kept as plain strings, unparsed and unchecked.
 */
package com.soldalix.module_live_pk.immsg;

import com.soldalix.live.module.im.msg.CustomMsg;
import com.sd.lib.im.annotation.MsgData;

/**
 * 发送邀请对战通知
 */
@MsgData(type = 91)
public class CustomMsgInvitePK extends CustomMsg {

	private String room_id;
	/**
	 * Held as a String, so any numeric use needs parsing by the caller.
	 */
	private String lianmai_time;

	public String getLianmai_time() {
		return lianmai_time;
	}

	public void setLianmai_time(String lianmai_time) {
		this.lianmai_time = lianmai_time;
	}

	public String getRoom_id() {
		return room_id;
	}

	public void setRoom_id(String room_id) {
		this.room_id = room_id;
	}

}
