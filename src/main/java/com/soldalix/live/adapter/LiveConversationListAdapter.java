/*
 * Fills chat conversation rows with time, last text, unread count, the peer's nickname, gender and
 * level icons, avatar and an optional v icon, then passes taps and long presses to the adapter's
 * callbacks. The v icon is shown only when the model carries a non-empty v_icon value. Its
 * visibility is set on every bind so a recycled row does not keep a stale icon.
 */
package com.soldalix.live.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.soldalix.live.R;
import com.soldalix.live.model.LiveConversationListModel;
import com.soldalix.live.module.common.glide.RequestOptionsDefault;
import com.soldalix.live.module.common.glide.RequestOptionsHeadImage;
import com.soldalix.live.module.common.utils.CommonUtils;
import com.soldalix.live.module.im.appview.unread.UnreadTextView;
import com.sd.lib.adapter.FSimpleAdapter;
import com.sd.lib.context.FContext;
import com.sd.lib.utils.FViewHolder;
import com.sd.lib.utils.FViewUtil;

public class LiveConversationListAdapter extends FSimpleAdapter<LiveConversationListModel> {

    public LiveConversationListAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public void onBindData(int position, View convertView, ViewGroup parent, final LiveConversationListModel model) {
        ImageView civ_v_icon = FViewHolder.get(R.id.civ_v_icon, convertView);
        // Hidden up front so the row starts without the v icon until the check further down
        // decides.
        FViewUtil.setVisibility(civ_v_icon, View.GONE);

        ImageView civ_head_image = FViewHolder.get(R.id.civ_head_image, convertView);
        TextView tv_nick_name = FViewHolder.get(R.id.tv_nick_name, convertView);
        TextView tv_content = FViewHolder.get(R.id.tv_content, convertView);
        ImageView iv_global_male = FViewHolder.get(R.id.iv_global_male, convertView);
        ImageView iv_rank = FViewHolder.get(R.id.iv_rank, convertView);
        TextView tv_time = FViewHolder.get(R.id.tv_time, convertView);
        UnreadTextView tv_unread = FViewHolder.get(R.id.tv_unread, convertView);

        // The time text comes preformatted from the model; this adapter does no date formatting
        // itself.
        tv_time.setText(model.getTimeFormat());
        tv_content.setText(model.getText());
        tv_unread.setUnreadCount(model.getUnreadNum());

        tv_nick_name.setText(model.getNick_name());
        iv_global_male.setImageResource(CommonUtils.getImageGender(model.getSex()));
        iv_rank.setImageResource(CommonUtils.getImageLevel(model.getUser_level()));
        Glide.with(FContext.get())
                .load(model.getHead_image())
                .apply(new RequestOptionsHeadImage())
                .into(civ_head_image);
        // TextUtils.isEmpty treats both null and an empty string as empty, so either hides the
        // icon; a row whose v_icon is null falls to the else branch.
        if (!TextUtils.isEmpty(model.getV_icon())) {
            FViewUtil.setVisibility(civ_v_icon, View.VISIBLE);
            // Loaded with the default request options, not the head-image options used for the
            // avatar above.
            Glide.with(FContext.get())
                    .load(model.getV_icon())
                    .apply(new RequestOptionsDefault())
                    .into(civ_v_icon);
        } else {
            FViewUtil.setVisibility(civ_v_icon, View.GONE);
        }
        
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notifyItemClickCallback(model, v);
            }
        });
        convertView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The long-click listener returns the callback's result, letting the callback
                // decide whether the press is consumed.
                return notifyItemLongClickCallback(model, v);
            }
        });
    }

    @Override
    public int getLayoutId(int position, View convertView, ViewGroup parent) {
        return R.layout.item_live_conversation_list;
    }
}
