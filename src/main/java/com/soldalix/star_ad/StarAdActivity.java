/*
 * Hosts an ad screen in which two underline tabs switch a ViewPager2 between AdListFragment and
 * MyAdListFragment. A plus icon opens CreateStarAdActivity, and a request button opens a
 * confirmation dialog that sends the applyAnchor request. The request button's visibility follows
 * the shared Utils.is_start flag: the button is hidden at once if the cached value is 1, again
 * after requestMyUserInfo refreshes the flag, and after a successful applyAnchor call sets the
 * flag to 1. Pages change only through tab selection because swiping is turned off.
 */
package com.soldalix.star_ad;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.soldalix.live.R;
import com.soldalix.live.common.CommonInterface;
import com.soldalix.live.model.App_userinfoActModel;
import com.soldalix.live.module.common.activity.BaseActivity;
import com.soldalix.live.module.http.common.AppRequestCallback;
import com.soldalix.live.module.http.model.BaseResponse;
import com.soldalix.module_common.Utils;
import com.soldalix.star_ad.dialog.CustomDialog;
import com.sd.lib.selection.config.FViewSelection;
import com.sd.lib.selection.config.PropertiesConfig;
import com.sd.lib.selection.properties.TextViewProperties;
import com.sd.lib.selection.properties.ViewProperties;
import com.sd.lib.selection.views.FTabUnderline;
import com.sd.lib.selectmanager.FSelectViewManager;
import com.sd.lib.selectmanager.SelectManager;
import com.sd.lib.utils.context.FResUtil;

import java.util.ArrayList;

public class StarAdActivity extends BaseActivity {

