package com.bycc.loadmorewrapper;

import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;

/**
 * Builder that wraps a list adapter in a {@link LoadMoreAdapter}: a footer row shows the loading,
 * no-more or load-failed view, and the listener is asked for the next page when the footer shows.
 * <pre>
 * LoadMoreWrapper.with(adapter).setFooterView(..).setNoMoreView(..).setLoadFailedView(..)
 *         .setShowNoMoreEnabled(true).setListener(callback).into(recyclerView);
 * </pre>
 */
public class LoadMoreWrapper {

    private final RecyclerView.Adapter adapter;
    private int footerLayout = -1;
    private int noMoreLayout = -1;
    private int loadFailedLayout = -1;
    private boolean loadMoreEnabled = true;
    private boolean showNoMoreEnabled = false;
    private LoadMoreAdapter.LoadMoreCallback listener;

    private LoadMoreWrapper(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
    }

    public static LoadMoreWrapper with(RecyclerView.Adapter adapter) {
        return new LoadMoreWrapper(adapter);
    }

    public static LoadMoreWrapper wrap(RecyclerView.Adapter adapter) {
        return with(adapter);
    }

    /** The view shown while the next page loads. */
    public LoadMoreWrapper setFooterView(@LayoutRes int layoutId) {
        footerLayout = layoutId;
        return this;
    }

    /** The view shown once there is nothing more to load (when no-more is enabled). */
    public LoadMoreWrapper setNoMoreView(@LayoutRes int layoutId) {
        noMoreLayout = layoutId;
        return this;
    }

    /** The view shown when a page failed to load; a click on it asks again. */
    public LoadMoreWrapper setLoadFailedView(@LayoutRes int layoutId) {
        loadFailedLayout = layoutId;
        return this;
    }

    public LoadMoreWrapper setLoadMoreEnabled(boolean enabled) {
        loadMoreEnabled = enabled;
        return this;
    }

    public LoadMoreWrapper setShowNoMoreEnabled(boolean enabled) {
        showNoMoreEnabled = enabled;
        return this;
    }

    public LoadMoreWrapper setListener(LoadMoreAdapter.LoadMoreCallback listener) {
        this.listener = listener;
        return this;
    }

    // Other names the callers use for the same settings.
    public LoadMoreWrapper setLoadingView(@LayoutRes int layoutId) { return setFooterView(layoutId); }
    public LoadMoreWrapper setLoadingLayout(@LayoutRes int layoutId) { return setFooterView(layoutId); }
    public LoadMoreWrapper setCompleteView(@LayoutRes int layoutId) { return setNoMoreView(layoutId); }
    public LoadMoreWrapper setLoadCompleteView(@LayoutRes int layoutId) { return setNoMoreView(layoutId); }
    public LoadMoreWrapper setFailedView(@LayoutRes int layoutId) { return setLoadFailedView(layoutId); }
    public LoadMoreWrapper setLoadFailedLayout(@LayoutRes int layoutId) { return setLoadFailedView(layoutId); }
    public LoadMoreWrapper setShowComplete(boolean enabled) { return setShowNoMoreEnabled(enabled); }
    public LoadMoreWrapper setLoadMoreListener(LoadMoreAdapter.LoadMoreCallback l) { return setListener(l); }
    public LoadMoreWrapper setLoadMoreCallback(LoadMoreAdapter.LoadMoreCallback l) { return setListener(l); }

    /** Builds the wrapping adapter and sets it on the list. */
    public LoadMoreAdapter into(RecyclerView recyclerView) {
        LoadMoreAdapter loadMoreAdapter = new LoadMoreAdapter(adapter);
        loadMoreAdapter.setFooterLayout(footerLayout);
        loadMoreAdapter.setNoMoreLayout(noMoreLayout);
        loadMoreAdapter.setLoadFailedLayout(loadFailedLayout);
        loadMoreAdapter.setLoadMoreEnabled(loadMoreEnabled);
        loadMoreAdapter.setShowNoMoreEnabled(showNoMoreEnabled);
        loadMoreAdapter.setLoadMoreCallback(listener);
        recyclerView.setAdapter(loadMoreAdapter);
        return loadMoreAdapter;
    }

    public LoadMoreAdapter attachTo(RecyclerView recyclerView) {
        return into(recyclerView);
    }
}
