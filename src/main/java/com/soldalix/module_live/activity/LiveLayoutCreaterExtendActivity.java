package com.soldalix.module_live.activity;

/**
 * 主播界面扩展层，推流界面继承此类
 */
public class LiveLayoutCreaterExtendActivity extends LiveLayoutCreaterActivity
{
}
