/*
 * Shows the share targets that are currently enabled as tappable icon-and-name cells in a grid,
 * and reports which one the user picked. Each time the view is attached to a window, bindData
 * rebuilds the platform list in a fixed order: WeChat, WeChat moments, QQ, Qzone, Sina. Platforms
 * whose isEnable returns false are dropped. The adapter binds each platform to an item layout and
 * sends taps to the registered ClickListener.
 */
package com.soldalix.module.umeng.share.appview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.soldalix.module.umeng.share.R;
import com.soldalix.module.umeng.share.platform.SharePlatform;
import com.soldalix.module.umeng.share.platform.SharePlatformQQ;
import com.soldalix.module.umeng.share.platform.SharePlatformQzone;
import com.soldalix.module.umeng.share.platform.SharePlatformSina;
import com.soldalix.module.umeng.share.platform.SharePlatformWechat;
import com.soldalix.module.umeng.share.platform.SharePlatformWechatCircle;
import com.sd.lib.adapter.FSimpleAdapter;
import com.sd.lib.gridlayout.FGridLayout;

import java.util.ArrayList;
import java.util.List;

public class AppShareView extends FrameLayout
{
    /**
     * Reused across rebuilds and handed to the adapter as its data, so it must be cleared before
     * it is refilled.
     */
    private final List<SharePlatform> mListPlatform = new ArrayList<>();

    private FGridLayout ll_platform;
    /**
     * May stay null, in which case taps on items are ignored.
     */
    private ClickListener mClickListener;

    public AppShareView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        LayoutInflater.from(getContext()).inflate(R.layout.share_view_app_share, this, true);

        ll_platform = (FGridLayout) findViewById(R.id.ll_platform);
        // Four cells per row, so five enabled platforms take two rows (4 + 1).
        ll_platform.setSpanCount(4);
        // mAdapter is declared further down, but field initializers run before the constructor
        // body, so it is already non-null here.
        ll_platform.setAdapter(mAdapter);
    }

    public void setClickListener(ClickListener mClickListener)
    {
        this.mClickListener = mClickListener;
    }

    public interface ClickListener
    {
        void onClickSharePlatform(SharePlatform platform);
    }

    public void bindData()
    {
        // Without this, every attach to a window would append a second copy of each platform.
        mListPlatform.clear();

        addSharePlatform(new SharePlatformWechat());
        addSharePlatform(new SharePlatformWechatCircle());
        addSharePlatform(new SharePlatformQQ());
        addSharePlatform(new SharePlatformQzone());
        addSharePlatform(new SharePlatformSina());

        mAdapter.getDataHolder().setData(mListPlatform);
    }

    private void addSharePlatform(SharePlatform platform)
    {
        // QQ and Qzone read the same flag, as do the two WeChat entries. For example, turning off
        // QQ removes two cells and leaves three.
        if (!platform.isEnable())
            return;

        mListPlatform.add(platform);
    }

    private final FSimpleAdapter<SharePlatform> mAdapter = new FSimpleAdapter<SharePlatform>()
    {
        @Override
        public int getLayoutId(int position, View convertView, ViewGroup parent)
        {
            return R.layout.share_item_share_view;
        }

        @Override
        public void onBindData(int position, final View itemView, ViewGroup parent, final SharePlatform model)
        {
            final ImageView iv_image = get(R.id.iv_image, itemView);
            final TextView tv_name = get(R.id.tv_name, itemView);
            final View ll_share = get(R.id.ll_share, itemView);

            iv_image.setImageResource(model.imageResId);
            tv_name.setText(model.name);

            ll_share.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    // Null when no listener has been set, so the tap does nothing.
                    if (null != mClickListener)
                        mClickListener.onClickSharePlatform(model);
                }
            });
        }
    };

    @Override
    protected void onAttachedToWindow()
    {
        super.onAttachedToWindow();
        // Rebinding on every attach means that a change to the enable flags shows up the next time
        // the view is shown.
        bindData();
    }
}
