package com.by.yuquan.app.base;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.by.yuquan.app.R;
import com.by.yuquan.base.view.SwipeRefreshLayoutHorizontal;

import butterknife.Unbinder;

/**
 * Base of the app's screens. Subclasses set their content, bind their views into unbinder and
 * handle clicks in onClick. setTitle (or setTitleText) puts a title bar with a back button above
 * the content; createHeaderView builds the pull-to-refresh header whose views the subclasses'
 * refresh listeners update.
 */
public class BaseActivity extends AppCompatActivity implements View.OnClickListener {

    public Unbinder unbinder;
    public ProgressBar headProgressView;
    public TextView headTextView;
    public ImageView headImageView;

    private View titleBar;
    private TextView titleTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void setTitleText(String title) {
        setTitle(title);
    }

    /**
     * Shows the title in the page's title bar (titleBar_title, whose titleBar_back goes back);
     * a page without one gets a title bar above its content the first time.
     */
    @Override
    public void setTitle(CharSequence title) {
        if (titleTextView == null) {
            View pageTitle = findViewById(R.id.titleBar_title);
            if (pageTitle instanceof TextView) {
                // The page has its own title bar.
                titleTextView = (TextView) pageTitle;
                titleBar = pageTitle;
                View back = findViewById(R.id.titleBar_back);
                if (back != null && !back.hasOnClickListeners()) {
                    back.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onBackPressed();
                        }
                    });
                }
            }
        }
        if (titleBar == null) {
            ViewGroup content = findViewById(android.R.id.content);
            if (content == null) {
                super.setTitle(title);
                return;
            }
            titleBar = LayoutInflater.from(this).inflate(R.layout.base_title_bar, content, false);
            titleTextView = titleBar.findViewById(R.id.base_title_text);
            titleBar.findViewById(R.id.base_title_back).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
            LinearLayout wrapper = new LinearLayout(this);
            wrapper.setOrientation(LinearLayout.VERTICAL);
            wrapper.addView(titleBar);
            if (content.getChildCount() > 0) {
                View page = content.getChildAt(0);
                content.removeView(page);
                wrapper.addView(page, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
            }
            content.addView(wrapper, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        titleTextView.setText(title);
        super.setTitle(title);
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

    public void exitApp() {
        finish();
    }

    /** True when the focused view is a text field and the touch lies outside it. */
    public boolean isTouchOutside(View focused, MotionEvent event) {
        if (!(focused instanceof EditText)) {
            return false;
        }
        int[] location = new int[2];
        focused.getLocationInWindow(location);
        float x = event.getX();
        float y = event.getY();
        return x < location[0] || x > location[0] + focused.getWidth()
                || y < location[1] || y > location[1] + focused.getHeight();
    }

    /** Hides the soft keyboard shown for the window of the given token. */
    public void hideKeyboard(IBinder token) {
        if (token != null) {
            InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * A transaction that shows the fragment in the container and hides the others there, so the
     * tab fragments the callers keep are added once and told of it through onHiddenChanged; the
     * caller commits it.
     */
    public FragmentTransaction replaceFragment(int containerId, Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (Fragment shown : getSupportFragmentManager().getFragments()) {
            if (shown != fragment && shown.getId() == containerId) {
                transaction.hide(shown);
            }
        }
        return fragment.isAdded() ? transaction.show(fragment) : transaction.add(containerId, fragment);
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            try {
                unbinder.unbind();
            } catch (IllegalStateException ignored) {
            }
            unbinder = null;
        }
    }
}
