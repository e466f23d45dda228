/*
 * A tip bubble that inflates a share-tips layout, shows the given text and is placed above an
 * anchor view. showPopTips dismisses a bubble that is already showing before it sets the new text,
 * so repeated calls move the tip and do not stack it.
 */
package com.soldalix.live.pop;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.soldalix.live.R;
import com.sd.libcore.utils.SDViewUtil;

public class LiveCreateRoomShareTipsPop extends PopupWindow {

    private View contentView;
    private TextView textView;

    public LiveCreateRoomShareTipsPop(Activity activity) {
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.pop_create_room_share_purple, null);
        setContentView(contentView);

        textView = (TextView) contentView.findViewById(R.id.tv_pop_share_tips);

        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        // An alpha of 0 makes the window background fully transparent, so only the inflated layout
        // is visible.
        setBackgroundDrawable(new ColorDrawable(0x00ffffff));
        setOutsideTouchable(true);
        // The popup does not take focus, so the window underneath keeps receiving key input while
        // the tip is shown.
        setFocusable(false);
    }

    public void setTips(String tips) {
        textView.setText(tips);
    }

    public void showPopTips(String tips, View v) {
        if (isShowing()) {
            dismiss();
        }
        setTips(tips);
        SDViewUtil.showPopTop(this, v, -10);
    }
}
