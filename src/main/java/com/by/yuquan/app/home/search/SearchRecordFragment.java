/*
 * Lists recent search terms from the local HistoricalRecord table as tappable labels and clears
 * them on request. onCreateView inflates the layout, binds the delete button and the container,
 * then loads the history. The delete listener empties the table and reruns the same load through
 * reloadHistory. Tapping a label puts its text into the host HomeMainSearchActivity's searchEdit
 * and performs a click on its cancelButton.
 */
package com.by.yuquan.app.home.search;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseFragment;
import com.by.yuquan.app.base.WarpLinearLayout;
import com.by.yuquan.app.greendao.HistoricalRecordDao;

import lib.common.core.base.db.dao.DaoManager;
import app.core.data.model.history.entity.HistoricalRecord;

import org.greenrobot.greendao.Property;

import java.util.List;

/**
 * 搜索记录界面. 记录按创建时间排序, 在addHistoryLabel中最多显示前10条. delButton点击后清空记录.
 */
public class SearchRecordFragment extends BaseFragment implements View.OnClickListener {
    private WarpLinearLayout contentLayout;
    private LinearLayout delButton;

    private void bindViews() {
        delButton = (LinearLayout) rootView.findViewById(R.id.del_search_record_bt);
        contentLayout = (WarpLinearLayout) rootView.findViewById(R.id.search_record_content_layout);
        delButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // 清空HistoricalRecord后重新加载
                DaoManager.getInstance(getContext()).newSession().getHistoricalRecordDao().deleteAll();
                reloadHistory(SearchRecordFragment.this);
            }
        });
    }

    /**
     * 载入历史搜索记录. 按创建时间排序, 最多显示前10条记录.
     */
    private void loadHistory() {
        // The old labels are cleared first so that a reload after deletion, or a repeated call,
        // does not append duplicates.
        if (contentLayout != null) {
            contentLayout.removeAllViews();
        }
        // orderDesc on CreateTime puts the newest record first, so the labels shown are the most
        // recent searches.
        List<HistoricalRecord> searchRecords = DaoManager.getInstance(getContext()).newSession().getHistoricalRecordDao().queryBuilder().orderDesc(new Property[]{HistoricalRecordDao.Properties.CreateTime}).list();
        for (int i = 0; i < searchRecords.size(); i++) {
            // With 15 records, indexes 0 to 9 become labels and 10 to 14 are skipped; with no
            // records the container stays empty.
            if (i < 10) {
                addHistoryLabel(contentLayout, searchRecords.get(i).getContent());
            }
        }
    }

    private void addHistoryLabel(WarpLinearLayout contentLayout, String searchContent) {
        LinearLayout linearLayout = new LinearLayout(getActivity());
        linearLayout.setPadding(10, 10, 10, 20);

        TextView contentTV = new TextView(getActivity());
        contentTV.setText(searchContent);
        contentTV.setBackgroundResource(R.drawable.search_recommend_label);
        contentTV.setPadding(12, 8, 12, 8);
        linearLayout.addView(contentTV);
        // The tag holds the raw search text, which onClick reads back through String.valueOf.
        linearLayout.setTag(searchContent);
        linearLayout.setOnClickListener(this);
        contentLayout.addView(linearLayout);

    }

    @Override
    public void onClick(View v) {
        ((HomeMainSearchActivity) getActivity()).searchEdit.setText(String.valueOf(v.getTag()));
        ((HomeMainSearchActivity) getActivity()).cancelButton.performClick();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.searchrecordfragment_layout, null);
        bindViews();
        loadHistory();
        return rootView;
    }

    /**
     * This static entry point lets the anonymous delete listener call the private loadHistory.
     */
    public static void reloadHistory(SearchRecordFragment fragment) {
        fragment.loadHistory();
    }

}
