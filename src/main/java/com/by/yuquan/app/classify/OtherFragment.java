/*
 * Shows a fixed list of items, given to the constructor, in a horizontal RecyclerView backed by
 * SuperBrandGridAdapter. Nothing is fetched or paged: onCreateView binds the view and sets the
 * adapter, and onDestroyView releases the binding. The adapter holds the same list reference, so a
 * caller's later changes show only after the adapter is notified.
 */
package com.by.yuquan.app.classify;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseFragment;
import com.by.yuquan.app.webview.AutoTitleWebViewActivity1;
import com.by.yuquan.app.webview.google.AutoTitleWebViewActivity;

import java.util.HashMap;
import java.util.List;

@SuppressLint("ValidFragment")
public class OtherFragment extends BaseFragment {
    public Unbinder unbinder;
    @BindView(R.id.rv_view)
    public RecyclerView rvView;
    /**
     * Null when the no-argument constructor is used, and the adapter then reports zero items.
     */
    private List<HashMap> items;
    private SuperBrandGridAdapter gridAdapter;
    private long lastClickTime = 0;

    /**
     * Null or empty URLs are ignored. A URL containing either marker substring opens in
     * AutoTitleWebViewActivity1, and any other URL opens in AutoTitleWebViewActivity, with the URL
     * passed as the "url" extra.
     */
    private void openUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (url.contains("taobao") || url.contains("tmall")) {

            Intent intent2 = new Intent(getContext(), AutoTitleWebViewActivity1.class);
            intent2.putExtra("url", url);
            startActivity(intent2);

        } else {
            Intent intent2 = new Intent(getContext(), AutoTitleWebViewActivity.class);
            intent2.putExtra("url", url);
            startActivity(intent2);
        }

    }

    /**
     * When the system recreates the fragment, it uses the no-argument constructor, so items is not
     * restored and the list shows empty.
     */
    public OtherFragment(List<HashMap> items) {
        this.items = items;
    }

    public OtherFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Uses the frg_super_item_first layout, which must contain the rv_view id that the binding
        // above looks up.
        View view = inflater.inflate(R.layout.frg_super_item_first, null);
        unbinder = ButterKnife.bind(this, view);
        gridAdapter = new SuperBrandGridAdapter(getActivity(), items);
        // Horizontal and not reversed, so items scroll sideways in a single row.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        rvView.setLayoutManager(linearLayoutManager);
        rvView.setAdapter(gridAdapter);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
