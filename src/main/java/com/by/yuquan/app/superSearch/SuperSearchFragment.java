/*
 * Shows a search box, a choice among three shop sources, and a tutorial text rendered from HTML.
 * onCreateView binds the views, wires the recommendation child fragment, and creates the message
 * handler before loading the tutorial. The tutorial comes from AppApplication.tutorialData when
 * that is set; otherwise ApiService fetches it and the result reaches the handler as message 0.
 * Images in the HTML load through HtmlImageGetter and ImageLoadTask, and each finished image
 * returns as message 1, which resets the text so it is laid out at the new size. The search button
 * opens HomeMainSearchActivity with the typed keyword and the selected shopType.
 */
package com.by.yuquan.app.superSearch;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.by.yuquan.app.AppApplication;
import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseFragment;
import com.by.yuquan.app.home.search.HomeMainSearchActivity;
import com.by.yuquan.base.view.MyScrollView;

import app.api.goods.ApiCallback;
import app.api.goods.ApiService;

import java.util.HashMap;

public class SuperSearchFragment extends BaseFragment implements MyScrollView.OnScrollListener  {
    private YouLoveRecommendfragment recommendFragment;
    @BindView(R.id.myScrollView)
    public MyScrollView myScrollView;
    @BindView(R.id.superTitleLayout1)
    public LinearLayout superTitleLayout1;
    @BindView(R.id.superTitleLayout2)
    public LinearLayout superTitleLayout2;
    @BindView(R.id.rlayout)
    public RelativeLayout rlayout;
    @BindView(R.id.jiaocheng)
    public TextView jiaocheng;
    @BindView(R.id.taobao_select)
    public ImageView taobao_select;
    @BindView(R.id.pingduoduo_select)
    public ImageView pingduoduo_select;
    @BindView(R.id.jingdong_select)
    public ImageView jingdong_select;
    @BindView(R.id.search_edit)
    public EditText search_edit;
    @BindView(R.id.searchBtn)
    public Button searchBtn;
    /**
     * Created on the main thread in onCreateView and shared with DrawableTarget through
     * getMessageHandler, so it must exist before any HTML with images is set.
     */
    private Handler messageHandler;
    /**
     * Source passed to the search screen as the extra type: 0 for taobao (also the starting
     * value), 1 for jingdong, 2 for pingduoduo.
     */
    private int shopType = 0;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.supersearchfragment_layout, null);
        // Fills the @BindView fields and click listeners. It must come before initRecommend and
        // loadContent, which use myScrollView, search_edit and jiaocheng.
        unbinder = ButterKnife.bind(this, view);
        initRecommend(view);
        try {
            // The handler is created before loadContent because both the API callback and the
            // image loads started by setHtmlText send messages to it.
            initMessageHandler();
        }catch ( Exception e){

        }

        loadContent();

        return view;
    }

    private void initRecommend(View view) {
        myScrollView.setOnScrollListener(this);
        // The child fragment is looked up in the inflated layout by id. Its listener puts the
        // tapped item's tag into the search box and fires searchBtn, which reuses the search
        // branch of onFromShopClick with the current shopType.
        recommendFragment = (YouLoveRecommendfragment) getChildFragmentManager().findFragmentById(R.id.hotrecommendfragment_layout);
        recommendFragment.setListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                search_edit.setText(String.valueOf(view.getTag()));
                searchBtn.performClick();
            }
        });
    }

    @Override
    public void onScrolled(int distance) {
    }

    private void loadContent() {
        // Cached tutorial data takes priority. A missing content key still yields the text "null"
        // through String.valueOf; only an exception falls through to the network request.
        HashMap map = AppApplication.tutorialData;
        if(map!=null){
            try{
                setHtmlText(String.valueOf(map.get("content")));
                return;
            }catch ( Exception e){

            }
        }
        // On success, only a non-null data entry is forwarded, as message 0, so the HTML is set on
        // the handler's thread; a failure leaves the text unchanged.
        ApiService.getInstance(getContext()).requestDetail(new ApiCallback() {
            @Override
            public void onSuccess(HashMap map) {
                if (map.get("data") == null) {
                    return;
                }
                Message message = new Message();
                message.what = 0;
                message.obj = map.get("data");
                getMessageHandler().sendMessage(message);
            }
            @Override
            public void onFailure(HashMap map) {

            }
        });
    }

    /**
     * One handler serves the three source tabs and the search button. A tab shows only its own
     * check mark and records shopType; the button starts the search.
     */
    @OnClick({R.id.taobao, R.id.jingdong, R.id.pingduoduo, R.id.searchBtn})
    public void onFromShopClick(View view) {
        switch (view.getId()) {
            case R.id.taobao://淘宝
                taobao_select.setVisibility(View.VISIBLE);
                jingdong_select.setVisibility(View.GONE);
                pingduoduo_select.setVisibility(View.GONE);
                shopType = 0;
                break;
            case R.id.pingduoduo://拼多多
                taobao_select.setVisibility(View.GONE);
                jingdong_select.setVisibility(View.GONE);
                pingduoduo_select.setVisibility(View.VISIBLE);
                shopType = 2;
                break;
            case R.id.jingdong: //京东
                taobao_select.setVisibility(View.GONE);
                jingdong_select.setVisibility(View.VISIBLE);
                pingduoduo_select.setVisibility(View.GONE);
                shopType = 1;
                break;
            case R.id.searchBtn://搜索
                String keyworks = search_edit.getText().toString();
                // An empty keyword only shows a toast. Otherwise the activity receives the text
                // under the extra keywork and the shop index under type.
                if (TextUtils.isEmpty(keyworks)) {
                    Toast.makeText(getContext(), "搜索内容不能为空", Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent(getContext(), HomeMainSearchActivity.class);
                    intent.putExtra("keywork", keyworks);
                    intent.putExtra("type", shopType);
                    getContext().startActivity(intent);
                }
                break;
        }
    }

    /**
     * Called when the hidden state (as returned by {@link #isHidden()} of
     * the fragment has changed.  Fragments start out not hidden; this will
     * be called whenever the fragment changes state from that.
     *
     * @param hidden True if the fragment is now hidden, false if it is not
     *               visible.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    /**
     * Package-private so DrawableTarget can send image-loaded messages. It returns null until
     * onCreateView has run initMessageHandler.
     */
    Handler getMessageHandler() {
        return messageHandler;
    }

    private void initMessageHandler() throws Exception{
        // Bound to the looper of the thread running onCreateView. Returning false from the
        // callback lets Handler fall back to its own handleMessage, which adds nothing here.
        messageHandler = new Handler(new Handler.Callback() {
            @RequiresApi(api = Build.VERSION_CODES.N)
            @Override
            public boolean handleMessage(Message message) {
                switch (message.what){
                    // Message 0 carries the API data map, whose content entry is rendered as HTML.
                    case 0:
                        HashMap map = (HashMap)message.obj;
                        try{
                            String content = String.valueOf(map.get("content"));
                            setHtmlText(content);
                        }catch ( Exception e){

                        }

                        break;
                    case 1:
                        // an image finished loading: reset the text so it is laid out again
                        CharSequence text = jiaocheng.getText();
                        jiaocheng.setText(text);
                        jiaocheng.invalidate();
                        break;
                }
                return false;
            }
        });
    }

    /**
     * Each call builds a new HtmlImageGetter, so every img tag in content starts its own loading
     * thread; the null tag handler leaves unknown tags unhandled.
     */
    private void setHtmlText(String content){
        // 设置图片、内容
        jiaocheng.setText(
                Html.fromHtml(content,
                        new HtmlImageGetter(this), null));
    }
}
