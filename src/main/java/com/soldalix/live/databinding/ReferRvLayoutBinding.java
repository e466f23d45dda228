/*
 * Typed view holder for the refer_rv_layout layout, which pairs a SwipeRefreshLayout with a
 * RecyclerView. Static inflate methods create the layout through ViewDataBinding.inflateInternal,
 * and bind wraps an existing view; both use R.layout.refer_rv_layout and fall back to
 * DataBindingUtil.getDefaultComponent() when no component is passed. The two fields are final and
 * are set only by the protected constructor.
 */
package com.soldalix.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.soldalix.live.R;

public abstract class ReferRvLayoutBinding extends ViewDataBinding {
  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rv;

  protected ReferRvLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SwipeRefreshLayout refreshLayout, RecyclerView rv) {
    // Hands the observable field count to the base class before the two views are stored.
    super(_bindingComponent, _root, _localFieldCount);
    this.refreshLayout = refreshLayout;
    this.rv = rv;
  }

  @NonNull
  public static ReferRvLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root and attachToRoot are passed straight to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ReferRvLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ReferRvLayoutBinding>inflateInternal(inflater, R.layout.refer_rv_layout, root, attachToRoot, component);
  }

  @NonNull
  public static ReferRvLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ReferRvLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent or attachment, so the caller places the root view.
    return ViewDataBinding.<ReferRvLayoutBinding>inflateInternal(inflater, R.layout.refer_rv_layout, null, false, component);
  }

  public static ReferRvLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ReferRvLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view was inflated from refer_rv_layout.
    return (ReferRvLayoutBinding)bind(component, view, R.layout.refer_rv_layout);
  }
}
