/*
 * Maps a layout id and its inflated root view to the matching data-binding class for five layouts.
 * The root view's tag must equal layout/ plus the layout name plus _0; otherwise an
 * IllegalArgumentException names the layout and the tag received. A view with no tag fails first
 * with a RuntimeException, and layout ids it does not know return null.
 */
package com.soldalix.live;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.soldalix.live.databinding.ActivityMyFoucsBindingImpl;
import com.soldalix.live.databinding.ActivityUserAdBindingImpl;
import com.soldalix.live.databinding.ItemMyFollowBindingImpl;
import com.soldalix.live.databinding.ItemNameSexLevelBindingImpl;
import com.soldalix.live.databinding.ReferRvLayoutBindingImpl;

public class DataBinderMapperImpl extends DataBinderMapper {

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // The tag is checked before the layout id, so even an unknown layout throws when its view has
    // no tag.
    Object tag = view.getTag();
    if (tag == null) {
      throw new RuntimeException("view must have a tag");
    }
    // Each branch either returns or throws, so at most one binding is built per call; e.g.
    // activity_my_foucs with tag layout/activity_my_foucs_0 gives an ActivityMyFoucsBindingImpl.
    if (layoutId == R.layout.activity_my_foucs) {
      if ("layout/activity_my_foucs_0".equals(tag)) {
        return new ActivityMyFoucsBindingImpl(component, view);
      }
      throw new IllegalArgumentException("The tag for activity_my_foucs is invalid. Received: " + tag);
    }
    if (layoutId == R.layout.activity_user_ad) {
      if ("layout/activity_user_ad_0".equals(tag)) {
        return new ActivityUserAdBindingImpl(component, view);
      }
      throw new IllegalArgumentException("The tag for activity_user_ad is invalid. Received: " + tag);
    }
    if (layoutId == R.layout.item_my_follow) {
      if ("layout/item_my_follow_0".equals(tag)) {
        return new ItemMyFollowBindingImpl(component, view);
      }
      throw new IllegalArgumentException("The tag for item_my_follow is invalid. Received: " + tag);
    }
    if (layoutId == R.layout.item_name_sex_level) {
      if ("layout/item_name_sex_level_0".equals(tag)) {
        return new ItemNameSexLevelBindingImpl(component, view);
      }
      throw new IllegalArgumentException("The tag for item_name_sex_level is invalid. Received: " + tag);
    }
    if (layoutId == R.layout.refer_rv_layout) {
      if ("layout/refer_rv_layout_0".equals(tag)) {
        return new ReferRvLayoutBindingImpl(component, view);
      }
      throw new IllegalArgumentException("The tag for refer_rv_layout is invalid. Received: " + tag);
    }
    // Null signals that this mapper has no binding for the given layout id.
    return null;
  }
}
