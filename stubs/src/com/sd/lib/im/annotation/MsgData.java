// Stand-in for com.sd.lib.im.annotation.MsgData: the message type of a custom message data class.
package com.sd.lib.im.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface MsgData
{
    int type();
}
