// Stand-in for the data binding runtime's mapper (not served): turns a layout id into the
// generated binding of that layout. The app's own mapper is the class
// <application package>.DataBinderMapperImpl, a subclass of this one with a no-argument
// constructor, which DataBindingUtil loads by that name.
package androidx.databinding;

import android.view.View;

public abstract class DataBinderMapper
{
    /**
     * @return the binding of the layout {@code layoutId} over its root view {@code view}, or null
     * when the layout has no binding
     */
    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId);
}
