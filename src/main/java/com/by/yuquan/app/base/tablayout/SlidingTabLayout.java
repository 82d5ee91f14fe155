/*
 * A HorizontalScrollView holds a horizontal LinearLayout with one TextView per adapter page.
 * setViewPager listens both to the pager's page changes and to the adapter's data observer, which
 * rebuilds the tabs. While the pager scrolls, onPageScrolled stores the left page and the scroll
 * fraction; scrollToCurrentTab and onDraw both use them to place the scroll position and the
 * underline between a tab and the next. Text colours change only when a page is selected or a tab
 * is tapped.
 */
package com.by.yuquan.app.base.tablayout;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of tabs for a ViewPager: one title per page (the adapter's page titles), the current one
 * highlighted and underlined by an indicator that follows the pages as they scroll. A tap on a
 * tab shows its page; the row scrolls sideways when the tabs are wider than the screen.
 */
public class SlidingTabLayout extends HorizontalScrollView implements ViewPager.OnPageChangeListener {

    /**
     * Child index equals page position; getTitleView, the indicator and the selection all rely on
     * this.
     */
    private final LinearLayout tabsContainer;
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager viewPager;
    private PagerAdapter adapter;
    private int currentTab;
    /**
     * Fraction from 0 to 1 of the way from currentTab to the next tab, set while the pager
     * scrolls.
     */
    private float currentPositionOffset;
    private int indicatorColor = Color.parseColor("#FF0036");
    private int textSelectColor = Color.parseColor("#FF0036");
    private int textUnselectColor = Color.parseColor("#333333");
    private final float density;

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            notifyDataSetChanged();
        }
    };

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        density = context.getResources().getDisplayMetrics().density;
        // Stretches the tabs to at least the view's width, so with weight 1 the tabs share any
        // spare width.
        setFillViewport(true);
        // A ViewGroup skips onDraw by default; the underline is drawn there.
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setViewPager(ViewPager vp) {
        // The pager must already have its adapter, because the titles and the observer come from
        // it.
        if (vp == null || vp.getAdapter() == null) {
            throw new IllegalStateException("ViewPager or ViewPager adapter can not be NULL !");
        }
        // Detaches from the previous pager and adapter, so a replaced pair no longer drives these
        // tabs.
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(this);
        }
        if (adapter != null) {
            adapter.unregisterDataSetObserver(observer);
        }
        viewPager = vp;
        adapter = vp.getAdapter();
        adapter.registerDataSetObserver(observer);
        viewPager.addOnPageChangeListener(this);
        notifyDataSetChanged();
    }

    /** Builds the tabs again from the adapter's titles. */
    public void notifyDataSetChanged() {
        tabsContainer.removeAllViews();
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            CharSequence title = adapter.getPageTitle(i);
            TextView tab = new TextView(getContext());
            // A null title still gets a tab, so child indexes stay equal to page positions.
            tab.setText(title == null ? "" : title);
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            int pad = (int) (12 * density);
            tab.setPadding(pad, 0, pad, 0);
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setCurrentTab(position);
                }
            });
            // WRAP_CONTENT with weight 1: each tab keeps its text width and spare width is shared
            // equally.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, 1f);
            tabsContainer.addView(tab, lp);
        }
        // The highlighted tab is taken from the pager's current page after each rebuild.
        currentTab = viewPager == null ? 0 : viewPager.getCurrentItem();
        updateTabSelection(currentTab);
    }

    public void setCurrentTab(int currentTab) {
        this.currentTab = currentTab;
        if (viewPager != null) {
            // The pager then reports the page through onPageSelected, which updates the selection
            // again.
            viewPager.setCurrentItem(currentTab);
        }
        updateTabSelection(currentTab);
    }

    public int getCurrentTab() {
        return currentTab;
    }

    public int getTabCount() {
        return tabsContainer.getChildCount();
    }

    public TextView getTitleView(int tab) {
        return (TextView) tabsContainer.getChildAt(tab);
    }

    public void setIndicatorColor(int indicatorColor) {
        this.indicatorColor = indicatorColor;
        invalidate();
    }

    public void setTextSelectColor(int color) {
        this.textSelectColor = color;
        updateTabSelection(currentTab);
    }

    public void setTextUnselectColor(int color) {
        this.textUnselectColor = color;
        updateTabSelection(currentTab);
    }

    private void updateTabSelection(int position) {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) tabsContainer.getChildAt(i);
            boolean selected = i == position;
            tab.setSelected(selected);
            tab.setTextColor(selected ? textSelectColor : textUnselectColor);
        }
        invalidate();
    }

    private void scrollToCurrentTab() {
        View tab = tabsContainer.getChildAt(currentTab);
        if (tab == null) {
            return;
        }
        // Centres the tab in the view, shifted by the scroll fraction. Example: tab left 300,
        // width 100, fraction 0.5, view width 400 give 300 + 50 - 150 = 200.
        int offset = (int) (currentPositionOffset * tab.getWidth());
        int newScrollX = tab.getLeft() + offset - (getWidth() - tab.getWidth()) / 2;
        // Never scrolls to a negative position.
        smoothScrollTo(Math.max(0, newScrollX), 0);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // During a drag, position is the left of the two visible pages, so currentTab can differ
        // from the selected tab until onPageSelected.
        currentTab = position;
        currentPositionOffset = positionOffset;
        scrollToCurrentTab();
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        currentTab = position;
        updateTabSelection(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View tab = tabsContainer.getChildAt(currentTab);
        if (tab == null || isInEditMode()) {
            return;
        }
        float left = tab.getLeft();
        float right = tab.getRight();
        View next = tabsContainer.getChildAt(currentTab + 1);
        if (next != null && currentPositionOffset > 0f) {
            // Moves both edges toward the next tab. Example: tab 0 to 100, next tab 100 to 250,
            // fraction 0.4 give left 40 and right 160.
            left += currentPositionOffset * (next.getLeft() - left);
            right += currentPositionOffset * (next.getRight() - right);
        }
        // The underline is at most 20 dp wide, or as wide as a narrower span, centred under the
        // span and 2 dp tall at the bottom.
        float indicatorWidth = Math.min(20 * density, right - left);
        float center = (left + right) / 2f;
        float height = 2 * density;
        indicatorPaint.setColor(indicatorColor);
        canvas.drawRect(center - indicatorWidth / 2f, getHeight() - height, center + indicatorWidth / 2f, getHeight(), indicatorPaint);
    }
}
