package com.soldalix.module_live_pk.model;

/**
 * 开始PK时一方的信息
 */
public class StartPKInfoModel {
}
