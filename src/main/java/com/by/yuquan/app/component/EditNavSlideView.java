/*
 * Pages a list of navigation entries across a ViewPager of GridViews with a row of dot indicators.
 * bindGrid sizes and colours the container, copies the model's entries, fixes how many fit on a
 * page and then builds the pages and dots. onPageSelected moves the highlighted dot as the pages
 * change. Slicing each page is left to NavGridAdapter, which gets the full list, the page index
 * and the page size.
 */
package com.by.yuquan.app.component;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.by.yuquan.app.R;
import com.by.yuquan.app.adapter.MyViewPagerAdapter;
import com.by.yuquan.app.component.model.GridViewNavModel;

import app.ui.adapter.NavGridAdapter;
import app.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("AppCompatCustomView")
public class EditNavSlideView extends LinearLayout implements View.OnClickListener, ViewPager.OnPageChangeListener {
    /**
     * Reset by bindGrid to the default, then changed by bindGrid and setRows.
     */
    private int itemsPerPage = 5;//每行默认最多5个
    /**
     * Upper bound and default for itemsPerPage.
     */
    private int maxItemsPerPage = 5;

    private int pageCount;
    private List<View> pages;
    private List<ArrayList<GridViewNavModel.GridMode>> gridData;
    private RelativeLayout gridLayout;

    private ViewPager pager;
    private ViewGroup points;
    private ImageView[] indicators;
    private int currentPage;// 当前显示的是第几页
    private AdapterView.OnItemClickListener itemClickListener;


    public EditNavSlideView(Context context) {
        super(context);
        init(context);
    }

    public EditNavSlideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public EditNavSlideView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public EditNavSlideView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.gridview_layout, this);

    }

    private void initPager() {
        pager = findViewById(R.id.viewPager);
        points = findViewById(R.id.points);
        // 将要分页显示的View装入数组中
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Page count is the ceiling of entries over page size, so 12 entries at 5 per page give 3
        // pages. With no entries the page size is also 0; 0.0 / 0 is NaN and the int cast yields
        // 0, so no pages or dots are made.
        pageCount = (int) Math.ceil(gridData.size()*1.0 / itemsPerPage);

        pages = new ArrayList<View>();
        for (int i = 0; i < pageCount; i++) {
            GridView gridView = (GridView) inflater.inflate(
                    R.layout.horizontal_grid_layout, pager, false);
            // Fewer than 5 entries means one column per entry; otherwise the column count comes
            // from horizontal_grid_layout.
            if (gridData.size() < 5) {
                gridView.setNumColumns(gridData.size());
            }
            gridView.setAdapter(new NavGridAdapter(getContext(), gridData,i,itemsPerPage));
            pages.add(gridView);
        }
        pager.setAdapter(new MyViewPagerAdapter(pages));
        indicators = new ImageView[pageCount];
        for (int i = 0; i < indicators.length; i++) {
            ImageView imageView = new ImageView(getContext());
            imageView.setLayoutParams(new ViewGroup.LayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT)));
            
            // Only the first dot starts highlighted; background 0 removes the image from the
            // others.
            if (i==0) {
                imageView.setBackgroundResource(R.mipmap.page__selected_indicator);
            } else {
                imageView.setBackgroundResource(0);
            }
            indicators[i] = imageView;

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            // Every dot except the last gets a 20 px right margin. A single dot is both first and
            // last and takes the first branch, so it still gets one.
            if (i==0) {//设置指示器之间的间距
                layoutParams.rightMargin = 20;
            } else if (i != indicators.length - 1) {
                layoutParams.rightMargin = 20;
            }
            points.addView(imageView, layoutParams);
        }

        // Registers this view so page changes reach onPageSelected.
        pager.addOnPageChangeListener(this);
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        setImageBackground(position);
        currentPage = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * Highlights the dot at the given index and clears all others; an index past the array leaves
     * every dot cleared.
     */
    private void setImageBackground(int selectItms) {
        for (int i = 0; i < indicators.length; i++) {
            if (i == selectItms) {
                indicators[i].setBackgroundResource(R.mipmap.page__selected_indicator);
            } else {
                indicators[i].setBackgroundResource(0);
            }
        }
    }

    /**
     * Must run before any page exists: it replaces the data, resets the page size and builds the
     * pager. Height is rows × 120 + 2 dp, so 2 rows give 242 dp.
     */
    public void bindGrid(final GridViewNavModel model) {
        gridLayout = findViewById(R.id.gridview_layout);
        
        LayoutParams lp = new LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ScreenUtils.getInstance(getContext()).dp2px(model.getRows() * 2 * 60 + 2));
        gridLayout.setLayoutParams(lp);
        gridLayout.setBackgroundColor(model.getBgColor());
        gridData = new ArrayList<ArrayList<GridViewNavModel.GridMode>>();
        itemsPerPage = maxItemsPerPage;
        // Fewer than 5 entries shrink the page size to the count, so 3 entries give 3 per page on
        // one page.
        if (model.getImgs().size()<5){
            itemsPerPage = model.getImgs().size();
        }
        for (int i = 0; i < model.getImgs().size(); i++) {
            ArrayList<GridViewNavModel.GridMode> item = (ArrayList<GridViewNavModel.GridMode>) model.getImgs().get(i);
            gridData.add(item);
        }
        // setRows(1) multiplies by one and leaves the page size as set above.
        setRows(1);
        initPager();
    }

    /**
     * Multiplies the current page size rather than setting it, so two calls with 2 turn 5 into 20.
     * Pages already built by bindGrid do not change, and the next bindGrid resets the value before
     * using it.
     */
    public void setRows(int v) {
        itemsPerPage = v * itemsPerPage;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        this.itemClickListener = listener;
    }
    @Override
    public void onClick(View view) {
        if (clickListener != null) {
            clickListener.onClick(view);
        }
    }

    private OnClickListener clickListener;


    /**
     * Like BannerView, this stores the listener, and registers this view with View so the view is
     * made clickable and clicks reach onClick.
     */
    @Override
    public void setOnClickListener(OnClickListener onClickListener) {
        // A null listener also clears the registration with View, whereas BannerView always
        // registers itself.
        clickListener = onClickListener;
        super.setOnClickListener(onClickListener != null ? this : null);
    }
}
