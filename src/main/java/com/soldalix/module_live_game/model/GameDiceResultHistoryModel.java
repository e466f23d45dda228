package com.soldalix.module_live_game.model;

/**
 * One round of the dice game: which position (1, 2 or 3) won, and whether it is the latest round.
 */
public class GameDiceResultHistoryModel
{
    /**
     * result is not range-checked; any int is accepted. lastest keeps its spelling.
     */
    private int result;
    private boolean lastest;

    public int getResult()
    {
        return result;
    }

    public void setResult(int result)
    {
        this.result = result;
    }

    public boolean isLastest()
    {
        return lastest;
    }

    public void setLastest(boolean lastest)
    {
        this.lastest = lastest;
    }
}
