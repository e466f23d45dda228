/*
 * Binds nearby live rooms into the shared row layout, showing each room's distance in the count
 * slot, and joins the tapped room. Views are looked up again on every bind instead of being
 * cached. Each row's item is stored as its tag for the one shared click listener to read back.
 */
package com.soldalix.live.adapter;

import android.app.Activity;
import android.text.Spanned;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.soldalix.live.R;
import com.soldalix.live.common.AppRuntimeWorker;
import com.soldalix.live.model.LiveRoomModel;
import com.soldalix.live.module.common.glide.GlideUtil;
import com.sd.lib.adapter.FSimpleRecyclerAdapter;
import com.sd.lib.adapter.viewholder.FRecyclerViewHolder;
import com.sd.lib.utils.FMathUtil;
import com.sd.lib.utils.FViewBinder;
import com.sd.lib.utils.FViewUtil;

public class LiveTabNearbyAdapter extends FSimpleRecyclerAdapter<LiveRoomModel>
{
    public LiveTabNearbyAdapter(Activity activity)
    {
        super(activity);
    }

    @Override
    public int getLayoutId(ViewGroup parent, int viewType)
    {
        return R.layout.society_item_society_list;
    }

    @Override
    public void onBindData(FRecyclerViewHolder<LiveRoomModel> holder, int position, LiveRoomModel data)
    {
        // These lookups repeat on every bind because this adapter keeps no holder fields;
        // tv_people_number receives the distance here, not a watch count.
        ImageView ivImage = (ImageView) holder.findViewById(R.id.iv_image);
        TextView tvCityName = (TextView) holder.findViewById(R.id.tv_leader_name);
        TextView tvNickName = (TextView) holder.findViewById(R.id.tv_name);
        TextView tvDistance = (TextView) holder.findViewById(R.id.tv_people_number);
        TextView tvLiveState = (TextView) holder.findViewById(R.id.tv_live_state);
        TextView tvLiveFee = (TextView) holder.findViewById(R.id.tv_live_fee);
        TextView tvGameState = (TextView) holder.findViewById(R.id.tv_game_state);

        // Hidden on each bind, as nothing in this adapter shows the leader icon.
        View vIcon = holder.findViewById(R.id.tv_leader_icon);
        vIcon.setVisibility(View.GONE);

        // The cover uses the live image rather than the head image.
        GlideUtil.load(data.getLive_image()).into(ivImage);
        String cityName = data.getCity();
        FViewBinder.setTextView(tvCityName, cityName, cityName);

        FViewBinder.setTextView(tvNickName, data.getTitle(), data.getNick_name());
        SpannableStringBuilder distance = getDistance(data.getDistance());
        FViewBinder.setTextView(tvDistance, distance, distance);

        String state = data.getLive_state();
        FViewBinder.setTextViewVisibleOrGone(tvLiveState, state);
        // The null-or-empty check guards contains; the icon is set in both branches so a recycled
        // row never keeps the other icon.
        if (!TextUtils.isEmpty(state) && state.contains("付费"))
            tvLiveState.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_live_fee, 0, 0, 0);
        else
            tvLiveState.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_live_state, 0, 0, 0);
        FViewBinder.setTextViewVisibleOrGone(tvLiveFee, data.getLivePayFee());

        // Any value other than 1 hides the game label, clearing one a recycled row may still show.
        if (data.getIs_gaming() == 1)
        {
            FViewUtil.setVisibility(tvGameState, View.VISIBLE);
            tvGameState.setText(data.getGame_name());
        } else
        {
            FViewUtil.setVisibility(tvGameState, View.GONE);
        }

        // Resetting the tag on each bind keeps the shared listener pointed at the item now in the
        // row.
        holder.itemView.setTag(data);
        holder.itemView.setOnClickListener(mListener);
    }

    /**
     * The tag is cast straight to LiveRoomModel because this adapter only binds that type; the
     * adapter's context must be an Activity for the cast passed to joinRoom.
     */
    private View.OnClickListener mListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            if (v.getTag() == null)
                return;
            AppRuntimeWorker.joinRoom((LiveRoomModel) v.getTag(), (Activity) getContext());
        }
    };

    /**
     * Converts metres to a label made of a number enlarged 1.6 times and a unit: over 100 km reads
     * >100 km, 1 to 100 km a scaled km value, over 100 m a scaled metre value, and anything else
     * 100 m. For 850 the third branch gets 850, and for 1500 the second branch gets 1.5.
     */
    private SpannableStringBuilder getDistance(double dis)
    {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        RelativeSizeSpan span = new RelativeSizeSpan(1.6f);

        double disKm = dis / 1000;
        if (disKm > 100)
        {
            SpannableString dis1 = new SpannableString(">100");
            dis1.setSpan(span, 0, dis1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            builder.append(dis1);
            builder.append(" km");
        } else if (disKm >= 1)
        {
            SpannableString dis1 = new SpannableString(String.valueOf(FMathUtil.scaleHalfUp(disKm, 1)));
            dis1.setSpan(span, 0, dis1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            builder.append(dis1);
            builder.append(" km");
        } else if (dis > 100)
        {
            SpannableString dis1 = new SpannableString(String.valueOf(FMathUtil.scaleHalfUp(dis, 1)));
            dis1.setSpan(span, 0, dis1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            builder.append(dis1);
            builder.append(" m");
        } else
        {
            SpannableString dis1 = new SpannableString("100");
            dis1.setSpan(span, 0, dis1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            builder.append(dis1);
            builder.append(" m");
        }

        return builder;
    }
}
