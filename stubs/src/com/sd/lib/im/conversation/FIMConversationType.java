// Stand-in for com.sd.lib.im.conversation.FIMConversationType.
package com.sd.lib.im.conversation;

public enum FIMConversationType
{
    C2C,
    Group,
}
