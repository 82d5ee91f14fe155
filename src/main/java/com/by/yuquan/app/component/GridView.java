/*
 * Shows a list of icon-and-label entries as horizontally paged grids inside an inflated layout,
 * with one indicator per page. Data arrives either as a GridViewModel through bindModel or as a
 * parsed map through bindMap. Both fill items, choose the page size and then call setupPages,
 * which builds one android.widget.GridView per page and hands the pages to a ViewPager. Item
 * clicks from every page are relayed to the listener stored by setOnItemClickListener. Page
 * changes come back through onPageSelected, which moves the selected indicator. setItemImageWH has
 * to be called before binding for the icon size to take effect.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.by.yuquan.app.R;
import com.by.yuquan.app.adapter.MyViewPagerAdapter;
import com.by.yuquan.app.component.model.GridViewModel;
import com.by.yuquan.app.component.model.Linked;
import com.google.gson.internal.LinkedTreeMap;

import app.ui.adapter.GridAdapter;
import app.util.ColorUtils;
import app.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("AppCompatCustomView")
public class GridView extends LinearLayout implements View.OnClickListener, ViewPager.OnPageChangeListener {

    /**
     * Number of items per ViewPager page. Each bind resets it to 5, or to the item count if that
     * is smaller, and setRows multiplies it.
     */
    private int itemsPerPage = 5;

    private List<GridViewModel.GridMode> items;
    private int pageCount, currentPage;
    /**
     * Cap on items per page and on grid columns. With fewer items the column count shrinks to the
     * item count.
     */
    private int defaultPageSize = 5;
    private ImageView[] indicators;
    private ViewPager viewPager;
    private ViewGroup pointsContainer;
    private List<View> pageViews;
    private View.OnClickListener clickListener;
    public RelativeLayout layout;
    private AdapterView.OnItemClickListener itemClickListener;
    /**
     * Icon size passed to each page's GridAdapter, where 0 means unset. It is read only inside
     * setupPages, so it must be set before bindModel or bindMap.
     */
    private int itemImageWH = 0;

    public ImageView functionIcon;

    public void setItemImageWH(int wh){
        itemImageWH = wh;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener itemClickListener){
        this.itemClickListener = itemClickListener;
    }

    public GridView(Context context) {
        super(context);
        // Each constructor inflates gridview_layout1 into this view, which provides the viewPager,
        // points and gridview_layout views looked up later.
        LayoutInflater.from(context).inflate(R.layout.gridview_layout1, this);
    }

    public GridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.gridview_layout1, this);
    }

    public GridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.gridview_layout1, this);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public GridView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        LayoutInflater.from(context).inflate(R.layout.gridview_layout1, this);
    }

    /**
     * Needs items and itemsPerPage already set; only the two bind methods call it, after filling
     * both.
     */
    private void setupPages() {
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        pointsContainer = (ViewGroup) findViewById(R.id.points);
        // The indicator container is hidden, so the indicators built below are kept in step but
        // not displayed.
        pointsContainer.setVisibility(View.GONE);
        final LayoutInflater inflater = LayoutInflater.from(getContext());
        // Rounds up so a partial last page still gets a page: 12 items at 5 per page gives
        // ceil(2.4) = 3 pages. With an empty list itemsPerPage is 0, 0.0/0 is NaN, the int cast
        // yields 0, and no pages are built.
        pageCount = (int) Math.ceil(items.size() * 1.0 / itemsPerPage);
        pageViews = new ArrayList<View>();
        for (int i = 0; i < pageCount; i++) {
            final android.widget.GridView gridView = (android.widget.GridView) inflater.inflate(R.layout.horizontal_grid_layout, viewPager, false);
            // With fewer than five items the column count equals the item count, for example 3
            // items give 3 columns on a single page.
            if(items.size()<defaultPageSize){
                gridView.setNumColumns(items.size());
            }

            // Every page's adapter receives the whole item list together with its own page index
            // and the page size.
            GridAdapter adapter = new GridAdapter(getContext(), items, i, itemsPerPage);
            adapter.setOnClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The listener is looked up when the click happens, so one set after
                    // setupPages still receives clicks.
                    if(getItemClickListener(GridView.this) != null){
                        getItemClickListener(GridView.this).onItemClick(parent, view, position, id);
                    }
                }
            });
            if (itemImageWH != 0){
                adapter.setImageSize(itemImageWH);
            }
            gridView.setAdapter(adapter);
            pageViews.add(gridView);
        }

        MyViewPagerAdapter pagerAdapter = new MyViewPagerAdapter(pageViews);
        viewPager.setAdapter(pagerAdapter);
        // One indicator per page. Only the first starts with the selected drawable; the rest have
        // no background.
        indicators = new ImageView[pageCount];
        for (int i = 0; i < indicators.length; i++) {
            ImageView imageView = new ImageView(getContext());
            imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            if (i == 0)
                imageView.setBackgroundResource(R.mipmap.page__selected_indicator);
            else
                imageView.setBackgroundResource(0);
            indicators[i] = imageView;
            LayoutParams params = new LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            int margin_left = 0;
            params.leftMargin = margin_left;
            params.rightMargin = margin_left;
            pointsContainer.addView(imageView, params);
        }
        // Registers this view so that onPageSelected keeps the indicators and currentPage matched
        // to the visible page.
        viewPager.addOnPageChangeListener(this);
    }

    /**
     * Expects the indicators built by setupPages; selectItems is a page index coming from the
     * pager.
     */
    private void setImageBackground(int selectItems) {
        for (int i = 0; i < indicators.length; i++) {
            if (i == selectItems) {
                indicators[i].setBackgroundResource(R.mipmap.page__selected_indicator);
            } else {
                indicators[i].setBackgroundResource(0);
            }
        }
    }

    public void setRows(int rows) {
        // Multiplies whatever value is current, so it has to follow the reset in bindModel. For
        // example, 2 rows after a reset to 5 gives 10 per page, and 12 items then make 2 pages.
        itemsPerPage = rows * itemsPerPage;
    }

    public static android.widget.AdapterView.OnItemClickListener getItemClickListener(GridView gridView) {
        return gridView.itemClickListener;
    }

    public void bindModel(GridViewModel gridModel) {
        RelativeLayout layout = (RelativeLayout) findViewById(R.id.gridview_layout);
        // The block is 75dp tall per row, so 2 rows give dp2px(150).
        LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.getInstance(getContext()).dp2px(gridModel.getRows()*75));
        layout.setLayoutParams(mParams);
        layout.setBackgroundColor(gridModel.getBgColor());
        items = new ArrayList<>();
        itemsPerPage = defaultPageSize;
        if (gridModel.getImgs().size() < defaultPageSize) {
            itemsPerPage = gridModel.getImgs().size();
        }
        for (int i = 0; i < gridModel.getImgs().size(); i++) {
            // Each entry of getImgs is cast to GridMode, so that list must hold only GridMode
            // objects.
            GridViewModel.GridMode map = (GridViewModel.GridMode) gridModel.getImgs().get(i);
            items.add(map);
        }
        setRows(gridModel.getRows());
        setupPages();
    }

    public void bindMap(LinkedTreeMap map) {
        // The public fields layout and functionIcon are assigned only here, so callers that read
        // them depend on bindMap having run.
        layout = (RelativeLayout) findViewById(R.id.gridview_layout);
        functionIcon = (ImageView)findViewById(R.id.iv_common_function);
        layout.setBackgroundColor(ColorUtils.parseColor(String.valueOf(map.get("bgColor"))));
        LinkedTreeMap imgs = (LinkedTreeMap) map.get("items");
        items = new ArrayList<>();
        // Items follow the key order of the map. Every entry must itself be a map with text, img
        // and color keys and an optional link.
        for (Object key : imgs.keySet()) {
            LinkedTreeMap item = (LinkedTreeMap) imgs.get(key);
            GridViewModel.GridMode mode = new GridViewModel.GridMode();
            Linked link = new Linked();
            LinkedTreeMap linked = (LinkedTreeMap) item.get("link");
            // A missing link gives an empty url. Other missing keys turn into the string "null"
            // through String.valueOf.
            link.setUrl(linked==null?"":String.valueOf(linked.get("url")));
            mode.setLink(link);
            mode.setName(String.valueOf(item.get("text")));
            mode.setImage(String.valueOf(item.get("img")));
            mode.setColor(String.valueOf(item.get("color")));
            items.add(mode);
        }
        // setRows is not called here, so a grid bound from a map always has pages of at most five
        // items.
        itemsPerPage = defaultPageSize;
        if (items.size() < defaultPageSize) {
            itemsPerPage = items.size();
        }
        setupPages();
    }

    @Override
    public void onClick(View v) {
        if (clickListener != null) {
            clickListener.onClick(v);
        }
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

    @Override
    public void setOnClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
