/*
 * Form for adding or editing a goods item in my store, the model passed in deciding the mode. With
 * a model the fields are prefilled and the title reads edit; without one it reads add. Save checks
 * that name, price and URL are non-empty, sends the model id (null when adding) with the three
 * texts and finishes the activity on an ok response. Back asks for confirmation, and finishing
 * happens in the dialog confirm.
 */
package com.soldalix.shop.appview;

import android.app.Activity;
import android.widget.EditText;

import com.sd.lib.utils.context.FToast;
import com.soldalix.live.R;
import com.soldalix.live.common.CommonInterface;
import com.soldalix.live.module.http.common.AppRequestCallback;
import com.soldalix.live.module.http.model.BaseResponse;
import com.soldalix.shop.model.App_shop_mystoreItemModel;

/**
 * 添加或编辑我的店铺商品；model 为空时添加
 */
public class ShopAddGoodsView extends ShopGoodsBaseView {
    private final App_shop_mystoreItemModel mModel;
    private final EditText et_name;
    private final EditText et_price;
    private final EditText et_url;

    public ShopAddGoodsView(Activity activity, App_shop_mystoreItemModel model) {
        // Null attrs because the view is built in code.
        super(activity, null);
        mModel = model;
        setContentView(R.layout.view_shop_add_goods);
        et_name = findViewById(R.id.et_name);
        et_price = findViewById(R.id.et_price);
        et_url = findViewById(R.id.et_url);
        if (model != null) {
            et_name.setText(model.getName());
            et_price.setText(model.getPrice());
            et_url.setText(model.getUrl());
        }
        // Runs after setContentView, since the title id lives in that layout.
        initTitle(R.id.title);
    }

    @Override
    protected void initTitleText() {
        mTitle.getItemMiddle().textTop().setText(mModel == null ? "添加商品" : "编辑商品");
        mTitle.getItemRight().textBottom().setText("保存");
    }

    @Override
    protected void clickTitleLeft() {
        showDialog("确定放弃编辑吗？", "确定", "取消");
    }

    @Override
    protected void clickTitleRight() {
        if (!isParamsComplete()) {
            FToast.show("请填写商品名称、价格和链接");
            return;
        }
        // The same save request serves add and edit; only the null id tells them apart.
        CommonInterface.requestSaveStoreGoods(mModel == null ? null : mModel.getId(), getEtContent(et_name),
                getEtContent(et_price), getEtContent(et_url), new AppRequestCallback<BaseResponse>() {
                    @Override
                    public void onSuccess() {
                        if (getActModel().isOk()) {
                            FToast.show("保存成功");
                            // Finishing only on ok leaves the form open with its input when the
                            // server rejects it.
                            getActivity().finish();
                        }
                    }
                });
    }

    @Override
    protected void clickDialogConfirm() {
        getActivity().finish();
    }

    @Override
    protected boolean isParamsComplete() {
        return !isEtEmpty(et_name) && !isEtEmpty(et_price) && !isEtEmpty(et_url);
    }
}
