/*
 * Hosts a music picker with two modes: a normal mode that shows the user's music list, and a
 * search mode entered when the search box gains focus. In search mode, typed text becomes the
 * keyword and a search runs after a 200 ms delay; while the keyword is empty, saved search records
 * show instead of results. Cancel, back or picking a song leaves search mode, which clears the
 * text, hides the keyboard and animates the title back in. A keyword is saved as a search record
 * when a download is clicked while it is set, or when a record is tapped.
 */
package com.soldalix.live.module.livemusic.appview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.soldalix.live.module.livemusic.R;
import com.soldalix.live.module.livemusic.model.MusicModel;
import com.soldalix.live.module.livemusic.model.MusicSearchRecordHolder;
import com.soldalix.live.module.livemusic.model.SearchRecordModel;
import com.sd.lib.animator.AnimatorChain;
import com.sd.lib.animator.FNodeAnimator;
import com.sd.lib.animator.NodeAnimator;
import com.sd.lib.animator.listener.api.OnEndInvisible;
import com.sd.lib.eventact.observer.ActivityKeyEventObserver;
import com.sd.lib.title.FTitle;
import com.sd.lib.utils.FKeyboardUtil;
import com.sd.lib.utils.FViewUtil;
import com.sd.lib.utils.context.FResUtil;
import com.sd.lib.utils.extend.FCancelableViewDetector;
import com.sd.lib.utils.extend.FDelayTask;
import com.sd.lib.viewlistener.FViewPropertyListener;
import com.sd.libcore.view.FControlView;

public class LiveSelectMusicView extends FControlView {
    private AnimatorChain mAnimator;
    /**
     * Record store. Every change to it is followed by save() and by reloading the record list from
     * getAllRecord().
     */
    private MusicSearchRecordHolder mRecordHolder = MusicSearchRecordHolder.get();
    private Callback mCallback;

    /**
     * Changed only by setSearchMode, which also updates the UI and starts the mode animation on
     * each switch.
     */
    private boolean mIsSearchMode = false;

    private View view_root;
    private FTitle mTitle;
    private EditText et_content;
    private View tv_cancel;
    private UserMusicListView view_user_music;
    private SearchMusicListView view_search_music;
    private SearchRecordView view_search_record;

