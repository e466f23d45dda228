/*
 * Hosts a two-tab picker whose pager shows a video grid and a picture grid, and turns a chosen set
 * of pictures into a video for editing. Picture selections arrive as SmvESelectUpPic events and
 * are kept in mSmvVideoFileInfoModels, which decides whether the finish button is shown. The page
 * listener applies that rule again whenever the user changes tabs. Pressing finish hands the
 * stored list to SmvSelectUpPicBusiness, whose callback shows progress, re-enables the button and,
 * on success, opens EditVideoActivity with the produced path. The constructor binds the views
 * before it sets up the listeners and the pager, because both use those fields.
 */
package com.soldalix.live.module.smv.publish.appview;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.soldalix.live.module.smv.R;
import com.soldalix.live.module.smv.publish.business.SmvSelectUpPicBusiness;
import com.soldalix.live.module.smv.publish.event.SmvESelectUpPic;
import com.soldalix.live.module.smv.publish.model.SmvVideoFileInfoModel;
import com.soldalix.live.module.smv.publish.pagerindicator.SmvSelectUpTab;
import com.soldalix.live.module.smv.record.activity.EditVideoActivity;
import com.sd.lib.adapter.FPagerAdapter;
import com.sd.lib.eventbus.FEventObserver;
import com.sd.lib.indicator.adapter.PagerIndicatorAdapter;
import com.sd.lib.indicator.item.PagerIndicatorItem;
import com.sd.lib.indicator.view.PagerIndicator;
import com.sd.lib.utils.FCollectionUtil;
import com.sd.lib.utils.context.FResUtil;
import com.sd.lib.viewpager.FViewPager;
import com.sd.libcore.view.FAppView;

import java.util.ArrayList;
import java.util.List;

public class SmvSelectUpAppView extends FAppView
{
    private View ll_select_up_close;
    private View ll_select_up_finish;
    private TextView tv_select_up_text;

    private PagerIndicator view_pager_indicator;
    private FViewPager vpg_content;
    private SmvSelectUpVideoAppView mSmvSelectUpVideoAppView;
    private SmvSelectUpPicAppView mSmvSelectUpPicAppView;
    private SmvSelectUpGifAppView mSmvSelectUpGifAppView;
    /**
     * Latest picture selection of three or more items, or null. The event observer writes it, and
     * the page listener and the finish click read it.
     */
    private List<SmvVideoFileInfoModel> mSmvVideoFileInfoModels;
    private SmvSelectUpPicBusiness mSmvSelectUpPicBusiness;


