/*
 * Hosts a WapFragment in the "wapFrame" container, reusing a fragment already there, for example
 * after recreation. It builds a WapPresenter around that fragment and gives the fragment a first
 * chance at the back key. On destroy it detaches the presenter from its view.
 */
package com.nordetia.jubaosdk.wap;

import android.os.Bundle;

import com.nordetia.jubaosdk.base.BaseActivity2;
import com.nordetia.jubaosdk.util.FragmentUtil;
import com.nordetia.jubaosdk.util.ResourceUtil;

public class WapActivity extends BaseActivity2 {

    private BackHandler backHandler;
    private WapFragment fragment;
    private WapContract.Presenter presenter;

    @Override
    public int getLayoutId() {
        return ResourceUtil.getLayoutId(this, "activity_wap_fanwei");
    }

    @Override
    protected void initViews() {
        Bundle extras = getIntent().getExtras();
        int viewId = ResourceUtil.getViewId(this, "wapFrame");
        // Reusing the fragment found in the container keeps its state instead of stacking a second
        // instance.
        if ((fragment = (WapFragment) getSupportFragmentManager().findFragmentById(viewId)) == null) {
            fragment = WapFragment.newInstance(extras);
        }
        FragmentUtil.addFragment(getSupportFragmentManager(), fragment, viewId);

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Relies on initViews having set fragment. The presenter's constructor hands itself to the
        // fragment through onSuccess.
        presenter = new WapPresenter(fragment);
    }

    public void setBackHandler(BackHandler backHandler) {
        this.backHandler = backHandler;
    }

    @Override
    public void onBackPressed() {
        // When the handler consumes the back press, such as by going back in WebView history, the
        // activity stays open.
        if (backHandler != null && backHandler.canHandleBack()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        backHandler = null;
        // execute() on WapPresenter only clears its view reference.
        if (presenter != null) {
            presenter.execute();
            presenter = null;
        }
    }

    interface BackHandler {

        boolean canHandleBack();

    }

}
