/*
 * Backs a ViewPager2 with a fixed list of fragment instances, where page n is element n of the
 * list. The list is held by reference, so its size at each call is the page count.
 */
package com.soldalix.star_ad;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.List;

/**
 * ViewPager2的页面，一页一个Fragment
 */
public class Viewpage2Adapter extends FragmentStateAdapter {
    private List<Fragment> fragments;

    public Viewpage2Adapter(@NonNull FragmentActivity activity, List<Fragment> fragments) {
        super(activity);
        this.fragments = fragments;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        return fragments.get(position);
    }

    @Override
    public int getItemCount() {
        return fragments.size();
    }
}
