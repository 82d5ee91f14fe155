/*
 * Shows a paged list of fans with per-category counts and the referrer's contact card, and lets
 * the user filter by category and search by text. Every fetch goes through requestFans, which
 * records the page, reads the search box and posts the API result to a Handler; showFansInfo then
 * fills the header and either replaces dataList on page 1 or appends to it. The page and type
 * fields are shared by the category buttons, the search toggle and the load-more footer. Each of
 * the first two resets page to 1 before a fresh query, and the footer advances it by one.
 * onViewCreated must build the Handler and the list wrapper before any request or click can use
 * them.
 */
package com.by.yuquan.app.myselft.fans;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.by.yuquan.app.MainTabAcitivity;
import com.by.yuquan.app.R;
import com.by.yuquan.app.adapter.FansAdapter;
import com.by.yuquan.app.base.BaseFragment;
import com.by.yuquan.app.base.RecyclerViewNoBugLinearLayoutManager;
import com.bycc.loadmorewrapper.LoadMoreAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import app.common.RoundCornerCropTransform;
import app.api.goods.UserApi;
import app.api.goods.ApiCallback;
import app.util.ScreenUtils;
import com.bycc.loadmorewrapper.LoadMoreWrapper;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Acts as its own click listener for the back, cancel and clear buttons, and as the search box's
 * TextWatcher.
 */
public class FansListFragment extends BaseFragment implements TextWatcher, View.OnClickListener {
    @BindView(R.id.search_edit)
    public EditText search_edit;
    @BindView(R.id.edit_content_del)
    public LinearLayout edit_content_del;
    @BindView(R.id.search_quxiao_btn)
    public LinearLayout search_quxiao_btn;
    @BindView(R.id.titleBar_back)
    public LinearLayout titleBar_back;
    @BindView(R.id.search_submit_text)
    public TextView search_submit_text;
    @BindView(R.id.fans_jinri)
    public RadioButton fans_jinri;
    @BindView(R.id.fans_zuitian)
    public RadioButton fans_zuitian;
    @BindView(R.id.fans_zhidai)
    public RadioButton fans_zhidai;
    @BindView(R.id.fans_zhidai_xiaji)
    public RadioButton fans_zhidai_xiaji;
    @BindView(R.id.zongrenshu)
    public RadioButton zongrenshu;
    @BindView(R.id.zhijiedaili)
    public RadioButton zhijiedaili;
    @BindView(R.id.liebianrenshu)
    public RadioButton liebianrenshu;
    @BindView(R.id.user_logo)
    public ImageView user_logo;
    @BindView(R.id.user_yqm)
    public TextView user_yqm;
    @BindView(R.id.tjy_lv)
    public TextView tjy_lv;
    @BindView(R.id.rl_tjr)
    public RelativeLayout rl_tjr;
    @BindView(R.id.tjr_weixin)
    public TextView tjr_weixin;
    @BindView(R.id.tjr_phone)
    public TextView tjr_phone;
    @BindView(R.id.nomessage_layout)
    public LinearLayout nomessage_layout;
    @BindView(R.id.fans_list)
    public RecyclerView fans_list;

