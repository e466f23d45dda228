// Stand-in for com.sd.lib.span.utils.FTextPattern: runs each match callback's regex over a text.
package com.sd.lib.span.utils;

import android.text.SpannableStringBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FTextPattern
{
    private final List<MatchCallback> mCallbacks = new ArrayList<>();

    public void addMatchCallback(MatchCallback callback)
    {
        if (callback != null && !mCallbacks.contains(callback))
            mCallbacks.add(callback);
    }

    public SpannableStringBuilder process(CharSequence text)
    {
        final SpannableStringBuilder builder = text instanceof SpannableStringBuilder ?
                (SpannableStringBuilder) text : new SpannableStringBuilder(text == null ? "" : text);
        for (MatchCallback item : mCallbacks)
        {
            final Matcher matcher = Pattern.compile(item.getRegex()).matcher(builder.toString());
            while (matcher.find())
                item.onMatch(matcher, builder);
        }
        return builder;
    }

    public interface MatchCallback
    {
        String getRegex();

        void onMatch(Matcher matcher, SpannableStringBuilder builder);
    }
}
