/*
 * Bottom panel for the streamer that shows plugins in a grid backed by one adapter, plus a tool
 * view taken from the same layout. Callers set the item click callback, feed data through bindData
 * and reach the tool view through getPluginToolView.
 */
package com.soldalix.live.dialog;

import android.app.Activity;
import android.widget.GridView;

import com.soldalix.live.R;
import com.soldalix.live.appview.LiveCreaterPluginToolView;
import com.soldalix.module_live.model.App_plugin_initResponse;
import com.soldalix.module_live.model.PluginModel;
import com.soldalix.module_live_game.adapter.LiveCreaterPluginAdapter;
import com.sd.lib.adapter.callback.ItemClickCallback;

/**
 * 主播插件面板：插件列表和工具栏
 */
public class LiveCreaterPluginDialog extends LiveBaseDialog
{
    private GridView gv_content;
    private LiveCreaterPluginToolView view_plugin_tool;

    /**
     * Created once in the constructor and kept; bindData replaces the list held by this adapter
     * rather than building a new one.
     */
    private final LiveCreaterPluginAdapter mAdapter;

    public LiveCreaterPluginDialog(Activity activity)
    {
        super(activity);
        setContentView(R.layout.dialog_live_creater_plugin);
        gv_content = findViewById(R.id.gv_content);
        view_plugin_tool = findViewById(R.id.view_plugin_tool);

        mAdapter = new LiveCreaterPluginAdapter(activity);
        gv_content.setAdapter(mAdapter);
    }

    public void setItemClickCallback(ItemClickCallback<PluginModel> callback)
    {
        mAdapter.setItemClickCallback(callback);
    }

    public LiveCreaterPluginToolView getPluginToolView()
    {
        return view_plugin_tool;
    }

    /**
     * 绑定插件列表
     */
    public void bindData(App_plugin_initResponse response)
    {
        mAdapter.getDataHolder().setData(response.getList());
    }
}
