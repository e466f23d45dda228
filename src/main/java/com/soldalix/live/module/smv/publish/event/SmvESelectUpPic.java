/*
 * Event pairing an int action code with a list of video file models; both fields are public and
 * default to 0 and null.
 */
package com.soldalix.live.module.smv.publish.event;

import com.soldalix.live.module.smv.publish.model.SmvVideoFileInfoModel;

import java.util.List;

public class SmvESelectUpPic {
    public int type;//想要干什么，1.去剪辑
    public List<SmvVideoFileInfoModel> list;//返回实体类，想要什么字段就拿
}
