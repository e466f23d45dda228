/*
 * Hosts the music picker: a tab strip over a pager with one page per music category. On
 * construction it asks SmvSelectMusicBusiness for the category list. The callback builds one tab
 * and one page per category, and each page requests its own songs. Choosing a song arrives as an
 * SmvEUseMusic event: the bar then shows the song, the host callback is told, and the audio id is
 * reported back to the business object. Closing, cancelling, or detaching the view stops the
 * shared FMediaPlayer.
 */
package com.soldalix.live.module.smv.publish.appview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.soldalix.live.module.smv.R;
import com.soldalix.live.module.smv.publish.business.SmvSelectMusicBusiness;
import com.soldalix.live.module.smv.publish.event.SmvEUseMusic;
import com.soldalix.live.module.smv.publish.model.SmvMusicClassifiedModel;
import com.soldalix.live.module.smv.publish.model.SmvMusicModel;
import com.soldalix.live.module.smv.publish.pagerindicator.SmvSelectUpTab;
import com.sd.lib.adapter.FPagerAdapter;
import com.sd.lib.eventbus.FEventObserver;
import com.sd.lib.indicator.adapter.PagerIndicatorAdapter;
import com.sd.lib.indicator.item.PagerIndicatorItem;
import com.sd.lib.indicator.view.PagerIndicator;
import com.sd.lib.player.FMediaPlayer;
import com.sd.lib.utils.FCollectionUtil;
import com.sd.lib.utils.context.FResUtil;
import com.sd.lib.viewpager.FViewPager;
import com.sd.libcore.view.FAppView;

import java.util.List;

/** 选(配)乐 */
public class SmvSelectMusicAppView extends FAppView
{
    private CallBack mCallBack;
    private SmvSelectMusicBusiness mSmvSelectMusicBusiness;
    private View ll_close;
    private View ll_playing_music;
    private TextView tv_music_name;
    private TextView tv_cancel_music;
    private FViewPager vpg_content;
    private PagerIndicator view_pager_indicator;

