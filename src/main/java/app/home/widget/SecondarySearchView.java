/*
 * Shows a search bar whose tap opens the main search screen with an empty keyword and a type
 * derived from the page given to setFrompage; applyBgColor tints its container from a style map.
 */
package app.home.widget;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.by.yuquan.app.R;
import com.by.yuquan.app.home.search.HomeMainSearchActivity;
import com.google.gson.internal.LinkedTreeMap;

import app.util.ColorUtils;

/**
 * 二级搜索框UI
 */
public class SecondarySearchView extends LinearLayout {
    private int fromPage;
    private LinearLayout searchButton;
    private LinearLayout searchContainer;

    public SecondarySearchView(Context context) {
        super(context, null);
        LayoutInflater.from(context).inflate(R.layout.secondary_search_layout, this);
        searchButton = (LinearLayout) findViewById(R.id.ll_search);
        searchContainer = (LinearLayout) findViewById(R.id.ll_search_layout);
        // Only this constructor inflates the layout and wires the tap; the attribute constructors
        // leave searchButton and searchContainer null.
        searchButton.setOnClickListener(view -> openSearchl(context, view));
    }

    private void openSearchl(Context context, View view) {
        String dspType = fromPage - 4 + "";
        Intent intent = new Intent(getContext(), HomeMainSearchActivity.class);
        intent.putExtra("keywork", "");
        // type is fromPage minus 4, so page 6 sends 2; if setFrompage was never called, it sends
        // -4.
        intent.putExtra("type", (fromPage - 4));
        context.startActivity(intent);
    }

    public void applyBgColor(LinkedTreeMap data) {
        // Double quotes are stripped so that a value such as "\"#FFFFFF\"" parses as #FFFFFF.
        String bgColor = String.valueOf((data.get("bgColor"))).replaceAll("\"", "");
        searchContainer.setBackgroundColor(ColorUtils.parseColor(bgColor));
    }

    public void setFrompage(int frompage) {
        this.fromPage = frompage;
    }

    public SecondarySearchView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0);
    }

    public SecondarySearchView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


}
