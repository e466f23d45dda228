/*
 * Lists live rooms in a grid, and tapping a card joins that room. Each card shows an image, a
 * title, watcher count, city, live state, fee and game label. Header views can be added before the
 * rooms, but they count only when the adapter is built with TYPE_LIVE. With TYPE_HOT the header
 * count is zero and positions map straight to the data. getData shifts positions by
 * getHeaderCount, each header's view type is minus its index, onCreateVHolder negates that type to
 * pick the header, and the grid span lookup stretches headers across a whole row.
 */
package com.soldalix.live.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soldalix.live.R;
import com.soldalix.live.common.AppRuntimeWorker;
import com.soldalix.live.model.LiveRoomModel;
import com.soldalix.live.module.common.glide.GlideUtil;
import com.sd.lib.adapter.FRecyclerAdapter;
import com.sd.lib.adapter.viewholder.FRecyclerViewHolder;
import com.sd.lib.utils.FViewBinder;
import com.sd.lib.utils.FViewUtil;

import java.util.ArrayList;
import java.util.List;

public class LiveVideoRecyclerAdapter extends FRecyclerAdapter<LiveRoomModel> {
    //正在直播
    public static final int TYPE_LIVE = 2;
    //热门推荐
    public static final int TYPE_HOT = 1;
    private static final int ITEM_TYPE_HEADER = 0;
    private static final int ITEM_TYPE_NORMAL = 1;
    /**
     * Set once in the constructor; it decides whether headers take part in counts and positions.
     */
    private int mType;
    /**
     * Headers appear in the order added, so adding or removing one changes the index of each later
     * header and the position of every room.
     */
    private List<View> mHeaderViewList = new ArrayList<>();

    public LiveVideoRecyclerAdapter(List<LiveRoomModel> roomModels, Activity activity, int type) {
        super(activity);
        mType = type;
        getDataHolder().setData(roomModels);
    }

    public void addHeaderView(View headerView) {
        mHeaderViewList.add(headerView);
    }

    public void removeHeaderView(View headerView) {
        mHeaderViewList.remove(headerView);
    }

    private View getHeaderView(int index) {
        // Returns null for any index outside the headers that count, which is every index when the
        // type is TYPE_HOT.
        if (mHeaderViewList.isEmpty() || index < 0 || index >= getHeaderCount()) {
            return null;
        }
        return mHeaderViewList.get(index);
    }

    private int getHeaderCount() {
        // The hot list ignores headers entirely, even when some were added.
        return mType == TYPE_HOT ? 0 : mHeaderViewList.size();
    }

    @Override
    public int getItemCount() {
        // With TYPE_LIVE, 2 headers and 10 rooms give 12 items; with TYPE_HOT only the rooms are
        // counted.
        return mType == TYPE_HOT ? super.getItemCount() : super.getItemCount() + getHeaderCount();
    }

    public LiveRoomModel getData(int position) {
        if (isHeader(position)) {
            return null;
        } else {
            // Shifts past the headers: with 2 headers, position 2 reads room 0.
            return getDataHolder().get(position - getHeaderCount());
        }
    }

    private boolean isHeader(int position) {
        // A position is a header only when it is below the header count and the type is TYPE_LIVE;
        // every other type yields no headers here.
        return position < getHeaderCount() && mType == TYPE_LIVE;
    }

    /**
     * Header 0 gets type 0 and header 1 gets type -1, so no header type can match
     * ITEM_TYPE_NORMAL, which is 1.
     */
    @Override
    public int getItemViewType(int position) {
        // header view types are the negated header index
        return isHeader(position) ? 0 - position : ITEM_TYPE_NORMAL;
    }

    @Override
    public FRecyclerViewHolder<LiveRoomModel> onCreateVHolder(ViewGroup viewGroup, int viewType) {
        if (viewType == ITEM_TYPE_NORMAL) {
            return new ViewHolder(viewGroup, R.layout.item_live_hot_grid);
        } else {
            // Turns the view type back into the header index; for example, type -1 gives header 1.
            return new HeaderViewHolder(getHeaderView(0 - viewType));
        }
    }


