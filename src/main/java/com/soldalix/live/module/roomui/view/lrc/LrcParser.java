package com.soldalix.live.module.roomui.view.lrc;

import android.text.TextUtils;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads an LRC file: each "[mm:ss.xx]" tag at the start of a line gives a row with the text after
 * the tags; tags such as [ti:] or [ar:] are skipped. Rows come back sorted by time.
 */
public class LrcParser
{
    /**
     * Minutes have up to 3 digits and seconds up to 2, with an optional fraction after '.' or ':'.
     * Examples: [01:02.5], [01:02:50], [1:2].
     */
    private static final Pattern TIME_TAG = Pattern.compile("\\[(\\d{1,3}):(\\d{1,2})(?:[.:](\\d{1,3}))?\\]");

    /**
     * An empty list when the path is empty or the file can't be read.
     */
    public static List<LrcRow> parseLrcRows(String path)
    {
        if (TextUtils.isEmpty(path))
            return new ArrayList<>();

        final File file = new File(path);
        if (!file.isFile())
            return new ArrayList<>();

        try
        {
            // The whole file is read as UTF-8. An IOException gives an empty list, the same as a
            // missing file.
            return parse(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        } catch (IOException e)
        {
            return new ArrayList<>();
        }
    }

    private static List<LrcRow> parse(String text)
    {
        final List<LrcRow> list = new ArrayList<>();
        for (String line : text.split("\\r?\\n|\\r"))
        {
            final Matcher matcher = TIME_TAG.matcher(line.trim());
            final List<Long> times = new ArrayList<>();
            int end = 0;
            // Only tags that follow one another from the start of the line count. A tag later in
            // the line stays part of the text, and [ti:] matches nothing, so that line gives no
            // row.
            while (matcher.find() && matcher.start() == end)
            {
                times.add(toMillis(matcher.group(1), matcher.group(2), matcher.group(3)));
                end = matcher.end();
            }

            final String content = line.trim().substring(end).trim();
            // [00:12.00][00:40.00]Hello gives two rows with the same text, at 12000 ms and 40000
            // ms.
            for (Long time : times)
            {
                list.add(new LrcRow(time, content));
            }
        }
        // Repeated tags put rows out of order, so the whole list is sorted by time. The sort is
        // stable, so rows with equal times keep their file order.
        Collections.sort(list);
        return list;
    }

    private static long toMillis(String minutes, String seconds, String fraction)
    {
        // For [02:03.45]: (2*60+3)*1000 = 123000. The fraction 45 is scaled to 450, so the result
        // is 123450.
        long millis = (Long.parseLong(minutes) * 60 + Long.parseLong(seconds)) * 1000;
        if (fraction != null)
        {
            // "5" is tenths, "50" hundredths, "500" thousandths of a second
            long value = Long.parseLong(fraction);
            for (int i = fraction.length(); i < 3; i++)
            {
                value *= 10;
            }
            millis += value;
        }
        return millis;
    }
}
