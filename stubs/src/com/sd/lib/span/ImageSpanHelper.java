// Stand-in for com.sd.lib.span.ImageSpanHelper: the vertical alignments an image span can take.
package com.sd.lib.span;

public class ImageSpanHelper
{
    public enum VerticalAlignType
    {
        ALIGN_BASELINE,
        ALIGN_BOTTOM,
        ALIGN_CENTER
    }
}
