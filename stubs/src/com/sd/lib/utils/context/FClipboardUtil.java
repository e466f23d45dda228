// Stand-in for com.sd.lib.utils.context.FClipboardUtil: puts text on the clipboard.
package com.sd.lib.utils.context;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.sd.lib.context.FContext;

public class FClipboardUtil
{
    public static void setText(CharSequence text)
    {
        final ClipboardManager manager = (ClipboardManager) FContext.get().getSystemService(Context.CLIPBOARD_SERVICE);
        manager.setPrimaryClip(ClipData.newPlainText(null, text));
    }

    public static CharSequence getText()
    {
        final ClipboardManager manager = (ClipboardManager) FContext.get().getSystemService(Context.CLIPBOARD_SERVICE);
        final ClipData clip = manager.getPrimaryClip();
        if (clip == null || clip.getItemCount() == 0)
            return null;
        return clip.getItemAt(0).getText();
    }
}
