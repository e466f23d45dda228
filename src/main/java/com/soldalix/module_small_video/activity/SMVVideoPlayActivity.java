/*
 * Full-screen player for a list of small videos. start() rejects an empty list, otherwise packs
 * the list and a start index into the intent; onCreate reads them back, hands them to an
 * SMVVideoControlView and starts playback. A delete event naming this activity's simple class name
 * removes that video from the control view, and the activity finishes when deleteData returns 0.
 */
package com.soldalix.module_small_video.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.soldalix.live.R;
import com.soldalix.live.module.common.activity.BaseActivity;
import com.soldalix.module_small_video.appview.SMVVideoControlView;
import com.soldalix.module_small_video.event.SMVDeleteInfoEvent;
import com.soldalix.module_small_video.model.SMVideoInfoModel;
import com.sd.lib.eventbus.FEventObserver;
import com.sd.lib.statusbar.FStatusBarUtils;
import com.sd.lib.title.FTitle;
import com.sd.lib.utils.FCollectionUtil;
import com.sd.lib.utils.FViewUtil;
import com.sd.lib.utils.context.FToast;

import java.util.ArrayList;

public class SMVVideoPlayActivity extends BaseActivity {
    public static final String EXTRA_KEY_LIST = "extra_key_list";
    public static final String EXTRA_KEY_INDEX = "extra_key_index";
    private SMVVideoControlView mVideoControlView;
    private FTitle mTitle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A missing index defaults to 0, the first video.
        int index = getIntent().getIntExtra(EXTRA_KEY_INDEX, 0);
        // The list arrives as the Serializable ArrayList that start() put into the intent.
        ArrayList<SMVideoInfoModel> list = (ArrayList<SMVideoInfoModel>) getIntent().getSerializableExtra(EXTRA_KEY_LIST);

        setContentView(R.layout.smv_act_video_play);

        FStatusBarUtils.setTransparent(getWindow(), true);

        mTitle = findViewById(androidx.media.R.id.title);
        mTitle.getItemLeft().imageLeft().setImageResource(R.drawable.com_ic_arrow_left_white);
        FViewUtil.setMarginTop(mTitle, FStatusBarUtils.getStatusBarHeight(getActivity()));

        mVideoControlView = new SMVVideoControlView(this, null);
        mVideoControlView.setContainer(findViewById(R.id.fl_my_small_video));

        // The list and index are handed over before attach, setActive and startPlay run.
        mVideoControlView.setData(list, index);
        mVideoControlView.attach(true);
        mVideoControlView.setActive(true);
        mVideoControlView.startPlay();
    }

    @Override
    protected void onInitContentView(View contentView) {
        super.onInitContentView(contentView);
        contentView.setFitsSystemWindows(false);
    }

    public static void start(Activity activity, int index, ArrayList<SMVideoInfoModel> list) {

        // A null or empty list shows a toast and launches nothing.
        if(FCollectionUtil.isEmpty(list)) {
            FToast.show("Small list not found.");
            return;
        }

        Intent intent = new Intent(activity, SMVVideoPlayActivity.class);
        intent.putExtra(EXTRA_KEY_INDEX, index);
        intent.putExtra(EXTRA_KEY_LIST, list);
        activity.startActivity(intent);
    }

    /**
     * setLifecycle(this) ties the observer to this activity's lifecycle.
     */
    private FEventObserver<SMVDeleteInfoEvent> mDeleteInfoEventFEventObserver = new FEventObserver<SMVDeleteInfoEvent>() {

        @Override
        public void onEvent(SMVDeleteInfoEvent event) {
            // Events carry the simple class name of the activity they target; events naming any
            // other activity are ignored.
            if(!getActivity().getClass().getSimpleName().equals(event.activity)) {
                return;
            }

            // A return value of 0 from deleteData closes this screen.
            if (mVideoControlView.deleteData(event.videoInfo) == 0) {
                finish();
            }
        }
    }.setLifecycle(this);
}
