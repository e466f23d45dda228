/*
 * Binds a mixed list of live-room and playback items into one shared row layout, picking the
 * fields for each row by the item's runtime type. onBindData fills the holder's cached views and
 * formats the watch count through one of two getWatchNumber overloads. It then stores the item as
 * the row's tag, so one click listener can either join the live room or open playback by room id,
 * using the adapter's context as the Activity.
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
import com.soldalix.live.model.JoinPlayBackData;
import com.soldalix.live.model.LivePlaybackModel;
import com.soldalix.live.model.LiveRoomModel;
import com.soldalix.live.module.common.glide.GlideUtil;
import com.sd.lib.adapter.FRecyclerAdapter;
import com.sd.lib.adapter.viewholder.FRecyclerViewHolder;
import com.sd.lib.utils.FMathUtil;
import com.sd.lib.utils.FViewBinder;
import com.sd.lib.utils.FViewUtil;

public class LiveTabFollowAdapter extends FRecyclerAdapter<Object>
{
    /**
     * Every view type gets the same row layout, so the lookups in ViewHolder.onCreate always run
     * against it, whatever the item type.
     */
    @Override
    public FRecyclerViewHolder<Object> onCreateVHolder(ViewGroup parent, int viewType)
    {
        return new ViewHolder(R.layout.society_item_society_list, parent);
    }

    @Override
    public void onBindData(FRecyclerViewHolder<Object> holder, int position, Object data)
    {
        final ViewHolder viewHolder = (ViewHolder) holder;

        if (data instanceof LiveRoomModel)
        {
            LiveRoomModel model = (LiveRoomModel) data;
            GlideUtil.load(model.getHead_image()).into(viewHolder.ivImage);
            FViewBinder.setTextView(viewHolder.tvCityName, model.getCity(), model.getCity());

            FViewBinder.setTextView(viewHolder.tvNickName, model.getTitle(), model.getNick_name());

            // Long.valueOf gives a boxed Long, which unboxes to long and so selects the numeric
            // overload rather than the String one; the result goes into tvDistance, the view found
            // by tv_people_number.
            SpannableStringBuilder number = getWatchNumber(Long.valueOf(model.getWatch_number()));
            FViewBinder.setTextView(viewHolder.tvDistance, number, number);

            String state = model.getLive_state();
            FViewBinder.setTextViewVisibleOrGone(viewHolder.tvLiveState, state);
            // The empty check runs first so contains is never called on a null state; a state
            // containing 付费 gets the fee icon and any other state gets the default one, and both
            // branches set it so a recycled row never keeps the last item's icon.
            if (!TextUtils.isEmpty(state) && state.contains("付费"))
                viewHolder.tvLiveState.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_live_fee, 0, 0, 0);
            else
                viewHolder.tvLiveState.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_live_state, 0, 0, 0);
            FViewBinder.setTextViewVisibleOrGone(viewHolder.tvLiveFee, model.getLivePayFee());

            // Only the value 1 shows the game label; the explicit GONE branch clears a label left
            // over on a recycled row.
            if (model.getIs_gaming() == 1)
            {
                FViewUtil.setVisibility(viewHolder.tvGameState, View.VISIBLE);
                viewHolder.tvGameState.setText(model.getGame_name());
            } else
            {
                FViewUtil.setVisibility(viewHolder.tvGameState, View.GONE);
            }
        } else if (data instanceof LivePlaybackModel)
        {
            // Playback items fill the same fields, except that the watch count comes from the
            // formatted value and the fee from getLive_fee.
            LivePlaybackModel model = (LivePlaybackModel) data;
            GlideUtil.load(model.getHead_image()).into(viewHolder.ivImage);
            FViewBinder.setTextView(viewHolder.tvCityName, model.getCity(), model.getCity());

            FViewBinder.setTextView(viewHolder.tvNickName, model.getTitle(), model.getNick_name());

            SpannableStringBuilder number = getWatchNumber(model.getWatch_number_format());
            FViewBinder.setTextView(viewHolder.tvDistance, number, number);

            String state = model.getLive_state();
            FViewBinder.setTextViewVisibleOrGone(viewHolder.tvLiveState, state);
            if (!TextUtils.isEmpty(state) && state.contains("付费"))
                viewHolder.tvLiveState.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_live_fee, 0, 0, 0);
            else
                viewHolder.tvLiveState.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_live_state, 0, 0, 0);
            FViewBinder.setTextViewVisibleOrGone(viewHolder.tvLiveFee, model.getLive_fee());
        }

        // The tag is rewritten on every bind so the shared listener reads the item now shown in a
        // recycled row; items of neither model type still get the tag and listener, and the
        // listener ignores them.
        viewHolder.itemView.setTag(data);
        viewHolder.itemView.setOnClickListener(mListener);
    }

    /**
     * One listener instance serves every row, and getContext must be an Activity because both join
     * calls receive it through a cast.
     */
    private View.OnClickListener mListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            if (v.getTag() == null)
                return;

            Object object = v.getTag();
            if (object instanceof LiveRoomModel)
            {
                AppRuntimeWorker.joinRoom((LiveRoomModel) object, (Activity) getContext());
            } else if (object instanceof LivePlaybackModel)
            {
                // Playback is opened from the room id alone; no other field of the item is passed
                // on.
                JoinPlayBackData playBackData = new JoinPlayBackData();
                playBackData.setRoomId(((LivePlaybackModel) object).getRoom_id());
                AppRuntimeWorker.joinPlayback(playBackData, (Activity) getContext());
            }
        }
    };

    /**
     * Formats a count as a number enlarged 1.6 times followed by 人, switching to units of 万
     * (10,000) above 10000. For 25340 the value 2.534 goes to scaleHalfUp with one decimal and 万人
     * follows; exactly 10000 is not above the limit and shows as 10000人.
     */
    private SpannableStringBuilder getWatchNumber(long num)
    {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        RelativeSizeSpan span = new RelativeSizeSpan(1.6f);
        if (num > 10000)
        {
            SpannableString numberString = new SpannableString(String.valueOf(FMathUtil.scaleHalfUp(num / 10000.0, 1)));
            // SPAN_EXCLUSIVE_EXCLUSIVE keeps the enlargement from spreading to the unit text
            // appended right after the span's end.
            numberString.setSpan(span, 0, numberString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.append(numberString);
            builder.append("万人");
        } else
        {
            SpannableString numberString = new SpannableString(String.valueOf(num));
            numberString.setSpan(span, 0, numberString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            builder.append(numberString);
            builder.append("人");
        }

        return builder;
    }

    /**
     * Enlarges the part of an already formatted count before 万 and appends 万人, or enlarges the
     * whole string and appends 人 when 万 is absent; any text after 万 is dropped. So 3.2万 becomes an
     * enlarged 3.2 plus 万人, and 856 becomes 856人. num must not be null, since indexOf is called on
     * it.
     */
    private SpannableStringBuilder getWatchNumber(String num)
    {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        int index = num.indexOf("万");

        RelativeSizeSpan span = new RelativeSizeSpan(1.6f);

        String n = index != -1 ? num.substring(0, index) : num;
        SpannableString numberString = new SpannableString(n);
        numberString.setSpan(span, 0, numberString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        builder.append(numberString);
            if (index == -1)
                builder.append("人");
            else
                builder.append("万人");

        return builder;
    }

    /**
     * Treats dis as metres: above 100 km it shows >100 km, from 1 to 100 km a km value scaled by
     * scaleHalfUp, above 100 m a scaled metre value, and 100 m or less as 100 m. For 2345 the km
     * branch gets 2.345, and 40 shows 100 m; exactly 100000 gives 100 km, which is not above 100
     * and so takes the second branch.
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

    private static class ViewHolder extends FRecyclerViewHolder<Object>
    {
        private ImageView ivImage;
        private TextView tvCityName;
        private TextView tvNickName;
        private TextView tvDistance;
        private TextView tvLiveState;
        private TextView tvLiveFee;
        private TextView tvGameState;

        private ViewHolder(int layoutId, ViewGroup parent)
        {
            super(layoutId, parent);
        }

        @Override
        public void onCreate()
        {
            // Field names differ from the ids they hold: tvCityName is tv_leader_name, and
            // tvDistance is tv_people_number, which receives the watch count.
            ivImage = (ImageView) findViewById(R.id.iv_image);
            tvCityName = (TextView) findViewById(R.id.tv_leader_name);
            tvNickName = (TextView) findViewById(R.id.tv_name);
            tvDistance = (TextView) findViewById(R.id.tv_people_number);
            tvLiveState = (TextView) findViewById(R.id.tv_live_state);
            tvLiveFee = (TextView) findViewById(R.id.tv_live_fee);
            tvGameState = (TextView) findViewById(R.id.tv_game_state);

            // The leader icon is hidden once here, and no bind path shows it again.
            View vIcon = findViewById(R.id.tv_leader_icon);
            vIcon.setVisibility(View.GONE);
        }

        /**
         * Left empty because the adapter's onBindData does all the binding.
         */
        @Override
        public void onBindData(int position, Object data)
        {
        }
    }
}
