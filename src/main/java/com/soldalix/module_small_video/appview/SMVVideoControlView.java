/*
 * Drives a vertical swipe player built from three detail views (top, center and bottom) over one
 * shared list of videos. An FLoopList keeps the current index into mListVideo. An
 * InfiniteSwipeMenuHandler binds the neighbouring and current videos to the three views, and after
 * a pull it moves the index and restarts playback in the center view. A pull condition blocks
 * swiping beyond the first and last items. Index changes are reported through Callback so the
 * owner can load more pages, which arrive through appendData.
 */
package com.soldalix.module_small_video.appview;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.soldalix.live.R;
import com.soldalix.module_small_video.event.SMVTogglePlayEvent;
import com.soldalix.module_small_video.model.SMVideoInfoModel;
import com.sd.lib.eventbus.FEventObserver;
import com.sd.lib.swipemenu.FSwipeMenu;
import com.sd.lib.swipemenu.SwipeMenu;
import com.sd.lib.swipemenu.ext.InfiniteSwipeMenuHandler;
import com.sd.lib.swipemenu.ext.InfiniteSwipeMenuHandler.Direction;
import com.sd.lib.utils.FCollectionUtil;
import com.sd.lib.utils.extend.FLoopList;
import com.sd.libcore.utils.LogUtil;
import com.sd.libcore.view.FControlView;

import java.util.ArrayList;
import java.util.List;

public class SMVVideoControlView extends FControlView implements SMVVideoDetailsView.RefreshVideoInfoCallback {
    /**
     * Backing list read by mLoopList. setData replaces its contents and appendData grows it, while
     * getData hands out this same instance, so callers see and change it directly.
     */
    private final List<SMVideoInfoModel> mListVideo = new ArrayList<>();

    private FSwipeMenu mSwipeMenu;
    private SMVVideoDetailsView mVideoTop;
    private SMVVideoDetailsView mVideoBottom;
    private SMVVideoDetailsView mVideoCenter;
    private Callback mCallback;

    /**
     * Each detail view is tagged with its Direction and the swipe menu is handed to the handler.
     * Only the center view gets the refresh callback and the network receiver, and
     * onActivityDestroyed unregisters that receiver.
     */
    public SMVVideoControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setContentView(R.layout.smv_view_video_control);
        mSwipeMenu = (FSwipeMenu) findViewById(R.id.smv_swipe_menu);
        mVideoCenter = (SMVVideoDetailsView) findViewById(R.id.smv_video_detail_center);
        mVideoTop = (SMVVideoDetailsView) findViewById(R.id.smv_video_detail_top);
        mVideoBottom = (SMVVideoDetailsView) findViewById(R.id.smv_video_detail_bottom);

        mVideoTop.setTag(InfiniteSwipeMenuHandler.Direction.Top);
        mVideoCenter.setTag(InfiniteSwipeMenuHandler.Direction.Center);
        mVideoBottom.setTag(InfiniteSwipeMenuHandler.Direction.Bottom);
        mVideoCenter.setRefreshCallback(this);

        mSwipeMenu.setMode(SwipeMenu.Mode.Drawer);
        mSwipeMenu.addPullCondition(mPullCondition);

        mInfiniteSwipeMenuHandler.setSwipeMenu(mSwipeMenu);

