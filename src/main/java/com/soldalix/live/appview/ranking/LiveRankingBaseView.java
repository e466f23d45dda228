/*
 * A base view that holds a ranking type string for subclasses, through the protected field or the
 * getter and setter; it stores any value given, null included, and checks nothing.
 */
package com.soldalix.live.appview.ranking;

import android.content.Context;
import android.util.AttributeSet;

import com.soldalix.module_common.appview.BaseAppView;

public class LiveRankingBaseView extends BaseAppView {

    protected String rankingType;

    public LiveRankingBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public String getRankingType() {
        return rankingType;
    }

    public void setRankingType(String rankingType) {
        this.rankingType = rankingType;
    }
}
