/*
 * Host's bottom menu: binds eleven buttons from view_room_creater_bottom, registers the view
 * itself as their click listener and forwards each click to the one matching ClickListener method.
 * The show methods only switch a view between VISIBLE and GONE; the banker buttons and the unread
 * badge are driven by methods named after banker control. Nothing is forwarded until
 * setClickListener has been called.
 */
package com.soldalix.module_live.appview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.soldalix.live.R;
import com.soldalix.module_common.appview.BaseAppView;
import com.sd.lib.utils.FViewUtil;

/**
 * 主播底部菜单
 */
public class RoomCreaterBottomView extends BaseAppView
{
    private View btn_send_msg;
    private View btn_private_msg;
    private View btn_share;
    private View btn_plugin;
    private View btn_start;
    private View btn_pay_mode;
    private View btn_pay_mode_upagrade;
    private View btn_bottom_extend_switch;
    private View btn_open_banker;
    private View btn_stop_banker;
    private View btn_banker_list;
    /**
     * Unread badge for the banker list; it only has its visibility toggled and gets no click
     * listener.
     */
    private View iv_banker_list_unread;

    /**
     * Null until setClickListener is called; clicks before that are dropped.
     */
    private ClickListener mClickListener;

    public RoomCreaterBottomView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        // Every one of these ids must be in the layout, since listeners are set on them below
        // without null checks.
        btn_send_msg = findViewById(R.id.btn_menu_send_msg);
        btn_private_msg = findViewById(R.id.btn_menu_private_msg);
        btn_share = findViewById(R.id.btn_menu_share);
        btn_plugin = findViewById(R.id.btn_menu_plugin);
        btn_start = findViewById(R.id.btn_menu_start);
        btn_pay_mode = findViewById(R.id.btn_menu_pay_mode);
        btn_pay_mode_upagrade = findViewById(R.id.btn_menu_pay_mode_upagrade);
        btn_bottom_extend_switch = findViewById(R.id.btn_menu_bottom_extend_switch);
        btn_open_banker = findViewById(R.id.btn_menu_open_banker);
        btn_stop_banker = findViewById(R.id.btn_menu_stop_banker);
        btn_banker_list = findViewById(R.id.btn_menu_banker_list);
        iv_banker_list_unread = findViewById(R.id.iv_banker_list_unread);

        // The view itself handles all eleven clicks and sorts them out in onClick.
        btn_send_msg.setOnClickListener(this);
        btn_private_msg.setOnClickListener(this);
        btn_share.setOnClickListener(this);
        btn_plugin.setOnClickListener(this);
        btn_start.setOnClickListener(this);
        btn_pay_mode.setOnClickListener(this);
        btn_pay_mode_upagrade.setOnClickListener(this);
        btn_bottom_extend_switch.setOnClickListener(this);
        btn_open_banker.setOnClickListener(this);
        btn_stop_banker.setOnClickListener(this);
        btn_banker_list.setOnClickListener(this);
    }

    @Override
    protected int onCreateContentView()
    {
        return R.layout.view_room_creater_bottom;
    }

    public void setClickListener(ClickListener clickListener)
    {
        mClickListener = clickListener;
    }

    public void showMenuShare(boolean show)
    {
        // False sets GONE rather than INVISIBLE, so the hidden button also gives up its space in
        // the menu.
        FViewUtil.setVisibility(btn_share, show ? View.VISIBLE : View.GONE);
    }

    public void showMenuPayMode(boolean show)
    {
        FViewUtil.setVisibility(btn_pay_mode, show ? View.VISIBLE : View.GONE);
    }

    public void showMenuPayModeUpagrade(boolean show)
    {
        FViewUtil.setVisibility(btn_pay_mode_upagrade, show ? View.VISIBLE : View.GONE);
    }

    /**
     * The three banker methods below each toggle a single button, so callers may show open and
     * stop banker together or neither.
     */
    public void onBankerCtrlCreaterShowOpenBankerList(boolean show)
    {
        FViewUtil.setVisibility(btn_banker_list, show ? View.VISIBLE : View.GONE);
    }

    public void onBankerCtrlCreaterShowOpenBanker(boolean show)
    {
        FViewUtil.setVisibility(btn_open_banker, show ? View.VISIBLE : View.GONE);
    }

    public void onBankerCtrlCreaterShowStopBanker(boolean show)
    {
        FViewUtil.setVisibility(btn_stop_banker, show ? View.VISIBLE : View.GONE);
    }

    public void showMenuOpenBankerListUnread(boolean show)
    {
        // Shows or hides only the badge, not the banker list button under it.
        FViewUtil.setVisibility(iv_banker_list_unread, show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v)
    {
        // The base view's click handling runs before the click is forwarded.
        super.onClick(v);
        // Without a listener a click does nothing beyond the base handling.
        if (mClickListener == null)
            return;

        // Buttons are matched by identity against the fields, so each click reaches exactly one
        // callback.
        if (v == btn_send_msg)
            mClickListener.onClickMenuSendMsg(v);
        else if (v == btn_private_msg)
            mClickListener.onClickMenuPrivateMsg(v);
        else if (v == btn_share)
            mClickListener.onClickMenuShare(v);
        else if (v == btn_plugin)
            mClickListener.onClickMenuCreaterPlugin(v);
        else if (v == btn_start)
            mClickListener.onClickMenuStart(v);
        else if (v == btn_pay_mode)
            mClickListener.onClickMenuPayMode(v);
        else if (v == btn_pay_mode_upagrade)
            mClickListener.onClickMenuPayModeUpagrade(v);
        else if (v == btn_bottom_extend_switch)
            mClickListener.onClickMenuBottomExtendSwitch(v);
        else if (v == btn_open_banker)
            mClickListener.onClickMenuOpenBanker(v);
        else if (v == btn_stop_banker)
            mClickListener.onClickMenuStopBanker(v);
        else if (v == btn_banker_list)
            mClickListener.onClickMenuBankerList(v);
    }

    /**
     * One callback per button, each given the clicked view.
     */
    public interface ClickListener
    {
        void onClickMenuSendMsg(View v);

        void onClickMenuPrivateMsg(View v);

        void onClickMenuShare(View v);

        void onClickMenuCreaterPlugin(View v);

        void onClickMenuStart(View v);

        void onClickMenuPayMode(View v);

        void onClickMenuPayModeUpagrade(View v);

        void onClickMenuBottomExtendSwitch(View v);

        void onClickMenuOpenBanker(View v);

        void onClickMenuStopBanker(View v);

        void onClickMenuBankerList(View v);
    }
}