    /**
     * Created in onViewCreated, so it delivers on the main thread; message 0 carries the
     * response's data map and message 2 marks a failed request.
     */
    private Handler handler;
    /**
     * Backs the FansAdapter directly, so rows are cleared or appended here and the adapter is then
     * notified; the footer row sits at index dataList.size().
     */
    private ArrayList<HashMap<String, String>> dataList = new ArrayList<>();
    private FansAdapter adapter;
    private LoadMoreAdapter loadMoreAdapter;
    /**
     * Set by the first onLoadMore callback and used only to switch paging off when a later page
     * comes back empty.
     */
    private LoadMoreAdapter.OnLoadMoreListener loadMoreHolder;
    /**
     * Last requested page. It starts at 0, so a first load-more call asks for page 1.
     */
    private int page = 0;
    /**
     * Category code sent with each request; it stays 1 until a category button sets it.
     */
    private int type = 1;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fanslistfragment_layout, null);
        // Fills the @BindView fields and wires the @OnClick handlers before onViewCreated uses
        // them.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The Handler and loadMoreAdapter must exist before any request or category click reaches
        // them, hence this order.
        initHandler();
        initViews();
        initRecyclerView();
    }

    @OnClick({R.id.phoneNum_layout, R.id.weinxin_layout})
    public void copeClick(View view) {
        // Copies the referrer's phone or WeChat text to the clipboard. "无" is the placeholder
        // showFansInfo writes for a missing value, so it is never copied.
        switch (view.getId()) {
            case R.id.phoneNum_layout:
                String copeStr = tjr_phone.getText().toString();
                if (!"无".equals(copeStr)) {
                    ClipboardManager cmb = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                    cmb.setPrimaryClip(ClipData.newPlainText("text", copeStr));
                    Toast.makeText(getContext(), "复制成功", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.weinxin_layout:
                copeStr = tjr_weixin.getText().toString();
                if (!"无".equals(copeStr)) {
                    ClipboardManager cmb = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                    cmb.setPrimaryClip(ClipData.newPlainText("text", copeStr));
                    Toast.makeText(getContext(), "复制成功", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @OnClick({R.id.fans_jinri, R.id.fans_zuitian, R.id.fans_zhidai, R.id.fans_zhidai_xiaji,
            R.id.zongrenshu, R.id.zhijiedaili, R.id.liebianrenshu})
    public void onTpypeChanged(View view) {
        // Maps each button to the type code sent to the server, e.g. 今日 gives 5 and 总人数 gives 1;
        // fans_zhidai and zhijiedaili both give 2.
        switch (view.getId()) {
            case R.id.fans_jinri:
                type = 5;
                break;
            case R.id.fans_zuitian:
                type = 4;
                break;
            case R.id.fans_zhidai:
                type = 2;
                break;
            case R.id.fans_zhidai_xiaji:
                type = 3;
                break;
            case R.id.zongrenshu:
                type = 1;
                break;
            case R.id.zhijiedaili:
                type = 2;
                break;
            case R.id.liebianrenshu:
                type = 6;
                break;
        }
        // Back to page 1 so the response replaces the list instead of appending to it. The new
        // list pages on, whatever end or failure the former one reached.
        loadMoreAdapter.setLoadFailed(false);
        loadMoreAdapter.setLoadMoreEnabled(true);
        page = 1;
        requestFans(1, type);
    }

    private void initHandler() {
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {

                // A failure has no payload. Any code other than 0 or 2 is ignored.
                switch (msg.what) {
                    case 0: {
                        HashMap map = (HashMap) msg.obj;
                        showFansInfo(map);
                        break;
                    }
                    case 2:
                        // A failed page request rolls the page back so the retry fetches it again.
                        page--;
                        loadMoreAdapter.setLoadFailed(true);
                        // The footer is the row just after the last item, so refreshing position
                        // dataList.size() switches it to the failed view.
                        adapter.notifyItemChanged(dataList.size());
                        break;
                }
                // Returning false lets the Handler's own handleMessage run as well.
                return false;
            }
        });
    }

    private void initViews() {
        // Counts show 0 until the first response arrives. Html.fromHtml turns <br/> into a line
        // break, so each button has two lines.
        fans_jinri.setText(Html.fromHtml("今日<br/>0"));
        fans_zuitian.setText(Html.fromHtml("昨日<br/>0"));
        fans_zhidai.setText(Html.fromHtml("直代<br/>0"));
        fans_zhidai_xiaji.setText(Html.fromHtml("直代下级<br/>0"));
        zongrenshu.setText(Html.fromHtml("总人数<br/>0"));
        zhijiedaili.setText(Html.fromHtml("直属代理<br/>0"));
        liebianrenshu.setText(Html.fromHtml("裂变人数<br/>0"));
        search_edit.setHint("请输入昵称或手机号");
        titleBar_back.setOnClickListener(this);
        search_edit.addTextChangedListener(this);
        search_quxiao_btn.setOnClickListener(this);
        edit_content_del.setOnClickListener(this);
        // Under MainTabAcitivity the back button is hidden; INVISIBLE keeps its space in the title
        // bar.
        if (getActivity() instanceof MainTabAcitivity) {
            titleBar_back.setVisibility(View.INVISIBLE);
        }
    }

    private void initRecyclerView() {
        adapter = new FansAdapter(getContext(), dataList);
        fans_list.setNestedScrollingEnabled(false);
        fans_list.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(getContext()));
        fans_list.setAdapter(adapter);
        // The wrapper adds a footer row after the FansAdapter rows that shows the loading, no-more
        // or failed layout, and into attaches it to fans_list.
        loadMoreAdapter = LoadMoreWrapper.wrap(adapter).setLoadingView(R.layout.more_items_layout).setNoMoreView(R.layout.item_load_complete).setLoadFailedView(R.layout.item_load_failed).setLoadMoreEnabled(true).setListener(new LoadMoreAdapter.LoadMoreCallback() {
            @Override
            public void onLoadMore(LoadMoreAdapter.OnLoadMoreListener loadMoreHolder) {
                // Kept so showFansInfo can disable paging once a page comes back empty.
                FansListFragment.this.loadMoreHolder = loadMoreHolder;
                // Starts the footer image's frame animation while the page loads.
                AnimationDrawable animationDrawable = (AnimationDrawable) ((ImageView) loadMoreAdapter.footerView.findViewById(R.id.more_img)).getBackground();
                if (animationDrawable != null) {
                    animationDrawable.start();
                }
                // Pre-increment: with page at 2 this asks for page 3, and requestFans stores 3
                // back; a failure drops it to 2 again.
                requestFans(++page, type);
            }
        }).into(fans_list);
    }

    /**
     * The label doubles as state: "搜索" means no active search. Starting a search reloads page 1
     * with the box text. Cancelling clears the text and label and reloads page 1 without a filter,
     * so no filtered rows stay above the later pages.
     */
    private void toggleSearch() {
        loadMoreAdapter.setLoadFailed(false);
        loadMoreAdapter.setLoadMoreEnabled(true);
        if ("搜索".equals(search_submit_text.getText().toString())) {
            page = 1;
            // requestFans reads the search box itself, so this request is filtered by its current
            // contents.
            requestFans(1, type);
            search_submit_text.setText("取消");
        } else {
            //取消搜索
            search_submit_text.setText("搜索");
            // Clearing the box fires onTextChanged, which hides the clear button.
            search_edit.setText("");
            page = 1;
            requestFans(1, type);
        }
    }

    /**
     * Stores page before the call so the response can tell whether to replace or append. The
     * search text is captured now, so later edits don't change this request. The callbacks only
     * post messages, so all view and list updates run on the Handler's thread.
     */
    private void requestFans(int page, int type) {
        this.page = page;
        final String search = search_edit.getText().toString();
        UserApi.getInstance(getContext()).fetchFans(page, type, search, new ApiCallback() {
            @Override
            public void onSuccess(HashMap map) {
                Message message = new Message();
                message.what = 0;
                // Only the data entry is passed on; if it is null, showFansInfo does nothing.
                message.obj = map.get("data");
                handler.sendMessage(message);
            }

            @Override
            public void onFailure(HashMap map) {
                handler.sendEmptyMessage(2);
            }
        });
    }

    /**
     * Fills the referrer card and the category counts, then updates the list from the info entry.
     * Any exception, such as a missing info list, is swallowed, and every view not yet updated
     * keeps its old state.
     */
    private void showFansInfo(HashMap map) {
        if (map != null) {
            try {
                // The card is shown only when a referrer is present and is not the text "null";
                // String.valueOf renders a missing entry as "null".
                if (!TextUtils.isEmpty(String.valueOf(map.get("referrer"))) && map.get("referrer") != null && !"null".equals(String.valueOf(map.get("referrer")))) {
                    HashMap referrer = new HashMap();
                    // If referrer is not a map, the empty map is kept and each field below is
                    // missing.
                    try {
                        referrer = (HashMap) map.get("referrer");
                    } catch (Exception e) {
                    }
                    //头像
                    String head_url = String.valueOf(referrer.get("avatar"));
                    // Avatar drawn with 30 dp rounded corners and cached both on disk and in
                    // memory.
                    RequestOptions choiceness = RequestOptions.bitmapTransform(new RoundedCorners(ScreenUtils.with(getContext()).dp(30))).diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(false)
                            .transform(new RoundCornerCropTransform(ScreenUtils.with(getContext()).dp(30)));
                    GlideUrl url = null;
                    // An empty URL leaves url null, so Glide shows the fallback logo; a failed
                    // load shows the same logo through error.
                    if (!TextUtils.isEmpty(head_url)) {
                        url = new GlideUrl(head_url, new LazyHeaders.Builder().build());
                    }
                    Glide.with(this).load(url).apply(choiceness).error(R.mipmap.userlogo).fallback(R.mipmap.userlogo).into(user_logo);
                    //用户名
                    String nickname = referrer.get("nickname") == null ? "" : String.valueOf(referrer.get("nickname"));
                    if (TextUtils.isEmpty(nickname)) {
                        nickname = referrer.get("mobile") == null ? "" : String.valueOf(referrer.get("mobile"));
                    }
                    user_yqm.setText(nickname);
                    //级别
                    String lvStr = String.valueOf(referrer.get("lv"));
                    // A missing lv shows up as "null" through String.valueOf; in that case the
                    // level view is hidden.
                    if (!TextUtils.isEmpty(lvStr) && !"null".equals(lvStr)) {
                        tjy_lv.setText(lvStr);
                    } else {//不显示等级
                        tjy_lv.setVisibility(View.GONE);
                    }
                    //微信
                    String weixin = referrer.get("wx_number") == null ? "" : String.valueOf(referrer.get("wx_number"));
                    if (TextUtils.isEmpty(weixin)) {
                        weixin = "无";
                    }
                    tjr_weixin.setText(weixin);
                    //电话
                    String mobile = referrer.get("mobile") == null ? "" : String.valueOf(referrer.get("mobile"));
                    if (TextUtils.isEmpty(mobile)) {
                        mobile = "无";
                    }
                    tjr_phone.setText(mobile);
                    rl_tjr.setVisibility(View.VISIBLE);
                } else {
                    rl_tjr.setVisibility(View.GONE);
                }

                // info holds this page's rows. The header counts come from the same response, so
                // every page refreshes them.
                ArrayList info = (ArrayList) map.get("info");
                fans_jinri.setText(Html.fromHtml("今日<br/>" + map.get("numToday")));
                fans_zuitian.setText(Html.fromHtml("昨日<br/>" + map.get("numYesterday")));
                fans_zhidai.setText(Html.fromHtml("直代<br/>" + map.get("num1")));
                fans_zhidai_xiaji.setText(Html.fromHtml("直代下级<br/>" + map.get("num2")));
                zongrenshu.setText(Html.fromHtml("总人数<br/>" + map.get("numAll")));
                // Shows num1, the same count as fans_zhidai; both buttons send type 2.
                zhijiedaili.setText(Html.fromHtml("直属代理<br/>" + map.get("num1")));
                liebianrenshu.setText(Html.fromHtml("裂变人数<br/>" + map.get("num6")));
                // Page 1 replaces the list. An empty first page shows the empty-state layout and
                // returns before the footer is touched.
                if (page == 1) {
                    dataList.clear();
                    if (info.size() == 0) {
                        nomessage_layout.setVisibility(View.VISIBLE);
                        fans_list.setVisibility(View.GONE);
                        return;
                    } else {
                        nomessage_layout.setVisibility(View.GONE);
                        fans_list.setVisibility(View.VISIBLE);
                    }
                }
                //最后一页加载刷新
                if (info.size() == 0 && page != 1) {
                    loadMoreHolder.setLoadMoreEnabled(false);
                    loadMoreAdapter.setShowNoMore(true);
                    loadMoreAdapter.setLoadFailed(false);
                    adapter.notifyItemChanged(dataList.size());
                } else {
                    // position is the first new row's index, e.g. 20 rows plus 10 new ones gives
                    // an insert of 10 items at 20.
                    int position = dataList.size();
                    dataList.addAll(info);
                    if (page == 1) {
                        // Page 1 replaced every row, so a full refresh is needed instead of a
                        // range insert.
                        adapter.notifyDataSetChanged();
                    } else {
                        adapter.notifyItemRangeInserted(position, info.size());
                    }
                }
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onClick(View v) {
        // titleBar_back closes the host activity; the other two buttons drive the search state.
        switch (v.getId()) {
            case R.id.titleBar_back:
                getActivity().finish();
                break;
            case R.id.search_quxiao_btn:
                toggleSearch();
                break;
            case R.id.edit_content_del:
                // Clearing an active search cancels it, as the cancel button does.
                if (!"搜索".equals(search_submit_text.getText().toString())) {
                    toggleSearch();
                }
                // Both steps run whether or not a search was active, leaving an empty box and the
                // 搜索 label.
                search_edit.setText("");
                search_submit_text.setText("搜索");
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The clear button is shown only while the box has text.
        if (s.length() > 0) {
            edit_content_del.setVisibility(View.VISIBLE);
        } else {
            edit_content_del.setVisibility(View.GONE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
