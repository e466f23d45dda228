/*
 * Typed view holder for the item_name_sex_level layout, exposing the nickname text and the
 * ivGlobalMale and ivRank images. It can be inflated alone through the static inflate methods or
 * bound to an existing view with bind; either way the layout id is R.layout.item_name_sex_level.
 * ItemMyFollowBinding embeds it as the llInfo field when the layout is included.
 */
package com.soldalix.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.soldalix.live.R;

public abstract class ItemNameSexLevelBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivGlobalMale;

  @NonNull
  public final ImageView ivRank;

  @NonNull
  public final TextView tvNickName;

  protected ItemNameSexLevelBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivGlobalMale, ImageView ivRank, TextView tvNickName) {
    // Stores the three views once; they are final and not reassigned later.
    super(_bindingComponent, _root, _localFieldCount);
    this.ivGlobalMale = ivGlobalMale;
    this.ivRank = ivRank;
    this.tvNickName = tvNickName;
  }

  @NonNull
  public static ItemNameSexLevelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component; root and attachToRoot follow LayoutInflater rules.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemNameSexLevelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemNameSexLevelBinding>inflateInternal(inflater, R.layout.item_name_sex_level, root, attachToRoot, component);
  }

  @NonNull
  public static ItemNameSexLevelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemNameSexLevelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the caller attaches the returned root.
    return ViewDataBinding.<ItemNameSexLevelBinding>inflateInternal(inflater, R.layout.item_name_sex_level, null, false, component);
  }

  public static ItemNameSexLevelBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemNameSexLevelBinding bind(@NonNull View view, @Nullable Object component) {
    // Valid only for views inflated from item_name_sex_level.
    return (ItemNameSexLevelBinding)bind(component, view, R.layout.item_name_sex_level);
  }
}
