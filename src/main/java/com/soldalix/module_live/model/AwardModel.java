/*
 * Stores one int multiple and maps single digits to drawable resources.
 */
package com.soldalix.module_live.model;

import com.soldalix.live.R;

/**
 * 幸运礼物中奖信息
 */
public class AwardModel
{
    private int winning_num;

    public int getWinning_num()
    {
        return winning_num;
    }

    public void setWinning_num(int winning_num)
    {
        this.winning_num = winning_num;
    }

    /**
     * 中奖倍数的一位数字对应的图片
     */
    public int getWinningRes(int num)
    {
        // Only 0 to 9 have an image; any other value, including negatives and numbers like 15,
        // returns 0, which is never a valid resource id, so a multi-digit multiple must be passed
        // one digit at a time.
        switch (num)
        {
            case 0:
                return R.drawable.ic_gift_lucky_0;
            case 1:
                return R.drawable.ic_gift_lucky_1;
            case 2:
                return R.drawable.ic_gift_lucky_2;
            case 3:
                return R.drawable.ic_gift_lucky_3;
            case 4:
                return R.drawable.ic_gift_lucky_4;
            case 5:
                return R.drawable.ic_gift_lucky_5;
            case 6:
                return R.drawable.ic_gift_lucky_6;
            case 7:
                return R.drawable.ic_gift_lucky_7;
            case 8:
                return R.drawable.ic_gift_lucky_8;
            case 9:
                return R.drawable.ic_gift_lucky_9;
            default:
                return 0;
        }
    }
}