    @Override
    public void onBindData(FRecyclerViewHolder<LiveRoomModel> holder, int position, LiveRoomModel itemModel) {
        // Header views arrive already built, so nothing is bound for them.
        if (holder instanceof HeaderViewHolder) return;

        ViewHolder viewHolder = (ViewHolder) holder;
        // Reads the room through getData so the header offset is applied.
        final LiveRoomModel item = getData(position);

        GlideUtil.load(item.getLive_image()).into(viewHolder.ivRoomImage);//房间图片

        String title = item.getTitle();
        // An empty or null title falls back to the room's nick_name field.
        if (TextUtils.isEmpty(title)) {
            title = item.getNick_name();
        }
        viewHolder.tvRoomTitle.setText(title);//房间标题

        viewHolder.tvRoomWatcher.setText(item.getWatch_number());//观看人数
        viewHolder.tvRoomPlace.setText(item.getCity());//地址

        String payState = item.getLive_state();
        // The state label shows only when the live state text is present, and its icon switches to
        // the fee drawable when that text contains the paid marker.
        FViewBinder.setTextViewVisibleOrGone(viewHolder.tvLiveState, payState);
        if (!TextUtils.isEmpty(payState) && payState.contains("付费")) {
            viewHolder.tvLiveState.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_live_fee, 0, 0, 0);
        } else {
            viewHolder.tvLiveState.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_live_state, 0, 0, 0);
        }

        //收费
        FViewBinder.setTextViewVisibleOrGone(viewHolder.tvLiveFee, item.getLivePayFee());
        // The game name shows only when is_gaming is exactly 1; any other value hides the label.
        if (item.getIs_gaming() == 1) {//是否游戏
            FViewUtil.setVisibility(viewHolder.tvGameState, View.VISIBLE);
            viewHolder.tvGameState.setText(item.getGame_name());
        } else {
            FViewUtil.setVisibility(viewHolder.tvGameState, View.GONE);
        }

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Joining needs an Activity, which is what the constructor receives and hands to
                // the base adapter.
                AppRuntimeWorker.joinRoom(item, (Activity) getContext());
            }
        });
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        final RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // Span changes apply only to grid layouts.
        if (!(layoutManager instanceof GridLayoutManager)) {
            return;
        }

        final GridLayoutManager manager = (GridLayoutManager) layoutManager;
        final GridLayoutManager.SpanSizeLookup oldLookup = manager.getSpanSizeLookup();

        // headers span the whole row
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Headers take every column so each one fills its own row above the rooms.
                if (isHeader(position)) {
                    return manager.getSpanCount();
                }

                if (oldLookup != null) {
                    oldLookup.getSpanSize(position);
                }

                // Room cards take a single span each.
                return 1;
            }
        });

        manager.setSpanCount(manager.getSpanCount());
    }

    /**
     * Caches the card's views in onCreate; binding happens in the adapter's onBindData, so this
     * holder's own bind is empty.
     */
    private static class ViewHolder extends FRecyclerViewHolder<LiveRoomModel> {

        private ImageView ivRoomImage;
        private TextView tvRoomTitle, tvRoomWatcher, tvRoomPlace;
        private TextView tvLiveState, tvLiveFee, tvGameState;

        private ViewHolder(ViewGroup parent, int layoutId) {
            super(layoutId, parent);
        }

        @Override
        public void onCreate() {
            ivRoomImage = (ImageView) findViewById(R.id.iv_room_image);
            tvRoomTitle = (TextView) findViewById(R.id.tv_room_title);
            tvRoomWatcher = (TextView) findViewById(R.id.tv_room_watcher);
            tvRoomPlace = (TextView) findViewById(R.id.tv_room_place);
            tvLiveState = (TextView) findViewById(R.id.tv_live_state);
            tvLiveFee = (TextView) findViewById(R.id.tv_live_fee);
            tvGameState = (TextView) findViewById(R.id.tv_game_state);
        }

        @Override
        public void onBindData(int position, LiveRoomModel itemData) {

        }
    }

    /**
     * Wraps a prebuilt header view; it needs no lookups or binding.
     */
    private static class HeaderViewHolder extends FRecyclerViewHolder<LiveRoomModel> {

        private HeaderViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void onCreate() {

        }

        @Override
        public void onBindData(int position, LiveRoomModel itemData) {

        }
    }
}
