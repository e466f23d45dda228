/*
 * Shows every picture that SmvVideoEditerMgr returns in a three-column grid and opens a preview
 * dialog when one is tapped. The picture list is read on a background handler and handed to the
 * adapter on the main thread. SmvESelectUpPic events of type 1 refresh the grid.
 */
package com.soldalix.live.module.smv.publish.appview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.soldalix.live.module.smv.R;
import com.soldalix.live.module.smv.publish.adapter.SmvSelectUpPicAdapter;
import com.soldalix.live.module.smv.publish.dialog.SmvLookPicDialog;
import com.soldalix.live.module.smv.publish.event.SmvESelectUpPic;
import com.soldalix.live.module.smv.publish.manager.SmvVideoEditerMgr;
import com.soldalix.live.module.smv.publish.model.SmvVideoFileInfoModel;
import com.sd.lib.adapter.callback.ItemClickCallback;
import com.sd.lib.eventbus.FEventObserver;
import com.sd.lib.utils.FHandlerManager;
import com.sd.lib.views.FRecyclerView;
import com.sd.libcore.model.SDTaskRunnable;

import java.util.ArrayList;
import java.util.List;

public class SmvSelectUpPicAppView extends SmvSelectUpContentAppView
{
    public static final int MAX_UP_PIC_NUM = 9;
    private FRecyclerView view_recycler;
    private SmvSelectUpPicAdapter mSmvSelectUpPicAdapter;
    private ArrayList<SmvVideoFileInfoModel> mFileInfoArrayList;

    /**
     * Only events with type 1 redraw the grid, and other types are ignored here; the host view
     * reads the list from the same event.
     */
    private FEventObserver<SmvESelectUpPic> mESelectUp = new FEventObserver<SmvESelectUpPic>()
    {
        @Override
        public void onEvent(SmvESelectUpPic event)
        {
            if (event.type == 1)
            {
                mSmvSelectUpPicAdapter.notifyDataSetChanged();
            }
        }
    }.setLifecycle(this);

    /**
     * initAdapter must run before loadVideoList, because the main-thread step writes into the
     * adapter's data holder.
     */
    public SmvSelectUpPicAppView(Context context, AttributeSet attrs)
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
        // Vertical grid with three items per row.
        view_recycler.setGridLayoutManager(FRecyclerView.VERTICAL,3);
    }
    private void initAdapter()
    {
        mSmvSelectUpPicAdapter = new SmvSelectUpPicAdapter();
        mSmvSelectUpPicAdapter.setItemClickCallback(new ItemClickCallback<SmvVideoFileInfoModel>() {
            @Override
            public void onItemClick(int i, SmvVideoFileInfoModel videoFileInfoModel, View convertView)
            {
                // The dialog gets the full data list, the adapter's select manager, the tapped
                // index and the adapter's own list, so it shares the grid's selection manager.
                List<SmvVideoFileInfoModel> data = mSmvSelectUpPicAdapter.getDataHolder().getData();
                new SmvLookPicDialog(getActivity(),data,mSmvSelectUpPicAdapter.getSelectManager(),i,mSmvSelectUpPicAdapter.getList()).show();
            }
        });
        view_recycler.setAdapter(mSmvSelectUpPicAdapter);
    }

    private void loadVideoList()
    {
        // 先获取所有的图片文件
        FHandlerManager.getBackgroundHandler().post(new SDTaskRunnable<String>() {
            // Stores the list in mFileInfoArrayList and returns null. onMainThread then reads that
            // field, so the adapter is changed only on the main thread.
            @Override
            public String onBackground() {
                mFileInfoArrayList = SmvVideoEditerMgr.getInstance(getActivity())
                        .getAllPictrue();
                return null;
            }

            @Override
            public void onMainThread(String result) {
                mSmvSelectUpPicAdapter.getDataHolder().setData(mFileInfoArrayList);
            }
        });

    }

}