        mVideoCenter.registeNetworkReceiver();
    }

    public List<SMVideoInfoModel> getData() {
        return mListVideo;
    }

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    public void setActive(boolean active) {
        mVideoCenter.setActive(active);
    }

    public void setData(List<SMVideoInfoModel> models) {
        setData(models, 0);
    }

    /**
     * Replaces the list, sets the loop index, then rebinds all three views. With null models the
     * list is emptied and the index is left as it was.
     */
    public void setData(List<SMVideoInfoModel> models, int index) {
        mListVideo.clear();
        if (models != null) {
            mListVideo.addAll(models);
            mLoopList.setIndex(index);
        }

        mInfiniteSwipeMenuHandler.bindData(Direction.Top, Direction.Top);
        mInfiniteSwipeMenuHandler.bindData(Direction.Center, Direction.Center);
        mInfiniteSwipeMenuHandler.bindData(Direction.Bottom, Direction.Bottom);
    }

    /**
     * If the list is empty, this goes through setData so the views are bound starting at index 0.
     * Otherwise only the list grows; the views stay as bound, and mLoopList sees the new size
     * through its live size().
     */
    public void appendData(List<SMVideoInfoModel> models) {
        if (models != null && !models.isEmpty()) {
            if (mListVideo.isEmpty()) {
                setData(models);
            } else {
                mListVideo.addAll(models);
            }
        }
    }

    /**
     * Returns -1 for a null or absent video. After removal it checks for an item at the old
     * position plus or minus one in the shortened list. For example, deleting index 1 of 3 leaves
     * index 0 legal, so all views are rebound and 1 is returned. Deleting the only item leaves
     * nothing legal, so 0 is returned with no rebinding.
     */
    public int deleteData(SMVideoInfoModel videoInfo) {
        if (videoInfo == null) {
            return -1;
        }
        int deleteIndex = mListVideo.indexOf(videoInfo);
        if (deleteIndex == -1) {
            return -1;
        }
        mListVideo.remove(deleteIndex);
        if (FCollectionUtil.isIndexLegal(mListVideo, deleteIndex + 1) || FCollectionUtil.isIndexLegal(mListVideo, deleteIndex - 1)) {
            mInfiniteSwipeMenuHandler.bindData(Direction.Top, Direction.Top);
            mInfiniteSwipeMenuHandler.bindData(Direction.Center, Direction.Center);
            mInfiniteSwipeMenuHandler.bindData(Direction.Bottom, Direction.Bottom);
            return 1;
        }
        return 0;
    }

    public void startPlay() {
        mVideoCenter.getPlaySDK().startPlay();
    }

    /**
     * size and get read the live mListVideo, so appended items are reachable without rebinding.
     * Each index change is forwarded to mCallback together with the new current item.
     */
    private final FLoopList<SMVideoInfoModel> mLoopList = new FLoopList<SMVideoInfoModel>() {
        @Override
        protected int size() {
            return mListVideo.size();
        }

        @Override
        protected SMVideoInfoModel get(int index) {
            return mListVideo.get(index);
        }

        @Override
        protected void onIndexChanged(int oldIndex, int newIndex) {
            super.onIndexChanged(oldIndex, newIndex);
            if (mCallback != null) {
                mCallback.onIndexChanged(newIndex, getCurrent());
            }
        }
    };

    private final InfiniteSwipeMenuHandler mInfiniteSwipeMenuHandler = new InfiniteSwipeMenuHandler() {
        @Override
        protected void onBindData(Direction main, Direction pullDirection) {
            // main picks the view to fill and pullDirection picks the item. The center view also
            // receives the cover bitmap already held by the view in pullDirection; with Center and
            // Center that is its own cover.
            final SMVVideoDetailsView view = getDirectionView(main);
            final SMVideoInfoModel model = getDirectionData(pullDirection);
            if (main == Direction.Center) {
                view.setVideoInfo(model, getDirectionView(pullDirection).getCoverBitmap());
            } else {
                view.setVideoInfo(model, null);
            }
        }

        @Override
        protected void onMoveIndex(Direction pullDirection) {
            // A Top pull steps the index back by one and a Bottom pull steps it forward by one;
            // Center is never a pull direction here, so it throws.
            switch (pullDirection) {
                case Top:
                    mLoopList.moveIndexPrevious(1);
                    break;
                case Bottom:
                    mLoopList.moveIndexNext(1);
                    break;
                default:
                    throw new RuntimeException();
            }
        }

        @Override
        protected void onPageChanged(Direction pullDirection) {
            // After each page change the center view holds the new current video, so playback is
            // started there.
            mVideoCenter.getPlaySDK().startPlay();
        }
    };

    private final SwipeMenu.PullCondition mPullCondition = new SwipeMenu.PullCondition() {
        @Override
        public boolean canPull(SwipeMenu swipeMenu, SwipeMenu.Direction pullDirection, MotionEvent event) {
            // A Top pull is blocked on an empty list or at the last index, and a Bottom pull is
            // blocked at index 0 or below. For example, with 4 videos only Bottom is allowed at
            // index 3 and only Top at index 0.
            final int mCurrentIndex = mLoopList.getIndex();
            LogUtil.i("pullDirection = " + pullDirection + "  mCurrentIndex = " + mCurrentIndex + " mListVideo.size() = " + mListVideo.size());
            if (pullDirection == SwipeMenu.Direction.Top) {
                if (mListVideo.isEmpty()) {
                    return false;
                }
                if (mCurrentIndex == mListVideo.size() - 1) {
                    return false;
                }
            } else if (pullDirection == SwipeMenu.Direction.Bottom) {
                if (mCurrentIndex <= 0) {
                    return false;
                }
            }
            return true;
        }
    };

    /**
     * Fixed mapping from a handler direction to one of the three detail views; any other value
     * throws.
     */
    private SMVVideoDetailsView getDirectionView(Direction direction) {
        switch (direction) {
            case Top:
                return mVideoTop;
            case Bottom:
                return mVideoBottom;
            case Center:
                return mVideoCenter;
            default:
                throw new RuntimeException();
        }
    }

    /**
     * Top reads the item one step back in the loop, Bottom the item one step ahead, and Center the
     * current item.
     */
    private SMVideoInfoModel getDirectionData(Direction direction) {
        switch (direction) {
            case Top:
                return mLoopList.getPrevious(1);
            case Bottom:
                return mLoopList.getNext(1);
            case Center:
                return mLoopList.getCurrent();
            default:
                throw new RuntimeException();
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        //注销网络变化的广播接收者
        mVideoCenter.unregisteNewworkReceiver();
    }

    public interface Callback {
        void onIndexChanged(int newIndex, SMVideoInfoModel newVideoInfo);
    }

    /**
     * Toggle-play events switch the center view on or off; setLifecycle ties the observer to this
     * view's lifecycle.
     */
    private FEventObserver<SMVTogglePlayEvent> smvTogglePlayEventFEventObserver = new FEventObserver<SMVTogglePlayEvent>() {
        @Override
        public void onEvent(SMVTogglePlayEvent event) {
            setActive(event.isActive);
        }
    }.setLifecycle(this);

    @Override
    public void onRefreshInfo(SMVideoInfoModel videoInfo) {
        if (!getData().contains(videoInfo)) {
            return;
        }
        int index = getData().indexOf(videoInfo);
        getData().remove(index);
        getData().add(index, videoInfo);
    }
}
