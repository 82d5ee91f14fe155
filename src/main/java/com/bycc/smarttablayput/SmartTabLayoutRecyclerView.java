/*
 * Builds one TextView tab per page of a RecyclerView pager inside a horizontally scrolling row.
 * setViewPager stores the pager, listens to its scrolling and fills the tabs from its adapter; the
 * adapter observer, which the caller registers, rebuilds them on every change. The selected index
 * in currentItem is shared by the tab selection, the auto-scroll that centres the tab and the
 * indicator drawn in dispatchDraw. Taps and settled scrolls both go through selectTab.
 */
package com.bycc.smarttablayput;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bycc.recyclerpager.FragmentRecyclerAdapter;

/**
 * Tab strip for a RecyclerView used as a pager: one tab per page titled by the pager's
 * {@link FragmentRecyclerAdapter#getPageTitle}, an indicator under the selected tab, a tap on a tab
 * shows its page, and the selected tab follows the page the pager settles on.
 */
public class SmartTabLayoutRecyclerView extends HorizontalScrollView {

    /**
     * Holds the tabs in page order, so child index equals page position.
     */
    private final LinearLayout tabStrip;
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int indicatorHeight;
    private final int tabPadding;
    private RecyclerView recyclerView;
    private ColorStateList tabTextColor;
    /**
     * Index of the selected tab; dispatchDraw reads it to place the indicator.
     */
    private int currentItem;

    private final RecyclerView.AdapterDataObserver dataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            // Every kind of change rebuilds all tabs from scratch.
            populateTabs();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            populateTabs();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            populateTabs();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            populateTabs();
        }
    };

    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView rv, int newState) {
            // Only acts once scrolling has stopped, and only with a LinearLayoutManager.
            if (newState == RecyclerView.SCROLL_STATE_IDLE
                    && rv.getLayoutManager() instanceof LinearLayoutManager) {
                int position = ((LinearLayoutManager) rv.getLayoutManager()).findFirstCompletelyVisibleItemPosition();
                // Mid-scroll, no page may be fully visible; the current selection is then kept.
                if (position != RecyclerView.NO_POSITION) {
                    selectTab(position);
                }
            }
        }
    };

    public SmartTabLayoutRecyclerView(Context context) {
        this(context, null);
    }

    public SmartTabLayoutRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartTabLayoutRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setHorizontalScrollBarEnabled(false);
        // Stretches the tab row to at least the view's width when the tabs are narrower.
        setFillViewport(true);
        float density = getResources().getDisplayMetrics().density;
        // At density 3 the indicator is 6 px high and each tab has 36 px side padding.
        indicatorHeight = (int) (2 * density);
        tabPadding = (int) (12 * density);
        indicatorPaint.setColor(0xFFFF0036);
        tabStrip = new LinearLayout(context);
        tabStrip.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabStrip, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setViewPager(RecyclerView recyclerView) {
        if (this.recyclerView != null) {
            // Detaches from the previous pager so its scrolling no longer changes the selection.
            this.recyclerView.removeOnScrollListener(scrollListener);
        }
        this.recyclerView = recyclerView;
        recyclerView.addOnScrollListener(scrollListener);
        // Reads the pager's current adapter, so it must be set before this call for tabs to
        // appear.
        populateTabs();
    }

    public void attachToRecyclerView(RecyclerView recyclerView) {
        setViewPager(recyclerView);
    }

    /** Observer to register on the pager's adapter, so the tabs follow its pages. */
    public RecyclerView.AdapterDataObserver getAdapterDataObserver() {
        return dataObserver;
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int position) {
        if (recyclerView != null) {
            // Jumps to the page without animation, and the tab is selected at once rather than
            // after scrolling settles.
            recyclerView.scrollToPosition(position);
        }
        selectTab(position);
    }

    public void setDefaultTabTextColor(ColorStateList colors) {
        tabTextColor = colors;
        // Restyles the existing tabs; tabs built later take the colour from tabTextColor.
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            ((TextView) tabStrip.getChildAt(i)).setTextColor(colors);
        }
    }

    public void setSelectedIndicatorColors(int... colors) {
        // Only the first colour is used; an empty array gives 0, which is fully transparent.
        indicatorPaint.setColor(colors.length > 0 ? colors[0] : 0);
        invalidate();
    }

    private void populateTabs() {
        tabStrip.removeAllViews();
        RecyclerView.Adapter adapter = recyclerView == null ? null : recyclerView.getAdapter();
        // With no pager or no adapter, the strip stays empty.
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Only a FragmentRecyclerAdapter supplies titles; any other adapter yields tabs with
            // no text.
            CharSequence title = adapter instanceof FragmentRecyclerAdapter
                    ? ((FragmentRecyclerAdapter) adapter).getPageTitle(i) : null;
            TextView tab = new TextView(getContext());
            tab.setText(title);
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tab.setPadding(tabPadding, 0, tabPadding, 0);
            if (tabTextColor != null) {
                tab.setTextColor(tabTextColor);
            }
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setCurrentItem(position);
                }
            });
            tabStrip.addView(tab, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // Keeps the previous selection if it is still in range, else clamps to the last page: with
        // 5 pages and currentItem 7, tab 4 is selected; with no pages, the index becomes 0.
        selectTab(Math.min(currentItem, Math.max(0, adapter.getItemCount() - 1)));
    }

    private void selectTab(int position) {
        currentItem = position;
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            tabStrip.getChildAt(i).setSelected(i == position);
        }
        // getChildAt returns null for an index out of range, which skips the scroll.
        View tab = tabStrip.getChildAt(position);
        if (tab != null) {
            // Centres the tab: left 400, tab width 100 and view width 360 scroll to 400 - 130 =
            // 270.
            smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Drawn after the children, so the indicator is on top; it is inset by the padding to span
        // the tab's text area and sits along the bottom edge.
        View tab = tabStrip.getChildAt(currentItem);
        if (tab != null) {
            int left = tab.getLeft() + tabPadding;
            int right = tab.getRight() - tabPadding;
            canvas.drawRect(left, getHeight() - indicatorHeight, right, getHeight(), indicatorPaint);
        }
    }
}
