/*
 * Consecutive view-type codes 0 to 7, a LEFT and RIGHT pair per message kind; voice messages
 * return RIGHT for the user's own messages and LEFT for others.
 */
package com.soldalix.live.module.chat.constant;

public final class ChatMsgType
{
    public static final int MSG_TEXT_LEFT = 0;
    public static final int MSG_TEXT_RIGHT = MSG_TEXT_LEFT + 1;
    public static final int MSG_VOICE_LEFT = MSG_TEXT_RIGHT + 1;
    public static final int MSG_VOICE_RIGHT = MSG_VOICE_LEFT + 1;
    public static final int MSG_IMAGE_LEFT = MSG_VOICE_RIGHT + 1;
    public static final int MSG_IMAGE_RIGHT = MSG_IMAGE_LEFT + 1;
    public static final int MSG_GIFT_LEFT = MSG_IMAGE_RIGHT + 1;
    public static final int MSG_GIFT_RIGHT = MSG_GIFT_LEFT + 1;
}
