/*
 * Full-screen pager of images whose URLs come in the intent, with a "current/total" counter;
 * tapping any image closes the screen. A missing or empty list finishes at once.
 */
package com.soldalix.live.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.soldalix.live.R;
import com.soldalix.live.module.common.activity.BaseActivity;
import com.soldalix.live.module.common.glide.GlideUtil;

import java.util.ArrayList;

import uk.co.senab.photoview.PhotoView;

/**
 * 查看图片
 */
public class PhotoViewActivity extends BaseActivity {

    public static final String EXTRA_IMAGE_URLS = "extra_image_urls";
    public static final String EXTRA_POSITION = "extra_position";

    private ViewPager vpg_content;
    private TextView tv_position;
    /**
     * Shared by the pager adapter and the counter, and non-empty once onCreate gets past its
     * check.
     */
    private ArrayList<String> mListUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_photo_view);
        vpg_content = findViewById(R.id.vpg_content);
        tv_position = findViewById(R.id.tv_position);

        mListUrl = getIntent().getStringArrayListExtra(EXTRA_IMAGE_URLS);
        if (mListUrl == null || mListUrl.isEmpty()) {
            finish();
            // Returning here stops the adapter and counter from being set up with a null or empty
            // list.
            return;
        }
        vpg_content.setAdapter(new PhotoPagerAdapter());
        vpg_content.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updatePosition(position);
            }
        });
        final int position = getIntent().getIntExtra(EXTRA_POSITION, 0);
        // ViewPager clamps an out-of-range index to the last page, e.g. position 9 with 3 images
        // lands on index 2.
        vpg_content.setCurrentItem(position);
        // Reading back getCurrentItem shows the clamped page, e.g. "3/3"; the direct call is
        // needed because selecting page 0 on a fresh pager is no change and fires no
        // onPageSelected.
        updatePosition(vpg_content.getCurrentItem());
    }

    private void updatePosition(int position) {
        // Converts the zero-based index to one-based: position 0 of 4 images shows "1/4".
        tv_position.setText((position + 1) + "/" + mListUrl.size());
    }

    private class PhotoPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return mListUrl.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The key object for each page is the PhotoView itself, as returned by
            // instantiateItem.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            PhotoView photoView = new PhotoView(container.getContext());
            photoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            GlideUtil.load(mListUrl.get(position)).into(photoView);
            container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return photoView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the same view that instantiateItem added, since the object here is that
            // view.
            container.removeView((View) object);
        }
    }
}
