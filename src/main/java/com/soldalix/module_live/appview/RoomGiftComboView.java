/*
 * Shows one gift row for incoming room gift messages. A received gift either adds to the combo
 * already on screen, when the gift id and sender match, or waits in a first-in, first-out queue.
 * playIn slides the row in, and playNumber updates the count and restarts the exit timer. playOut
 * fades the row, clears the state and pulls the next queued gift. mIsPlaying is the shared gate:
 * it turns true at slide-in and false only after the fade ends, and both merging and dequeuing
 * check it.
 */
package com.soldalix.module_live.appview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.soldalix.live.R;
import com.soldalix.live.appview.ILiveGiftView;
import com.soldalix.live.model.custommsg.CustomMsgGift;
import com.soldalix.live.module.common.glide.GlideUtil;
import com.soldalix.live.module.common.model.UserModel;
import com.sd.lib.im.msg.FIMMsg;
import com.sd.lib.utils.context.FResUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 普通礼物的连击行：同一用户连续送同一礼物时个数累加，停送后移出，其他礼物排队播放
 */
public class RoomGiftComboView extends RoomView implements ILiveGiftView<CustomMsgGift> {
    private ImageView iv_head_image;
    private TextView tv_nickname;
    private TextView tv_desc;
    private ImageView iv_gift;
    private TextView tv_number;

    /**
     * Message currently shown; its showNum holds the running combo total that the next matching
     * gift adds to.
     */
    private CustomMsgGift mMsg;
    private boolean mIsPlaying;
    /**
     * Gifts waiting for the row, taken from the front so they play in arrival order.
     */
    private final List<CustomMsgGift> mListMsg = new ArrayList<>();

    /**
     * Kept as one instance so stopAnimator can withdraw the pending exit with removeCallbacks.
     */
    private final Runnable mPlayOutRunnable = new Runnable() {
        @Override
        public void run() {
            playOut();
        }
    };

    public RoomGiftComboView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setContentView(R.layout.room_view_gift_combo);
        iv_head_image = findViewById(R.id.iv_head_image);
        tv_nickname = findViewById(R.id.tv_nickname);
        tv_desc = findViewById(R.id.tv_desc);
        iv_gift = findViewById(R.id.iv_gift);
        tv_number = findViewById(R.id.tv_number);
        // Hidden until the first gift plays; INVISIBLE keeps the row's layout space.
        setVisibility(INVISIBLE);
    }

    @Override
    public void onReceiveMsg(FIMMsg msg) {
        super.onReceiveMsg(msg);
        // Only data type 1 is handled. Gifts whose canPlay is false are dropped, and a gift that
        // playMsg merges into the current combo is not queued.
        if (msg.getDataType() == 1) {
            final CustomMsgGift gift = msg.getData();
            if (gift.canPlay() && !playMsg(gift)) {
                mListMsg.add(gift);
                playNext();
            }
        }
    }

    /**
     * Does nothing while a row is on screen; playOut calls it again after clearing mIsPlaying.
     */
    private void playNext() {
        if (!canPlay() || mListMsg.isEmpty())
            return;

        final CustomMsgGift msg = mListMsg.remove(0);
        msg.setTaked(true);
        // A fresh combo starts its total at the gift's own count, so a gift with num 3 shows x3.
        msg.setShowNum(msg.getNum());
        setMsg(msg);
        bindData(msg);
        playIn();
    }

    @Override
    public void bindData(CustomMsgGift msg) {
        final UserModel sender = msg.getMsgSender();
        // With no sender, the head image and nickname keep whatever the previous gift showed.
        if (sender != null) {
            GlideUtil.loadHeadImage(sender.getHead_image()).into(iv_head_image);
            tv_nickname.setText(sender.getNick_name());
        }
        tv_desc.setText("送了" + msg.getProp_name());
        GlideUtil.load(msg.getProp_icon()).into(iv_gift);
        tv_number.setText("x" + msg.getShowNum());
    }

    @Override
    public CustomMsgGift getMsg() {
        return mMsg;
    }

    @Override
    public void setMsg(CustomMsgGift msg) {
        mMsg = msg;
    }

    @Override
    public boolean isPlaying() {
        return mIsPlaying;
    }

    @Override
    public boolean canPlay() {
        return !mIsPlaying;
    }

    @Override
    public void playIn() {
        // Set before the animation starts, so gifts arriving during the slide-in merge or queue
        // instead of starting the row again.
        mIsPlaying = true;
        setVisibility(VISIBLE);
        // Starts 200 dp left of its resting place and slides to 0 in 300 ms; the end action then
        // shows the count.
        setTranslationX(-FResUtil.dp2px(200));
        animate().translationX(0).setDuration(300).withEndAction(new Runnable() {
            @Override
            public void run() {
                playNumber();
            }
        });
    }

    @Override
    public void playOut() {
        animate().alpha(0).setDuration(300).withEndAction(new Runnable() {
            @Override
            public void run() {
                setVisibility(INVISIBLE);
                setAlpha(1);
                // Cleared before playNext, which checks canPlay, so the next queued gift can
                // start.
                mIsPlaying = false;
                setMsg(null);
                playNext();
            }
        });
    }

    @Override
    public void stopAnimator() {
        removeCallbacks(mPlayOutRunnable);
        // ViewPropertyAnimator runs withEndAction only when an animation ends normally, so a
        // cancelled slide-in or fade never runs its end step.
        animate().cancel();
    }

    @Override
    public boolean containsMsg(CustomMsgGift msg) {
        // A combo matches only on the same gift id and the same sender user id; a missing sender
        // on either side never matches.
        if (mMsg == null || mMsg.getProp_id() != msg.getProp_id())
            return false;

        final UserModel sender = mMsg.getMsgSender();
        final UserModel other = msg.getMsgSender();
        return sender != null && other != null && sender.getUser_id().equals(other.getUser_id());
    }

    @Override
    public boolean playMsg(CustomMsgGift msg) {
        if (!isPlaying() || !containsMsg(msg))
            return false;

        msg.setTaked(true);
        // Example: a current total of 5 plus a new gift of num 3 gives 8, and the new message
        // becomes current so later gifts add to 8.
        msg.setShowNum(mMsg.getShowNum() + msg.getNum());
        setMsg(msg);
        playNumber();
        return true;
    }

    @Override
    public void playNumber() {
        // Stopping first lets a combo gift arrive mid slide-in or mid fade: the pending exit and
        // the running animation are dropped, and the row snaps fully visible at its resting place
        // before the count changes.
        stopAnimator();
        setTranslationX(0);
        setAlpha(1);
        tv_number.setText("x" + mMsg.getShowNum());
        // The count pops from 1.5x back to normal size over 200 ms on every update.
        tv_number.setScaleX(1.5f);
        tv_number.setScaleY(1.5f);
        tv_number.animate().scaleX(1).scaleY(1).setDuration(200);
        // The row leaves 3 seconds after the last gift of the combo.
        postDelayed(mPlayOutRunnable, 3000);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Withdraws the pending exit so it does not fire once the view has left the window.
        stopAnimator();
    }
}
