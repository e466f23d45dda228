// Stand-in for androidx.databinding.DataBindingUtil (data binding runtime, not served).
// A data binding layout marks its root view with the tag "layout/<layout name>_0"; the binding of
// a layout comes from the app's DataBinderMapperImpl (see DataBinderMapper).
package androidx.databinding;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.Map;
import java.util.WeakHashMap;

public class DataBindingUtil
{
    static final String LAYOUT_TAG_PREFIX = "layout/";

    private static DataBinderMapper sMapper;
    private static final Map<View, ViewDataBinding> sBindings = new WeakHashMap<>();

    private DataBindingUtil()
    {
    }

    public static DataBindingComponent getDefaultComponent()
    {
        return null;
    }

    /**
     * @return the binding of the data binding layout whose root is {@code root}, null when the
     * view is not the root of such a layout
     */
    public static <T extends ViewDataBinding> T bind(View root)
    {
        final ViewDataBinding binding = getBinding(root);
        if (binding != null)
            return (T) binding;

        final Object tag = root.getTag();
        // A view with no string tag, or a tag naming no layout, gives null in this stub; the
        // library throws IllegalArgumentException.
        if (!(tag instanceof String))
            return null;

        final int layoutId = getLayoutId(root.getContext(), (String) tag);
        if (layoutId == 0)
            return null;
        return bind(getDefaultComponent(), root, layoutId);
    }

    public static <T extends ViewDataBinding> T setContentView(Activity activity, int layoutId)
    {
        activity.setContentView(layoutId);
        final ViewGroup content = activity.findViewById(android.R.id.content);
        final View root = content.getChildAt(content.getChildCount() - 1);
        return bind(getDefaultComponent(), root, layoutId);
    }

    static <T extends ViewDataBinding> T bind(Object bindingComponent, View root, int layoutId)
    {
        final ViewDataBinding existing = getBinding(root);
        if (existing != null)
            return (T) existing;

        final DataBinderMapper mapper = getMapper(root.getContext());
        if (mapper == null)
            return null;
        return (T) mapper.getDataBinder((DataBindingComponent) bindingComponent, root, layoutId);
    }

    static ViewDataBinding getBinding(View root)
    {
        synchronized (sBindings)
        {
            return sBindings.get(root);
        }
    }

    static void putBinding(View root, ViewDataBinding binding)
    {
        synchronized (sBindings)
        {
            sBindings.put(root, binding);
        }
    }

    /**
     * @param tag a root tag "layout/<layout name>_0"
     * @return the id of that layout, 0 when the tag names none
     */
    static int getLayoutId(Context context, String tag)
    {
        if (!tag.startsWith(LAYOUT_TAG_PREFIX))
            return 0;
        String name = tag.substring(LAYOUT_TAG_PREFIX.length());
        final int index = name.lastIndexOf('_');
        if (index > 0)
            name = name.substring(0, index);
        return context.getResources().getIdentifier(name, "layout", context.getPackageName());
    }

    private static synchronized DataBinderMapper getMapper(Context context)
    {
        if (sMapper == null)
        {
            try
            {
                final Class<?> clazz = Class.forName(context.getPackageName() + ".DataBinderMapperImpl");
                sMapper = (DataBinderMapper) clazz.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e)
            {
                return null;
            }
        }
        return sMapper;
    }
}
