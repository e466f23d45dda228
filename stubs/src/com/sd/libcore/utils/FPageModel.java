// Stand-in for com.sd.libcore.utils.FPageModel: the page number of a paged list.
package com.sd.libcore.utils;

public class FPageModel
{
    private int mPage;
    private boolean mHasNextPage;

    /**
     * The page to request: the next page when loading more, else the first.
     */
    public int getPageForRequest(boolean isLoadMore)
    {
        return isLoadMore ? mPage + 1 : 1;
    }

    public void updatePageOnSuccess(boolean isLoadMore, boolean hasNextPage)
    {
        mPage = isLoadMore ? mPage + 1 : 1;
        mHasNextPage = hasNextPage;
    }

    public boolean hasNextPage()
    {
        return mHasNextPage;
    }

    public void reset()
    {
        mPage = 0;
        mHasNextPage = false;
    }
}
