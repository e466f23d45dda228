/*
 * Shows pop-up message views for a live room inside the ll_pop_container layout. A
 * RoomPopMsgBusiness, built with the activity used as the stream tag, receives every incoming IM
 * message and is shut down when that activity is destroyed. It calls back through mCallback to
 * create a RoomPopMsgView for a CustomMsgPopMsg and to add that view to the container.
 */
package com.soldalix.module_live.appview;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.soldalix.live.R;
import com.soldalix.live.model.custommsg.CustomMsgPopMsg;
import com.soldalix.module_live.animator.AnimatorView;
import com.soldalix.module_live.appview.animator.RoomPopMsgView;
import com.soldalix.module_live.business.loop.RoomPopMsgBusiness;
import com.sd.lib.im.msg.FIMMsg;
import com.sd.lib.stream.FStream;
import com.sd.lib.stream.FStreamManager;

public class RoomPopMsgControlView extends RoomControlView
{
    private ViewGroup ll_pop_container;

    /**
     * Created once in the constructor. It is fed messages from onReceiveMsg and released in
     * onActivityDestroyed.
     */
    private final RoomPopMsgBusiness mBusiness;

    public RoomPopMsgControlView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        setContentView(R.layout.room_view_pop_msg_control);
        ll_pop_container = (ViewGroup) findViewById(R.id.ll_pop_container);
        mBusiness = new RoomPopMsgBusiness(getStreamTagActivity());
        // mCallback is already assigned here, because field initializers run after super(...) and
        // before the rest of the constructor body. The callback is bound with this view as its
        // owner.
        FStreamManager.getInstance().bindStream(mCallback, this);
    }

    private final RoomPopMsgBusiness.Callback mCallback = new RoomPopMsgBusiness.Callback()
    {
        @Override
        public AnimatorView createView(CustomMsgPopMsg msg)
        {
            // A new view is built for each pop message, so every message gets its own instance
            // with its own data.
            final RoomPopMsgView view = new RoomPopMsgView(getContext(), null);
            view.setMsg(msg);
            return view;
        }

        @Override
        public void attachToWindow(AnimatorView view)
        {
            ll_pop_container.addView((View) view);
        }

        @Override
        public Object getTagForStream(Class<? extends FStream> cls)
        {
            // Returns the same activity tag that was passed to the business, so the callback and
            // the business share one tag.
            return getStreamTagActivity();
        }
    };

    @Override
    public void onReceiveMsg(FIMMsg msg)
    {
        super.onReceiveMsg(msg);
        // The base class handles the message first, then the business gets the same message.
        mBusiness.onReceiveMsg(msg);
    }

    @Override
    public void onActivityDestroyed(Activity activity)
    {
        super.onActivityDestroyed(activity);
        mBusiness.onDestroy();
    }
}
