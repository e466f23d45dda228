/*
 * Concrete binding for item_name_sex_level that maps the nickname text and the two images by
 * index. It holds no variables, so its only state is a dirty flag: invalidateAll sets 0x1 and
 * schedules a rebind, and executeBindings clears it. When included by ItemMyFollowBindingImpl, the
 * parent drives these calls through llInfo.
 */
package com.soldalix.live.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.soldalix.live.R;

public class ItemNameSexLevelBindingImpl extends ItemNameSexLevelBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots: 0 is the root, 1 the nickname text, and 2 and 3 the two images, so mapBindings
        // receives a size of 4.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_nick_name, 1);
        sViewsWithIds.put(R.id.iv_global_male, 2);
        sViewsWithIds.put(R.id.iv_rank, 3);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ItemNameSexLevelBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemNameSexLevelBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // bindings[2] becomes ivGlobalMale, bindings[3] becomes ivRank and bindings[1] becomes
        // tvNickName, matching the static block.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Leaves the binding dirty and schedules its first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Nothing is bound from data here, so this only resets the flags, after which
            // hasPendingBindings returns false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
	/* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
