package com.soldalix.live.module.smv.publish.act;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.soldalix.live.module.common.activity.BaseActivity;
import com.soldalix.live.module.common.stream.ComStreamImageLoader;
import com.soldalix.live.module.smv.R;
import com.soldalix.live.module.smv.publish.event.SmvELookPicNext;
import com.soldalix.live.module.smv.publish.model.SmvVideoFileInfoModel;
import com.sd.lib.adapter.FPagerAdapter;
import com.sd.lib.eventbus.FEventBus;
import com.sd.lib.viewpager.FViewPager;

import java.io.File;
import java.io.Serializable;
import java.util.List;

import uk.co.senab.photoview.PhotoView;

/**
 * Pages through the selected images; on finish the list is posted on the event bus instead of
 * returned as a result.
 */
public class SmvLookPicNextActivity extends BaseActivity {
    public static final String EXTRA_LIST = "extra_list";

    private View ll_close;
    private ImageView iv_pic_select_music;   //图片选择音乐
    private ImageView iv_pic_finish;   //完成
    private FViewPager view_pager;

    private List<SmvVideoFileInfoModel> mFileList;

    /**
     * Each page is a zoomable PhotoView loaded from the model's local file path.
     */
    private FPagerAdapter mAdapter = new FPagerAdapter<SmvVideoFileInfoModel>() {
        @Override
        public View getView(ViewGroup container, int position) {
            SmvVideoFileInfoModel model = mFileList.get(position);

            PhotoView photoView = new PhotoView(container.getContext());
            ComStreamImageLoader.DEFAULT.comLoadImageHead(getContext(), Uri.fromFile(new File(model.getFilePath())), photoView);
            return photoView;
        }
    };


    /**
     * Does nothing when the activity or list is null. The list travels as a Serializable extra, so
     * its elements must be serializable.
     */
    public static void start(Activity activity, List<SmvVideoFileInfoModel> fileList) {
        if (activity == null)
            return;
        if (fileList == null) {
            return;
        }
        Intent intent = new Intent(activity, SmvLookPicNextActivity.class);
        // The cast requires the List implementation itself to be Serializable.
        intent.putExtra(EXTRA_LIST, (Serializable) fileList);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.smv_act_look_pic_next);
        // The list must be read before initAdapter hands it to the pager.
        getIntentInfo();
        initView();
        initListener();
        initAdapter();
    }

    private void getIntentInfo() {

        mFileList = (List<SmvVideoFileInfoModel>) getIntent().getSerializableExtra(EXTRA_LIST);
    }

    private void initView() {
        ll_close = findViewById(R.id.ll_close);
        iv_pic_select_music = (ImageView) findViewById(R.id.iv_pic_select_music);
        iv_pic_finish = (ImageView) findViewById(R.id.iv_pic_finish);
        view_pager = (FViewPager) findViewById(R.id.view_pager);

    }

    private void initListener() {
        // The activity receives the clicks, and they are routed in onClick.
        ll_close.setOnClickListener(this);
        iv_pic_select_music.setOnClickListener(this);
        iv_pic_finish.setOnClickListener(this);
    }

    private void initAdapter() {
        view_pager.setAdapter(mAdapter);
        mAdapter.getDataHolder().setData(mFileList);
        // Always opens on the first image.
        view_pager.setCurrentItem(0);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == ll_close) {
            finish();
        } else if (v == iv_pic_select_music) {
            clickSelectMusic();
        } else if (v == iv_pic_finish) {
            clickPicFinish();
        }
    }

    private void clickSelectMusic() {
    }

    private void clickPicFinish() {

        SmvELookPicNext event = new SmvELookPicNext();
        event.list = mFileList;
        // Receivers get the same list instance that this screen was given.
        FEventBus.getDefault().post(event);

        finish();


    }


}
