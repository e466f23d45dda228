/*
 * Hosts the room's sequential gift and viewer-join GIF animations: it owns a RoomSeqGiftBusiness
 * and a RoomViewerJoinGifBusiness, passes each received IM message to both, and destroys both when
 * the activity is destroyed. Three callback objects are bound to this view through FStreamManager
 * in the constructor. Each one builds the animation view for a message, adds it as a child of this
 * view and reports the activity stream tag. That tag is the same one given to both business
 * constructors.
 */
package com.soldalix.module_live.appview;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.soldalix.live.model.custommsg.CustomMsgGift;
import com.soldalix.live.model.custommsg.CustomMsgViewerJoin;
import com.soldalix.module_live.animator.AnimatorView;
import com.soldalix.module_live.appview.gift.animator.RoomGiftViewAnimator;
import com.soldalix.module_live.appview.gift.animator.RoomGiftViewAnimatorCarFerrari;
import com.soldalix.module_live.appview.gift.animator.RoomGiftViewAnimatorCarLamborghini;
import com.soldalix.module_live.appview.gift.animator.RoomGiftViewAnimatorPlane1;
import com.soldalix.module_live.appview.gift.animator.RoomGiftViewAnimatorPlane2;
import com.soldalix.module_live.appview.gift.animator.RoomGiftViewAnimatorRocket1;
import com.soldalix.module_live.appview.gift.gif.RoomGiftViewGifConfig;
import com.soldalix.module_live.appview.gift.gif.RoomGiftViewPlayGif;
import com.soldalix.module_live.appview.gift.gif.RoomGiftViewPlaySvga;
import com.soldalix.module_live.business.loop.RoomSeqGiftBusiness;
import com.soldalix.module_live.business.loop.RoomViewerJoinGifBusiness;
import com.soldalix.module_live.model.GifConfigModel;
import com.sd.lib.im.msg.FIMMsg;
import com.sd.lib.stream.FStream;
import com.sd.lib.stream.FStreamManager;

public class RoomSeqGiftControlView extends RoomControlView {
    /**
     * Big gift animations pick an animator class from the message's anim_type, compared
     * case-insensitively, so "Rocket1" and "rocket1" both yield RoomGiftViewAnimatorRocket1.
     */
    private final RoomSeqGiftBusiness.BigAnimatorViewCallback mBigAnimatorViewCallback = new RoomSeqGiftBusiness.BigAnimatorViewCallback() {
        @Override
        public AnimatorView createView(CustomMsgGift data) {
            final String anim_type = data.getAnim_type();
            // A null or empty anim_type means there is no big animation, and null is returned
            // before any view is built.
            if (TextUtils.isEmpty(anim_type)) {
                return null;
            }

            RoomGiftViewAnimator roomGiftViewAnimator = null;
            if (anim_type.equalsIgnoreCase("plane1")) {
                roomGiftViewAnimator = new RoomGiftViewAnimatorPlane1(getActivity(), null);
            } else if (anim_type.equalsIgnoreCase("plane2")) {
                roomGiftViewAnimator = new RoomGiftViewAnimatorPlane2(getActivity(), null);
            } else if (anim_type.equalsIgnoreCase("rocket1")) {
                roomGiftViewAnimator = new RoomGiftViewAnimatorRocket1(getActivity(), null);
            } else if (anim_type.equalsIgnoreCase("ferrari")) {
                roomGiftViewAnimator = new RoomGiftViewAnimatorCarFerrari(getActivity(), null);
            } else if (anim_type.equalsIgnoreCase("lamborghini")) {
                roomGiftViewAnimator = new RoomGiftViewAnimatorCarLamborghini(getActivity(), null);
            }
            // Any anim_type outside the five known names leaves the animator null, so setData is
            // skipped and null is returned.
            if (roomGiftViewAnimator != null) {
                roomGiftViewAnimator.setData(data);
            }
            return roomGiftViewAnimator;
        }

        @Override
        public void attachToWindow(AnimatorView animatorView) {
            // The cast requires every AnimatorView passed here to be a View; the animation is then
            // shown as a child of this control view.
            addView((View) animatorView);
        }

        @Override
        public Object getTagForStream(Class<? extends FStream> clazz) {
            // Returns the same activity tag that both business objects below are constructed with.
            return getStreamTagActivity();
        }
    };

