// Stand-in for com.sd.lib.span.ImageSpanHelper: how an image span sits on the text line.
package com.sd.lib.span;

public class ImageSpanHelper
{
    public enum VerticalAlignType
    {
        ALIGN_BOTTOM,
        ALIGN_BASELINE,
        ALIGN_CENTER
    }
}
