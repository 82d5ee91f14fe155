/*
 * Shows one message list whose kind comes from the launching intent's "type" extra, hosted as a
 * MyMsgDetailListFragment in rl_parent. The fragment's action and the back key both leave through
 * exitToWelcome, which first starts WelComeActivity when the app's activity count is 1 and then
 * finishes. On recreation the existing fragment is reused and only its listener is set again,
 * because a plain field is not carried over to the new instances.
 */
package com.by.yuquan.app.myselft.mymessage;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.by.yuquan.app.AppApplication;
import com.by.yuquan.app.R;
import com.by.yuquan.app.WelComeActivity;
import com.by.yuquan.app.base.BaseActivity;

public class MyMsgDetailListActivity extends BaseActivity {

    @BindView(R.id.rl_parent)
    public RelativeLayout rlParent;

    /**
     * Static route used by the listeners; it calls the private exitToWelcome on the given
     * instance.
     */
    static void exitFromFragment(MyMsgDetailListActivity instance) {
        instance.exitToWelcome();
    }

    private void exitToWelcome() {

        // 检测当前页面栈是否为1, 为1则表示不需要返回到上一个页面
        if(AppApplication.instance.getActivityCount()==1){

            Intent intent = new Intent();
            intent.setClass(MyMsgDetailListActivity.this, WelComeActivity.class);
            startActivity(intent);
        }

        // finish runs in both cases; when the count is 2 or more, the activity underneath simply
        // shows again.
        finish();
    }

    // add 消息列表
    public void addDetailFragment() {

        // May be null if the launcher set no "type"; it is passed to the fragment unchanged.
        String type = getIntent().getStringExtra("type");

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        MyMsgDetailListFragment detailFragment = new MyMsgDetailListFragment();

        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        detailFragment.setArguments(bundle);

        // Adds rather than replaces, and onCreate calls this only when rl_parent holds no detail
        // fragment yet.
        transaction.add(R.id.rl_parent, detailFragment);
        transaction.commit();

        // listener is a plain field set after commit; the fragment's action closes this
        // activity the same way as back.
        detailFragment.listener = new MyMsgDetailListFragment.OnActionListener() {
            @Override
            public void onAction() {
                MyMsgDetailListActivity.exitFromFragment(MyMsgDetailListActivity.this);
            }
        };
    }
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_msg);
        unbinder = ButterKnife.bind(this);

        // After recreation the fragment manager has already re-added the fragment, so it is looked
        // up here instead of a second one being added.
        Fragment restored = getSupportFragmentManager().findFragmentById(R.id.rl_parent);
        // The restored instance is a new object without the listener, so a listener pointing at
        // this new activity is set on it.
        if (restored instanceof MyMsgDetailListFragment) {
            ((MyMsgDetailListFragment) restored).listener = new MyMsgDetailListFragment.OnActionListener() {
                @Override
                public void onAction() {
                    MyMsgDetailListActivity.exitFromFragment(MyMsgDetailListActivity.this);
                }
            };
        } else {
            addDetailFragment();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first key-down of a held back key exits; repeats with a count above 0 go to the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            exitToWelcome();
            // Returning true consumes the key, so the default back handling does not run as well.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {

    }
}
