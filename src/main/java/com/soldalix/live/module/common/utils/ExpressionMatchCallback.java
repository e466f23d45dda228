/*
 * Turns bracketed tokens in text into expression matches for FTextPattern: each "[name]" is
 * checked against a drawable of that name, and only when it resolves and loads does the subclass
 * get the name, its span and resource id to style the builder.
 */
package com.soldalix.live.module.common.utils;

import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;

import androidx.core.content.ContextCompat;

import com.sd.lib.context.FContext;
import com.sd.lib.span.utils.FTextPattern;
import com.sd.lib.utils.context.FResUtil;

import java.util.regex.Matcher;

/**
 * 表情匹配规则
 */
public abstract class ExpressionMatchCallback implements FTextPattern.MatchCallback
{
    @Override
    public final String getRegex()
    {
        // "[]" never matches, and in "[[a]]" only the inner "[a]" does.
        return "\\[([^\\[\\]]+)\\]";
    }

    @Override
    public final void onMatch(Matcher matcher, SpannableStringBuilder builder)
    {
        final String str = matcher.group();
        final int start = matcher.start();
        final int end = matcher.end();

        final String expression = str.substring(1, str.length() - 1);
        final int resId = FResUtil.getIdentifierForDrawable(expression);

        // An id of 0 or a drawable that fails to load leaves the text as it was, with no callback.
        if (resId == 0)
            return;

        Drawable drawable = null;
        try
        {
            drawable = ContextCompat.getDrawable(FContext.get(), resId);
        } catch (Exception e)
        {
            e.printStackTrace();
        }

        if (drawable != null)
            onMatchExpression(expression, start, end, resId, builder);
    }

    /**
     * 匹配到表情
     *
     * @param expression
     * @param start
     * @param end
     * @param resId
     * @param builder
     */
    protected abstract void onMatchExpression(String expression, int start, int end, int resId, SpannableStringBuilder builder);
}
