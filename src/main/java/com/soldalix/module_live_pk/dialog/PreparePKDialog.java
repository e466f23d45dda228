/*
 * Bottom dialog where an anchor picks a PK duration on a wheel and then chooses to invite a random
 * anchor or pick a specific one. setData supplies the duration strings shown by the WheelView.
 * Each invite button reads the currently selected entry at click time and passes it to the
 * matching Callback method, without dismissing the dialog. Only the close view dismisses it, since
 * the dialog is not cancellable.
 */
package com.soldalix.module_live_pk.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;

import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.view.WheelView;
import com.soldalix.live.R;
import com.sd.lib.context.FContext;
import com.sd.lib.dialoger.impl.FDialoger;

import java.util.List;

public class PreparePKDialog extends FDialoger implements View.OnClickListener
{
    private View view_close;
    private View iv_invite_random;
    private View iv_invite_user;
    private WheelView view_time;

    private Callback mCallback;

    public PreparePKDialog(Activity ownerActivity)
    {
        super(ownerActivity);

        setContentView(R.layout.pk_dialog_prepare_pk);
        setPadding(0, 0, 0, 0);
        setGravity(Gravity.BOTTOM);
        setCancelable(false);

        view_close = findViewById(R.id.view_close);
        iv_invite_random = findViewById(R.id.iv_invite_random);
        iv_invite_user = findViewById(R.id.iv_invite_user);
        view_time = (WheelView) findViewById(R.id.view_time);

        // Wheel styling: text size 18, the main theme color on the centre item, and 1.4 line
        // spacing.
        view_time.setTextSize(18);
        view_time.setTextColorCenter(FContext.get().getResources().getColor(com.sd.lib.res.R.color.res_main_color));
        // Non-cyclic, so scrolling stops at the first and last duration instead of wrapping
        // around.
        view_time.setCyclic(false);
        view_time.setLineSpacingMultiplier(1.4f);

        view_close.setOnClickListener(this);
        iv_invite_random.setOnClickListener(this);
        iv_invite_user.setOnClickListener(this);
    }

    public void setCallback(Callback callback)
    {
        mCallback = callback;
    }

    public void setData(List<String> listTime)
    {
        // A null or empty list clears the adapter, and getSelectedTime then returns null.
        if (listTime != null && !listTime.isEmpty())
        {
            // The anonymous adapter reads the caller's list on every call rather than a copy of
            // it.
            view_time.setAdapter(new WheelAdapter()
            {
                @Override
                public int getItemsCount()
                {
                    return listTime.size();
                }

                @Override
                public Object getItem(int index)
                {
                    return listTime.get(index);
                }

                @Override
                public int indexOf(Object o)
                {
                    return listTime.indexOf(o);
                }
            });
        } else
        {
            view_time.setAdapter(null);
        }
    }


    /**
     * 获得选中的时间
     *
     * @return
     */
    private String getSelectedTime()
    {
        // The adapter is read back from the wheel, so the result always reflects the last setData.
        WheelAdapter adapter = view_time.getAdapter();
        if (adapter == null)
        {
            return null;
        } else
        {
            // For example, with the list ["a","b"] and the wheel on index 1, this returns "b";
            // String.valueOf turns whatever item is stored into text.
            return String.valueOf(adapter.getItem(view_time.getCurrentItem()));
        }
    }

    @Override
    public void onClick(View v)
    {
        if (v == view_close)
        {
            dismiss();
        } else if (v == iv_invite_random)
        {
            // The selection may be null when no time list was set; it is passed to the callback
            // unchanged, and mCallback must already be set.
            mCallback.onClickRandom(getSelectedTime());
        } else if (v == iv_invite_user)
        {
            mCallback.onClickUser(getSelectedTime());
        }
    }

    public interface Callback
    {
        /**
         * 邀请随机主播
         */
        void onClickRandom(String selectedTime);

        /**
         * 选择指定主播
         */
        void onClickUser(String selectedTime);

    }
}