    /**
     * Gift animations described by a GifConfigModel: animation_type 0 builds a GIF player, 1
     * builds an SVGA player, and any other value returns null.
     */
    private final RoomSeqGiftBusiness.GifConfigViewCallback mGifConfigViewCallback = new RoomSeqGiftBusiness.GifConfigViewCallback() {
        @Override
        public AnimatorView createView(CustomMsgGift data, GifConfigModel gifConfig) {
            RoomGiftViewGifConfig roomGiftViewGifConfig = null;

            final int animationType = gifConfig.getAnimation_type();
            if (animationType == 0) {
                roomGiftViewGifConfig = new RoomGiftViewPlayGif(getContext(), null);
            } else if (animationType == 1) {
                roomGiftViewGifConfig = new RoomGiftViewPlaySvga(getContext(), null);
            }

            //设置参数
            if (roomGiftViewGifConfig != null) {
                roomGiftViewGifConfig.setConfig(gifConfig);
                // The caption above the animation comes from the gift message's top title, not
                // from the config.
                roomGiftViewGifConfig.setTextTop(data.getTop_title());
            }

            return roomGiftViewGifConfig;
        }

        @Override
        public void attachToWindow(AnimatorView animatorView) {
            addView((View) animatorView);
        }

        @Override
        public Object getTagForStream(Class<? extends FStream> clazz) {
            return getStreamTagActivity();
        }
    };

    /**
     * Uses the same view choice as the gift GIF callback, but is driven by viewer-join messages
     * and takes the caption from the join message.
     */
    private final RoomViewerJoinGifBusiness.Callback mViewerJoinGifCallback = new RoomViewerJoinGifBusiness.Callback() {
        @Override
        public AnimatorView createView(CustomMsgViewerJoin data, GifConfigModel gifConfig) {
            RoomGiftViewGifConfig roomGiftViewGifConfig = null;

            final int animationType = gifConfig.getAnimation_type();
            if (animationType == 0) {
                roomGiftViewGifConfig = new RoomGiftViewPlayGif(getContext(), null);
            } else if (animationType == 1) {
                roomGiftViewGifConfig = new RoomGiftViewPlaySvga(getContext(), null);
            }

            //设置参数
            if (roomGiftViewGifConfig != null) {
                roomGiftViewGifConfig.setConfig(gifConfig);
                roomGiftViewGifConfig.setTextTop(data.getTop_title());
            }

            return roomGiftViewGifConfig;
        }

        @Override
        public void attachToWindow(AnimatorView animatorView) {
            addView((View) animatorView);
        }

        @Override
        public Object getTagForStream(Class<? extends FStream> clazz) {
            return getStreamTagActivity();
        }
    };

    /**
     * Field initializers run after RoomControlView's constructor has finished, so
     * getStreamTagActivity is called on a constructed superclass; both businesses receive the tag
     * that the callbacks also return.
     */
    private final RoomSeqGiftBusiness mBusiness = new RoomSeqGiftBusiness(getStreamTagActivity());
    private final RoomViewerJoinGifBusiness mViewerJoinGifBusiness = new RoomViewerJoinGifBusiness(getStreamTagActivity());

    public RoomSeqGiftControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Each callback is bound on its own against this view, one bindStream call per callback
        // interface.
        FStreamManager.getInstance().bindStream(mBigAnimatorViewCallback, this);
        FStreamManager.getInstance().bindStream(mGifConfigViewCallback, this);
        FStreamManager.getInstance().bindStream(mViewerJoinGifCallback, this);
    }

    @Override
    public void onReceiveMsg(FIMMsg msg) {
        super.onReceiveMsg(msg);
        // Every message reaches both businesses, after the superclass has handled it, with no
        // filtering at this level.
        mBusiness.onReceiveMsg(msg);
        mViewerJoinGifBusiness.onReceiveMsg(msg);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        super.onActivityDestroyed(activity);
        // Both businesses are shut down only after the superclass has run its own teardown.
        mBusiness.onDestroy();
        mViewerJoinGifBusiness.onDestroy();
    }
}
