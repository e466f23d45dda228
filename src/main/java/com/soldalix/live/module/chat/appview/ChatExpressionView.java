/*
 * Shows a seven-column grid of expression images and a delete button, and reports taps through
 * ExpressionViewCallback. The list is built once in the constructor from the chat_expressions
 * string array. Each name is looked up as a drawable, and names without one are dropped. Each
 * model's key is the name wrapped in square brackets, so the name "smile" gives the key "[smile]".
 */
package com.soldalix.live.module.chat.appview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.soldalix.live.module.chat.R;
import com.soldalix.live.module.chat.model.ChatExpressionModel;
import com.sd.lib.adapter.FSimpleRecyclerAdapter;
import com.sd.lib.adapter.viewholder.FRecyclerViewHolder;
import com.sd.lib.utils.context.FResUtil;
import com.sd.lib.views.FRecyclerView;
import com.sd.libcore.view.FViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 表情面板：表情的key为"[图片名]"
 */
public class ChatExpressionView extends FViewGroup
{
    private FRecyclerView lv_expression;
    private View iv_delete;

    private ExpressionViewCallback mCallback;

    public ChatExpressionView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        setContentView(R.layout.chat_view_expression);
        lv_expression = (FRecyclerView) findViewById(R.id.lv_expression);
        iv_delete = findViewById(R.id.iv_delete);

        // Seven cells per row, so 21 expressions fill three rows.
        lv_expression.setGridLayoutManager(FRecyclerView.VERTICAL, 7);
        final FSimpleRecyclerAdapter<ChatExpressionModel> adapter = new FSimpleRecyclerAdapter<ChatExpressionModel>(context)
        {
            @Override
            public int getLayoutId(ViewGroup parent, int viewType)
            {
                return R.layout.chat_item_expression;
            }

            @Override
            public void onBindData(FRecyclerViewHolder<ChatExpressionModel> holder, int position, final ChatExpressionModel model)
            {
                final ImageView iv_expression = holder.findViewById(R.id.iv_expression);
                iv_expression.setImageResource(model.getResId());
                iv_expression.setOnClickListener(new OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        // mCallback is read at click time, so a callback set after construction
                        // still gets taps; with none set, taps are ignored.
                        if (mCallback != null)
                            mCallback.onClickExpression(model);
                    }
                });
            }
        };
        adapter.getDataHolder().setData(getListExpression());
        lv_expression.setAdapter(adapter);
        // This view is its own click listener; onClick acts only for iv_delete.
        iv_delete.setOnClickListener(this);
    }

    private List<ChatExpressionModel> getListExpression()
    {
        final List<ChatExpressionModel> list = new ArrayList<>();
        for (String name : getResources().getStringArray(R.array.chat_expressions))
        {
            // A zero id means no drawable has that name, so the entry is skipped rather than shown
            // as a blank cell.
            final int resId = FResUtil.getIdentifierForDrawable(name);
            if (resId == 0)
                continue;
            final ChatExpressionModel model = new ChatExpressionModel();
            model.setKey("[" + name + "]");
            model.setResId(resId);
            list.add(model);
        }
        return list;
    }

    public void setCallback(ExpressionViewCallback callback)
    {
        mCallback = callback;
    }

    @Override
    public void onClick(View v)
    {
        if (v == iv_delete && mCallback != null)
            mCallback.onClickDelete();
    }

    public interface ExpressionViewCallback
    {
        void onClickExpression(ChatExpressionModel model);

        void onClickDelete();
    }
}
