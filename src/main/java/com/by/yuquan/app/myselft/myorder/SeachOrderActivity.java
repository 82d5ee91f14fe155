/*
 * Search screen for orders: it hosts an OrderListFragment in the content container and asks it to
 * reload using the typed order number. The search button and the keyboard's search action both go
 * through onClick, which rejects empty text with a toast. onCreate has to set the layout and bind
 * views before initViews, because initViews uses the bound fields.
 */
package com.by.yuquan.app.myselft.myorder;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseActivity;

public class SeachOrderActivity extends BaseActivity {
    @BindView(R.id.titleBar_back)
    public LinearLayout titleBar_back;

    @BindView(R.id.search_edit)
    public EditText search_edit;

    @BindView(R.id.search_quxiao_btn)
    public LinearLayout search_quxiao_btn;

    private OrderListFragment orderListFragment;

    private void initViews() {
        search_edit.setHint("请输入订单号进行搜索");
        search_edit.setFocusable(true);
        search_edit.setFocusableInTouchMode(true);
        search_quxiao_btn.setOnClickListener(this);
        titleBar_back.setOnClickListener(this);
        // The single fragment created here is the one that every later search reloads.
        orderListFragment = new OrderListFragment(1, "all", false);
        // Allowing state loss lets the commit go through even after the activity's state was
        // saved, at the cost of the change not being restored.
        replaceFragment(R.id.content_fragment, orderListFragment).commitAllowingStateLoss();
        search_edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Routing through the button keeps one empty-text check for both ways of
                    // searching.
                    search_quxiao_btn.performClick();
                    // Returning true consumes the action, so the editor does not handle it
                    // further.
                    return true;
                }
                return false;
            }
        });
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.titleBar_back:
                finish();
                break;
            case R.id.search_quxiao_btn:
                String editTxt = String.valueOf(search_edit.getText());
                if (TextUtils.isEmpty(editTxt)) {
                    Toast.makeText(this, "订单号不能为空", Toast.LENGTH_SHORT).show();
                } else {
                    orderListFragment.loadOrders(1,editTxt);
                }
                break;
            default:
                break;
        }
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.seachorderactivity_layout);
        unbinder = ButterKnife.bind(this);
        initViews();
    }
}
