/*
 * Routes reads, debits, affordability checks and overwrites of a user's game currency to either
 * the coin or the diamond balance of a UserModel. Each method checks
 * AppRuntimeWorker.isUseGameCurrency() again on every call: true picks coins and false picks
 * diamonds. All four methods therefore agree on one balance only while that flag stays the same
 * between calls.
 */
package com.soldalix.module_live_game.utils;

import com.soldalix.live.common.AppRuntimeWorker;
import com.soldalix.live.module.common.model.UserModel;

public class ModuleGameUtils
{
    /**
     * A null user reads as a zero balance. For example, with the flag false and a user holding 500
     * diamonds, this returns 500 whatever the coin balance is.
     */
    public static long getGameCurrency(UserModel userModel)
    {
        if (userModel == null)
            return 0L;

        if (AppRuntimeWorker.isUseGameCurrency())
        {
            return userModel.getCoin();
        } else
        {
            return userModel.getDiamonds();
        }
    }

    public static void payGameCurrency(UserModel userModel, long coinIn)
    {
        if (userModel == null)
            return;

        if (AppRuntimeWorker.isUseGameCurrency())
        {
            userModel.payCoins(coinIn);
        } else
        {
            userModel.payDiamonds(coinIn);
        }
    }

    /**
     * A null user can never pay, so this returns false. The pay and update methods do nothing for
     * a null user.
     */
    public static boolean canGameCurrencyPay(UserModel userModel, long coinIn)
    {
        if (userModel == null)
            return false;

        if (AppRuntimeWorker.isUseGameCurrency())
        {
            return userModel.canCoinsPay(coinIn);
        } else
        {
            return userModel.canDiamondsPay(coinIn);
        }
    }

    public static void updateGameCurrency(UserModel userModel, long newCurrency)
    {
        if (userModel == null)
            return;

        if (AppRuntimeWorker.isUseGameCurrency())
        {
            userModel.setCoin(newCurrency);
        } else
        {
            userModel.setDiamonds(newCurrency);
        }
    }
}
