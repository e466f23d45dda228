/*
 * Header of the society details page: society image, names, member total, declaration, leader
 * avatar and a status button, all bound from the shared view model's details response. The view
 * observes that LiveData while attached, and each ok response goes through bindData, which also
 * stores the model read by the three click listeners. Clicks become Callback calls chosen by
 * gh_status and type to match the label bindData picked, so the label code and the listener code
 * must change together.
 */
package com.soldalix.live.module.society.appview;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.soldalix.live.module.common.stream.ComStreamImageLoader;
import com.soldalix.live.module.society.R;
import com.soldalix.live.module.society.model.SocietyDetailListModel;
import com.soldalix.live.module.society.model.Society_app_society_detailsResponse;
import com.sd.lib.utils.FCollectionUtil;
import com.sd.lib.utils.FViewBinder;
import com.sd.lib.utils.context.FToast;

import java.util.List;

public class SocietyDetailsHeaderView extends SocietyDetailsBaseView
{
    private ImageView mIvSocietyHead;
    private TextView mTvSocietyName;
    private TextView mTvSocietyLeader;
    private TextView mTvSocietyNumber;
    private TextView mTvSocietyDeclaration;
    private View mRlLeaderInfo;
    private ImageView mIvLeaderHead;
    private TextView mTvState;

    /**
     * Last ok details response, null until the first bind; every click listener returns early
     * while it is null.
     */
    private Society_app_society_detailsResponse mModel;
    /**
     * Leader entry from the member list; set by loadLeaderHead and looked up again at click time
     * if still null.
     */
    private SocietyDetailListModel mLeaderModel;

    /**
     * The head and state listeners call this without a null check, so it must be set before bound
     * data can be tapped.
     */
    private Callback mCallback;

    public SocietyDetailsHeaderView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        setContentView(R.layout.society_view_society_details_header);

        mIvSocietyHead = findViewById(R.id.iv_society_head);
        mTvSocietyName = findViewById(R.id.tv_society_name);
        mTvSocietyLeader = findViewById(R.id.tv_society_leader);
        mTvSocietyNumber = findViewById(R.id.tv_society_number);
        mTvSocietyDeclaration = findViewById(R.id.tv_society_declaration);
        mRlLeaderInfo = findViewById(R.id.rl_leader_info);
        mIvLeaderHead = findViewById(R.id.iv_leader_head);
        mTvState = findViewById(R.id.tv_state);

        mIvSocietyHead.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (mModel == null) return;

