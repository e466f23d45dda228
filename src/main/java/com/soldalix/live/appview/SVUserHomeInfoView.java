/*
 * Shows a user's home-page header (avatar, badges, follow state, name, ID, contribution list,
 * profile details and counts) and turns taps on those parts into screen launches or a follow
 * request. setData fills the widgets from an App_user_homeActModel. It also stores the user ID,
 * the head image URL and, for other users, the room model, which the click handlers read later.
 * Taps made before setData therefore carry a null ID. setHasFollow draws the follow button both on
 * load and after a follow request succeeds, and the owner learns the outcome through the Callback
 * interface.
 */
package com.soldalix.live.appview;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soldalix.live.R;
import com.soldalix.live.activity.LiveFollowActivity;
import com.soldalix.live.activity.LiveMyFocusActivity;
import com.soldalix.live.activity.LiveMySelfContActivity;
import com.soldalix.live.activity.PhotoViewActivity;
import com.soldalix.live.appview.userhome.SVUserHomeContributionListView;
import com.soldalix.live.common.AppRuntimeWorker;
import com.soldalix.live.common.CommonInterface;
import com.soldalix.live.model.App_followActModel;
import com.soldalix.live.model.App_user_homeActModel;
import com.soldalix.live.model.LiveRoomModel;
import com.soldalix.live.module.chat.activity.PrivateChatActivity;
import com.soldalix.live.module.common.glide.GlideUtil;
import com.soldalix.live.module.common.model.UserModel;
import com.soldalix.live.module.common.utils.CommonUtils;
import com.soldalix.live.module.http.common.AppRequestCallback;
import com.soldalix.module_common.appview.BaseAppView;
import com.soldalix.shop.activity.StoreSellActivity;
import com.soldalix.star_ad.StarAdActivity;
import com.soldalix.star_ad.UserAdActivity;
import com.sd.lib.utils.FViewBinder;
import com.sd.lib.utils.FViewUtil;
import com.sd.libcore.view.CircleImageView;

import java.util.ArrayList;

/**
 * Extends BaseAppView, whose onClick it overrides after registering itself as the click listener
 * on each tappable view.
 */
public class SVUserHomeInfoView extends BaseAppView
{
    private TextView tvStar;
    private TextView tvHz;
    private FrameLayout fl_head;
    private CircleImageView iv_head, iv_head_tag;
    private TextView tv_focus;
    private LinearLayout ll_focus;
    private LinearLayout ll_chat;
    private TextView tv_name;
    private TextView tv_id;
    private SVUserHomeContributionListView view_contribution;
    private TextView tv_age;
    private TextView tv_nationality;
    private ImageView iv_level, iv_vip;
    private TextView tv_sign;
    private TextView tv_auth, tv_state;
    private TextView tv_praised_count;
    private TextView tv_focus_count;
    private TextView tv_fans_count;
    private LinearLayout ll_praised_user;
    private LinearLayout ll_focus_user;
    private LinearLayout ll_fans_user;
    /**
     * Optional, and null until setCallback is called; each use checks for null before calling it.
     */
    private Callback mCallback;
    private LinearLayout ll_store;

    /**
     * Assigned only when showing another user whose response carries a video. While it is
     * non-null, a head tap joins that room instead of previewing the avatar.
     */
    private LiveRoomModel mVideo;
    /**
     * Both are filled by setData. The ID is passed as an extra to each launched screen, and the
     * image URL is shown on a head tap and passed to the store screen.
     */
    private String mUserId, mHeadImage;

