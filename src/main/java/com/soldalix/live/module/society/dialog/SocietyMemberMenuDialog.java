/*
 * Bottom-anchored menu dialog for a single society member row, with up to three actions: details,
 * watch live and kick. bindData rebuilds mListItems from the model and the canKick flag, then
 * hands the list to the lazily created FDialogMenuView. When an item is tapped, its text is
 * compared with the three key strings, and the matching Callback method receives the model that
 * was bound last. setCallback must be called before any tap, because the click handler calls
 * mCallback without a null check.
 */
package com.soldalix.live.module.society.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;

import com.soldalix.live.module.common.stream.ComStreamUserIdGetter;
import com.soldalix.live.module.society.model.SocietyDetailListModel;
import com.sd.lib.dialoger.Dialoger;
import com.sd.lib.dialoger.impl.FDialoger;
import com.sd.lib.dialogview.DialogMenuView;
import com.sd.lib.dialogview.impl.FDialogMenuView;

import java.util.ArrayList;
import java.util.List;

public class SocietyMemberMenuDialog extends FDialoger
{
    /**
     * These strings serve as both the menu labels and the keys that clicks are matched against, so
     * changing one changes both.
     */
    private final String KEY_DETAILS = "查看详情";
    private final String KEY_JOIN_LIVE = "观看直播";
    private final String KEY_KICK = "踢出公会";

    private Callback mCallback;
    private FDialogMenuView mMenuView;

    /**
     * Capacity 3 matches the largest number of entries bindData can add.
     */
    private final List<Object> mListItems = new ArrayList<>(3);

    private SocietyDetailListModel mModel;

    public interface Callback
    {
        void onClickDetails(SocietyDetailListModel model);

        void onClickJoinLive(SocietyDetailListModel model);

        void onClickKick(SocietyDetailListModel model);
    }

    public SocietyMemberMenuDialog(Activity activity)
    {
        super(activity);

        setContentView(getMenuView());
        setPadding(0, 0, 0, 0);
        setGravity(Gravity.BOTTOM);
        setCanceledOnTouchOutside(true);
    }

    public void setCallback(Callback callback)
    {
        mCallback = callback;
    }

    public void bindData(SocietyDetailListModel model, boolean canKick)
    {
        mModel = model;

        // The list is cleared so that calling bindData again for another member replaces the old
        // entries instead of adding to them.
        mListItems.clear();

        mListItems.add(KEY_DETAILS);
        if (model.getLive_in() == 1)
            mListItems.add(KEY_JOIN_LIVE);

        // The user id is turned into a string to compare it with the current user id, so users
        // never see kick on their own row. For example, user_id 42 with comGetUserId returning
        // "42" adds no kick entry.
        if (canKick && !String.valueOf(model.getUser_id()).equals(ComStreamUserIdGetter.DEFAULT.comGetUserId()))
            mListItems.add(KEY_KICK);

        getMenuView().setItems(mListItems);
    }

    private FDialogMenuView getMenuView()
    {
        if (mMenuView == null)
        {
            // getDialoger is overridden so the menu view refers to this dialog.
            mMenuView = new FDialogMenuView(getOwnerActivity())
            {
                @Override
                public Dialoger getDialoger()
                {
                    return SocietyMemberMenuDialog.this;
                }
            };

            mMenuView.setCallback(new DialogMenuView.Callback()
            {
                @Override
                public void onClickItem(View view, int position, DialogMenuView menuView)
                {
                    super.onClickItem(view, position, menuView);

                    // Matching is done by item rather than by position because positions move.
                    // With live_in 0 and kick allowed, the list is [details, kick], so position 1
                    // means kick.
                    Object item = mListItems.get(position);
                    if (KEY_DETAILS.equals(item))
                    {
                        mCallback.onClickDetails(mModel);
                    } else if (KEY_JOIN_LIVE.equals(item))
                    {
                        mCallback.onClickJoinLive(mModel);
                    } else if (KEY_KICK.equals(item))
                    {
                        mCallback.onClickKick(mModel);
                    }
                }
            });
        }
        return mMenuView;
    }
}
