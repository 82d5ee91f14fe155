/*
 * Inflates its layout, binds one container and hands that container to the module renderer; it
 * keeps no state and reacts to no clicks.
 */
package com.by.yuquan.app.myselft;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.by.yuquan.app.AppApplication;
import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseFragment;

import app.home.section.editor.ModuleRenderer;

/**
 * "My" tab whose content is built entirely by ModuleRenderer in mode 1 into group. When
 * AppApplication.homeHeaderModules is null, the layout stays as inflated.
 */
public class MyselftFragment2 extends BaseFragment {
    @BindView(R.id.group)
    public LinearLayout group;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent; binding must happen before group is handed to the renderer.
        View rootView = inflater.inflate(R.layout.myselftfragment_layout2, null);
        unbinder = ButterKnife.bind(this, rootView);
        // The gate checks homeHeaderModules, but the list passed to render is myselfModules.
        if(AppApplication.homeHeaderModules != null){
            ModuleRenderer renderer=new ModuleRenderer(getContext(),group);
            renderer.setMode(1);
            renderer.render(AppApplication.myselfModules);
        }
        return rootView;
    }

    /**
     * Only forwards to the superclass; nothing is refreshed on resume.
     */
    @Override
    public void onResume() {
        super.onResume();
    }
}
