/*
 * Shows the user's withdrawal history: a total amount in a summary line and a list of records,
 * with an empty-state tip when there are none. The layout is inflated and the views are bound once
 * in onCreate, and the records are fetched again on every onResume. The JSON response fills the
 * summary from total_price and gives the adapter the parsed list entries.
 */
package com.soldalix.diamond_withdrawal;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.soldalix.live.R;
import com.soldalix.live.module.common.activity.BaseActivity;
import com.soldalix.live.module.http.common.AppRequestCallback;
import com.soldalix.live.module.http.model.BaseResponse;
import com.soldalix.touch.common.TouchCommonInterface;
import com.sd.lib.title.FTitle;
import com.sd.lib.utils.FViewUtil;

import java.util.ArrayList;

/**
 * 提现记录
 */
public class WithdrawalRecordActivity extends BaseActivity
{
    /**
     * 启动界面
     *
     * @param activity
     */
    public static void start(Activity activity)
    {
        // No extra data is passed; the screen builds its whole content from the network request.
        Intent intent = new Intent(activity, WithdrawalRecordActivity.class);
        activity.startActivity(intent);
    }

    private FTitle mTitleView;
    private TextView tv_summary;
    private ListView lv_record;
    private RecordAdapter mAdapter;

    private LinearLayout ll_empty_tips;
    private TextView tv_empty_text;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The content view must be set before findView, and findView must run before init, because
        // init uses the bound list and empty-text views.
        setContentView(R.layout.act_live_profit_record);
        findView();
        init();
    }

    @Override
    protected View onCreateTitleView()
    {
        // The title bar is white with centered text.
        mTitleView = new FTitle(this);
        mTitleView.setBackgroundColor(Color.WHITE);
        mTitleView.getItemMiddle().textTop().setText("提现记录");
        return mTitleView;
    }

    private void findView()
    {
        tv_summary = (TextView) findViewById(R.id.tv_summary);
        lv_record = (ListView) findViewById(R.id.lv_record);

        ll_empty_tips = (LinearLayout) findViewById(R.id.ll_empty_tips);
        tv_empty_text = (TextView) findViewById(R.id.tv_empty_text);
    }

    private void init()
    {
        initEmptyText();
        mAdapter = new RecordAdapter(this);
        lv_record.setAdapter(mAdapter);
    }

    private void initEmptyText()
    {
        tv_empty_text.setText("暂无记录~");
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Requesting here rather than in onCreate refreshes the records each time the screen
        // returns to the foreground.
        requestRecord();
    }

    private void requestRecord()
    {
        TouchCommonInterface.requestWithdrawalRecord(new AppRequestCallback<BaseResponse>() {
            @Override
            public void onSuccess()
            {
                // Parsing runs only when the response model reports success; otherwise the views
                // keep their current content.
                if (getActModel().isOk())
                {
                    JSONObject jsonObject = JSON.parseObject(getResult());
                    if (jsonObject != null)
                    {
                        String total_price = jsonObject.getString("total_price");
                        // The summary and the list are parsed in separate try blocks, so a bad
                        // total_price does not stop the list from loading.
                        try
                        {
                            if(!TextUtils.isEmpty(total_price))
                            {
                                // The value is re-rendered through float, so "12.50" shows as
                                // "￥12.5"; an empty or missing value leaves the summary unchanged.
                                float total = Float.parseFloat(total_price);
                                tv_summary.setText("￥" + total);
                            }
                        }catch (Exception e)
                        {
                            e.printStackTrace();
                        }

                        try
                        {
                            ArrayList<RecordBean> list = (ArrayList<RecordBean>) JSON.parseArray(jsonObject.getString("list"), RecordBean.class);
                            if (list != null && list.size() > 0)
                            {
                                // INVISIBLE hides the tip but keeps its layout space.
                                FViewUtil.setVisibility(ll_empty_tips, View.INVISIBLE);
                            } else
                            {
                                FViewUtil.setVisibility(ll_empty_tips, View.VISIBLE);
                            }

                            // The adapter's data is replaced only for a non-null list; a null list
                            // shows the tip but leaves the earlier rows in place.
                            if (list != null)
                            {
                                mAdapter.getDataHolder().setData(list);
                            }
                        } catch (Exception e)
                        {
                            e.printStackTrace();
                        }

                    }
                }
            }
        });
    }

}
