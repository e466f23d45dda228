/*
 * Concrete binding for item_my_follow that embeds the item_name_sex_level layout as a child
 * binding. Views are mapped by index, and the included layout becomes llInfo. The parent forwards
 * invalidation, pending checks, the lifecycle owner and binding execution to the child, so both
 * refresh together. Flag 0x2 marks a full rebind of the parent, and flag 0x1 marks a change
 * reported by llInfo.
 */
package com.soldalix.live.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.soldalix.live.BR;
import com.soldalix.live.R;

public class ItemMyFollowBindingImpl extends ItemMyFollowBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Seven slots: 0 is the root, 1 is the inner LinearLayout holding the include, 2 is the
        // included binding, and 3 to 6 are the id-bearing views.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        // The view in slot 1 contains an include tagged item_name_sex_level, whose binding is
        // placed in slot 2 and inflated from R.layout.item_name_sex_level.
        sIncludes.setIncludes(1, 
            new String[] {"item_name_sex_level"},
            new int[] {2},
            new int[] {R.layout.item_name_sex_level});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ivFlag, 3);
        sViewsWithIds.put(R.id.civ_head_image, 4);
        sViewsWithIds.put(R.id.tv_signature, 5);
        sViewsWithIds.put(R.id.view_stroke_line, 6);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;

    public ItemMyFollowBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ItemMyFollowBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The count of 1 reserves local field 0 for llInfo, so changes in the child reach
        // onFieldChange with localFieldId 0.
        super(bindingComponent, root, 1
            , (com.sd.libcore.view.CircleImageView) bindings[4]
            , (android.widget.ImageView) bindings[3]
            , (com.soldalix.live.databinding.ItemNameSexLevelBinding) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (android.view.View) bindings[6]
            );
        // Registers llInfo as an observed child, so its invalidation sets flag 0x1 through
        // onChangeLlInfo.
        setContainedBinding(this.llInfo);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        // The child is invalidated too, so a full refresh also rebinds the included row.
        llInfo.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the child counts as pending for the parent, even when the parent's own
        // flags are clear.
        if (llInfo.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passed on so the included row observes the same lifecycle as the parent.
        llInfo.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeLlInfo((com.soldalix.live.databinding.ItemNameSexLevelBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLlInfo(com.soldalix.live.databinding.ItemNameSexLevelBinding LlInfo, int fieldId) {
        switch (fieldId) {
            // Only a change of all fields marks the child dirty; any other fieldId is ignored and
            // returns false.
            case BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // After clearing its own flags, runs the child's pending bindings in the same pass.
        executeBindingsOn(llInfo);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
	/* flag mapping
        flag 0 (0x1L): llInfo
        flag 1 (0x2L): null
    flag mapping end*/
}
