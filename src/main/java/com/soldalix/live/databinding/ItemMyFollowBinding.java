/*
 * Typed view holder for the item_my_follow row, with fields for the avatar image, the ivFlag
 * image, the signature text and a divider view. llInfo is not a plain view but a nested
 * ItemNameSexLevelBinding for an included layout. Static inflate and bind methods route to
 * ViewDataBinding with R.layout.item_my_follow and default the component to
 * DataBindingUtil.getDefaultComponent().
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
import com.sd.libcore.view.CircleImageView;

public abstract class ItemMyFollowBinding extends ViewDataBinding {
  @NonNull
  public final CircleImageView civHeadImage;

  @NonNull
  public final ImageView ivFlag;

  /**
   * Views of the included name row are reached through this binding, for example
   * llInfo.tvNickName.
   */
  @NonNull
  public final ItemNameSexLevelBinding llInfo;

  @NonNull
  public final TextView tvSignature;

  @NonNull
  public final View viewStrokeLine;

  protected ItemMyFollowBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CircleImageView civHeadImage, ImageView ivFlag, ItemNameSexLevelBinding llInfo,
      TextView tvSignature, View viewStrokeLine) {
    // The count passed on lets the base class track observable fields, including the nested llInfo
    // binding.
    super(_bindingComponent, _root, _localFieldCount);
    this.civHeadImage = civHeadImage;
    this.ivFlag = ivFlag;
    this.llInfo = llInfo;
    this.tvSignature = tvSignature;
    this.viewStrokeLine = viewStrokeLine;
  }

  @NonNull
  public static ItemMyFollowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot false lets a RecyclerView adapter add the row itself while still using root's
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemMyFollowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemMyFollowBinding>inflateInternal(inflater, R.layout.item_my_follow, root, attachToRoot, component);
  }

  @NonNull
  public static ItemMyFollowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemMyFollowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached, with no parent layout parameters applied.
    return ViewDataBinding.<ItemMyFollowBinding>inflateInternal(inflater, R.layout.item_my_follow, null, false, component);
  }

  public static ItemMyFollowBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemMyFollowBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must have been inflated from item_my_follow, or the cast does not hold.
    return (ItemMyFollowBinding)bind(component, view, R.layout.item_my_follow);
  }
}
