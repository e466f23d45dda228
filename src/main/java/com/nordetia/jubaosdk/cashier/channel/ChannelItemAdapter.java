/*
 * Binds each available payment channel to a list row: the channel type picks the title and icon
 * resources by name, and layoutStyle is handed to the holder so it can choose between a pair of
 * resource names. When layoutStyle is 1, convert also sets the header and footer divider
 * visibility from the row's position and the item count.
 */
package com.nordetia.jubaosdk.cashier.channel;

import android.content.Context;
import android.view.View;

import com.nordetia.jubaosdk.base.BaseListAdapter;
import com.nordetia.jubaosdk.base.ViewHolder2;
import com.nordetia.jubaosdk.data.bean.AvailableChannelResponse;

import java.util.List;

/**
 * 支付列表适配器
 */
class ChannelItemAdapter extends BaseListAdapter<AvailableChannelResponse.SDKChannel> {

    /**
     * Passed to every setTextOnState and setImageOnState call as the state that picks one of the
     * two names given. The value 1 also turns on the divider logic in convert.
     */
    private final int layoutStyle;

    /**
     * layoutResId goes to the base adapter as the row layout, and layoutStyle is kept for binding.
     */
    ChannelItemAdapter(Context context, List<AvailableChannelResponse.SDKChannel> datas, int layoutResId, int layoutStyle) {
        super(context, datas, layoutResId);
        this.layoutStyle = layoutStyle;
    }

    /**
     * 根据支付渠道绑定视图
     *
     * @param holder 视图持有者
     * @param channel 支付渠道信息
     */
    private void bindChannelView(ViewHolder2 holder, AvailableChannelResponse.SDKChannel channel) {
        // 按渠道类型设置标题与图标，未知类型不处理
        switch (channel.getChannelType()) {
            // Types 1, 2 and 5 call getPayChannel, so it must be non-null for them. A value
            // starting with "skb" selects the skb title pair and any other value gets a single
            // fixed title, while the icon pair is the same either way.
            case 1:
                if (channel.getPayChannel().startsWith("skb")) {
                    holder.setTextOnState("tv_pay_channel", layoutStyle,
                            "skb_wechat_title_text_fanwei",
                            "skb_wechat_title_text_land_fanwei");
                } else {
                    holder.setText2("tv_pay_channel", "wechat_title_text_fanwei");
                }
                holder.setImageOnState("iv_pay_channel", layoutStyle,
                        "pic_wechat_fanwei",
                        "pic_wechat_land_fanwei");
                break;
            case 2:
                if (channel.getPayChannel().startsWith("skb")) {
                    holder.setTextOnState("tv_pay_channel", layoutStyle,
                            "skb_alipay_title_text_fanwei",
                            "skb_alipay_title_text_land_fanwei");
                } else {
                    holder.setText2("tv_pay_channel", "alipay_title_text_fanwei");
                }
                holder.setImageOnState("iv_pay_channel", layoutStyle,
                        "pic_alipay_fanwei",
                        "pic_alipay_land_fanwei");
                break;

            // Type 4 has no skb variant: the title is fixed and only the icon depends on
            // layoutStyle.
            case 4:
                holder.setText2("tv_pay_channel", "union_bank_title_text_fanwei");
                holder.setImageOnState("iv_pay_channel", layoutStyle,
                        "pic_bankcard_fanwei",
                        "pic_bankcard_land_fanwei");
                break;

            case 5:
                if (channel.getPayChannel().startsWith("skb")) {
                    holder.setTextOnState("tv_pay_channel", layoutStyle,
                            "skb_qq_wallet_title_text_fanwei",
                            "skb_qq_wallet_title_text_land_fanwei");
                } else {
                    holder.setText2("tv_pay_channel", "qq_wallet_title_text_fanwei");
                }
                holder.setImageOnState("iv_pay_channel", layoutStyle,
                        "pic_qq_wallet_fanwei",
                        "pic_qq_wallet_land_fanwei");
                break;
            // Types 9 and 8 share the same title resource and differ only in their icon pair.
            case 9:
                holder.setText2("tv_pay_channel", "shou_qian_bao_fanwei");
                holder.setImageOnState("iv_pay_channel", layoutStyle,
                        "pic_shouqianbao_fanwei",
                        "pic_shouqianbao_land_fanwei");
                break;
            case 8:
                holder.setText2("tv_pay_channel", "shou_qian_bao_fanwei");
                holder.setImageOnState("iv_pay_channel", layoutStyle,
                        "pic_three_code_fanwei",
                        "pic_three_code_land_fanwei");
                break;
            case 3:
                holder.setText2("tv_pay_channel", "gamecard_title_text_fanwei");
                holder.setImageOnState("iv_pay_channel", layoutStyle,
                        "pic_gamecard_fanwei",
                        "pic_gamecard_land_fanwei");
                break;
        }
    }

    @Override
    public void convert(ViewHolder2 holder, AvailableChannelResponse.SDKChannel channel) {
        bindChannelView(holder, channel);

        // The footer divider is shown only on the last row: with 3 items, positions 0 and 1 hide
        // it and position 2 shows it. The header divider is left as the layout has it unless the
        // list holds one item.
        if (layoutStyle == 1) {
            // 显示分割线
            if (holder.getPosition() == getCount() - 1) {
                holder.setVisibility("divider_footer", View.VISIBLE);
            } else {
                holder.setVisibility("divider_footer", View.GONE);
            }

            // 只有一种情况
            if (getCount() == 1) {
                // With one item the only row is also the last, so its footer is already visible.
                // This adds the header divider so the lone row has a divider on both sides.
                holder.setVisibility("divider_footer", View.VISIBLE);
                holder.setVisibility("divider_header", View.VISIBLE);
            }
        }
    }

}
