/*
 * Shows large-gift info banners inside a container view. Each received IM message is forwarded to
 * a RoomLargeGiftInfoBusiness. Through mBusinessCallback, the business asks this view to build a
 * RoomLargeGiftInfoView for a CustomMsgLargeGift and to add it to fl_container_large_gift_info. A
 * click on a banner is passed to the Callback set by setCallback, which is called without a null
 * check and so must be set before banners appear. The business is released when the hosting
 * activity is destroyed.
 */
package com.soldalix.module_live.appview;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.soldalix.live.R;
import com.soldalix.live.model.custommsg.CustomMsgLargeGift;
import com.soldalix.module_live.animator.AnimatorView;
import com.soldalix.module_live.appview.animator.RoomLargeGiftInfoView;
import com.soldalix.module_live.business.loop.RoomLargeGiftInfoBusiness;
import com.sd.lib.im.msg.FIMMsg;
import com.sd.lib.stream.FStream;
import com.sd.lib.stream.FStreamManager;

public class RoomLargeGiftInfoControlView extends RoomControlView
{
    private ViewGroup fl_container_large_gift_info;

    public RoomLargeGiftInfoControlView(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        setContentView(R.layout.room_view_large_gift_info_control);

        fl_container_large_gift_info = (ViewGroup) findViewById(R.id.fl_container_large_gift_info);

        // mBusinessCallback is a field initializer, so it has already been assigned when this
        // constructor body binds it. The business and getTagForStream both use the same stream-tag
        // activity.
        mBusiness = new RoomLargeGiftInfoBusiness(getStreamTagActivity());
        FStreamManager.getInstance().bindStream(mBusinessCallback, this);
    }

    private Callback mCallback;

    public void setCallback(Callback callback)
    {
        mCallback = callback;
    }

    private final RoomLargeGiftInfoBusiness.Callback mBusinessCallback = new RoomLargeGiftInfoBusiness.Callback()
    {
        @Override
        public AnimatorView createView(final CustomMsgLargeGift msg)
        {
            final RoomLargeGiftInfoView view = new RoomLargeGiftInfoView(getContext(), null);
            view.setData(msg);
            view.setOnClickListener(new OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // msg is the message this banner was built from, so each banner reports its
                    // own gift.
                    mCallback.onClickInfoView(msg);
                }
            });
            return view;
        }

        @Override
        public void attachToWindow(AnimatorView view)
        {
            // The AnimatorView is added as a View, so the object createView returns must be a
            // View; here it is a RoomLargeGiftInfoView.
            fl_container_large_gift_info.addView((View) view);
        }

        @Override
        public Object getTagForStream(Class<? extends FStream> clazz)
        {
            return getStreamTagActivity();
        }
    };

    private final RoomLargeGiftInfoBusiness mBusiness;

    @Override
    public void onReceiveMsg(FIMMsg msg)
    {
        super.onReceiveMsg(msg);
        // The base class handles the message before the business sees it.
        mBusiness.onReceiveMsg(msg);
    }

    @Override
    public void onActivityDestroyed(Activity activity)
    {
        super.onActivityDestroyed(activity);
        mBusiness.onDestroy();
    }

    public interface Callback
    {
        void onClickInfoView(CustomMsgLargeGift msg);
    }
}