    public SmvSelectMusicAppView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        setContentView(R.layout.smv_appview_select_music);
        initView();
        initListener();
        // The classified callback must be registered before the request below, so the category
        // result is delivered to it.
        getSmvSelectMusicBusiness().setCallBackClassified(mCallback);
        getSmvSelectMusicBusiness().requestMusicList(0);
    }

    private void initView()
    {
        ll_close = findViewById(R.id.ll_close);
        ll_playing_music = findViewById(R.id.ll_playing_music);
        tv_music_name = (TextView) findViewById(R.id.tv_music_name);
        tv_cancel_music = (TextView) findViewById(R.id.tv_cancel_music);

        view_pager_indicator = (PagerIndicator) findViewById(R.id.view_pager_indicator);
        vpg_content = (FViewPager) findViewById(R.id.vpg_content);

        ll_playing_music.setVisibility(View.GONE);
    }

    private void initListener()
    {
        ll_close.setOnClickListener(this);
        tv_cancel_music.setOnClickListener(this);
    }

    private void initViewPagerIndicator(final List<SmvMusicClassifiedModel> list)
    {
        PagerIndicatorAdapter indicatorAdapter = new PagerIndicatorAdapter()
        {
            @Override
            protected PagerIndicatorItem onCreatePagerIndicatorItem(int position, ViewGroup parent)
            {
                // Each tab is 50dp wide and shows the title of the category at its position.
                SmvSelectUpTab item = new SmvSelectUpTab(getActivity());
                item.setLayoutParamsWidth(FResUtil.dp2px(50));
                item.setData(FCollectionUtil.get(list, position).getTitle());
                return item;
            }
        };

        view_pager_indicator.setViewPager(vpg_content);
        view_pager_indicator.setAdapter(indicatorAdapter);
        // The page data is set before the adapter is attached to the pager, so the first layout
        // already sees every category.
        mPagerAdapter.getDataHolder().setData(list);

        // Keeps up to two pages on each side of the current one alive, so their requests and
        // players are not torn down on every swipe.
        vpg_content.setOffscreenPageLimit(2);
        vpg_content.setAdapter(mPagerAdapter);
        vpg_content.setCurrentItem(0);
    }

    private FPagerAdapter<SmvMusicClassifiedModel> mPagerAdapter = new FPagerAdapter<SmvMusicClassifiedModel>()
    {
        @Override
        public View getView(ViewGroup parent, int position)
        {
            // Each call builds a new page and fires its request for that category id. Id 99 gets
            // SmvMyMusicAppView, and every other id gets SmvOnlineMusicAppView.
            SmvBaseMusicAppView view = null;
            if (getDataHolder().get(position).getClassified_id() == 99)
                view = new SmvMyMusicAppView(getContext(), null);//我的音乐
            else
                view = new SmvOnlineMusicAppView(getContext(), null);// 在线推荐
            // 我的音乐和在线推荐在线取数据
            view.requestMusicList(getDataHolder().get(position).getClassified_id());
            return view;
        }
    };

    /**
     * Set by a field initializer, so it exists before the constructor registers it.
     */
    private SmvSelectMusicBusiness.CallBackClassified mCallback = new SmvSelectMusicBusiness.CallBackClassified()
    {
        @Override
        public void onSuccessMusicClassified(List<SmvMusicClassifiedModel> classifiedList)
        {
            initViewPagerIndicator(classifiedList);
        }
    };

    private SmvSelectMusicBusiness getSmvSelectMusicBusiness()
    {
        if (mSmvSelectMusicBusiness == null)
            mSmvSelectMusicBusiness = new SmvSelectMusicBusiness();
        return mSmvSelectMusicBusiness;
    }

    @Override
    public void onClick(View v)
    {
        super.onClick(v);
        if (v == ll_close)
            clickClose();
        else if (v == tv_cancel_music)
            clickCancelMusic();
    }

    private void clickClose()
    {
        getCallBack().clickClose();
    }

    private void clickCancelMusic()
    {
        // The player stops before the host is told, so the host sees playback already halted.
        FMediaPlayer.getInstance().stop();
        getCallBack().clickCancelMusic();
    }

    private CallBack getCallBack()
    {
        // Without a host callback, a no-op one is created, so click and event handlers can call it
        // unguarded. Passing null to setCallBack brings this default back on the next call.
        if (mCallBack == null)
        {
            mCallBack = new CallBack()
            {
                @Override
                public void clickClose()
                {
                }

                @Override
                public void clickUseMusic(SmvMusicModel musicModel, int startTime)
                {
                }

                @Override
                public void clickCancelMusic()
                {
                }
            };
        }
        return mCallBack;
    }

    public void setCallBack(CallBack callBack)
    {
        mCallBack = callBack;
    }

    /**
     * Shows the playing-music bar with the given song name.
     */
    public void setData(String artistName, String musicName)
    {
        ll_playing_music.setVisibility(View.VISIBLE);
        tv_music_name.setText(musicName);
    }

    @Override
    protected void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();
        // Leaving the window stops the shared player, so music does not keep playing after the
        // picker is gone.
        FMediaPlayer.getInstance().stop();
    }

    /**
     * 选中音乐返回事件监听
     */
    private FEventObserver<SmvEUseMusic> mEAddMusic = new FEventObserver<SmvEUseMusic>()
    {
        @Override
        public void onEvent(SmvEUseMusic event)
        {
            // Updates the bar first, then passes the model and its start time to the host, then
            // reports the audio id.
            SmvMusicModel musicModel = event.model;
            ll_playing_music.setVisibility(View.VISIBLE);
            tv_music_name.setText(musicModel.getAudio_name());

            getCallBack().clickUseMusic(event.model, event.start_time);
            // 上传music id
            getSmvSelectMusicBusiness().requestAddMusic(musicModel.getAudio_id());
        }
    }.setLifecycle(this);

    public interface CallBack
    {
        /**
         * 取消音乐
         */
        public void clickCancelMusic();

        public void clickClose();

        public void clickUseMusic(SmvMusicModel musicModel, int startTime);
    }
}
