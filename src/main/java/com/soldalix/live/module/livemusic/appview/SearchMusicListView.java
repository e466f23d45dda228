/*
 * Shows paged music search results for a keyword in a pull-to-refresh list, and forwards item
 * selection and download clicks to a callback the caller supplies. searchMusic sets the keyword
 * and starts the first page. A header pull reloads the first page, a footer pull loads the next,
 * and both go through requestDataInternal. At most one search request is kept at a time: each new
 * request, an emptied keyword and detaching from the window all cancel the stored handler. Results
 * replace the list on a refresh and are appended on a load-more.
 */
package com.soldalix.live.module.livemusic.appview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.soldalix.live.module.http.common.AppRequestCallback;
import com.soldalix.live.module.livemusic.R;
import com.soldalix.live.module.livemusic.common.LiveMusicInterface;
import com.soldalix.live.module.livemusic.model.MusicModel;
import com.soldalix.live.module.livemusic.model.Music_searchResponse;
import com.sd.lib.http.RequestHandler;
import com.sd.lib.pulltorefresh.PullToRefreshView;
import com.sd.libcore.utils.FPageModel;
import com.sd.libcore.view.FControlView;

public class SearchMusicListView extends FControlView
{
    private MusicListView view_music_list;

    private Callback mCallback;

    /**
     * Page counter shared by the search and both pull directions; it is reset whenever the keyword
     * changes, so a new search starts from its first page.
     */
    private final FPageModel mPageModel = new FPageModel();
    private String mKeyword;
    /**
     * Handle of the pending search request, kept so it can be cancelled; null when no request is
     * pending.
     */
    private RequestHandler mRequestHandler;

    public SearchMusicListView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        setContentView(R.layout.lmusic_view_search_music_list);
        view_music_list = (MusicListView) findViewById(R.id.view_music_list);

        register();
    }

    public void setCallback(Callback callback)
    {
        mCallback = callback;
    }

    private void register()
    {
        // Both header and footer pulls are enabled; the callbacks below map the header to a reload
        // and the footer to a load-more.
        view_music_list.getPullToRefreshView().setMode(PullToRefreshView.Mode.PULL_BOTH);
        view_music_list.getPullToRefreshView().setOnRefreshCallback(new PullToRefreshView.OnRefreshCallback()
        {
            @Override
            public void onRefreshingFromHeader(PullToRefreshView pullToRefreshView)
            {
                requestDataInternal(false);
            }

            @Override
            public void onRefreshingFromFooter(PullToRefreshView pullToRefreshView)
            {
                requestDataInternal(true);
            }
        });

        view_music_list.setCallback(new MusicListView.Callback()
        {
            @Override
            public void onMusicSelected(MusicModel model)
            {
                // Relies on setCallback having been called before the first tap, because mCallback
                // is used here without a check.
                mCallback.onMusicSelected(model);
            }

            @Override
            public void onClickDownload(MusicModel model)
            {
                mCallback.onClickDownload(model);
            }

            // Long clicks have no effect in search results.
            @Override
            public void onMusicLongClick(MusicModel model)
            {
            }
        });
    }

    public void searchMusic(String keyword)
    {
        // A null or empty keyword clears the list, forgets the keyword and cancels any pending
        // search, so the next non-empty keyword always triggers a fresh search.
        if (TextUtils.isEmpty(keyword))
        {
            view_music_list.setData(null);
            mKeyword = null;
            cancelRequest();
        } else
        {
            // Repeating the current keyword does nothing; for example, searchMusic("abc") called
            // twice sends only one request.
            if (keyword.equals(mKeyword))
                return;
            mKeyword = keyword;
            mPageModel.reset();
            requestDataInternal(false);
        }
    }

    private void requestDataInternal(final boolean isLoadMore)
    {
        // With no keyword a pull has nothing to search, so the refresh indicator is stopped at
        // once instead of waiting for a response.
        if (TextUtils.isEmpty(mKeyword))
        {
            view_music_list.getPullToRefreshView().stopRefreshing();
            return;
        }

        // Cancelling first keeps an older, slower response from replacing or adding to the results
        // of the newer request.
        cancelRequest();

        final int page = mPageModel.getPageForRequest(isLoadMore);

        mRequestHandler = LiveMusicInterface.requestMusic_search(mKeyword, page, new AppRequestCallback<Music_searchResponse>()
        {
            @Override
            public void onSuccess()
            {
                if (getActModel().isOk())
                {
                    // Only an OK response moves the page model forward, and the model is told
                    // whether has_next equals 1; a failed response leaves both the page and the
                    // list unchanged.
                    mPageModel.updatePageOnSuccess(isLoadMore, getActModel().getHas_next() == 1);

                    if (isLoadMore)
                        view_music_list.appendData(getActModel().getList());
                    else
                        view_music_list.setData(getActModel().getList());
                }
            }

            @Override
            public void onFinish()
            {
                super.onFinish();
                // Runs after both success and failure, so the pull indicator stops once the
                // request ends.
                view_music_list.getPullToRefreshView().stopRefreshing();
            }
        });
    }

    private void cancelRequest()
    {
        if (mRequestHandler != null)
        {
            mRequestHandler.cancel();
            mRequestHandler = null;
        }
    }

    @Override
    protected void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();
        // Cancelling on detach keeps a late response from updating a list that is no longer on
        // screen.
        cancelRequest();
    }

    public interface Callback
    {
        void onMusicSelected(MusicModel model);

        void onClickDownload(MusicModel model);
    }
}
