package com.soldalix.live.module.roomui.view.lrc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LrcViewTest
{
    @Test
    public void lrcTextIsParsedIntoRowsAndTheViewShowsTheRowForATime() throws Exception
    {
        final File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "song.lrc");
        Files.write(file.toPath(), ("[ti:月亮]\n"
                + "[00:01.50]第一句\r\n"
                + "[00:05.2][00:20.00]副歌\n"
                + "[00:10.123]第二句\n").getBytes(StandardCharsets.UTF_8));

        final List<LrcRow> rows = LrcParser.parseLrcRows(file.getPath());
        assertEquals(4, rows.size());
        assertEquals(1500, rows.get(0).getTime());
        assertEquals(5200, rows.get(1).getTime());
        assertEquals("第二句", rows.get(2).getContent());
        assertEquals(20000, rows.get(3).getTime());
        assertTrue(LrcParser.parseLrcRows("").isEmpty());

        final LrcView view = new LrcView(RuntimeEnvironment.getApplication(), null);
        view.setLrcRows(rows);
        view.changeCurrent(1000);
        assertEquals("", view.getText().toString());
        view.changeCurrent(6000);
        assertEquals("副歌", view.getText().toString());
        view.changeCurrent(10123);
        assertEquals("第二句", view.getText().toString());
        view.changeCurrent(25000);
        assertEquals("副歌", view.getText().toString());
    }
}
