/*
 * Typed view holder for the activity_my_foucs layout, exposing its share button, refresh layout,
 * back row, title bar, list and title text as final fields. The inflate overloads all end in
 * ViewDataBinding.inflateInternal with that layout id, while bind attaches to a view that is
 * already inflated. Overloads without a component pass DataBindingUtil.getDefaultComponent(). A
 * concrete subclass fills the fields through the protected constructor, so callers only ever
 * receive views that were looked up once from this layout.
 */
package com.soldalix.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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

public abstract class ActivityMyFoucsBinding extends ViewDataBinding {
  @NonNull
  public final Button btShare;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final LinearLayout rlBack;

  @NonNull
  public final RelativeLayout rlTitle;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final TextView tvTitle;

  protected ActivityMyFoucsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btShare, SwipeRefreshLayout refreshLayout, LinearLayout rlBack,
      RelativeLayout rlTitle, RecyclerView rv, TextView tvTitle) {
    // _localFieldCount tells the base class how many observable fields it tracks; each view is
    // stored once here and never reassigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.btShare = btShare;
    this.refreshLayout = refreshLayout;
    this.rlBack = rlBack;
    this.rlTitle = rlTitle;
    this.rv = rv;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static ActivityMyFoucsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated layout is added to root; with false, root only supplies
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityMyFoucsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityMyFoucsBinding>inflateInternal(inflater, R.layout.activity_my_foucs, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMyFoucsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityMyFoucsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the returned root view is detached and has no parent layout
    // parameters.
    return ViewDataBinding.<ActivityMyFoucsBinding>inflateInternal(inflater, R.layout.activity_my_foucs, null, false, component);
  }

  public static ActivityMyFoucsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMyFoucsBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds to a view already inflated from activity_my_foucs; the cast relies on the view having
    // come from that layout.
    return (ActivityMyFoucsBinding)bind(component, view, R.layout.activity_my_foucs);
  }
}
