/*
 * Lets the user trim a local video and set its playback speed, then encodes the result and hands
 * it to EditVideoActivity. onCreate reads the path, binds views and listeners and builds one
 * TXVideoEditer. It then reads the file's info on a background handler and, back on the main
 * thread, sizes the initial range, fills the thumbnail strip and starts the preview. The editer,
 * the cut range, the speed level and the play state are shared by the lifecycle callbacks, the cut
 * and speed listeners and the generate listener. Pressing finish writes the range chosen in the
 * edit view as a compressed 720P file; on success the editer is released and this screen closes.
 */
package com.soldalix.live.module.smv.publish.act;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.soldalix.live.module.common.activity.BaseActivity;
import com.soldalix.live.module.smv.R;
import com.soldalix.live.module.smv.publish.utils.SmvEditerUtil;
import com.soldalix.live.module.smv.publish.videoeditor.Edit;
import com.soldalix.live.module.smv.publish.videoeditor.TCVideoEditView;
import com.soldalix.live.module.smv.record.activity.EditVideoActivity;
import com.soldalix.live.module.smv.record.appview.speed.RecordSpeedView;
import com.soldalix.live.module.smv.record.model.RecordSpeedModel;
import com.soldalix.live.module.smv.stream.SMVStreamInfo;
import com.sd.lib.utils.FHandlerManager;
import com.sd.lib.utils.FMathUtil;
import com.sd.lib.utils.context.FToast;
import com.sd.libcore.model.SDTaskRunnable;
import com.tencent.ugc.TXVideoEditConstants;
import com.tencent.ugc.TXVideoEditer;
import com.tencent.ugc.TXVideoInfoReader;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频裁剪页面
 */
public class SmvVideoCutterActivity extends BaseActivity implements View.OnClickListener {
    /**
     * 视频路径
     */
    public static final String EXTRA_PATH = "extra_path";
    /**
     * 获取视频缩略图个数
     */
    public static final int THUMB_COUNT = 10;

    private FrameLayout fl_palyer;
    private RecordSpeedView view_speed;
    private RelativeLayout rl_back;
    private ImageView iv_pic_finish;

    private String mInVideoPath;
    /**
     * Created in onCreate and set to null after release, either in onDestroy or after a successful
     * generate; the null checks in onPause, onResume and onDestroy rely on that.
     */
    private TXVideoEditer mTXVideoEditer;
    /**
     * 录制速度
     */
    private int mSpeedLevel = 2;
    /**
     * 剪切开始时间、结束时间
     */
    private long mCutterStartTime, mCutterEndTime;
    /**
     * 播放的状态， 1：播放中 4:暂停
     */
    private int mCurrentState = -1;
    /**
     * 视频编辑区域
     */
    private TCVideoEditView video_edit_view;
    /**
     * 输出视频地址
     */
    private String mOutPath;
    private TextView tv_choose_duration;

