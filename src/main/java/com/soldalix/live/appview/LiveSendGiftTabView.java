/*
 * Builds the gift panel of a live room: a tab strip over a pager of gift pages, the user's diamond
 * and lucky coin balances, a send button, a continuous-send button and a burst-count picker.
 * Picking a gift in any page stores it in mSelectedGift, which the send, burst and continuous-send
 * paths all read. A send is first checked by validateSend, then handed to the Callback with a type
 * flag. Gifts with is_much == 1 and no burst count above one switch to the continuous-send button,
 * whose countdown switches back to the plain send button. Balances refresh from the stored user,
 * from EUpdateUserInfo events and after sendGiftSuccess deducts a gift's price.
 */
package com.soldalix.live.appview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.soldalix.live.R;
import com.soldalix.live.activity.LiveUserAccountActivity;
import com.soldalix.live.appview.pagerindicator.TabUnderlineIndicator;
import com.soldalix.live.common.CommonInterface;
import com.soldalix.live.dialog.LiveGiftBurstDialog;
import com.soldalix.live.event.ESelectedGift;
import com.soldalix.live.event.EUpdateUserInfo;
import com.soldalix.live.model.AppPropModel;
import com.soldalix.live.model.LiveGiftModel;
import com.soldalix.live.module.common.model.UserModel;
import com.soldalix.live.module.http.common.AppRequestCallback;
import com.soldalix.live.module.roomui.appview.RoomContinueClickView;
import com.soldalix.module_common.appview.BaseAppView;
import com.soldalix.module_common.dao.InitActModelDao;
import com.soldalix.module_common.dao.UserModelDao;
import com.sd.lib.adapter.FPagerAdapter;
import com.sd.lib.dialoger.TargetDialoger;
import com.sd.lib.dialoger.animator.SlideTopBottomCreator;
import com.sd.lib.eventbus.FEventBus;
import com.sd.lib.eventbus.FEventObserver;
import com.sd.lib.http.task.FTask;
import com.sd.lib.indicator.adapter.PagerIndicatorAdapter;
import com.sd.lib.indicator.item.PagerIndicatorItem;
import com.sd.lib.indicator.view.PagerIndicator;
import com.sd.lib.receiver.FNetworkReceiver;
import com.sd.lib.selection.views.FTabUnderline;
import com.sd.lib.utils.FCollectionUtil;
import com.sd.lib.utils.FViewUtil;
import com.sd.lib.utils.context.FToast;
import com.sd.lib.viewpager.FViewPager;

import java.util.ArrayList;
import java.util.List;

public class LiveSendGiftTabView extends BaseAppView
{
    private TextView tv_lucky;
    private TextView tv_diamonds;
    private TextView tv_burst;
    private TextView tv_send;
    private RoomContinueClickView view_continue_send;
    private PagerIndicator view_indicator;
    private FViewPager vpg_content;

    private View ll_charge;
    private View ll_lucky;
    private View ll_burst;

    /**
     * Receives every send request; when null, sends are validated but go nowhere.
     */
    private Callback mCallback;
    /**
     * Gift picked in any tab page; null until the first pick and cleared again on detach.
     */
    private LiveGiftModel mSelectedGift;

    /**
     * Burst options of the last picked gift that had any; picking a gift without options hides the
     * burst row but leaves this list unchanged.
     */
    private List<LiveGiftModel.BurstBean> listBurst = new ArrayList<>();

    /**
     * 点击赠送回调
     */
    public interface Callback
    {
        void onClickSend(LiveGiftModel model, int type);
    }

