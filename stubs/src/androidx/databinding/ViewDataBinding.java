// Stand-in for androidx.databinding.ViewDataBinding (data binding runtime, not served): the base
// of the generated *Binding classes. It finds the layout's views for them (mapBindings) and runs
// their executeBindings on the main thread after each requestRebind.
// Views are found in a layout's tree by their ids (viewsWithIds) and by the tag "binding_<index>";
// the root is index 0; an included data binding layout is the child of its container whose tag is
// "layout/<included layout name>_0", and gets its own binding.
package androidx.databinding;

import android.os.Handler;
import android.os.Looper;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;

/**
 * Unlike the library, the constructor ignores the binding component and localFieldCount; the
 * library keeps the component and sets up that many listeners for observable fields.
 */
public abstract class ViewDataBinding
{
    private static final String BINDING_TAG_PREFIX = "binding_";
    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());

    private final View mRoot;
    private ViewDataBinding mContainingBinding;
    private LifecycleOwner mLifecycleOwner;
    private boolean mPendingRebind;

    private final Runnable mRebindRunnable = new Runnable()
    {
        @Override
        public void run()
        {
            // The library's runnable waits until the root is attached to a window and then runs
            // executePendingBindings; this one calls executeBindings at once.
            mPendingRebind = false;
            if (hasPendingBindings())
                executeBindings();
        }
    };

    protected ViewDataBinding(Object bindingComponent, View root, int localFieldCount)
    {
        mRoot = root;
    }

    public View getRoot()
    {
        return mRoot;
    }

    public void setLifecycleOwner(LifecycleOwner lifecycleOwner)
    {
        // Only stored here; nothing in this stub reads it. The library also observes the owner's
        // lifecycle and holds rebinds until the owner is started.
        mLifecycleOwner = lifecycleOwner;
    }

    public abstract void invalidateAll();

    public abstract boolean hasPendingBindings();

    public abstract boolean setVariable(int variableId, Object value);

    protected abstract void executeBindings();

    protected abstract boolean onFieldChange(int localFieldId, Object object, int fieldId);

    /**
     * Runs the pending bindings on the main thread; a contained binding asks its container, which
     * runs its own.
     */
    protected void requestRebind()
    {
        if (mContainingBinding != null)
        {
            mContainingBinding.requestRebind();
            return;
        }
        // Unlike the library, this does not skip the rebind while a lifecycle owner is set but not
        // yet started.
        synchronized (this)
        {
            if (mPendingRebind)
                return;
            mPendingRebind = true;
        }
        sMainHandler.post(mRebindRunnable);
    }

    protected void setRootTag(View view)
    {
        DataBindingUtil.putBinding(view, this);
    }

    protected void setContainedBinding(ViewDataBinding binding)
    {
        if (binding != null)
            binding.mContainingBinding = this;
    }

    protected static void executeBindingsOn(ViewDataBinding other)
    {
        if (other.hasPendingBindings())
            other.executeBindings();
    }

    protected static ViewDataBinding bind(Object bindingComponent, View view, int layoutId)
    {
        return DataBindingUtil.bind(bindingComponent, view, layoutId);
    }

    protected static <T extends ViewDataBinding> T inflateInternal(LayoutInflater inflater, int layoutId, ViewGroup parent, boolean attachToParent, Object bindingComponent)
    {
        View root = inflater.inflate(layoutId, parent, attachToParent);
        if (attachToParent)
            root = parent.getChildAt(parent.getChildCount() - 1);
        return DataBindingUtil.bind(bindingComponent, root, layoutId);
    }

    protected static Object[] mapBindings(DataBindingComponent bindingComponent, View root, int numBindings, IncludedLayouts includes, SparseIntArray viewsWithIds)
    {
        final Object[] bindings = new Object[numBindings];
        bindings[0] = root;
        mapBindings(bindingComponent, root, bindings, includes, viewsWithIds, true);
        return bindings;
    }

    private static void mapBindings(DataBindingComponent bindingComponent, View view, Object[] bindings, IncludedLayouts includes, SparseIntArray viewsWithIds, boolean isRoot)
    {
        int index = -1;
        final Object tag = view.getTag();
        if (!isRoot && tag instanceof String && ((String) tag).startsWith(BINDING_TAG_PREFIX))
        {
            try
            {
                index = Integer.parseInt(((String) tag).substring(BINDING_TAG_PREFIX.length()));
            } catch (NumberFormatException e)
            {
                index = -1;
            }
        }
        if (index < 0 && !isRoot && viewsWithIds != null && view.getId() != View.NO_ID)
            index = viewsWithIds.get(view.getId(), -1);

        if (isRoot)
            index = 0;
        else if (index >= 0 && index < bindings.length && bindings[index] == null)
            bindings[index] = view;

        if (!(view instanceof ViewGroup))
            return;

        final ViewGroup group = (ViewGroup) view;
        for (int i = 0; i < group.getChildCount(); i++)
        {
            final View child = group.getChildAt(i);
            if (index >= 0 && includes != null && bindInclude(bindingComponent, child, bindings, includes, index))
                continue;
            mapBindings(bindingComponent, child, bindings, includes, viewsWithIds, false);
        }
    }

    private static boolean bindInclude(DataBindingComponent bindingComponent, View child, Object[] bindings, IncludedLayouts includes, int containerIndex)
    {
        final Object tag = child.getTag();
        if (!(tag instanceof String))
            return false;
        final String[] layouts = includes.layouts[containerIndex];
        if (layouts == null)
            return false;

        for (int j = 0; j < layouts.length; j++)
        {
            if (((String) tag).startsWith(DataBindingUtil.LAYOUT_TAG_PREFIX + layouts[j] + "_"))
            {
                final int index = includes.indexes[containerIndex][j];
                if (bindings[index] == null)
                    bindings[index] = DataBindingUtil.bind(bindingComponent, child, includes.layoutIds[containerIndex][j]);
                return true;
            }
        }
        return false;
    }

    /**
     * The data binding layouts included in a layout: for the container at each index, the names,
     * binding indexes and layout ids of its includes.
     */
    protected static class IncludedLayouts
    {
        public final String[][] layouts;
        public final int[][] indexes;
        public final int[][] layoutIds;

        public IncludedLayouts(int bindingCount)
        {
            layouts = new String[bindingCount][];
            indexes = new int[bindingCount][];
            layoutIds = new int[bindingCount][];
        }

        public void setIncludes(int index, String[] layouts, int[] indexes, int[] layoutIds)
        {
            this.layouts[index] = layouts;
            this.indexes[index] = indexes;
            this.layoutIds[index] = layoutIds;
        }
    }
}
