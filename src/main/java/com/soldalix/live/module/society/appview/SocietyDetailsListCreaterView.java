/*
 * Shows the society's anchor list as a grid inside the shared paged details list. The base class
 * fetches each page and passes it to onRequestDataSuccess, which replaces or extends the adapter
 * data. Tapping an item opens a member menu dialog whose callback can open the user's page, join
 * their live room, or kick them after a confirmation. A kick that the server reports as ok removes
 * the item locally and asks the details view model to reload the society details.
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
import com.soldalix.live.module.society.adapter.SocietyDetailsListCreaterAdapter;
import com.soldalix.live.module.society.common.SocietyInterface;
import com.soldalix.live.module.society.dialog.SocietyMemberMenuDialog;
import com.soldalix.live.module.society.model.SocietyDetailListModel;
import com.soldalix.live.module.society.model.Society_app_member_delResponse;
import com.soldalix.live.module.society.model.Society_app_society_detailsResponse;
import com.sd.lib.adapter.callback.ItemClickCallback;
import com.sd.lib.dialogview.DialogConfirmView;
import com.sd.lib.dialogview.impl.FDialogConfirmView;
import com.sd.lib.utils.context.FResUtil;
import com.sd.lib.utils.extend.FDrawable;

/**
 * 公会主播列表
 */
public class SocietyDetailsListCreaterView extends SocietyDetailsListView {
    /**
     * Created lazily by getAdapter, so the item click callback is attached only once; every list
     * change goes through this adapter's data holder.
     */
    private SocietyDetailsListCreaterAdapter mAdapter;

    public SocietyDetailsListCreaterView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Sets a grid with transparent 10 dp dividers in both directions, so the dividers only add
        // spacing between cells.
        rv_list.setGridLayoutManager(1, 3);
        rv_list.addDividerHorizontal(new FDrawable().size(FResUtil.dp2px(10)).color(getResources().getColor(R.color.transparent)));
        rv_list.addDividerVertical(new FDrawable().size(FResUtil.dp2px(10)).color(getResources().getColor(R.color.transparent)));
        rv_list.setAdapter(getAdapter());

        // The first page is requested as soon as the view is built, with loadMore false so the
        // response replaces whatever the adapter holds.
        requestData(false);
    }

    @Override
    protected int getListType() {
        // Passed by the base requestData as the list type of the details request; the fan list
        // passes 1 instead.
        return 0;
    }

    @Override
    protected void onRequestDataSuccess(Society_app_society_detailsResponse response, boolean loadMore) {
        // A footer pull appends the new page; a header pull or the initial load replaces the whole
        // list.
        if (loadMore) {
            getAdapter().getDataHolder().addData(response.getList());
        } else {
            getAdapter().getDataHolder().setData(response.getList());
        }
    }

    private SocietyDetailsListCreaterAdapter getAdapter() {
        if (mAdapter == null) {
            mAdapter = new SocietyDetailsListCreaterAdapter();
            mAdapter.setItemClickCallback(new ItemClickCallback<SocietyDetailListModel>() {
                @Override
                public void onItemClick(int position, final SocietyDetailListModel model, View v) {
                    // A new dialog is built on every tap, and the president flag is read from the
                    // view model's latest society details at the moment of the tap.
                    SocietyMemberMenuDialog societyMemberMenuDialog = new SocietyMemberMenuDialog(getActivity());

                    // type 1: the current user is the society's president
                    final boolean isPresident = getSocietyDetailsVM().getDataSocietyDetails().getValue().getType() == 1;
                    societyMemberMenuDialog.bindData(model, isPresident);
                    societyMemberMenuDialog.setCallback(mMenuCallback);
                    societyMemberMenuDialog.show();
                }
            });
        }
        return mAdapter;
    }

    /**
     * Shared by every menu dialog this view opens; each handler acts only on the model it is
     * given.
     */
    private final SocietyMemberMenuDialog.Callback mMenuCallback = new SocietyMemberMenuDialog.Callback() {
        @Override
        public void onClickDetails(SocietyDetailListModel model) {
            // The numeric user id is turned into a string because the launcher takes it as text.
            ComStreamPageLauncher.DEFAULT.comOpenUserDetails(getActivity(), String.valueOf(model.getUser_id()));
        }

        @Override
        public void onClickJoinLive(SocietyDetailListModel model) {
            // The room id, creator id and avatar url are copied into the join request, so the
            // avatar can be shown while the live page loads.
            JoinLiveData joinLiveData = new JoinLiveData();
            joinLiveData.setRoomId(model.getRoom_id());
            joinLiveData.setCreatorId(String.valueOf(model.getUser_id()));
            joinLiveData.setLoadingVideoImageUrl(model.getUser_image());
            ComStreamJoinLive.DEFAULT.comJoinLive(getActivity(), joinLiveData);
        }

        @Override
        public void onClickKick(final SocietyDetailListModel model) {
            // Kicking asks for confirmation first; nothing is sent until the confirm button is
            // pressed.
            final FDialogConfirmView dialogConfirmView = new FDialogConfirmView(getActivity());
            dialogConfirmView.setTextContent("是否踢出该成员？");
            dialogConfirmView.setTextConfirm("踢出");
            dialogConfirmView.setCallback(new DialogConfirmView.Callback() {
                @Override
                public void onClickConfirm(View v, DialogConfirmView view) {
                    // The default confirm handling runs first, then the kick is sent for this
                    // member in the society currently held by the view model.
                    super.onClickConfirm(v, view);
                    SocietyInterface.requestSocietyKick(model.getUser_id(), getSocietyDetailsVM().getSocietyId(), new AppRequestCallback<Society_app_member_delResponse>() {
                        @Override
                        public void onSuccess() {
                            // Only an ok response removes the row and refreshes the society
                            // details, so a rejected kick leaves the list as it was.
                            if (getActModel().isOk()) {
                                getAdapter().getDataHolder().removeData(model);
                                getSocietyDetailsVM().requestSocietyDetails();
                            }
                        }
                    });
                }
            });
            // The dialog is shown through its dialoger, not directly.
            dialogConfirmView.getDialoger().show();
        }
    };
}
