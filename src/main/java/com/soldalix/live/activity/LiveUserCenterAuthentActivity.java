/*
 * Shows the current user's authentication state and, when the user is unauthenticated or rejected,
 * a form to apply. onCreate fires two independent requests: the user info request sets the state
 * text and form visibility, and the authent request fills the grid of authentication types and the
 * grid of invite types and checks the first item of each. Submitting reads the checked grid
 * positions and the four text fields, and on success reloads the user info so the state text and
 * the form refresh.
 */
package com.soldalix.live.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.sd.lib.title.FTitle;
import com.sd.lib.utils.context.FToast;
import com.soldalix.live.R;
import com.soldalix.live.adapter.LiveInviteTypeAdapter;
import com.soldalix.live.adapter.LiveUserCenterAuthentAdapter;
import com.soldalix.live.common.CommonInterface;
import com.soldalix.live.model.App_authentActModel;
import com.soldalix.live.model.App_userinfoActModel;
import com.soldalix.live.module.common.activity.BaseActivity;
import com.soldalix.live.module.http.common.AppRequestCallback;
import com.soldalix.live.module.http.model.BaseResponse;

/**
 * 认证：认证状态，未认证或认证未通过时填写认证资料提交
 */
public class LiveUserCenterAuthentActivity extends BaseActivity {

    private FTitle mTitleView;
    private TextView tv_authent_state;
    private View ll_authent_form;
    private GridView gv_authent_type;
    private GridView gv_invite_type;
    private EditText et_real_name;
    private EditText et_identify_number;
    private EditText et_contact;
    private EditText et_invite_id;

    /**
     * The adapters hold the server lists, so the checked grid positions in requestSubmit index
     * straight into them.
     */
    private LiveUserCenterAuthentAdapter mAuthentAdapter;
    private LiveInviteTypeAdapter mInviteTypeAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_live_user_center_authent);
        mTitleView.getItemMiddle().textTop().setText("认证");
        tv_authent_state = findViewById(R.id.tv_authent_state);
        ll_authent_form = findViewById(R.id.ll_authent_form);
        gv_authent_type = findViewById(R.id.gv_authent_type);
        gv_invite_type = findViewById(R.id.gv_invite_type);
        et_real_name = findViewById(R.id.et_real_name);
        et_identify_number = findViewById(R.id.et_identify_number);
        et_contact = findViewById(R.id.et_contact);
        et_invite_id = findViewById(R.id.et_invite_id);

        mAuthentAdapter = new LiveUserCenterAuthentAdapter(this);
        gv_authent_type.setAdapter(mAuthentAdapter);
        mInviteTypeAdapter = new LiveInviteTypeAdapter(this);
        gv_invite_type.setAdapter(mInviteTypeAdapter);
        findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestSubmit();
            }
        });
        // The two requests run independently and their callbacks may come back in either order;
        // neither one reads what the other sets.
        requestData();
        requestAuthent();
    }

    @Override
    protected View onCreateTitleView() {
        mTitleView = new FTitle(this);
        return mTitleView;
    }

    private void requestData() {
        CommonInterface.requestMyUserInfo(new AppRequestCallback<App_userinfoActModel>() {
            @Override
            public void onSuccess() {
                // A failed response or a missing user leaves the state text and the form as they
                // were in the layout.
                if (getActModel().isOk() && getActModel().getUser() != null) {
                    final int state = getActModel().getUser().getIs_authentication();
                    tv_authent_state.setText(getStateText(state));
                    // The form is shown only for state 0 (not authenticated) or 3 (rejected);
                    // states 1 and 2 hide it, so no new submission can be made while under review
                    // or after approval.
                    ll_authent_form.setVisibility(state == 0 || state == 3 ? View.VISIBLE : View.GONE);
                }
            }
        });
    }

    private void requestAuthent() {
        CommonInterface.requestAuthent(new AppRequestCallback<App_authentActModel>() {
            @Override
            public void onSuccess() {
                if (getActModel().isOk()) {
                    mAuthentAdapter.getDataHolder().setData(getActModel().getAuthent_list());
                    mInviteTypeAdapter.getDataHolder().setData(getActModel().getInvite_type_list());
                    // Checking the first item once data arrives means a submit without any tap
                    // still sends the first type and first invite type.
                    gv_authent_type.setItemChecked(0, true);
                    gv_invite_type.setItemChecked(0, true);
                }
            }
        });
    }

    private void requestSubmit() {
        // Each position can be negative when nothing is checked, which the ternaries below handle.
        final int type = gv_authent_type.getCheckedItemPosition();
        final int invite = gv_invite_type.getCheckedItemPosition();
        // A negative position sends an empty type name and invite id 0; otherwise the checked
        // item's name and id are sent. The text fields go out exactly as typed, without trimming
        // or checks.
        CommonInterface.requestAuthentSubmit(type < 0 ? "" : mAuthentAdapter.getItem(type).getName(),
                et_real_name.getText().toString(), et_identify_number.getText().toString(), et_contact.getText().toString(),
                invite < 0 ? 0 : mInviteTypeAdapter.getItem(invite).getId(), et_invite_id.getText().toString(),
                new AppRequestCallback<BaseResponse>() {
                    @Override
                    public void onSuccess() {
                        if (getActModel().isOk()) {
                            FToast.show("提交成功");
                            // Reloading user info updates the state text, and the form hides once
                            // the state is no longer 0 or 3.
                            requestData();
                        }
                    }
                });
    }

    /**
     * Maps the server state: 1 under review, 2 authenticated, 3 rejected; 0 and any other value
     * read as not authenticated.
     */
    private static String getStateText(int state) {
        switch (state) {
            case 1:
                return "认证审核中";
            case 2:
                return "已认证";
            case 3:
                return "认证未通过";
            default:
                return "未认证";
        }
    }
}
