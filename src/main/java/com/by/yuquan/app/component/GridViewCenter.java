/*
 * Fills a non-scrolling grid of icon entries from a config map. updateView sets the background
 * color and turns each entry of "items" into a GridMode holding its text, image, color and a
 * Linked built from its link. It then hands the list to GridViewCenterAdapter. Tapping a cell
 * looks up the same list by position and opens that entry's link through ActivityManager. The
 * constructors only inflate the layout, so nothing is shown until updateView is called.
 */
package com.by.yuquan.app.component;

import android.content.Context;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.by.yuquan.app.ActivityManager;
import com.by.yuquan.app.R;
import com.by.yuquan.app.adapter.GridViewCenterAdapter;
import com.by.yuquan.app.base.NoSrollGridView;
import com.by.yuquan.app.component.model.GridViewModel;
import com.by.yuquan.app.component.model.Linked;
import com.by.yuquan.base.ColorUtil;
import com.google.gson.internal.LinkedTreeMap;

import java.util.ArrayList;
import java.util.Set;

public class GridViewCenter extends LinearLayout {

    /**
     * Rebuilt on each updateView; the click listener indexes this list, so its order must match
     * the adapter's.
     */
    private ArrayList<GridViewModel.GridMode> listDatas;

    public GridViewCenter(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.gridview_center_layout,this);

    }

    public GridViewCenter(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.gridview_center_layout,this);
    }

    public GridViewCenter(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.gridview_center_layout,this);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public GridViewCenter(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        LayoutInflater.from(context).inflate(R.layout.gridview_center_layout,this);
    }
    public void updateView(LinkedTreeMap data) {
        LinearLayout gridViewgroup_layout = findViewById(R.id.gridViewgroup_layout);
        NoSrollGridView gridview = findViewById(R.id.myselft_tools_gridview);
        //获取颜色
        String groupColor = String.valueOf(data.get("bgColor")).replace("\"", "");
        gridViewgroup_layout.setBackgroundColor(ColorUtil.formtColor(groupColor));
        // Entries are added in the key order of the items map.
        LinkedTreeMap<String,LinkedTreeMap> itemMap = (LinkedTreeMap<String,LinkedTreeMap>)data.get("items");
        Set<String> set = itemMap.keySet();
        listDatas = new ArrayList<GridViewModel.GridMode>();
        for (String key : set){
            LinkedTreeMap<String,LinkedTreeMap> intemsub = itemMap.get(key);
            GridViewModel.GridMode gridMode = new GridViewModel.GridMode();
            final Linked linked = new Linked();
            LinkedTreeMap link = intemsub.get("link");
            // An entry without a link gets an empty url and type; no label is set here.
            linked.setUrl(link == null?"":String.valueOf(link.get("url")));
            linked.setType(link == null?"":String.valueOf(link.get("type")));
            gridMode.setLink(linked);
            // Missing text, img or color keys become the text "null".
            gridMode.setName(String.valueOf(intemsub.get("text")));
            gridMode.setImage(String.valueOf(intemsub.get("img")));
            gridMode.setColor(String.valueOf(intemsub.get("color")));
            listDatas.add(gridMode);

        }
        GridViewCenterAdapter gridViewCenterAdapter = new GridViewCenterAdapter(getContext(),listDatas);
        gridview.setAdapter(gridViewCenterAdapter);
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position maps directly into listDatas because the adapter was built from the
                // same list in the same order.
                GridViewModel.GridMode gridModel = listDatas.get(position);
                ActivityManager.getInstance().startActivity(getContext(),gridModel.getLink());
            }
        });

    }
}
