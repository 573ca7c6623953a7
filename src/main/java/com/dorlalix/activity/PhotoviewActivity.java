/*
 * Full-screen image pager: startAc packs a start position and the url list into the intent, and
 * onCreate reads them back. PhotoAdapter builds one fit-center ImageView per url and loads it
 * through Glide. The toolbar title is a one-based "current/total" counter, set once after the jump
 * to the start page and again on every page change.
 */
package com.dorlalix.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dorlalix.GlideApp;
import com.dorlalix.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片浏览: swipe through urls, starting at position; the title shows "3/5". A tap closes it.
 */
public class PhotoviewActivity extends BaseActivity {

    private List<String> urls;

    public static void startAc(Context context, int position, List<String> urls) {
        Intent intent = new Intent(context, PhotoviewActivity.class);
        intent.putExtra("position", position);
        // The list is copied into an ArrayList because the intent extra only accepts that type, so
        // callers may pass any List.
        intent.putStringArrayListExtra("urls", new ArrayList<>(urls));
        context.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        urls = getIntent().getStringArrayListExtra("urls");
        int position = getIntent().getIntExtra("position", 0);
        ViewPager viewPager = findViewById(R.id.photoViewPager);
        viewPager.setAdapter(new PhotoAdapter());
        // Registered before setCurrentItem so a jump to a different page also updates the title
        // through this listener.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int index) {
                showIndex(index);
            }
        });
        viewPager.setCurrentItem(position);
        // Set directly because onPageSelected only fires when the item changes, so a start
        // position of 0 would otherwise leave the title empty.
        showIndex(viewPager.getCurrentItem());
    }

    private void showIndex(int position) {
        // Converts the zero-based page index to one-based: index 2 of five urls shows "3/5".
        setToolBarTitle((position + 1) + "/" + urls.size());
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_photoview;
    }

    private class PhotoAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return urls.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // Each page object is the ImageView that instantiateItem adds to the container, so
            // identity comparison is enough.
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            ImageView imageView = new ImageView(PhotoviewActivity.this);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // Every page closes the whole activity on tap, not just the current image.
            imageView.setOnClickListener(v -> finish());
            GlideApp.with(PhotoviewActivity.this).load(urls.get(position)).into(imageView);
            // The view must be added to the container here; the pager only tracks the returned
            // object, and destroyItem removes the same view.
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return imageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}
