/*
 * Shows every video that SmvVideoEditerMgr returns in a three-column grid; tapping one opens
 * SmvVideoCutterActivity with that file's path. The list is read on a background handler into a
 * field and then set into the adapter on the main thread, in the same way as the picture grid.
 */
package com.soldalix.live.module.smv.publish.appview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.soldalix.live.module.smv.R;
import com.soldalix.live.module.smv.publish.act.SmvVideoCutterActivity;
import com.soldalix.live.module.smv.publish.adapter.SmvSelectUpVidAdapter;
import com.soldalix.live.module.smv.publish.manager.SmvVideoEditerMgr;
import com.soldalix.live.module.smv.publish.model.SmvVideoFileInfoModel;
import com.sd.lib.adapter.callback.ItemClickCallback;
import com.sd.lib.utils.FHandlerManager;
import com.sd.lib.views.FRecyclerView;
import com.sd.libcore.model.SDTaskRunnable;

import java.util.ArrayList;

public class SmvSelectUpVideoAppView extends SmvSelectUpContentAppView
{
    private FRecyclerView view_recycler;
    private SmvSelectUpVidAdapter mSmvSelectUpVidAdapter;
    private ArrayList<SmvVideoFileInfoModel> mFileInfoArrayList;

    /**
     * The adapter exists before loading starts, so the main-thread step always has an adapter to
     * fill.
     */
    public SmvSelectUpVideoAppView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        setContentView(R.layout.smv_base_recycler_view);
        initView();
        initAdapter();
        loadVideoList();
    }

    private void initView()
    {
        view_recycler = (FRecyclerView)findViewById(R.id.view_recycler);
        view_recycler.setGridLayoutManager(FRecyclerView.VERTICAL,3);
    }

    private void initAdapter()
    {
        mSmvSelectUpVidAdapter = new SmvSelectUpVidAdapter();
        view_recycler.setAdapter(mSmvSelectUpVidAdapter);
        // Default tap action: opens the cutter with the tapped video's file path.
        mSmvSelectUpVidAdapter.setItemClickCallback(new ItemClickCallback<SmvVideoFileInfoModel>() {
            @Override
            public void onItemClick(int i, SmvVideoFileInfoModel videoFileInfoModel, View convertView)
            {
                SmvVideoCutterActivity.start(getActivity(), videoFileInfoModel.getFilePath());
            }
        });
    }

    /*设置条目点击回调*/
    public void setItemClickCallback(ItemClickCallback<SmvVideoFileInfoModel> itemClickCallback) {
        // Overrides that default. The default is set inside the constructor, so a replacement only
        // holds if it is set after construction.
        mSmvSelectUpVidAdapter.setItemClickCallback(itemClickCallback);
    }


    private void loadVideoList()
    {
        // 先获取所有的视频文件
        FHandlerManager.getBackgroundHandler().post(new SDTaskRunnable<String>() {
            // Runs on the background handler. The result is null, and the list reaches the main
            // thread through mFileInfoArrayList.
            @Override
            public String onBackground() {
                mFileInfoArrayList = SmvVideoEditerMgr.getInstance(getActivity())
                        .getAllVideo();
                return null;
            }

            // Runs on the main thread, where the adapter's data may be changed.
            @Override
            public void onMainThread(String result) {
                mSmvSelectUpVidAdapter.getDataHolder().setData(mFileInfoArrayList);
            }
        });

    }
}