    /**
     * 跳转本页面
     */
    public static void start(Activity act, String path) {
        // A null or empty path opens nothing.
        if (TextUtils.isEmpty(path)) {
            return;
        }
        Intent intent = new Intent(act, SmvVideoCutterActivity.class);
        intent.putExtra(EXTRA_PATH, path);
        act.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.smv_act_video_cutter);
        getIntentInfo();
        initViews();
        initListener();
        initTXVIdeoEditer();
        initData();
    }

    private void getIntentInfo() {
        // Null if the activity was started without the extra; start() is the route that guarantees
        // a non-empty path.
        mInVideoPath = getIntent().getStringExtra(EXTRA_PATH);
    }

    private void initViews() {
        fl_palyer = findViewById(R.id.fl_palyer);
        rl_back = findViewById(R.id.rl_back);
        view_speed = findViewById(R.id.view_speed);
        tv_choose_duration = findViewById(R.id.tv_choose_duration);
        iv_pic_finish = findViewById(R.id.iv_pic_finish);

        video_edit_view = findViewById(R.id.video_edit_view);
        // Stays hidden until the video info has been read and initVideoEditView fills it.
        video_edit_view.setVisibility(View.GONE);

    }

    private void initListener() {
        rl_back.setOnClickListener(this);
        iv_pic_finish.setOnClickListener(this);
        video_edit_view.setCutChangeListener(new Edit.OnCutChangeListener() {
            @Override
            public void onCutChangeKeyDown() {
                // Preview stops while a cut handle is held; key-up restarts it over the new range.
                mTXVideoEditer.stopPlay();
            }

            @Override
            public void onCutChangeKeyUp(long startTime, long endTime, int timeDiffer) {
                // The range is kept in milliseconds so the speed buttons, onResume and the preview
                // loop all reuse it.
                mCutterStartTime = startTime;
                mCutterEndTime = endTime;
                // The single speed segment has to cover the new range, so it is rebuilt at the
                // current level.
                mTXVideoEditer.setSpeedList(getSpeed(startTime, endTime, mSpeedLevel));
                // The label shows the output length in seconds to one decimal: a 12,000 ms range
                // gives 12.0, shown as 48.0 at level 0 and 3.0 at level 4.
                double v = FMathUtil.divide(endTime - startTime, 1000.0, 1);
                switch (mSpeedLevel) {
                    case 0: //倍慢
                        v = v * 4f;
                        break;
                    case 1://慢
                        v = v * 2f;
                        break;
                    case 2://正常
                        break;
                    case 3://快
                        v = FMathUtil.divide(v, 2.0, 1);
                        break;
                    case 4://倍快
                        v = FMathUtil.divide(v, 4.0, 1);
                        break;
                }
                tv_choose_duration.setText(String.valueOf(v));
                mCurrentState = 1;
                mTXVideoEditer.startPlayFromTime(startTime, endTime);
            }

            @Override
            public void onCutClick() {

            }
        });

        view_speed.setCallback(new RecordSpeedView.Callback() {
            @Override
            public void onClickItem(RecordSpeedModel model, View v) {
                // Reapplies the speed to the current range and refreshes the duration label.
                setSpeedList(model);
            }
        });
    }


    private void initTXVIdeoEditer() {
        mTXVideoEditer = new TXVideoEditer(this);
        mTXVideoEditer.setVideoPath(mInVideoPath);
        mTXVideoEditer.setRenderRotation(0);
        mTXVideoEditer.setTXVideoPreviewListener(mTXVideoPreviewListener);
        mTXVideoEditer.setVideoGenerateListener(mTXVideoGenerateListener);
    }

    private void initData() {
        // Reading the file's info runs on the background handler; onMainThread then gets the
        // result for the view work.
        FHandlerManager.getBackgroundHandler().post(new SDTaskRunnable<TXVideoEditConstants.TXVideoInfo>() {
            @Override
            public TXVideoEditConstants.TXVideoInfo onBackground() {
                return TXVideoInfoReader.getInstance().getVideoFileInfo(mInVideoPath);
            }

            @Override
            public void onMainThread(TXVideoEditConstants.TXVideoInfo result) {
                // Order matters: initChooseDuration sets mCutterEndTime, which loadVideoSuccess
                // uses for the speed list, the thumbnail times and the first playback.
                initChooseDuration(result.duration);
                initVideoEditView(result);
                loadVideoSuccess();
            }
        });
    }

    private void initChooseDuration(long duration) {
        // Whole seconds, truncated: 23,400 ms gives 23. With a maximum of 15 the end becomes
        // 15,000 ms and the label shows 15; otherwise the label shows 23 and the end is 23,000 ms.
        int seconds = (int) (duration / 1000);
        int max = SMVStreamInfo.DEFAULT.smvGetSVideoShootTimeMax();
        if (seconds >= max) {
            mCutterEndTime = max * 1000;
            tv_choose_duration.setText(String.valueOf(max));
        } else {
            mCutterEndTime = seconds * 1000;
            tv_choose_duration.setText(String.valueOf(seconds));
        }
    }

    private void initVideoEditView(TXVideoEditConstants.TXVideoInfo videoInfo) {
        // The strip gets the video info and the thumbnail count before it is shown; the bitmaps
        // arrive later through the thumbnail listener.
        video_edit_view.setMediaFileInfo(videoInfo);
        video_edit_view.setCount(THUMB_COUNT);
        video_edit_view.setVisibility(View.VISIBLE);
    }

    private List<TXVideoEditConstants.TXSpeed> getSpeed(long startTime, long endTime, int speedLevel) {
        // Always a one-element list, so the whole range plays at one speed level.
        List<TXVideoEditConstants.TXSpeed> speedList = new ArrayList<>();
        TXVideoEditConstants.TXSpeed speedStart = new TXVideoEditConstants.TXSpeed();
        speedStart.startTime = startTime;
        speedStart.endTime = endTime;
        speedStart.speedLevel = speedLevel;
        speedList.add(speedStart);
        return speedList;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only a pause that stopped playback (state 4) is resumed, and it resumes over the current
        // cut range.
        if (mCurrentState == 4 && mTXVideoEditer != null) {
            mTXVideoEditer.startPlayFromTime(mCutterStartTime, mCutterEndTime);
            mCurrentState = 1;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mTXVideoEditer != null) {
            mTXVideoEditer.stopPlay();
            mTXVideoEditer.release();
            mTXVideoEditer = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // State 4 marks that this pause stopped playback, so onResume knows to restart it.
        if (mCurrentState == 1 && mTXVideoEditer != null) {
            mTXVideoEditer.stopPlay();
            mCurrentState = 4;
        }
    }

    @Override
    public void onClick(View v) {
        if (v == rl_back) {
            finish();
        } else if (v == iv_pic_finish) {
            // A new output path is made on each press and kept so the generate listener can pass
            // it on.
            mOutPath = SmvEditerUtil.generateVideoPath(this);
            mTXVideoEditer.stopPlay();
            // The cut bounds come from the edit view's segment, not from mCutterStartTime and
            // mCutterEndTime.
            mTXVideoEditer.setCutFromTime(video_edit_view.getSegmentFrom(), video_edit_view.getSegmentTo());
            mTXVideoEditer.generateVideo(TXVideoEditConstants.VIDEO_COMPRESSED_720P, mOutPath);
        }
    }

    private void setSpeedList(RecordSpeedModel model) {
        // mSpeedLevel stores the enum ordinal, which the cut handler later passes as the level,
        // while the switch below passes fixed levels 0 to 4.
        mSpeedLevel = model.getSpeed().ordinal();
        switch (model.getSpeed()) {
            case Slowest:
                List<TXVideoEditConstants.TXSpeed> speedList = getSpeed(mCutterStartTime, mCutterEndTime, 0);
                mTXVideoEditer.setSpeedList(speedList);
                changeFrames(0);
                break;
            case Slow:
                List<TXVideoEditConstants.TXSpeed> speedList1 = getSpeed(mCutterStartTime, mCutterEndTime, 1);
                mTXVideoEditer.setSpeedList(speedList1);
                changeFrames(1);
                break;
            case Normal:
                List<TXVideoEditConstants.TXSpeed> speedList2 = getSpeed(mCutterStartTime, mCutterEndTime, 2);
                mTXVideoEditer.setSpeedList(speedList2);
                changeFrames(2);
                break;
            case Fast:
                List<TXVideoEditConstants.TXSpeed> speedList3 = getSpeed(mCutterStartTime, mCutterEndTime, 3);
                mTXVideoEditer.setSpeedList(speedList3);
                changeFrames(3);
                break;
            case Fastest:
                List<TXVideoEditConstants.TXSpeed> speedList4 = getSpeed(mCutterStartTime, mCutterEndTime, 4);
                mTXVideoEditer.setSpeedList(speedList4);
                changeFrames(4);
                break;
        }
    }

    /**
     * 视频加载成功
     */
    private void loadVideoSuccess() {
        // The first speed segment is normal speed (2); mCutterStartTime is still 0 here, so it
        // runs from the start to mCutterEndTime.
        List<TXVideoEditConstants.TXSpeed> speedList = getSpeed(mCutterStartTime, mCutterEndTime, 2);
        mTXVideoEditer.setSpeedList(speedList);
        TXVideoEditConstants.TXPreviewParam param = new TXVideoEditConstants.TXPreviewParam();
        param.renderMode = TXVideoEditConstants.PREVIEW_RENDER_MODE_FILL_EDGE;
        param.videoView = fl_palyer;
        // The preview is bound to fl_palyer before thumbnails are requested and playback starts.
        mTXVideoEditer.initWithPreview(param);
        List<Long> times = new ArrayList<>();
        int captureCount = THUMB_COUNT;
        for (int i = 0; i < captureCount; i++) {
            // Evenly spaced times using long division: with an end of 15,000 ms the step is 1,500,
            // giving 0, 1,500 … 13,500.
            times.add(mCutterEndTime / captureCount * i);
        }
        //获取指定时间的缩略图列表
        mTXVideoEditer.getThumbnail(times, 100, 100, true, mTXThumbnailListener);
        // The first playback runs from 0 to the capped end, matching the initial label.
        mTXVideoEditer.startPlayFromTime(0, mCutterEndTime);
        mCurrentState = 1;

    }

    private void changeFrames(int speedLevel) {
        // This label uses the same factors as the cut-change handler, 4 and 2. The value is
        // seconds with one decimal place counted from mCutterStartTime to mCutterEndTime.
        // For example, 15 s at level 1 gives 30.0 and at level 3 gives 7.5.
        double duration = FMathUtil.divide(mCutterEndTime - mCutterStartTime, 1000.0, 1);
        switch (speedLevel) {
            case 0://倍慢
                duration = duration * 4f;
                break;
            case 1://慢
                duration = duration * 2f;
                break;
            case 2://正常
                break;
            case 3://快
                duration = FMathUtil.divide(duration, 2.0, 1);
                break;
            case 4://倍快
                duration = FMathUtil.divide(duration, 4.0, 1);
                break;
        }
        tv_choose_duration.setText(String.valueOf(duration));
    }


    private TXVideoEditer.TXThumbnailListener mTXThumbnailListener = new TXVideoEditer.TXThumbnailListener() {
        // Bitmaps pile up across callbacks in arrival order.
        List<Bitmap> bitmaps = new ArrayList<>();

        @Override
        public void onThumbnail(int index, long timeMs, Bitmap bitmap) {
            bitmaps.add(bitmap);
            Log.e("timeMs", "timeMs" + timeMs);
            // Once the callback for the last index (9) arrives, the gathered list goes to the edit
            // view on the UI thread.
            if (index >= THUMB_COUNT - 1) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        video_edit_view.initData(bitmaps);
                    }
                });
            }
        }
    };

    /**
     * 视频生成监听器
     */
    private TXVideoEditer.TXVideoGenerateListener mTXVideoGenerateListener = new TXVideoEditer.TXVideoGenerateListener() {
        @Override
        public void onGenerateProgress(float progress) {
            // Progress is a fraction: 0.374 shows as "37%".
            showProgressDialog((int) (progress * 100) + "%");
        }

        @Override
        public void onGenerateComplete(TXVideoEditConstants.TXGenerateResult result) {
            dismissProgressDialog();
            if (result.retCode == TXVideoEditConstants.GENERATE_RESULT_OK) {
                // Released and set to null here, so onDestroy skips its stop and release for this
                // editer.
                mTXVideoEditer.release();
                mTXVideoEditer.setThumbnailListener(null);
                mTXVideoEditer = null;
                //视频生成完成后跳转到视频编辑页面
                Intent intent = new Intent(getActivity(), EditVideoActivity.class);
                intent.putExtra("extra_video_path", mOutPath);
                startActivity(intent);
                finish();
            } else {
                // On failure the editer is kept and the screen stays open, showing the code and
                // message.
                FToast.show(result.retCode + " " + result.descMsg);
            }
        }
    };

    /**
     * 视频预览监听器
     */
    private TXVideoEditer.TXVideoPreviewListener mTXVideoPreviewListener = new TXVideoEditer.TXVideoPreviewListener() {
        @Override
        public void onPreviewProgress(int time) {

        }

        @Override
        public void onPreviewFinished() {
            // Restarts at the cut start whenever preview reaches its end, so the selected range
            // loops.
            mTXVideoEditer.startPlayFromTime(mCutterStartTime, mCutterEndTime);
        }
    };
}
