package app.util;

/**
 * Events of the pull-to-refresh container (com.by.yuquan.base.view.SwipeRefreshLayoutHorizontal).
 */
public class RefreshLayoutEvents {

    private RefreshLayoutEvents() {
    }

    public interface PullRefreshListener {
        /** The header was pulled past its height and released: load the data again. */
        void onRefresh();

        /** The header is pulled down by this many pixels. */
        void onPullDistance(int distance);

        /** True while a release would start the refresh (the header is pulled past its height). */
        void onPullEnable(boolean enable);
    }
}
