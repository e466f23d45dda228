/*
 * Lays out gifts as cells with icon, name, price and two flags, and tracks the chosen gift through
 * a select manager set to single mode. Each bind redraws the selection state by calling
 * onUpdateView, which gives the selected cell a 1dp outline and clears the background on the
 * others. Taps only go to the click callback; this class does not itself change the selection.
 */
package com.soldalix.live.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.soldalix.live.R;
import com.soldalix.live.model.LiveGiftModel;
import com.soldalix.live.module.common.glide.RequestOptionsDefault;
import com.sd.lib.adapter.FSimpleAdapter;
import com.sd.lib.adapter.selectable.FAdapterSelectManager;
import com.sd.lib.context.FContext;
import com.sd.lib.selectmanager.SelectManager;
import com.sd.lib.utils.FViewUtil;
import com.sd.lib.utils.context.FResUtil;
import com.sd.libcore.utils.LogUtil;

public class LiveGiftAdapter extends FSimpleAdapter<LiveGiftModel> {
    private final SelectManager<LiveGiftModel> mSelectManager = new FAdapterSelectManager<LiveGiftModel>(this);
    private GradientDrawable selectedDrawable;

    public LiveGiftAdapter(Activity activity) {
        super(activity);
        getSelectManager().setMode(SelectManager.Mode.SINGLE);
    }

    public SelectManager<LiveGiftModel> getSelectManager() {
        return mSelectManager;
    }

    /**
     * Built on first use and then reused, so every selected cell shares one drawable instance; the
     * stroke is 1dp in res_main_color with no fill set.
     */
    private Drawable getSelectedDrawable() {
        if (selectedDrawable == null) {
            selectedDrawable = new GradientDrawable();
            selectedDrawable.setShape(GradientDrawable.RECTANGLE);
            selectedDrawable.setStroke(FResUtil.dp2px(1), FResUtil.getResources().getColor(R.color.res_main_color));
        }
        return selectedDrawable;
    }

    /**
     * Chooses the background from the select manager alone, so a cell that has lost selection
     * loses its outline the next time this runs for it.
     */
    @Override
    protected void onUpdateView(int position, View convertView, ViewGroup parent, LiveGiftModel model) {
        // 刷新选中状态
        if (getSelectManager().isSelected(model)) {
            FViewUtil.setBackgroundDrawable(convertView, getSelectedDrawable());
        } else {
            FViewUtil.setBackgroundDrawable(convertView, null);
        }
    }

    @Override
    public void onBindData(final int position, View convertView, ViewGroup parent, final LiveGiftModel model) {
        ImageView iv_gift = get(R.id.iv_gift, convertView);
        final ImageView isAward = get(R.id.iv_is_award, convertView);
        TextView is_much = get(R.id.tv_is_much, convertView);
        TextView tv_name = get(R.id.tv_gift_name, convertView);
        TextView tv_price = get(R.id.tv_price, convertView);
        // Only an is_much of 1 shows the marker text; any other value hides it, and is_award below
        // follows the same rule.
        if (model.getIs_much() == 1) {
            FViewUtil.setVisibility(is_much, View.VISIBLE);
        } else {
            FViewUtil.setVisibility(is_much, View.GONE);
        }
        // Called during bind so a recycled cell shows the selection of its new model, not of the
        // gift it showed before.
        onUpdateView(position, convertView, parent, model);
        // Diamonds are converted with String.valueOf so setText gets text rather than an int,
        // which setText would read as a resource id.
        tv_price.setText(String.valueOf(model.getDiamonds()));
        tv_name.setText(model.getName());
        Glide
                .with(FContext.get())
                .load(model.getIcon())
                .apply(new RequestOptionsDefault())
                .into(iv_gift);
        if (model.getIs_award() == 1) {
            isAward.setVisibility(View.VISIBLE);
        } else {
            isAward.setVisibility(View.GONE);
        }
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notifyItemClickCallback(model, v);
            }
        });
        // Logs the bound position on every bind.
        LogUtil.i(String.valueOf(position));

    }

    @Override
    public int getLayoutId(int position, View convertView, ViewGroup parent) {
        return R.layout.item_live_gift;
    }
}
