package com.soldalix.module_live_game.model;

/**
 * A user who applied to be the banker of a game, with the coins put up.
 */
public class GameBankerModel
{
    private String banker_name;
    /**
     * coin is a long so that large stakes do not overflow an int.
     */
    private long coin;

    public String getBanker_name()
    {
        return banker_name;
    }

    public void setBanker_name(String banker_name)
    {
        this.banker_name = banker_name;
    }

    public long getCoin()
    {
        return coin;
    }

    public void setCoin(long coin)
    {
        this.coin = coin;
    }
}
