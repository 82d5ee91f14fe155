package com.bycc.loadmorewrapper;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.List;

/**
 * Adapter that shows the rows of a wrapped adapter and, below them, one footer row. The footer holds
 * the loading view, the no-more view and the load-failed view; one of them shows at a time. When the
 * footer is in view after a layout, loading more is enabled and no page is under way, the callback is
 * asked for the next page: when the footer comes into view, and when a page lands while it stays there.
 * Row positions are those of the wrapped adapter, and position {@code getItemCount()} of the wrapped
 * adapter is the footer: it shows from the start, so the first page is asked for through it too.
 */
public class LoadMoreAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_FOOTER = -0x10AD;
    /** Rebinds the footer row in place (no second row for a change animation). */
    private static final Object FOOTER_PAYLOAD = new Object();

    /** Asked for the next page; the handle switches loading more on or off and reports a failure. */
    public interface LoadMoreCallback {
        void onLoadMore(OnLoadMoreListener handle);
    }

    /** The handle handed to {@link LoadMoreCallback#onLoadMore}. */
    public interface OnLoadMoreListener {
        void setLoadMoreEnabled(boolean enabled);

        void setLoadFailed(boolean failed);
    }

    private final RecyclerView.Adapter adapter;
    private int footerLayout = -1;
    private int noMoreLayout = -1;
    private int loadFailedLayout = -1;
    private boolean loadMoreEnabled = true;
    private boolean showNoMore;
    private boolean loadFailed;
    private boolean loading;
    private boolean requestPosted;
    private int knownCount;
    private RecyclerView recyclerView;
    /** The footer row while it is attached to the list (also while it animates out), else null. */
    private View footerRow;
    private LoadMoreCallback callback;

    /** The loading view of the footer (inflated from the footer layout once the footer row exists). */
    public View footerView;
    private View noMoreView;
    private View loadFailedView;

    private final OnLoadMoreListener handle = new OnLoadMoreListener() {
        @Override
        public void setLoadMoreEnabled(boolean enabled) {
            LoadMoreAdapter.this.setLoadMoreEnabled(enabled);
        }

        @Override
        public void setLoadFailed(boolean failed) {
            LoadMoreAdapter.this.setLoadFailed(failed);
        }
    };

    public LoadMoreAdapter(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
        setHasStableIds(adapter.hasStableIds());
        knownCount = adapter.getItemCount();
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                passOn(CHANGED_ALL, 0, 0);
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                passOn(CHANGED, positionStart, itemCount);
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                passOn(CHANGED, positionStart, itemCount);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                passOn(INSERTED, positionStart, itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                passOn(REMOVED, positionStart, itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                passOn(CHANGED_ALL, 0, 0);
            }
        });
    }

    private static final int CHANGED_ALL = 0, CHANGED = 1, INSERTED = 2, REMOVED = 3;

    /**
     * Passes a change of the wrapped adapter on. When the wrapped adapter's count moved by other
     * than the change says (rows added but reported as changed), the whole list is redrawn.
     */
    private void passOn(int kind, int positionStart, int itemCount) {
        int count = adapter.getItemCount();
        if (count != knownCount || (kind == CHANGED && itemCount > 1)) {
            // Rows came, went or were replaced: the page under way landed. A change of one row
            // that keeps the count (a header filled in, a failure shown) or a redraw is no page.
            loading = false;
        }
        int expected = kind == INSERTED ? knownCount + itemCount
                : kind == REMOVED ? knownCount - itemCount : knownCount;
        knownCount = count;
        if (kind == CHANGED_ALL || expected != count) {
            notifyDataSetChanged();
        } else if (kind == REMOVED) {
            notifyItemRangeRemoved(positionStart, itemCount);
        } else {
            if (kind == INSERTED) {
                notifyItemRangeInserted(positionStart, itemCount);
            } else {
                notifyItemRangeChanged(positionStart, itemCount);
            }
            // Rows came or changed: the footer, if it stays in view, is bound again and asks for the
            // next page when none is under way.
            notifyItemChanged(count, FOOTER_PAYLOAD);
        }
    }

    void setFooterLayout(int layoutId) {
        footerLayout = layoutId;
    }

    void setNoMoreLayout(int layoutId) {
        noMoreLayout = layoutId;
    }

    void setLoadFailedLayout(int layoutId) {
        loadFailedLayout = layoutId;
    }

    void setLoadMoreCallback(LoadMoreCallback callback) {
        this.callback = callback;
    }

    public void setLoadMoreEnabled(boolean enabled) {
        loadMoreEnabled = enabled;
        loading = false;
        showFooterState();
    }

    public boolean isLoadMoreEnabled() {
        return loadMoreEnabled;
    }

    public void setLoadFailed(boolean failed) {
        loadFailed = failed;
        loading = false;
        showFooterState();
    }

    /** Whether the no-more view shows once loading more is switched off. */
    public void setShowNoMoreEnabled(boolean enabled) {
        showNoMore = enabled;
    }

    /** Shows or hides the no-more view for when loading more is switched off. */
    public void setShowNoMore(boolean show) {
        showNoMore = show;
        loading = false;
    }

    public void setLoadComplete(boolean complete) {
        setShowNoMore(complete);
    }

    /** True from asking the callback for a page until the page (or a failure) arrives. */
    public boolean isLoading() {
        return loading;
    }

    public RecyclerView.Adapter getOriginalAdapter() {
        return adapter;
    }

    private boolean isFooter(int position) {
        return position == adapter.getItemCount();
    }

    @Override
    public int getItemCount() {
        return adapter.getItemCount() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return isFooter(position) ? TYPE_FOOTER : adapter.getItemViewType(position);
    }

    @Override
    public long getItemId(int position) {
        return isFooter(position) ? RecyclerView.NO_ID : adapter.getItemId(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType != TYPE_FOOTER) {
            return adapter.onCreateViewHolder(parent, viewType);
        }
        FrameLayout footer = new FrameLayout(parent.getContext());
        footer.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        footerView = inflate(inflater, footer, footerLayout);
        noMoreView = inflate(inflater, footer, noMoreLayout);
        loadFailedView = inflate(inflater, footer, loadFailedLayout);
        if (loadFailedView != null) {
            loadFailedView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Ask again for the page that failed.
                    loadFailed = false;
                    showFooterState();
                    requestMore();
                }
            });
        }
        footer.setTag(new View[]{footerView, noMoreView, loadFailedView});
        return new RecyclerView.ViewHolder(footer) {
        };
    }

    private static View inflate(LayoutInflater inflater, FrameLayout footer, int layoutId) {
        if (layoutId == -1) {
            return null;
        }
        View view = inflater.inflate(layoutId, footer, false);
        footer.addView(view);
        return view;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (isFooter(position)) {
            if (recyclerView != null) {
                spanFooter(recyclerView.getLayoutManager());
            }
            useFooter(holder);
            showFooterState();
            askWhenLaidOut();
        } else {
            adapter.onBindViewHolder(holder, position);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        if (isFooter(position)) {
            onBindViewHolder(holder, position);
        } else {
            adapter.onBindViewHolder(holder, position, payloads);
        }
    }

    /**
     * The footer's state is shown on the footer row being bound or shown: a change of the footer can
     * make a second footer row (the change animation), and the row in view may be either.
     */
    private void useFooter(RecyclerView.ViewHolder holder) {
        View[] views = (View[]) holder.itemView.getTag();
        footerView = views[0];
        noMoreView = views[1];
        loadFailedView = views[2];
    }

    private void requestMore() {
        if (callback != null) {
            loading = true;
            callback.onLoadMore(handle);
        }
    }

    private void showFooterState() {
        boolean failed = loadFailed && loadFailedView != null;
        boolean noMore = !failed && !loadMoreEnabled && showNoMore;
        setVisible(loadFailedView, failed);
        setVisible(noMoreView, noMore);
        setVisible(footerView, !failed && !noMore && loadMoreEnabled);
    }

    private static void setVisible(View view, boolean visible) {
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        adapter.onAttachedToRecyclerView(recyclerView);
        spanFooter(recyclerView.getLayoutManager());
    }

    /** In a grid the footer takes the whole row (also when the grid was set after wrapping). */
    private void spanFooter(RecyclerView.LayoutManager manager) {
        if (manager instanceof GridLayoutManager
                && !(((GridLayoutManager) manager).getSpanSizeLookup() instanceof FooterSpanLookup)) {
            GridLayoutManager grid = (GridLayoutManager) manager;
            grid.setSpanSizeLookup(new FooterSpanLookup(grid, grid.getSpanSizeLookup()));
        }
    }

    private class FooterSpanLookup extends GridLayoutManager.SpanSizeLookup {
        private final GridLayoutManager grid;
        private final GridLayoutManager.SpanSizeLookup rows;

        FooterSpanLookup(GridLayoutManager grid, GridLayoutManager.SpanSizeLookup rows) {
            this.grid = grid;
            this.rows = rows;
        }

        @Override
        public int getSpanSize(int position) {
            return isFooter(position) ? grid.getSpanCount() : rows.getSpanSize(position);
        }
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = null;
        adapter.onDetachedFromRecyclerView(recyclerView);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        if (holder.getItemViewType() == TYPE_FOOTER) {
            ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
            if (params instanceof StaggeredGridLayoutManager.LayoutParams) {
                ((StaggeredGridLayoutManager.LayoutParams) params).setFullSpan(true);
            }
            // The footer came into view (a row the list kept is shown again without a new bind).
            footerRow = holder.itemView;
            useFooter(holder);
            showFooterState();
            askWhenLaidOut();
        } else {
            adapter.onViewAttachedToWindow(holder);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        if (holder.getItemViewType() != TYPE_FOOTER) {
            adapter.onViewDetachedFromWindow(holder);
        } else if (footerRow == holder.itemView) {
            footerRow = null;
        }
    }

    /**
     * Asks for the next page after the layout pass under way (so the callback may change the list at
     * once), if the footer is then still in view, loading more is enabled and no page is under way.
     * Where a page landed in between and is not laid out yet, the footer's rebind in that layout asks.
     * A footer row that a redraw replaced and that still animates out has no position: not in view.
     */
    private void askWhenLaidOut() {
        if (requestPosted || recyclerView == null) {
            return;
        }
        requestPosted = true;
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                requestPosted = false;
                if (footerRow != null && recyclerView != null && !recyclerView.hasPendingAdapterUpdates()
                        && recyclerView.getChildAdapterPosition(footerRow) != RecyclerView.NO_POSITION
                        && loadMoreEnabled && !loadFailed && !loading) {
                    requestMore();
                }
            }
        });
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        if (holder.getItemViewType() != TYPE_FOOTER) {
            adapter.onViewRecycled(holder);
        }
    }
}