    public LiveSelectMusicView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.WHITE);
        setContentView(R.layout.lmusic_view_live_select_music);

        view_root = findViewById(R.id.view_root);
        mTitle = findViewById(R.id.view_title);
        et_content = findViewById(R.id.et_content);
        tv_cancel = findViewById(R.id.tv_cancel);
        view_user_music = findViewById(R.id.view_user_music);
        view_search_music = findViewById(R.id.view_search_music);
        view_search_record = findViewById(R.id.view_search_record);

        mTitle.getItemMiddle().textTop().setText("点歌").setTextColor(Color.WHITE);
        mTitle.getItemLeft().imageLeft().setImageResource(R.drawable.com_ic_arrow_left_white).item().setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallback.onClickBack();
            }
        });

        tv_cancel.setOnClickListener(this);

        // Listeners are added before updateUI runs. In normal mode updateUI clears the text, and
        // the watcher ignores that change because mIsSearchMode is still false.
        register();
        updateUI();
    }

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    private void register() {
        et_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only text changes in search mode start a search. A tapped record sets the text
                // too, so its search also runs through this path.
                if (mIsSearchMode) {
                    searchMusic(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        view_user_music.setCallback(new UserMusicListView.Callback() {
            @Override
            public void onClickDownload(MusicModel model) {
                clickDownload(model);
            }

            @Override
            public void onMusicSelected(MusicModel model) {
                selectMusic(model);
            }
        });

        view_search_music.setCallback(new SearchMusicListView.Callback() {
            @Override
            public void onClickDownload(MusicModel model) {
                clickDownload(model);
            }

            @Override
            public void onMusicSelected(MusicModel model) {
                selectMusic(model);
            }
        });

        view_search_record.setData(mRecordHolder.getAllRecord());
        view_search_record.setCallback(new SearchRecordView.Callback() {
            @Override
            public void onClickItem(SearchRecordModel model) {
                // The tapped record is put back into the store and saved, and the list is then
                // reloaded from the store.
                mRecordHolder.put(model);
                mRecordHolder.save();
                view_search_record.setData(mRecordHolder.getAllRecord());

                final String keyword = model.getKeyword();
                // Setting the text fires onTextChanged, which starts the search for this keyword.
                // The cursor then moves to the end of the text.
                et_content.setText(keyword);
                et_content.setSelection(keyword.length());
            }
        });
    }

    /**
     * Holds the latest keyword. The delayed task reads it when it runs, so it searches the text
     * current at that moment, not the text when it was scheduled.
     */
    private String mKeyword;

    private void searchMusic(String keyword) {
        mKeyword = keyword;
        // An empty or null keyword clears the search list at once, without the delay.
        if (TextUtils.isEmpty(keyword)) {
            view_search_music.searchMusic(null);
        } else {
            mSearchTask.runDelay(200);
        }
        updateKeywordUI();
    }

    private final FDelayTask mSearchTask = new FDelayTask() {
        @Override
        protected void onRun() {
            view_search_music.searchMusic(mKeyword);
        }
    };

    private void setSearchMode(boolean enable) {
        // A call with the current value does nothing, so a running animation is not restarted.
        if (mIsSearchMode != enable) {
            mIsSearchMode = enable;

            if (!enable) {
                // The keyword is cleared first, so updateKeywordUI and clickDownload see no
                // keyword once search mode ends.
                searchMusic(null);
            }
            updateUI();
            startModeAnimator(enable);
        }
    }

    private void updateUI() {
        if (mIsSearchMode) {
            FViewUtil.setVisibility(view_user_music, View.GONE);
            FViewUtil.setVisibility(tv_cancel, View.VISIBLE);
            updateKeywordUI();
        } else {
            FViewUtil.setVisibility(view_user_music, View.VISIBLE);
            // Focus is cleared because the focus listener enters search mode only when focus is
            // gained again.
            et_content.clearFocus();
            et_content.setText("");
            FKeyboardUtil.hide(et_content);
            FViewUtil.setVisibility(tv_cancel, View.GONE);
            FViewUtil.setVisibility(view_search_music, View.GONE);
            FViewUtil.setVisibility(view_search_record, View.GONE);
        }
    }

    private void updateKeywordUI() {
        if (mIsSearchMode) {
            // A non-empty keyword shows the results and an empty one shows the saved records. In
            // normal mode this method changes nothing, so both lists stay hidden.
            if (!TextUtils.isEmpty(mKeyword)) {
                FViewUtil.setVisibility(view_search_music, View.VISIBLE);
                FViewUtil.setVisibility(view_search_record, View.GONE);
            } else {
                FViewUtil.setVisibility(view_search_music, View.GONE);
                FViewUtil.setVisibility(view_search_record, View.VISIBLE);
            }
        }
    }

    private void clickDownload(MusicModel model) {
        // Only downloads clicked while a keyword is set become search records. Leaving search mode
        // sets the keyword to null through searchMusic(null).
        if (!TextUtils.isEmpty(mKeyword)) {
            SearchRecordModel m = new SearchRecordModel();
            m.setKeyword(mKeyword);
            mRecordHolder.put(m);
            mRecordHolder.save();
            view_search_record.setData(mRecordHolder.getAllRecord());
        }
    }

    private void selectMusic(MusicModel model) {
        // Search mode is left before the callback runs, so the screen is back in normal mode when
        // the owner handles the song.
        setSearchMode(false);
        mCallback.onMusicSelected(model);
    }

    private final ActivityKeyEventObserver mActivityKeyEventObserver = new ActivityKeyEventObserver() {
        @Override
        public boolean onActivityDispatchKeyEvent(Activity activity, KeyEvent event) {
            // Every key event of the activity is offered to the detector, and its return value
            // says whether the event was consumed.
            return mCancelableViewDetector.dispatchKeyEvent(event);
        }
    };

    private final FViewPropertyListener<View, Boolean> mEditTextListener = new FViewPropertyListener<View, Boolean>() {
        @Override
        protected Boolean getPropertyValue(View view) {
            return view.isFocused();
        }

        @Override
        protected void onPropertyValueChanged(View view, Boolean oldValue, Boolean newValue) {
            // Only gaining focus enters search mode and losing focus is ignored. Search mode is
            // left through cancel, back or a selection.
            if (newValue) {
                setSearchMode(true);
            }
        }
    };

    private final FCancelableViewDetector mCancelableViewDetector = new FCancelableViewDetector(this) {
        @Override
        protected boolean onBackPressed() {
            // Back is always reported as handled. In search mode it only leaves search; otherwise
            // it goes to the callback.
            if (mIsSearchMode) {
                setSearchMode(false);
                return true;
            } else {
                mCallback.onClickBack();
                return true;
            }
        }
    };

    private void startModeAnimator(boolean searchMode) {
        // Any running animation is cancelled first, so two chains never drive the root's
        // translation and the title's alpha at the same time.
        cancelAnimator();

        if (searchMode) {
            // The root moves up by the title height minus 15 dp. For example, a 150 px title with
            // 15 dp equal to 45 px gives -105 px, while the title fades to alpha 0 over the same
            // 200 ms.
            final float translationY = -mTitle.getHeight() + FResUtil.dp2px(15f);
            mAnimator = new FNodeAnimator(view_root)
                    .translationY(translationY).setDuration(200)
                    .with()
                    .setTarget(mTitle).alpha(0f)
                    .addListener(new OnEndInvisible())
                    .setDuration(200)
                    .chain();
        } else {
            // The title is made visible before its alpha returns to 1, because the search-mode
            // animation attaches an OnEndInvisible listener to it.
            FViewUtil.setVisibility(mTitle, View.VISIBLE);
            mAnimator = new FNodeAnimator(view_root)
                    .translationY(0).setDuration(200)
                    .with()
                    .setTarget(mTitle).alpha(1f)
                    .setDuration(200)
                    .chain();
        }

        mAnimator.start();
    }

    private void cancelAnimator() {
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == tv_cancel) {
            setSearchMode(false);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Key events are observed only while the view is attached. Focus tracking of the search
        // box starts here, and any leftover animator is dropped.
        mActivityKeyEventObserver.register(getActivity());
        mEditTextListener.setView(et_content);
        cancelAnimator();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Unregistering, removing the pending search and detaching the focus listener undo the
        // attach steps, so no delayed search runs after detach.
        mActivityKeyEventObserver.unregister();
        mSearchTask.removeDelay();
        mEditTextListener.setView(null);
    }

    public interface Callback {
        void onClickBack();

        void onMusicSelected(MusicModel musicModel);
    }
}