    /**
     * Switches the pager to the page stored as the clicked tab's tag, which
     * onCreatePagerIndicatorItem sets to the tab's position.
     */
    private View.OnClickListener mIndicatorOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int index = (Integer) v.getTag();
            vpg_content.setCurrentItem(index);
        }
    };

    private ViewPager.OnPageChangeListener mOnPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        // Finish shows only on the picture page (index 1) and only when three or more pictures are
        // stored; the video page and any other index hide it.
        @Override
        public void onPageSelected(int position) {
            if (position == 0)
            {
                ll_select_up_finish.setVisibility(GONE);
            }else if(position == 1)
            {
                ll_select_up_finish.setVisibility(mSmvVideoFileInfoModels != null && mSmvVideoFileInfoModels.size() >= 3 ? View.VISIBLE : GONE);
            }else
            {
                ll_select_up_finish.setVisibility(GONE);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    /**
     * Builds each page from its index: 0 gives the video grid, 1 the picture grid, and any other
     * index the GIF grid. The getters cache each view, so repeated requests return the same
     * instance.
     */
    @SuppressWarnings("FieldCanBeLocal")
    private FPagerAdapter mPagerAdapter = new FPagerAdapter<String>(getActivity()) {
        @Override
        public View getView(ViewGroup container, int position) {
            if (position == 0)
            {
                return getSmvSelectUpVideoAppView();
            }else if (position == 1)
            {
                return getSmvSelectUpPicAppView();
            }else
            {
                return getSmvSelectUpGifAppView();
            }
        }
    };

    /**
     * Registration is tied to this view through setLifecycle.
     */
    private FEventObserver<SmvESelectUpPic> mSelectUpPic = new FEventObserver<SmvESelectUpPic>()
    {
        @Override
        public void onEvent(SmvESelectUpPic event)
        {
            List<SmvVideoFileInfoModel> list = event.list;
            dealESelectPic(list);
        }
        private void dealESelectPic(List<SmvVideoFileInfoModel> event)
        {
            // Fewer than 3 pictures, or no list, hides finish and clears the stored selection.
            if (event == null || event.size() < 3)
            {
                ll_select_up_finish.setVisibility(GONE);
                mSmvVideoFileInfoModels = null;
            }else
            {
                // Three or more items show finish and keep the list for the finish click.
                ll_select_up_finish.setVisibility(VISIBLE);
                if (event.size() == 1)
                {
                    tv_select_up_text.setText(getContext().getString(R.string.sm_select_up_content_text_6));
                }else {
                    // The label is the string resource followed by the count in parentheses, so
                    // five pictures give the text plus "(5)".
                    String str = getContext().getString(R.string.sm_select_up_content_text_2)+ "("+event.size()+")";
                    tv_select_up_text.setText(str);
                }
                // Keeps a reference to the event's list, not a copy.
                mSmvVideoFileInfoModels = event;
            }
        }
    }.setLifecycle(this);

    /**
     * Field initializers, including the pager adapter and both observers, have run by the time
     * this body starts. initView must come first because initListener and initViewPagerIndicator
     * dereference the views it finds.
     */
    public SmvSelectUpAppView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        setContentView(R.layout.smv_appview_select_up_content);
        initView();
        initListener();
        initViewPagerIndicator();
    }

    private void initView()
    {
        ll_select_up_close = findViewById(R.id.ll_select_up_close);
        ll_select_up_finish = findViewById(R.id.ll_select_up_finish);
        tv_select_up_text = (TextView) findViewById(R.id.tv_select_up_text);
        view_pager_indicator = (PagerIndicator)findViewById(R.id.view_pager_indicator);
        vpg_content = (FViewPager)findViewById(R.id.vpg_content);

        // Finish starts hidden until a selection of three or more pictures arrives.
        ll_select_up_finish.setVisibility(GONE);
    }

    /*注册监听*/
    private void initListener() {
        ll_select_up_close.setOnClickListener(this);
        ll_select_up_finish.setOnClickListener(this);
        vpg_content.addOnPageChangeListener(mOnPageChangeListener);
    }

    /**
     * Two titles make two tabs and two pages. The same list feeds both the indicator and the pager
     * adapter, so the tab count and the page count match.
     */
    private void initViewPagerIndicator() {
        final List<String> list = new ArrayList<>();
        list.add(getContext().getString(R.string.sm_select_up_content_text_3));
        list.add(getContext().getString(R.string.sm_select_up_content_text_4));

        PagerIndicatorAdapter indicatorAdapter = new PagerIndicatorAdapter() {
            @Override
            protected PagerIndicatorItem onCreatePagerIndicatorItem(int position, ViewGroup parent)
            {
                SmvSelectUpTab tab = new SmvSelectUpTab(getActivity());
                // Each tab gets an equal share of the screen width; on a 1080-pixel screen with
                // two titles, each tab is 540 pixels wide.
                tab.setLayoutParamsWidth(FResUtil.getScreenWidth() / list.size());
                tab.setData(FCollectionUtil.get(list, position));
                // The tag is the position that mIndicatorOnClickListener reads back to select the
                // page.
                tab.setTag(position);
                tab.setOnClickListener(mIndicatorOnClickListener);
                return tab;
            }
        };

        view_pager_indicator.setViewPager(vpg_content);
        view_pager_indicator.setAdapter(indicatorAdapter);

        mPagerAdapter.getDataHolder().setData(list);
        // The offscreen limit equals the tab count, so every page stays attached while the user
        // switches tabs.
        vpg_content.setOffscreenPageLimit(list.size());
        vpg_content.setAdapter(mPagerAdapter);
        vpg_content.setCurrentItem(0);
    }

    /**
     * Creates the video grid on the first request; later calls return the cached instance, and the
     * two getters below follow the same pattern.
     */
    private SmvSelectUpVideoAppView getSmvSelectUpVideoAppView()
    {
        if (mSmvSelectUpVideoAppView == null)
        {
            mSmvSelectUpVideoAppView = new SmvSelectUpVideoAppView(getContext(),null);
        }
        return mSmvSelectUpVideoAppView;
    }

    private SmvSelectUpPicAppView getSmvSelectUpPicAppView()
    {
        if (mSmvSelectUpPicAppView == null)
        {
            mSmvSelectUpPicAppView = new SmvSelectUpPicAppView(getContext(),null);
        }
        return mSmvSelectUpPicAppView;
    }
    private SmvSelectUpGifAppView getSmvSelectUpGifAppView()
    {
        if (mSmvSelectUpGifAppView == null)
        {
            mSmvSelectUpGifAppView = new SmvSelectUpGifAppView(getContext(),null);
        }
        return mSmvSelectUpGifAppView;
    }

    /**
     * super.onClick runs first. Close then finishes the hosting activity, and finish starts
     * converting the stored pictures.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == ll_select_up_close)
        {
            getActivity().finish();
        }else if (v == ll_select_up_finish)
        {
            // Disabling clicks blocks a second conversion until onFailure or onSuccess re-enables
            // the button.
            ll_select_up_finish.setClickable(false);
            getSmvSelectUpPicBusiness().decodeFileToBitmap(mSmvVideoFileInfoModels);
        }
    }

    /**
     * Creates the business object once and wires its callback before any decode call. onStart can
     * therefore show the progress dialog for the first conversion.
     */
    private SmvSelectUpPicBusiness getSmvSelectUpPicBusiness() {
        if (mSmvSelectUpPicBusiness == null) {
            mSmvSelectUpPicBusiness = new SmvSelectUpPicBusiness(getActivity());
            mSmvSelectUpPicBusiness.setCallBack(new SmvSelectUpPicBusiness.Callback() {
                @Override
                public void onStart() {
                    showProgressDialog(getContext().getString(R.string.smv_text_1));
                }

                @Override
                public void onFailure() {
                    ll_select_up_finish.setClickable(true);
                    dismissProgressDialog();
                }

                @Override
                public void onSuccess(String videoPath) {
                    ll_select_up_finish.setClickable(true);
                    dismissProgressDialog();
                    startCutActivity(videoPath);

                }
                // Passes the produced video path to EditVideoActivity under the "extra_video_path"
                // extra.
                private void startCutActivity(String videoPath)
                {
                    Intent intent = new Intent(getContext(), EditVideoActivity.class);
                    intent.putExtra("extra_video_path", videoPath);
                    getActivity().startActivity(intent);
                }
            });
        }
        return mSmvSelectUpPicBusiness;
    }
}
