/*
 * Wraps the zhy CommonAdapter so that rows are bound by an OnItemBindListener instead of by a
 * subclass, and keeps its own reference to the list for getData, addData and replaceData.
 */
package com.by.yuquan.app.adapter;

import android.content.Context;

import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class MyCommonAdapter<T> extends CommonAdapter<T> {

    public MyCommonAdapter(Context context, int layoutId, List<T> datas) {
        super(context, layoutId, datas);
        this.data = datas;
    }

    /**
     * Both constructors set data; this one also sets the item bind listener.
     */
    public MyCommonAdapter(Context context, int layoutId, List<T> datas, OnItemBindListener listener) {
        super(context, layoutId, datas);
        this.data = datas;
        this.listener = listener;
    }

    private List<T> data;
    public OnItemBindListener listener;

    @Override
    public void convert(ViewHolder holder, T model, int position) {
        if (listener != null) {
            listener.onItemBind(holder, model, position);
        }
    }

    public interface OnItemBindListener<T> {
        void onItemBind(ViewHolder holder, T model, int position);
    }

    public List<T> getData() {
        return this.data;
    }


    /**
     * Neither addData nor replaceData notifies the adapter, so the caller must refresh it after
     * changing the list.
     */
    public void  addData(List<T> list) {
        data.addAll(list);
    }

    public void replaceData(List<T> list) {
        data.clear();
        data.addAll(list);
    }
}
