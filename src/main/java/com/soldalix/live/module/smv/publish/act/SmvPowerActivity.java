package com.soldalix.live.module.smv.publish.act;

import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;

import com.soldalix.live.module.common.activity.BaseActivity;
import com.soldalix.live.module.http.common.AppRequestCallback;
import com.soldalix.live.module.smv.R;
import com.soldalix.live.module.smv.publish.adapter.SmvPowerAdapter;
import com.soldalix.live.module.smv.publish.common.SmvCommonInterface;
import com.soldalix.live.module.smv.publish.model.RestrictBean;
import com.soldalix.live.module.smv.publish.model.SmvCommentRestrictModel;
import com.sd.lib.title.FTitle;
import com.sd.lib.title.FTitleItem;
import com.sd.lib.utils.FCollectionUtil;
import com.sd.lib.utils.context.FResUtil;
import com.sd.lib.views.FRecyclerView;

import java.util.List;

/**
 * Picks the comment restriction for a post. The list comes from the server, and the value passed
 * in is preselected.
 */
public class SmvPowerActivity extends BaseActivity
{
    public static final String EXTRA_KEY_POWER = "extra_key_power";

    private FTitle mTitleView;
    private FRecyclerView rv_content;

    private SmvPowerAdapter mAdapter;

    private RestrictBean mRestrictBean;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.smv_act_power);

        initView();

        // An optional current value; without it the first item from the server is selected.
        RestrictBean item = (RestrictBean) getIntent().getSerializableExtra(EXTRA_KEY_POWER);
        if (item != null)
        {
            mRestrictBean = item;
        }

        // initView must run first, because the callback uses mAdapter.
        requestData();
    }

    @Override
    protected View onCreateTitleView()
    {
        mTitleView = new FTitle(this);
        return mTitleView;
    }

    private void initView()
    {
        mTitleView.getItemMiddle().textTop().setText(getString(R.string.smv_power_tip2)).setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        mTitleView.getItemLeft().textTop().setText(getString(R.string.smv_power_tip1)).setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        mTitleView.getItemLeft().imageLeft().setImageResource(0);

        ((FTitleItem.ItemTextViewConfig) mTitleView.getItemRight().textTop().setText(getString(R.string.smv_power_tip3)).setMinimumWidth(FResUtil.dp2px(40))).setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        mTitleView.getItemRight().textTop().setTextColor(getResources().getColor(R.color.res_main_color));
        mTitleView.getItemRight().setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Confirm is ignored until an item is selected.
                if (mAdapter == null)
                    return;

                final RestrictBean item = mAdapter.getSelected();
                if (item == null)
                    return;

                Intent intent = new Intent();
                intent.putExtra(EXTRA_KEY_POWER, item);
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        rv_content = (FRecyclerView) findViewById(R.id.rv_content);

        mAdapter = new SmvPowerAdapter();
        rv_content.setAdapter(mAdapter);
    }

    private void requestData()
    {
        // The dialog is closed in onFinish, which runs whether the request succeeds or fails.
        showProgressDialog("");

        SmvCommonInterface.requestCommentRestrict(new AppRequestCallback<SmvCommentRestrictModel>()
        {
            @Override
            public void onSuccess()
            {
                // When the model is not OK the list stays empty and nothing is selected.
                if (getActModel().isOk())
                {
                    List<RestrictBean> list = getActModel().getList();

                    // The data is set before selecting, so the selected item belongs to the
                    // adapter's list.
                    mAdapter.getDataHolder().setData(list);

                    if (!FCollectionUtil.isEmpty(list))
                    {
                        if (mRestrictBean == null)
                        {
                            mAdapter.setSelected(list.get(0));
                        } else
                        {
                            // Matches by the comment_restriction value, not by object identity,
                            // because the passed-in bean is a deserialized copy. When nothing
                            // matches, nothing is selected.
                            for (RestrictBean item : list)
                            {
                                if (item.getComment_restrict() == mRestrictBean.getComment_restrict())
                                {
                                    mAdapter.setSelected(item);
                                    break;
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onFinish()
            {
                super.onFinish();
                dismissProgressDialog();
            }
        });
    }
}
