/*
 * Shows a horizontal menu of text items for a long-pressed chat message. setItems fills a simple
 * adapter bound to the grid layout. Tapping an item reports its index, text and view to the
 * callback given through setCallback.
 */
package com.soldalix.live.module.chat.dialog;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soldalix.live.module.chat.R;
import com.sd.lib.adapter.FSimpleAdapter;
import com.sd.lib.dialoger.impl.FDialoger;
import com.sd.lib.gridlayout.FGridLayout;

import java.util.Arrays;
import java.util.List;

public class ChatMsgLongClickMenuDialog extends FDialoger
{
    private Callback mCallback;

    private FGridLayout ll_content;

    public ChatMsgLongClickMenuDialog(Activity context)
    {
        super(context);
        setContentView(R.layout.chat_dialog_chat_msg_long_click_menu);
        setPadding(0, 0, 0, 0);

        ll_content = (FGridLayout) findViewById(R.id.ll_content);
        ll_content.setOrientation(LinearLayout.HORIZONTAL);

        // mAdapter is declared below, but as a field initializer it is built before this
        // constructor body runs, so the grid never gets null.
        ll_content.setAdapter(mAdapter);
    }

    public void setCallback(Callback callback)
    {
        mCallback = callback;
    }

    public void setItems(String... items)
    {
        // The varargs array is wrapped rather than copied, and it replaces any earlier items.
        List<String> list = Arrays.asList(items);
        mAdapter.getDataHolder().setData(list);
    }

    private final FSimpleAdapter<String> mAdapter = new FSimpleAdapter<String>(getOwnerActivity())
    {
        @Override
        public int getLayoutId(int position, View convertView, ViewGroup parent)
        {
            return R.layout.chat_item_chat_msg_long_click_menu;
        }

        @Override
        public void onBindData(int position, View convertView, ViewGroup parent, final String model)
        {
            TextView tv_content = get(R.id.tv_content, convertView);
            tv_content.setText(model);

            convertView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // The callback is read at click time, so it may be set after the items are
                    // shown; without one, taps do nothing.
                    if (mCallback != null)
                    {
                        // The index comes from looking the text up in the data, not from the bound
                        // position.
                        int index = getDataHolder().indexOf(model);
                        mCallback.onClickItem(index, model, v);
                    }
                }
            });
        }
    };

    public static interface Callback
    {
        void onClickItem(int position, String item, View view);
    }
}
