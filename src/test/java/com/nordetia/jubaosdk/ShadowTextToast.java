package com.nordetia.jubaosdk;

import android.content.Context;
import android.widget.TextView;
import android.widget.Toast;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

/**
 * A text toast as a device makes it for an app targeting API 29: it has its view (Robolectric's has none).
 */
@Implements(Toast.class)
public class ShadowTextToast extends ShadowToast
{
    @Implementation
    protected static Toast makeText(Context context, int resId, int duration)
    {
        // Resolves the string and goes through the text overload, so both paths get a view.
        return makeText(context, context.getResources().getString(resId), duration);
    }

    @Implementation
    protected static Toast makeText(Context context, CharSequence text, int duration)
    {
        // Robolectric's toast still records the text for getTextOfLatestToast; the added TextView
        // serves code that reads the toast's view.
        final Toast toast = ShadowToast.makeText(context, text, duration);
        final TextView view = new TextView(context);
        view.setText(text);
        toast.setView(view);
        return toast;
    }
}
