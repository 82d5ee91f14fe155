/*
 * Hosts a message-list fragment inside the rl_parent container. onCreate sets the layout, binds
 * rlParent and, on a fresh start only, adds a new MyMsgFragment.
 */
package com.by.yuquan.app.myselft.mymessage;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseActivity;

/**
 * <p> 类描述：消息列表页面控制类
 */
public class MyMsgActivity extends BaseActivity {

    @BindView(R.id.rl_parent)
    public RelativeLayout rlParent;

    // 添加fragment
    public void addFragment() {

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        MyMsgFragment msgFragment = new MyMsgFragment();

        transaction.add(R.id.rl_parent, msgFragment);
        // commit is asynchronous, so the fragment attaches when the main thread next processes the
        // transaction, not during this call.
        transaction.commit();

    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_msg);
        unbinder = ButterKnife.bind(this);

        // A non-null state means the fragment manager restores the earlier fragment itself; adding
        // one here as well would put a second copy in the container.
        if (savedInstanceState == null) {
            addFragment(); // 添加fragment
        }
    }

    @Override
    public void onClick(View v) {}
}
