package com.by.yuquan.app.base;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.dialog.IntelligentSearchDialog;
import com.by.yuquan.base.view.SwipeRefreshLayoutHorizontal;

import java.util.HashMap;

import butterknife.Unbinder;

/**
 * Base of the app's fragments. Subclasses inflate rootView in onCreateView and bind it into
 * unbinder (they unbind it themselves in onDestroyView). createHeaderView builds the
 * pull-to-refresh header whose views the refresh listeners update.
 */
public class BaseFragment extends Fragment {

    public View rootView;
    public Unbinder unbinder;
    public ProgressBar headProgressView;
    public TextView headTextView;
    public ImageView headImageView;
    /** A handler of the host, handed in through setHandler. */
    public Handler handler;

    private TextView titleTextView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return rootView;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public Handler getHandler() {
        return handler;
    }

    /** A message the host page hands on to the page it shows (its data codes 0 and 1). */
    public void handleMessage2(Message msg) {
    }

    /** Called by the host to show the first data again (for example "back to top"). */
    public void onInitData() {
    }

    /**
     * Shows the title in the page's title bar (titleBar_title, whose titleBar_back goes back); a
     * vertical rootView without one gets a title bar at its top; else it becomes the host
     * activity's title.
     */
    public void setTitle(String title) {
        if (titleTextView == null && rootView != null) {
            View pageTitle = rootView.findViewById(R.id.titleBar_title);
            if (pageTitle instanceof TextView) {
                // The page has its own title bar.
                titleTextView = (TextView) pageTitle;
                View back = rootView.findViewById(R.id.titleBar_back);
                if (back != null && !back.hasOnClickListeners()) {
                    back.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (getActivity() != null) {
                                getActivity().onBackPressed();
                            }
                        }
                    });
                }
            }
        }
        if (titleTextView == null && rootView instanceof LinearLayout
                && ((LinearLayout) rootView).getOrientation() == LinearLayout.VERTICAL) {
            View titleBar = LayoutInflater.from(rootView.getContext()).inflate(R.layout.base_title_bar, (ViewGroup) rootView, false);
            titleTextView = titleBar.findViewById(R.id.base_title_text);
            View back = titleBar.findViewById(R.id.base_title_back);
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getActivity() != null) {
                        getActivity().onBackPressed();
                    }
                }
            });
            ((LinearLayout) rootView).addView(titleBar, 0);
        }
        if (titleTextView != null) {
            titleTextView.setText(title);
        } else if (getActivity() != null) {
            getActivity().setTitle(title);
        }
    }

    /** Colours the title that setTitle shows. */
    public void setTitleColor(String color) {
        if (titleTextView != null) {
            titleTextView.setTextColor(Color.parseColor(color));
        }
    }

    /**
     * The pull-to-refresh header: an arrow and a text while pulling, a progress circle while
     * refreshing.
     */
    public View createHeaderView(SwipeRefreshLayoutHorizontal swipeRefreshLayout) {
        View headerView = LayoutInflater.from(swipeRefreshLayout.getContext()).inflate(R.layout.base_refresh_header, null);
        headProgressView = headerView.findViewById(R.id.base_head_progress);
        headTextView = headerView.findViewById(R.id.base_head_text);
        headImageView = headerView.findViewById(R.id.base_head_image);
        headTextView.setText("下拉刷新");
        headImageView.setVisibility(View.VISIBLE);
        headProgressView.setVisibility(View.GONE);
        return headerView;
    }

    /** The footer shown while loading more at the bottom of the refresh layout. */
    public View createFooterView(SwipeRefreshLayoutHorizontal swipeRefreshLayout) {
        return LayoutInflater.from(swipeRefreshLayout.getContext()).inflate(R.layout.base_refresh_footer, null);
    }

    public int getStatusBarHeight() {
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            return getResources().getDimensionPixelSize(resourceId);
        }
        return 0;
    }

    /** Sizes the list to the height of all its rows, so a list inside a scrolling page shows them all. */
    public void updateListView(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        int totalHeight = 0;
        for (int i = 0; i < listAdapter.getCount(); i++) {
            View item = listAdapter.getView(i, null, listView);
            item.measure(0, 0);
            totalHeight += item.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + listView.getDividerHeight() * Math.max(0, listAdapter.getCount() - 1);
        listView.setLayoutParams(params);
    }

    /**
     * Shows the result of a clipboard lookup over the activity: the goods found (SHOWGOODS), the
     * platform to go back to (BACK), or a choice of platform to search the text on (SELECTPLATFORM).
     */
    public static IntelligentSearchDialog showIntelligentSearchDialog(Activity activity, String content,
                                                                      HashMap<String, String> data,
                                                                      IntelligentSearchDialog.DialogType type) {
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        IntelligentSearchDialog dialog = new IntelligentSearchDialog(activity, R.style.common_dialog, content, data, type);
        dialog.show();
        return dialog;
    }
}
