/*
 * Shows the society's fan list as a single-column list inside the shared paged details list,
 * styled as a white rounded card with margins. Each page from the base class first sets the
 * adapter's type from the response, then replaces or extends its rows. The adapter reports three
 * row actions straight to this view, with no menu dialog: opening the user's page, joining their
 * live room, and kicking them after a confirmation. A kick reported as ok removes the row and
 * reloads the society details through the view model.
 */
package com.soldalix.live.module.society.appview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.soldalix.live.module.common.model.JoinLiveData;
import com.soldalix.live.module.common.stream.ComStreamJoinLive;
import com.soldalix.live.module.common.stream.ComStreamPageLauncher;
import com.soldalix.live.module.http.common.AppRequestCallback;
import com.soldalix.live.module.society.R;
import com.soldalix.live.module.society.adapter.SocietyDetailsListFansAdapter;
import com.soldalix.live.module.society.common.SocietyInterface;
import com.soldalix.live.module.society.model.SocietyDetailListModel;
import com.soldalix.live.module.society.model.Society_app_member_delResponse;
import com.soldalix.live.module.society.model.Society_app_society_detailsResponse;
import com.sd.lib.dialogview.DialogConfirmView;
import com.sd.lib.dialogview.impl.FDialogConfirmView;
import com.sd.lib.utils.FViewUtil;
import com.sd.lib.utils.context.FResUtil;
import com.sd.lib.utils.extend.FDrawable;

/**
 * 公会粉丝列表
 */
public class SocietyDetailsListFansView extends SocietyDetailsListView {
    /**
     * Created lazily by getAdapter, so the row callback is attached only once.
     */
    private SocietyDetailsListFansAdapter mAdapter;

    public SocietyDetailsListFansView(Context context, AttributeSet attrs) {
        super(context, attrs);

        rv_list.setLinearLayoutManager(1);
        // Rows are separated by 1 px dividers in the stroke colour.
        rv_list.addDividerHorizontal(
                new FDrawable().color(getResources().getColor(R.color.res_stroke)).size(1),
                FResUtil.dp2px(10)
        );
        rv_list.setAdapter(getAdapter());

        // The card background, the 10 dp top margin and the 15 dp side margins are applied only by
        // this subclass; the anchor grid sets none of them.
        FViewUtil.setBackgroundResource(rv_list, R.drawable.society_white_radius_rectangle);
        FViewUtil.setMarginTop(rv_list, FResUtil.dp2px(10));
        FViewUtil.setMarginLeft(rv_list, FResUtil.dp2px(15));
        FViewUtil.setMarginRight(rv_list, FResUtil.dp2px(15));

        // The first page is requested as soon as the view is built, replacing any adapter data.
        requestData(false);
    }

    @Override
    protected int getListType() {
        // Passed by the base requestData as the list type of the details request; the anchor list
        // passes 0.
        return 1;
    }

    @Override
    protected void onRequestDataSuccess(Society_app_society_detailsResponse response, boolean loadMore) {
        // The type is handed to the adapter before the rows are set, so it is already in place
        // when the new rows are bound.
        getAdapter().setType(response.getType());
        // A footer pull appends the page; a header pull or the initial load replaces the rows.
        if (loadMore) {
            getAdapter().getDataHolder().addData(response.getList());
        } else {
            getAdapter().getDataHolder().setData(response.getList());
        }
    }

    private SocietyDetailsListFansAdapter getAdapter() {
        if (mAdapter == null) {
            mAdapter = new SocietyDetailsListFansAdapter();
            mAdapter.setCallback(new SocietyDetailsListFansAdapter.Callback() {
                @Override
                public void onClickItem(SocietyDetailListModel model, View v) {
                    // The numeric user id is turned into a string because the launcher takes it as
                    // text.
                    ComStreamPageLauncher.DEFAULT.comOpenUserDetails(getActivity(), String.valueOf(model.getUser_id()));
                }

                @Override
                public void onClickJoinLive(SocietyDetailListModel model, View v) {
                    // The room id, creator id and avatar url are copied so the live page can show
                    // the avatar while it loads.
                    JoinLiveData joinLiveData = new JoinLiveData();
                    joinLiveData.setRoomId(model.getRoom_id());
                    joinLiveData.setCreatorId(String.valueOf(model.getUser_id()));
                    joinLiveData.setLoadingVideoImageUrl(model.getUser_image());
                    ComStreamJoinLive.DEFAULT.comJoinLive(getActivity(), joinLiveData);
                }

                @Override
                public void onClickDelete(final SocietyDetailListModel model, View v) {
                    // Kicking asks for confirmation first; nothing is sent until the confirm
                    // button is pressed.
                    FDialogConfirmView dialogConfirmView = new FDialogConfirmView(getActivity());
                    dialogConfirmView.setTextContent("是否踢出该成员？");
                    dialogConfirmView.setTextConfirm("踢出");
                    dialogConfirmView.setCallback(new DialogConfirmView.Callback() {
                        @Override
                        public void onClickConfirm(View v, DialogConfirmView view) {
                            // The default confirm handling runs first, then the kick is sent for
                            // this member in the society held by the view model.
                            super.onClickConfirm(v, view);
                            SocietyInterface.requestSocietyKick(model.getUser_id(), getSocietyDetailsVM().getSocietyId(), new AppRequestCallback<Society_app_member_delResponse>() {
                                @Override
                                public void onSuccess() {
                                    // Only an ok response removes the row and refreshes the
                                    // society details, so a rejected kick leaves the list
                                    // unchanged.
                                    if (getActModel().isOk()) {
                                        getAdapter().getDataHolder().removeData(model);
                                        getSocietyDetailsVM().requestSocietyDetails();
                                    }
                                }
                            });
                        }
                    });
                    dialogConfirmView.getDialoger().show();
                }
            });
        }
        return mAdapter;
    }
}