    private TextView mTvTitle, tvRequest;
    private View rl_back;
    private FTabUnderline tab1;
    private FTabUnderline tab2;
    private ImageView ivAdd;
    private ViewPager2 vp2;
    private ArrayList<Fragment> fragments;
    private Viewpage2Adapter adapter;
    private CustomDialog dialog;
    /**
     * Keeps tab1 and tab2 mutually exclusive; the callback registered in initTabs moves the pager
     * to match the selected tab.
     */
    private FSelectViewManager<FTabUnderline> mSelectManager = new FSelectViewManager<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_star_ad);
        rl_back = findViewById(R.id.rl_back);
        vp2 = findViewById(R.id.viewPager);
        mTvTitle = findViewById(R.id.tv_title);
        tvRequest = findViewById(R.id.tvRequest);
        mTvTitle.setText("星广告");
        // Checks the cached flag first so the button is hidden without waiting for the network
        // reply in request.
        if (Utils.is_start==1){
            tvRequest.setVisibility(View.GONE);
        }
        tab1 = findViewById(R.id.tab1);
        ivAdd = findViewById(R.id.ivAdd);
        tab2 = findViewById(R.id.tab2);
        // vp2 is already looked up at this point, which the tab callback needs because it calls
        // setCurrentItem on it.
        initTabs();
        rl_back.setOnClickListener(this);
        mTvTitle.setOnClickListener(this);
        ivAdd.setOnClickListener(this);
        tvRequest.setOnClickListener(this);

        // Page order must match the indices used in initTabs: index 0 is AdListFragment and index
        // 1 is MyAdListFragment.
        fragments = new ArrayList<>();
        fragments.add(AdListFragment.newInstance());
        fragments.add(MyAdListFragment.newInstance());
        adapter = new Viewpage2Adapter(this, fragments);
        vp2.setAdapter(adapter);
        // With swiping off, the visible page can change only through tab selection, which keeps
        // the underline and the page in step.
        vp2.setUserInputEnabled(false);
        // A limit of 2 keeps both fragments alive while the other tab is shown.
        vp2.setOffscreenPageLimit(2);

        // The dialog is built once here and is only shown later, from onClick.
        initDialog();
        request();
    }

    /**
     * Refreshes Utils.is_start from the server. The flag can only hide the button here, so any
     * value other than 1 leaves the current visibility unchanged.
     */
    private void request() {
        CommonInterface.requestMyUserInfo(new AppRequestCallback<App_userinfoActModel>() {
            @Override
            public void onSuccess() {
                if (getActModel().isOk()) {
                    Utils.is_start = getActModel().getUser().getIs_start();
                    if (Utils.is_start==1){
                        tvRequest.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();

            }
        });
    }

    private void initDialog() {
        dialog = new CustomDialog(this);
        dialog.setTitle("申请星广告主播");
        dialog.setMessage("粉丝>=1000时可申请成为星广告主播");
        dialog.setLeftBtnListener("取消", null);
        dialog.setRightBtnColor(getResources().getColor(R.color.text_home_menu_selected));
        dialog.setRightBtnListener("申请", new CustomDialog.DialogListener() {
            @Override
            public void doClickButton(Button button, CustomDialog dialog) {
                // The progress dialog is dismissed in both onSuccess and onError, so it does not
                // stay up after the reply.
                showProgressDialog("");
                CommonInterface.applyAnchor(new AppRequestCallback<BaseResponse>() {
                    @Override
                    public void onSuccess() {
                        dismissProgressDialog();
                        if (getActModel().isOk()) {
                            // Sets the shared flag that UserAdActivity checks before it allows ad
                            // applications, and hides the button so it is not offered again.
                            Utils.is_start=1;
                            Toast.makeText(getActivity(), "申请成功", Toast.LENGTH_SHORT).show();
                            tvRequest.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        super.onError(e);
                        dismissProgressDialog();
                    }
                });

            }
        });
        dialog.setCancelable(false);
    }

    private void initTabs() {
        // The two TextViewProperties are the two looks the selection library switches each tab
        // title between. Both use 14sp text; the first uses the title bar text color and the
        // second the main color.
        PropertiesConfig textConfig = new PropertiesConfig<TextViewProperties>() {
            @Override
            public void config(TextViewProperties properties, TextViewProperties properties1) {
                properties.setTextColor(getResources().getColor(com.sd.lib.title.R.color.lib_title_text_title_bar))
                        .setTextSize(FResUtil.sp2px(14));
                properties1.setTextColor(getResources().getColor(com.sd.lib.res.R.color.res_main_color))
                        .setTextSize(FResUtil.sp2px(14));
            }
        };


        // Likewise for the underline view: in the first state it is transparent and 80dp wide, and
        // in the second it uses the underline drawable at 18x4dp.
        PropertiesConfig viewConfig = new PropertiesConfig<ViewProperties>() {
            @Override
            public void config(ViewProperties properties, ViewProperties properties1) {
                properties
                        .setBackgroundColor(Color.TRANSPARENT)
                        .setWidth(FResUtil.dp2px(80));
                properties1.setBackgroundDrawable(getResources().getDrawable(R.drawable.live_pay_balance_underline_selected));
                properties1.setWidth(FResUtil.dp2px(18));
                properties1.setHeight(FResUtil.dp2px(4));
            }
        };

        // Both tabs share the same two configs, so they differ only in their text.
        tab1.tv_text.setText("广告列表");
        FViewSelection.ofTextView(tab1.tv_text)
                .setConfig(textConfig);

        FViewSelection.ofView(tab1.view_underline)
                .setConfig(viewConfig);


        tab2.tv_text.setText("我的广告");
        FViewSelection.ofTextView(tab2.tv_text)
                .setConfig(textConfig);

        FViewSelection.ofView(tab2.view_underline)
                .setConfig(viewConfig);

        // Only a newly selected tab acts, and deselection events are ignored; tab1 maps to page 0
        // and tab2 to page 1.
        mSelectManager.addCallback(new SelectManager.Callback<FTabUnderline>() {
            @Override
            public void onSelectedChanged(boolean selected, FTabUnderline item) {
                if (selected) {
                    if (item == tab1) {
                        vp2.setCurrentItem(0);
                    } else if (item == tab2) {
                        vp2.setCurrentItem(1);
                    }
                }
            }
        });
        mSelectManager.setItems(tab1, tab2);
        // The callback is added before setItems and setSelected, so this initial selection of tab1
        // goes through it and points the pager at page 0.
        mSelectManager.setSelected(tab1, true);

    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == rl_back) {
            finish();
        } else if (v == ivAdd) {
            // The plus icon opens the ad creation screen, and the request button shows the dialog
            // that initDialog prepared.
            startActivity(new Intent(this, CreateStarAdActivity.class));
        }else if (v==tvRequest){
            dialog.show();
        }
    }
}