                // Status 0 only shows a toast; status 1 opens editing only when type is 1; any
                // other status, such as 2, opens editing. Status 1 with type 0 does nothing.
                final int ghStatus = mModel.getGh_status();
                if (ghStatus == 0)
                {
                    FToast.show("公会正在审核中，暂不能编辑！");
                } else if (ghStatus == 1)
                {
                    if (mModel.getType() == 1)
                    {
                        mCallback.onClickEditSociety();
                    }
                } else
                {
                    mCallback.onClickEditSociety();
                }
            }
        });

        mTvState.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (mModel == null)
                    return;

                // Mirrors bindData's labels: under status 1, type 0 quits, type 1 shows the invite
                // code only when open_society_code is 1, type 3 joins, and types 4 and 5 do
                // nothing; status 2 asks for review and status 0 does nothing.
                final int ghStatus = mModel.getGh_status();
                if (ghStatus == 1)
                {
                    final int type = mModel.getType();
                    switch (type)
                    {
                        case 0:
                            mCallback.onClickQuit();
                            break;
                        case 1:
                            if (mModel.getOpen_society_code() == 1)
                            {
                                mCallback.onClickInviteCode(mModel.getSociety_code());
                            }
                            break;
                        case 3:
                            mCallback.onClickJoin();
                            break;
                    }
                } else if (ghStatus == 2)
                {
                    mCallback.onClickReview();
                }
            }
        });

        mRlLeaderInfo.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (mModel == null)
                    return;

                // Covers a bind where no leader was found; the result may still be null and is
                // passed on as is.
                if (mLeaderModel == null)
                {
                    mLeaderModel = getSocietyLeader(mModel.getList());
                }

                if (mCallback != null)
                    mCallback.onLeaderInfoClick(mLeaderModel);
            }
        });
    }

    public void setCallback(Callback callback)
    {
        mCallback = callback;
    }

    private void loadLeaderHead(Society_app_society_detailsResponse model)
    {
        final List<SocietyDetailListModel> list = model.getList();
        // A null or empty list returns before the lookup and leaves mLeaderModel unchanged.
        if (FCollectionUtil.isEmpty(list))
        {
            return;
        }

        mLeaderModel = getSocietyLeader(list);
        if (mLeaderModel != null)
        {
            ComStreamImageLoader.DEFAULT.comLoadImageDefault(getActivity(), mLeaderModel.getUser_image(), mIvLeaderHead);
        }
    }

    /**
     * Returns the first entry whose user_position is 1, or null when the list is null or has none.
     */
    private SocietyDetailListModel getSocietyLeader(List<SocietyDetailListModel> list)
    {
        if (list == null)
            return null;

        SocietyDetailListModel item = null;
        for (SocietyDetailListModel model : list)
        {
            if (model.getUser_position() == 1)
            {
                item = model;
                break;
            }
        }
        return item;
    }

    private void bindData(Society_app_society_detailsResponse model)
    {
        // Stored first so the click listeners act on this response.
        mModel = model;

        ComStreamImageLoader.DEFAULT.comLoadImageDefault(getActivity(), model.getSociety_image(), mIvSocietyHead);
        loadLeaderHead(model);

        // Stays empty for combinations without a label, such as status 1 and type 1 with
        // open_society_code not 1, or an unlisted type.
        String stateStr = "";
        int ghStatus = model.getGh_status();

        if (ghStatus == 0)
        {
            stateStr = "审核中";
        } else if (ghStatus == 2)
        {
            stateStr = "重新审核";
        } else if (ghStatus == 1)
        {
            int type = model.getType();
            switch (type)
            {
                case 0:
                    stateStr = "退出公会";
                    break;
                case 1:
                    if (model.getOpen_society_code() == 1)
                    {
                        stateStr = "邀请码:" + model.getSociety_code();
                    }
                    break;
                case 3:
                    stateStr = "加入公会";
                    break;
                case 4:
                    stateStr = "入会申请中";
                    break;
                case 5:
                    stateStr = "退会申请中";
                    break;
                default:
                    break;
            }
        }

        FViewBinder.setTextViewVisibleOrGone(mTvState, stateStr);
        // For quit and join the label has already set the view's visibility, then its text is
        // cleared and an icon background stands in; every other state keeps the text on an
        // outlined background.
        if (ghStatus == 1 && model.getType() == 0)
        {
            mTvState.setText("");
            mTvState.setBackgroundResource(R.drawable.society_detail_ic_exit);
        } else if (ghStatus == 1 && model.getType() == 3)
        {
            mTvState.setText("");
            mTvState.setBackgroundResource(R.drawable.society_detail_ic_join);
        } else
        {
            mTvState.setBackgroundResource(R.drawable.res_layer_transparent_stroke_m_white_corner);
        }

        mTvSocietyLeader.setText(model.getSociety_chairman());
        mTvSocietyName.setText(model.getSociety_name());

        // The shown number sums members and fans, so 12 and 30 give "42".
        final int totalCount = model.getUser_count() + model.getFans_count();
        mTvSocietyNumber.setText(String.valueOf(totalCount));
        mTvSocietyDeclaration.setText(model.getSociety_explain());
    }

    /**
     * Null and not-ok responses are skipped, so the header keeps the last good data.
     */
    private final Observer<Society_app_society_detailsResponse> mDetailModelObserver = new Observer<Society_app_society_detailsResponse>()
    {
        @Override
        public void onChanged(Society_app_society_detailsResponse model)
        {
            if (model == null)
                return;

            if (model.isOk())
            {
                bindData(model);
            }
        }
    };

    @Override
    public void onActivityResumed(Activity activity)
    {

    }

    @Override
    protected void onAttachedToWindow()
    {
        super.onAttachedToWindow();
        // observeForever has no lifecycle owner, so it is paired with removeObserver on detach;
        // without that the LiveData would keep this view referenced and keep calling it.
        getSocietyDetailsVM().getDataSocietyDetails().observeForever(mDetailModelObserver);
    }

    @Override
    protected void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();
        getSocietyDetailsVM().getDataSocietyDetails().removeObserver(mDetailModelObserver);
    }

    /**
     * Actions the host carries out for header clicks; the view only decides which one applies.
     */
    public interface Callback
    {
        void onClickEditSociety();

        void onClickInviteCode(String inviteCode);

        void onClickQuit();

        void onClickJoin();

        void onClickReview();

        void onLeaderInfoClick(SocietyDetailListModel model);
    }
}
