// Small working replacement for ZoomPreviewPicture (com.previewlibrary, not served by any registry here): the
// preview screen. It shows the images passed by GPreviewBuilder full size in a pager (zoomable PhotoViews loaded
// with Glide), starting at the given index; a tap closes it. Subclasses give their own layout in
// setContentLayout(); when that layout holds no ViewPager, one is added at its top.
package com.previewlibrary;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bm.library.PhotoView;
import com.bumptech.glide.Glide;
import com.previewlibrary.enitity.IThumbViewInfo;
import com.previewlibrary.wight.BezierBannerView;

import java.util.ArrayList;
import java.util.List;

public class GPreviewActivity extends FragmentActivity {
    private final List<IThumbViewInfo> imgUrls = new ArrayList<>();
    private int currentIndex;
    private ViewPager viewPager;

    /** The layout of the screen; 0 builds the screen in code. */
    public int setContentLayout() {
        return 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayList<Parcelable> data = getIntent().getParcelableArrayListExtra(GPreviewBuilder.KEY_IMAGE_PATHS);
        if (data != null) {
            for (Parcelable p : data) {
                if (p instanceof IThumbViewInfo) {
                    imgUrls.add((IThumbViewInfo) p);
                }
            }
        }
        currentIndex = getIntent().getIntExtra(GPreviewBuilder.KEY_POSITION, 0);
        int layout = setContentLayout();
        if (layout != 0) {
            setContentView(layout);
        } else {
            setContentView(new FrameLayout(this));
        }
        ViewGroup root = (ViewGroup) ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
        viewPager = findView(root, ViewPager.class);
        if (viewPager == null) {
            viewPager = new ViewPager(this);
            viewPager.setId(View.generateViewId());
            viewPager.setBackgroundColor(Color.BLACK);
            if (root instanceof LinearLayout) {
                root.addView(viewPager, 0, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
            } else {
                root.addView(viewPager, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
        }
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return imgUrls.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                PhotoView image = new PhotoView(container.getContext());
                image.enable();
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Closes at once, with no shrink animation back to the thumbnail as the
                        // library plays; the thumbnail bounds are never read.
                        finish();
                    }
                });
                container.addView(image, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                Glide.with(GPreviewActivity.this).load(imgUrls.get(position).getUrl()).into(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        if (currentIndex >= 0 && currentIndex < imgUrls.size()) {
            viewPager.setCurrentItem(currentIndex);
        }
        BezierBannerView indicator = findView(root, BezierBannerView.class);
        if (indicator != null) {
            indicator.attachToViewpager(viewPager);
        }
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    public List<IThumbViewInfo> getImgUrls() {
        return imgUrls;
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T findView(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return (T) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = findView(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
