/*
 * Typed view holder for the activity_user_ad layout, with fields for the refresh layout, back row,
 * title bar, ad list rvAd and title text. Static inflate methods go through
 * ViewDataBinding.inflateInternal using R.layout.activity_user_ad, and static bind methods wrap a
 * view that has already been inflated. When no component is given,
 * DataBindingUtil.getDefaultComponent() is used. The fields are final and are set only by the
 * protected constructor, which a concrete subclass calls after it has resolved each view.
 */
package com.soldalix.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.soldalix.live.R;

public abstract class ActivityUserAdBinding extends ViewDataBinding {
  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final LinearLayout rlBack;

  @NonNull
  public final RelativeLayout rlTitle;

  @NonNull
  public final RecyclerView rvAd;

  @NonNull
  public final TextView tvTitle;

  protected ActivityUserAdBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SwipeRefreshLayout refreshLayout, LinearLayout rlBack, RelativeLayout rlTitle,
      RecyclerView rvAd, TextView tvTitle) {
    // Passes the observable field count to the base class before the views are stored.
    super(_bindingComponent, _root, _localFieldCount);
    this.refreshLayout = refreshLayout;
    this.rlBack = rlBack;
    this.rlTitle = rlTitle;
    this.rvAd = rvAd;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static ActivityUserAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot decides whether the new view joins root or only borrows its layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityUserAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityUserAdBinding>inflateInternal(inflater, R.layout.activity_user_ad, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityUserAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityUserAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and does not attach, so the caller must add the root view itself.
    return ViewDataBinding.<ActivityUserAdBinding>inflateInternal(inflater, R.layout.activity_user_ad, null, false, component);
  }

  public static ActivityUserAdBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityUserAdBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is valid only when view came from activity_user_ad.
    return (ActivityUserAdBinding)bind(component, view, R.layout.activity_user_ad);
  }
}