    /**
     * Layout inflation and view lookup run here, so the view fields are assigned before setData or
     * any click can use them.
     */
    public SVUserHomeInfoView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init();
    }

    private void init()
    {
        setContentView(R.layout.sv_view_home_info);
        initView();
    }

    private void initView()
    {
        tvStar = (TextView) findViewById(R.id.tvStar);
        tvHz = (TextView) findViewById(R.id.tvHz);

        fl_head = (FrameLayout) findViewById(R.id.fl_head);
        iv_head = (CircleImageView) findViewById(R.id.iv_head);
        iv_head_tag = (CircleImageView) findViewById(R.id.iv_head_tag);
        tv_state = (TextView) findViewById(R.id.tv_state);
        tv_focus = (TextView) findViewById(R.id.tv_focus);
        ll_focus = (LinearLayout) findViewById(R.id.ll_focus);
        ll_chat = (LinearLayout) findViewById(R.id.ll_chat);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_id = (TextView) findViewById(R.id.tv_id);

        view_contribution = (SVUserHomeContributionListView) findViewById(R.id.view_contribution);

        ll_store = (LinearLayout) findViewById(R.id.ll_store);
        tv_age = (TextView) findViewById(R.id.tv_age);
        tv_nationality = (TextView) findViewById(R.id.tv_nationality);
        iv_vip = (ImageView) findViewById(R.id.iv_vip);
        iv_level = (ImageView) findViewById(R.id.iv_level);
        tv_sign = (TextView) findViewById(R.id.tv_sign);
        tv_auth = (TextView) findViewById(R.id.tv_auth);
        tv_praised_count = (TextView) findViewById(R.id.tv_praised_count);
        tv_focus_count = (TextView) findViewById(R.id.tv_focus_count);
        tv_fans_count = (TextView) findViewById(R.id.tv_fans_count);
        ll_praised_user = (LinearLayout) findViewById(R.id.ll_praised_user);
        ll_focus_user = (LinearLayout) findViewById(R.id.ll_focus_user);
        ll_fans_user = (LinearLayout) findViewById(R.id.ll_fans_user);

        // The view itself is the single listener, and onClick dispatches by comparing the clicked
        // view against these fields.
        fl_head.setOnClickListener(this);
        ll_focus.setOnClickListener(this);
        ll_chat.setOnClickListener(this);
        view_contribution.setOnClickListener(this);
        ll_store.setOnClickListener(this);
        ll_fans_user.setOnClickListener(this);
        ll_focus_user.setOnClickListener(this);
        ll_praised_user.setOnClickListener(this);
        tvStar.setOnClickListener(this);
        tvHz.setOnClickListener(this);
    }

    /**
     * isSelf chooses between showing the live-state label (another user) and hiding the follow
     * button (own page). A null user returns before any field or widget changes, so the previous
     * contents stay on screen.
     */
    public void setData(App_user_homeActModel actModel, boolean isSelf)
    {
        UserModel user = actModel.getUser();
        LiveRoomModel video = actModel.getVideo();
        if (user == null)
            return;

        // Stored before anything else because every click handler reads it.
        mUserId = user.getUser_id();

        // 头像
        GlideUtil.loadHeadImage(mHeadImage = user.getHead_image()).into(iv_head);

        // 加V
        if (!TextUtils.isEmpty(user.getV_icon()))
        {
            iv_head_tag.setVisibility(View.VISIBLE);
            GlideUtil.load(user.getV_icon()).into(iv_head_tag);
        } else
        {
            iv_head_tag.setVisibility(View.GONE);
        }

        // 关注
        setHasFollow(actModel.getHas_focus());

        // 昵称
        tv_name.setText(user.getNick_name());
        // ID
        tv_id.setText("ID：" + user.getShowId());

        // 贡献榜
        view_contribution.bindData(user.getMy_contribution_msg(), actModel.getCuser_list());

        // 店铺
        if (user.getIs_show_shop() == 1)
        {
            ll_store.setVisibility(View.VISIBLE);
        } else
        {
            ll_store.setVisibility(View.GONE);
        }

        // 签名、年龄性别、城市
        FViewBinder.setTextView(tv_sign, user.getSignature(), "TA好像忘记写签名了");

        tv_age.setText((user.getAge()));
        // Puts the gender icon to the left of the age text; getImageGender maps the sex value to a
        // drawable.
        tv_age.setCompoundDrawablesWithIntrinsicBounds(getImageGender(user.getSex()), 0, 0, 0);

        FViewBinder.setTextView(tv_nationality, user.getCity(), "火星");

        // The VIP badge shows only for the value 1.
        if (user.getIs_vip() == 1)
        {
            iv_vip.setVisibility(View.VISIBLE);
        } else
        {
            iv_vip.setVisibility(View.GONE);
        }

        // 等级
        iv_level.setImageResource(CommonUtils.getImageLevel(user.getUser_level()));

        // 认证
        if (!TextUtils.isEmpty(user.getV_explain()))
        {
            tv_auth.setVisibility(View.VISIBLE);
            tv_auth.setText("认证：" + user.getV_explain());
        } else
        {
            tv_auth.setVisibility(View.GONE);
        }

        // 赞数量
        tv_praised_count.setText(user.getDigg_count());

        // 关注数量
        tv_focus_count.setText(user.getN_focus_count());

        // 粉丝数量
        tv_fans_count.setText(user.getN_fans_count());

        if (!isSelf)
        {
            if (video != null)
            {
                mVideo = video;
                FViewUtil.setVisibility(tv_state, View.VISIBLE);
                // live_in 1 labels the room as live and 3 as replay. Any other value makes the
                // label visible without changing its text.
                if (video.getLive_in() == 1) // 直播
                {
                    tv_state.setText("直播中");
                } else if (video.getLive_in() == 3) // 回放
                {
                    tv_state.setText("回放中");
                }
            } else
            {
                FViewUtil.setVisibility(tv_state, View.GONE);
            }
        } else
        {
            // On the own page the follow button becomes INVISIBLE rather than GONE, so it keeps
            // its space in the layout.
            ll_focus.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onClick(View v)
    {
        // The base class handling runs first, before the dispatch below.
        super.onClick(v);


        if (v == fl_head)
        { // 头像
            onClickHead();

        } else if (v == ll_focus)
        { // 关注
            onClickFollow();

        } else if (v == ll_chat)
        { // 私聊
            onClickChat();

        } else if (v == view_contribution)
        { // 查看贡献榜
            onClickContribution();

        } else if (v == ll_store)
        {
            onClickStore();

        } else if (v == ll_praised_user)
        { // 被赞的用户

        } else if (v == ll_focus_user)
        { // 关注用户
            onClickFocus();

        } else if (v == ll_fans_user)
        { // 用户粉丝
            onClickFans();
        } else if (v == tvStar)
        { // 明星广告
            Intent intent = new Intent(getActivity(), StarAdActivity.class);
            getActivity().startActivity(intent);
        } else if (v == tvHz)
        { // 用户广告
            Intent intent = new Intent(getActivity(), UserAdActivity.class);
            // The user-ad screen receives the name currently displayed in tv_name, not a
            // separately stored field.
            intent.putExtra("userId", mUserId);
            intent.putExtra("userName", tv_name.getText().toString());
            getActivity().startActivity(intent);
        }

    }

    private void onClickStore()
    {
        StoreSellActivity.start(getActivity(), mUserId ,mHeadImage);
    }

    protected void onClickFocus()
    {
        // Opens LiveFollowActivity for the shown user, keyed by the extra_user_id extra like the
        // other user-scoped screens.
        Intent intentFocusAct = new Intent(getActivity(), LiveFollowActivity.class);
        intentFocusAct.putExtra("extra_user_id", mUserId);
        getActivity().startActivity(intentFocusAct);
    }

    protected void onClickFans()
    {
        Intent intentFansAct = new Intent(getActivity(), LiveMyFocusActivity.class);
        intentFansAct.putExtra("extra_user_id", mUserId);
        getActivity().startActivity(intentFansAct);
    }

    private void onClickChat()
    {
        Intent intent = new Intent(getActivity(), PrivateChatActivity.class);
        intent.putExtra("extra_user_id", mUserId);
        getActivity().startActivity(intent);
    }

    private void onClickContribution()
    {
        Intent intent = new Intent(getActivity(), LiveMySelfContActivity.class);
        intent.putExtra("extra_user_id", mUserId);
        getActivity().startActivity(intent);
    }

    /**
     * A live or replay room takes priority. Without one, the avatar is previewed, and only if a
     * URL was loaded; otherwise the tap does nothing.
     */
    private void onClickHead()
    {
        if (mVideo != null)
        { // 观看直播
            AppRuntimeWorker.joinRoom(mVideo, getActivity());
        } else
        {
            if (!TextUtils.isEmpty(mHeadImage))
            { // 查看头像
                // PhotoViewActivity takes a list of URLs, so the single avatar is wrapped in a
                // one-element list.
                ArrayList<String> list = new ArrayList<String>();
                list.add(mHeadImage);
                Intent intent = new Intent(getActivity(), PhotoViewActivity.class);
                intent.putExtra("extra_image_urls", list);
                getActivity().startActivity(intent);
            }
        }
    }

    private void onClickFollow()
    {
        // Sends only the user ID and the fixed 0 argument. The resulting follow state is read from
        // the response rather than decided here.
        CommonInterface.requestFollow(mUserId, 0, new AppRequestCallback<App_followActModel>()
        {
            @Override
            public void onSuccess()
            {
                // When isOk fails nothing happens, so the button keeps its previous look.
                if (getActModel().isOk())
                {
                    // has_focus 1 means the user is now followed and triggers onRefreshData; any
                    // other value triggers onCancelFocus.
                    if (getActModel().getHas_focus() == 1)
                    {
                        if (mCallback != null)
                            mCallback.onRefreshData();
                    } else
                    {
                        if (mCallback != null)
                            mCallback.onCancelFocus();
                    }

                    // The button is redrawn after the owner has been notified.
                    setHasFollow(getActModel().getHas_focus());
                }
            }
        });
    }

    /**
     * Value 1 shows the followed look (unfollow text in the main color, no icon, gray background)
     * and makes chat visible. Any other value shows the plus icon on orange and hides chat while
     * keeping its space, so private chat is offered only to followed users.
     */
    private void setHasFollow(int hasFollow)
    {
        if (hasFollow == 1)
        {
            tv_focus.setText("取消关注");
            tv_focus.setTextColor(getResources().getColor(R.color.res_main_color));
            tv_focus.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            ll_focus.setBackgroundResource(R.drawable.res_layer_gray_shallow_corner);
            ll_chat.setVisibility(View.VISIBLE);
        } else
        {
            tv_focus.setText("关注");
            tv_focus.setTextColor(getResources().getColor(R.color.white));
            tv_focus.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_home_add, 0, 0, 0);
            ll_focus.setBackgroundResource(R.drawable.res_layer_orange_color_corner);
            ll_chat.setVisibility(View.INVISIBLE);
        }
    }

    public void setCallback(Callback callback)
    {
        this.mCallback = callback;
    }

    /**
     * Implemented by the page owner and invoked only after a successful follow response.
     */
    public interface Callback
    {
        void onCancelFocus();

        void onRefreshData();
    }

    /**
     * 1 maps to the male icon and 2 to the female icon; every other value, including 0, also
     * yields the male icon.
     */
    private int getImageGender(int gender)
    {
        int img;
        switch (gender)
        {
            case 1:
                img = R.drawable.ic_home_male;
                break;

            case 2:
                img = R.drawable.ic_home_female;
                break;

            default:
                img = R.drawable.ic_home_male;
                break;
        }
        return img;
    }
}