    public LiveSendGiftTabView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        // init must run before bindUserData, because bindUserData writes into tv_diamonds and
        // tv_lucky, which init looks up.
        init();
        bindUserData();//初始化钻石余额数据
    }

    private void init()
    {
        setContentView(R.layout.view_live_send_gift_tab);
        view_indicator = (PagerIndicator) findViewById(R.id.view_indicator);
        vpg_content = (FViewPager) findViewById(R.id.vpg_content);

        ll_charge = findViewById(R.id.ll_charge);
        ll_lucky = findViewById(R.id.ll_lucky);
        ll_burst = findViewById(R.id.ll_burst);

        tv_lucky = (TextView) findViewById(R.id.tv_lucky);
        tv_diamonds = (TextView) findViewById(R.id.tv_diamonds);
        tv_burst = (TextView) findViewById(R.id.tv_burst);

        tv_send = (TextView) findViewById(R.id.tv_send);
        view_continue_send = (RoomContinueClickView) findViewById(R.id.view_continue_send);

        vpg_content.setAdapter(mPagerAdapter);

        ll_charge.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                clickCharge();//充值
            }
        });

        ll_burst.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                onClickPlus();//点击加号
            }
        });
        tv_send.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                onClickSend();//送礼物
            }
        });

        //控制连送按钮的
        view_continue_send.setCallback(new RoomContinueClickView.Callback()
        {
            @Override
            public boolean onInterceptClick()
            {
                // Returns true, so the click counts as intercepted, whenever validateSend fails,
                // e.g. with no network or too few diamonds.
                return !validateSend();
            }

            @Override
            public void onClickCount(int count)
            {
                onClickContinue(count);//连送
            }

            @Override
            public void onCountDown(int millis)
            {
                // When the countdown ends, continuous mode is left; showContinueMode(false) does
                // not restore ll_burst, so it is shown again here when the gift has burst options.
                if (millis <= 0)
                {
                    resetClick();//重置控制连送按钮的
                    if (!FCollectionUtil.isEmpty(getSelectedGiftModel().getBurst()))
                    {
                        FViewUtil.setVisibility(ll_burst, View.VISIBLE);//显示爆了按钮
                    }
                }
            }
        });

        // The lucky coin row shows only when the init config value is exactly 1; any other value
        // hides it.
        int lucky = InitActModelDao.query().getOpen_lucky_prop();
        ll_lucky.setVisibility(lucky == 1 ? View.VISIBLE : View.GONE);//是否显示幸运币
    }



    public void requestData()
    {
        // Tabs are fetched only once, while the adapter is empty; later calls just rebuild the
        // existing pages.
        if (mPagerAdapter.getCount() <= 0)
        {
            CommonInterface.requestGift(new AppRequestCallback<AppPropModel>()
            {
                @Override
                public void onSuccess()
                {
                    // A failed request or a not-ok result leaves the tab strip and pager empty, so
                    // the next call fetches again.
                    if (getActModel().isOk())
                    {
                        final List<AppPropModel.GiftTabModel> listData = getActModel().getGiftTab(); //有多少个标签

                        PagerIndicatorAdapter adapter = new PagerIndicatorAdapter()
                        {
                            @Override
                            protected PagerIndicatorItem onCreatePagerIndicatorItem(int index, ViewGroup parent)
                            {
                                // Each tab label is the tab_name of the entry at the same index,
                                // so tab i names pager page i.
                                TabUnderlineIndicator item = new TabUnderlineIndicator(LiveSendGiftTabView.this.getActivity());
                                FTabUnderline tabUnderline = item.getTabUnderline();
                                tabUnderline.tv_text.setText(listData.get(index).getTab_name());
                                tabUnderline.setSelected(false);//顶部Tab栏，默认未选中
                                return item;
                            }
                        };
                        // The pager is bound before the adapter is set, so the indicator can track
                        // page changes; the tab data is set last, which fills the pager pages.
                        view_indicator.setViewPager(vpg_content);
                        view_indicator.setAdapter(adapter);//设置适配器  这个是分页显示礼物
                        mPagerAdapter.getDataHolder().setData(listData);
                    }
                }
            });
        } else
        {
            mPagerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Field initializers run after the super constructor and before init, so this adapter exists,
     * and getContext is valid, by the time init sets it on the pager.
     */
    private FPagerAdapter<AppPropModel.GiftTabModel> mPagerAdapter = new FPagerAdapter<AppPropModel.GiftTabModel>(getContext())
    {
        @Override
        public View getView(ViewGroup container, int position)
        {
            AppPropModel.GiftTabModel model = getDataHolder().get(position);
            LiveSendGiftView view = new LiveSendGiftView(getContext(), null);
            // Each page is a new LiveSendGiftView holding that tab's gift list, with its tab
            // position as the index.
            view.setTabIndex(position);
            view.setDataGift(model.getGift_list());    //对应是礼物布局 的view对象
            view.setGiftCallback(new LiveSendGiftView.GiftCallback()
            {
                @Override
                public void onClickGift(LiveGiftModel gift, int pos)
                {
                    mSelectedGift = gift;

                    if (getSelectedGiftModel() != null)
                    {
                        // The picked position is broadcast so that pages can update which gift
                        // shows as selected.
                        FEventBus.getDefault().post(new ESelectedGift(pos));//通知选中的礼物位置

                        if (FCollectionUtil.isEmpty(gift.getBurst()))
                        {
                            FViewUtil.setVisibility(ll_burst, View.GONE);
                        } else
                        {
                            FViewUtil.setVisibility(ll_burst, View.VISIBLE);
                            listBurst = gift.getBurst();
                        }
                    } else
                    {
                        FViewUtil.setVisibility(ll_burst, View.GONE);
                    }

                    // Every pick ends continuous mode, clears the burst choice back to 0 and
                    // restyles the send button, so no state from the previous gift carries over.
                    resetClick();//重置连送按钮的
                    resetBurst();
                    changeSendBg();//改变赠送按钮背景
                }
            });
            return view;
        }
    };

    /**
     * Gray styling means no gift is picked; the gradient style means a gift is ready to send.
     */
    public void changeSendBg()
    {

        if (getSelectedGiftModel() == null)
        {
            tv_send.setTextColor(getActivity().getResources().getColor(R.color.res_text_gray_l));
            tv_send.setBackgroundResource(R.drawable.res_layer_gray_corner_l);
        } else
        {
            tv_send.setTextColor(getActivity().getResources().getColor(R.color.white));
            tv_send.setBackgroundResource(R.drawable.res_layer_main_color_gradient_0_corner_l);
        }
    }

    //初始化钻石余额数据
    public void bindUserData()
    {
        updateDiamonds(UserModelDao.query());
    }

    //钻石余额数据
    private void updateDiamonds(UserModel userModel)
    {
        // A null user leaves both balance labels as they were.
        if (userModel != null)
        {
            tv_diamonds.setText(String.valueOf(userModel.getDiamonds()));
            tv_lucky.setText(userModel.getLucky_coin());
        }
    }

    public void sendGiftSuccess(final LiveGiftModel giftModel)
    {
        if (giftModel == null)
        {
            return;
        }
        new FTask()
        {
            @Override
            protected void onRun()
            {
                // payDiamonds deducts the gift price from the stored user and returns the updated
                // model; a null result leaves the labels unchanged.
                final UserModel userModel = UserModelDao.payDiamonds(giftModel.getDiamonds());
                if (userModel != null)
                {
                    // post hands the label update to the view's UI thread, since onRun runs as a
                    // task queued by submitSequence.
                    post(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            updateDiamonds(userModel);
                        }
                    });
                }
            }
        }.submitSequence();
    }


    //充值
    protected void clickCharge()
    {
        LiveUserAccountActivity.start(getActivity());
    }
    //合法的送礼物

    private boolean validateSend()
    {
        if (!FNetworkReceiver.isNetworkConnected(getActivity()))
        {
            FToast.show("无网络");
            return false;
        }

        if (getSelectedGiftModel() == null)
        {
            FToast.show("请选择礼物");
            return false;
        }
        //是否够用
        if (!UserModelDao.canDiamondsPay(getSelectedGiftModel().getDiamonds()))
        {
            FToast.show("余额不足");
            return false;
        }
        return true;
    }

    private void onClickPlus()
    {
        // The dialog lists listBurst and is anchored above ll_burst, 27 units higher by the
        // negative margin.
        final LiveGiftBurstDialog dialog = new LiveGiftBurstDialog(getActivity(), listBurst);
        dialog.setOnClickItemCallback(new LiveGiftBurstDialog.ItemCallback()
        {
            @Override
            public void onClickItem(LiveGiftModel.BurstBean model)
            {
                // The chosen burst id is stored on the picked gift, and onClickSend later reads it
                // to choose between a single send and continuous mode.
                getSelectedGiftModel().setBurstId(model.getBurst_id());
                tv_burst.setText(model.getNum());
                dialog.dismiss();
            }
        });
        dialog.setAnimatorCreator(new SlideTopBottomCreator());
        dialog.target().setMarginY(-27).show(ll_burst, TargetDialoger.Position.TopOutsideCenter);
    }

    /**
     * Clears the burst id on the picked gift, if any, and always shows a count of 0.
     */
    private void resetBurst()
    {
        if (getSelectedGiftModel() != null)
        {
            getSelectedGiftModel().setBurstId(null);
        }
        tv_burst.setText("0");
    }

    //点击发送礼物
    private void onClickSend()
    {
        if (validateSend())
        {
            // Continuous mode is used only for gifts with is_much == 1 and a burst id that is
            // empty or equal to 1; e.g. a burst id of 10 sends once with type 0.
            if (getSelectedGiftModel().getIs_much() == 1 && (TextUtils.isEmpty(mSelectedGift.getBurstId()) || Integer.valueOf(mSelectedGift.getBurstId()) == 1))
            {
                showContinueMode(true);
                // The first continuous click is triggered here at once, so that press also sends a
                // gift.
                view_continue_send.clickContinue();
            } else
            {
                if (mCallback != null)
                {
                    mCallback.onClickSend(getSelectedGiftModel(), 0);
                }
            }
        }
    }

    //点击连送
    private void onClickContinue(int index)
    {
        // The first click of a run (count 1) sends with type 0; later clicks, e.g. count 3, send
        // with type 1.
        int type = index > 1 ? 1 : 0;
        if (mCallback != null)
        {
            mCallback.onClickSend(getSelectedGiftModel(), type);
        }
    }

    //重置送礼按钮状态
    private void resetClick()
    {
        view_continue_send.reset();
        showContinueMode(false);//重置连送按钮状态
    }

    /**
     * Entering continuous mode also hides the burst row; leaving it does not show that row again.
     */
    private void showContinueMode(boolean show)
    {
        if (show)
        {
            FViewUtil.setVisibility(tv_send, View.GONE);
            FViewUtil.setVisibility(ll_burst, View.GONE);
            FViewUtil.setVisibility(view_continue_send, View.VISIBLE);
        } else
        {
            FViewUtil.setVisibility(view_continue_send, View.GONE);
            FViewUtil.setVisibility(tv_send, View.VISIBLE);
        }
    }

    public void setCallback(Callback callback)
    {
        mCallback = callback;
    }

    public LiveGiftModel getSelectedGiftModel()
    {
        return mSelectedGift;
    }

    //重置视图
    public void resetView()
    {
        tv_send.setTextColor(getActivity().getResources().getColor(R.color.res_text_gray_l));
        tv_send.setBackgroundResource(R.drawable.res_layer_gray_corner_l);
        FViewUtil.setVisibility(ll_burst, View.GONE);
        resetClick();
    }

    @Override
    protected void onDetachedFromWindow()
    {
        // A picked gift is cleared on detach, and position -1 is posted so pages drop their
        // highlight; with nothing picked nothing is posted.
        if (getSelectedGiftModel() != null)
        {
            mSelectedGift = null;
            resetClick();
            changeSendBg();
            FEventBus.getDefault().post(new ESelectedGift(-1));
        }
        super.onDetachedFromWindow();
    }

    /**
     * Registration is tied to this view's lifecycle by setLifecycle; each EUpdateUserInfo event
     * reloads the stored user into the balance labels.
     */
    private final FEventObserver<EUpdateUserInfo> mEUpdateUserInfoFEventObserver = new FEventObserver<EUpdateUserInfo>()
    {
        @Override
        public void onEvent(EUpdateUserInfo event)
        {
            bindUserData();
        }
    }.setLifecycle(this);

}
