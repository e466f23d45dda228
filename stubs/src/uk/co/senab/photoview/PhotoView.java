// Stand-in for uk.co.senab.photoview.PhotoView (the PhotoView library, in the variant of PhotoViewAttacher here):
// an ImageView zoomed and dragged by its attacher.
package uk.co.senab.photoview;

import android.content.Context;
import android.widget.ImageView;

public class PhotoView extends ImageView
{
    private final PhotoViewAttacher mAttacher;

    /**
     * The library's PhotoView also has AttributeSet constructors; this stub has none, so layouts
     * cannot inflate it.
     */
    public PhotoView(Context context)
    {
        super(context);
        setScaleType(ScaleType.MATRIX);
        mAttacher = new PhotoViewAttacher(this);
    }
}
