/*
 * End-of-live screen for the host: shows the watch count and ticket total from the end-video
 * response, forwards share clicks to a ClickListener and closes the hosting activity on close.
 */
package com.soldalix.module_live.appview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.soldalix.live.R;
import com.soldalix.module_common.appview.BaseAppView;
import com.soldalix.module_live.model.Video_end_videoResponse;

/**
 * 主播直播结束界面：观看人数、收获、分享和关闭
 */
public class RoomCreaterFinishView extends BaseAppView
{
    private TextView tv_viewer_number;
    private TextView tv_ticket;
    private View btn_share;
    private View btn_close;

    private ClickListener mClickListener;

    public RoomCreaterFinishView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        tv_viewer_number = findViewById(R.id.tv_viewer_number);
        tv_ticket = findViewById(R.id.tv_ticket);
        btn_share = findViewById(R.id.btn_share);
        btn_close = findViewById(R.id.btn_close);

        btn_share.setOnClickListener(this);
        btn_close.setOnClickListener(this);
    }

    @Override
    protected int onCreateContentView()
    {
        return R.layout.view_room_creater_finish;
    }

    public void setClickListener(ClickListener clickListener)
    {
        mClickListener = clickListener;
    }

    /**
     * 结束直播接口返回
     */
    public void onLiveCreaterRequestEndVideoSuccess(Video_end_videoResponse response)
    {
        // Both values are written as text with String.valueOf, replacing whatever the layout
        // showed before this response arrived.
        tv_viewer_number.setText(String.valueOf(response.getWatch_number()));
        tv_ticket.setText(String.valueOf(response.getTicket()));
    }

    @Override
    public void onClick(View v)
    {
        super.onClick(v);
        if (v == btn_share)
        {
            // Share is ignored until setClickListener has been called.
            if (mClickListener != null)
                mClickListener.onClickShare();
        } else if (v == btn_close)
        {
            // Close needs no listener: it finishes the activity this view belongs to.
            getActivity().finish();
        }
    }

    public interface ClickListener
    {
        void onClickShare();
    }
}
