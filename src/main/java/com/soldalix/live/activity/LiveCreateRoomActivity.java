/*
 * Screen that starts a live room. Five share platforms appear as text views, keyed by view in
 * mSharePlatforms, and each is shown only when its platform reports itself enabled. Tapping one
 * selects it and shows a tip popup. Location starts at creation, and its city is read when the
 * room is created. Start-live sends the title, that city, the selected platform's identifier or an
 * empty string, and a private flag to the create-room request. On an ok reply the screen opens the
 * push activity with the returned room id and closes.
 */
package com.soldalix.live.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.sd.lib.title.FTitle;
import com.soldalix.live.R;
import com.soldalix.live.common.CommonInterface;
import com.soldalix.live.model.Video_add_videoActModel;
import com.soldalix.live.module.common.activity.BaseActivity;
import com.soldalix.live.module.common.map.baidu.BaiduMapManager;
import com.soldalix.live.module.http.common.AppRequestCallback;
import com.soldalix.live.pop.LiveCreateRoomShareTipsPop;
import com.soldalix.module.umeng.share.platform.SharePlatform;
import com.soldalix.module.umeng.share.platform.SharePlatformQQ;
import com.soldalix.module.umeng.share.platform.SharePlatformQzone;
import com.soldalix.module.umeng.share.platform.SharePlatformSina;
import com.soldalix.module.umeng.share.platform.SharePlatformWechat;
import com.soldalix.module.umeng.share.platform.SharePlatformWechatCircle;
import com.soldalix.module_live.activity.LiveActivity;
import com.soldalix.module_live.activity.LivePushCreaterActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * 开始直播
 */
public class LiveCreateRoomActivity extends BaseActivity implements View.OnClickListener {

    private FTitle mTitleView;
    private Button btn_start_live;
    private EditText et_title;
    private CheckBox cb_private;

    /**
     * Maps each share text view to its platform; onClick uses membership in this map to recognise
     * share taps, and requestCreateRoom looks up the selected view here.
     */
    private final Map<View, SharePlatform> mSharePlatforms = new HashMap<>();
    /**
     * The currently selected share view, or null when none is selected; at most one is selected at
     * a time.
     */
    private View mShareSelected;
    private LiveCreateRoomShareTipsPop mShareTipsPop;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_live_create_room);
        mTitleView.getItemMiddle().textTop().setText("开始直播");
        btn_start_live = findViewById(R.id.btn_start_live);
        btn_start_live.setOnClickListener(this);
        et_title = findViewById(R.id.et_title);
        cb_private = findViewById(R.id.cb_private);

        mShareTipsPop = new LiveCreateRoomShareTipsPop(this);
        addSharePlatform(R.id.tv_share_wechat, new SharePlatformWechat());
        addSharePlatform(R.id.tv_share_wechat_circle, new SharePlatformWechatCircle());
        addSharePlatform(R.id.tv_share_qq, new SharePlatformQQ());
        addSharePlatform(R.id.tv_share_qzone, new SharePlatformQzone());
        addSharePlatform(R.id.tv_share_sina, new SharePlatformSina());

        // Passes a null callback, so the location result is not awaited here.
        BaiduMapManager.getInstance().startLocation(null);
    }

    @Override
    protected View onCreateTitleView() {
        mTitleView = new FTitle(this);
        return mTitleView;
    }

    /**
     * Only the platforms that the init data turns on are offered.
     */
    private void addSharePlatform(int id, SharePlatform platform) {
        final TextView view = findViewById(id);
        view.setText(platform.name);
        // Disabled platforms are hidden but are still registered in the map and still carry the
        // click listener.
        view.setVisibility(platform.isEnable() ? View.VISIBLE : View.GONE);
        view.setOnClickListener(this);
        mSharePlatforms.put(view, platform);
    }

    /**
     * Tapping the chosen platform again clears the choice.
     */
    private void selectShare(View v) {
        // The old view is deselected first in both branches, so a second tap on the same view
        // leaves nothing selected.
        if (mShareSelected != null) {
            mShareSelected.setSelected(false);
        }
        if (mShareSelected == v) {
            mShareSelected = null;
            // The tip popup is hidden too, so no tip stays on screen for a cleared choice.
            mShareTipsPop.dismiss();
            return;
        }
        mShareSelected = v;
        v.setSelected(true);
        // The platform's name is filled into the string resource, and the popup is anchored at the
        // tapped view.
        mShareTipsPop.showPopTips(getString(R.string.corea_create_room_share_tips, mSharePlatforms.get(v).name), v);
    }

    private void requestCreateRoom() {
        // With no selection the share type is an empty string; otherwise it is the toString of the
        // selected platform's platform field.
        final String shareType = mShareSelected == null ? "" : mSharePlatforms.get(mShareSelected).platform.toString();
        CommonInterface.requestCreateRoom(et_title.getText().toString(), BaiduMapManager.getInstance().getCity(),
                shareType, cb_private.isChecked() ? 1 : 0, new AppRequestCallback<Video_add_videoActModel>() {
                    @Override
                    public void onSuccess() {
                        // Only an ok reply moves on; any other reply leaves this screen open.
                        if (getActModel().isOk()) {
                            final Intent intent = new Intent(LiveCreateRoomActivity.this, LivePushCreaterActivity.class);
                            // The new room id reaches the push screen under
                            // LiveActivity.EXTRA_ROOM_ID.
                            intent.putExtra(LiveActivity.EXTRA_ROOM_ID, getActModel().getRoom_id());
                            startActivity(intent);
                            finish();
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        if (v == btn_start_live) {
            requestCreateRoom();
        } else if (mSharePlatforms.containsKey(v)) {
            selectShare(v);
        }
    }

    @Override
    protected void onDestroy() {
        // The popup is dismissed before the activity goes away so it does not outlive the
        // activity's window.
        mShareTipsPop.dismiss();
        super.onDestroy();
    }
}
