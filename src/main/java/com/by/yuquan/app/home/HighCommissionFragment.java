/*
 * Shows a paged goods list with a top banner, switched between two sources by the rbTb and rbPdd
 * radio buttons. Checking a button, pulling to refresh or reaching the list footer calls
 * loadTaobaoPage or loadPddGoods. Their network callbacks never touch views: they post a Message
 * to uiHandler, which updates dataList, the adapter and the load-more footer on the main thread.
 * Message what 0 carries a page, 400 a failure or the end of the data, and 1 the banner URLs from
 * loadTopBanner. currentPage is shared by all of these paths: for rbPdd it is the page number, for
 * rbTb it is the min_id cursor, and 1 marks a first page.
 */
package com.by.yuquan.app.home;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.by.yuquan.app.R;
import com.by.yuquan.app.adapter.HighResultListAdapter1;
import com.by.yuquan.app.base.BaseFragment;
import com.by.yuquan.app.base.RecyclerViewNoBugLinearLayoutManager;
import com.by.yuquan.base.view.SwipeRefreshLayoutHorizontal;
import com.bycc.loadmorewrapper.LoadMoreAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import app.api.goods.GoodsApi;
import app.api.goods.ApiCallback;
import app.util.RefreshLayoutEvents;
import com.bycc.loadmorewrapper.LoadMoreWrapper;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link HighCommissionFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class HighCommissionFragment extends BaseFragment {
    // TODO: Rename parameter arguments, choose names that match
    // the fragment initialization parameters, e.g. ARG_ITEM_NUMBER
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String param1;
    private String param2;

    public HighCommissionFragment() {
        // Required empty public constructor
    }
    /**
     * Fields marked BindView are set by HighCommissionFragment_ViewBinding when onCreateView
     * binds, and unbind in onDestroyView sets them back to null. The handler's page and banner
     * cases check for that null.
     */
    @BindView(R.id.title_left)
    public TextView titleLeft;
    @BindView(R.id.titleBar_back)
    public LinearLayout titleBarBack;
    @BindView(R.id.title_center)
    public TextView titleCenter;
    @BindView(R.id.rb_tb)
    public RadioButton rbTb;
    @BindView(R.id.rb_pdd)
    public RadioButton rbPdd;
    @BindView(R.id.home_search_content_layout)
    public AppBarLayout homeSearchContentLayout;
    @BindView(R.id.search_result_listview)
    public RecyclerView searchResultListview;
    @BindView(R.id.swiperefreshlayout)
    public SwipeRefreshLayoutHorizontal swiperefreshlayout;
    @BindView(R.id.nomessage_logo)
    public ImageView nomessageLogo;
    @BindView(R.id.nomessage_txt)
    public TextView nomessageTxt;
    @BindView(R.id.nomessage_layout)
    public LinearLayout nomessageLayout;
    @BindView(R.id.iv_goods_top)
    public ImageView iv_goods_top;
    /**
     * LoadMoreWrapper hands this holder over on the first onLoadMore call, so it stays null until
     * the footer has asked for more at least once. The first-page branch of the handler checks it
     * before changing load-more.
     */
    private LoadMoreAdapter.OnLoadMoreListener loadMoreHolder;
    /**
     * The handler notifies position dataList.size(), one past the last item, to redraw the footer
     * row that this wrapper manages.
     */
    private LoadMoreAdapter loadMoreAdapter;

    /**
     * Created in initHandler on the thread that runs onCreateView, which is the main thread, so
     * messages posted from API callbacks are handled where views may be changed.
     */
    private Handler uiHandler;
    /**
     * The two strings are stored in the arguments Bundle, and onCreate reads them back, so they
     * survive the system recreating the fragment.
     */
    public static HighCommissionFragment newInstance(String param1, String param2) {
        HighCommissionFragment fragment = new HighCommissionFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            param1 = getArguments().getString(ARG_PARAM1);
            param2 = getArguments().getString(ARG_PARAM2);
        }
    }
    public Unbinder unbinder;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view=inflater.inflate(R.layout.fragment_high_commission,null);
        // unbinder is kept so that onDestroyView can undo the binding.
        unbinder= ButterKnife.bind(this,view);

        // Must run before initViews. Checking a radio button there fires onCheckedChanged, which
        // starts a load whose callback posts to uiHandler.
        initHandler();
        initViews();

        return view ;
    }

    /**
     * Requests the type list with argument "2". When data holds a non-empty list, that list is
     * posted as message 1, and its first entry is used as the banner image URL. A failure, a
     * missing data entry or a non-list value posts nothing.
     */
    private void loadTopBanner(){
        GoodsApi.getInstance(getContext()).fetchTypeList("2",new ApiCallback() {
            @Override
            public void onFailure(HashMap resultMap) {

            }

            @Override
            public void onSuccess(HashMap resultMap) {
                ArrayList<String> list=new ArrayList<String>();
                if(resultMap!=null){
                    try {
                        // If data is not an ArrayList, the cast throws and list keeps the empty
                        // list created above. If data is absent, list becomes null. The size check
                        // filters out both cases.
                        list=(ArrayList)resultMap.get("data");
                    }catch (Exception e){

                    }
                    if(list!=null&&list.size()>0){
                        Message message=new Message();
                        message.what=1;
                        message.obj=list;
                        uiHandler.sendMessage(message);
                    }

                }

            }
        });

    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the bound view fields. Responses still in flight then reach the handler,
        // whose null checks drop them.
        unbinder.unbind();
    }
    private HighResultListAdapter1 adapter;
    /**
     * This list is handed to HighResultListAdapter1, and in this file it is changed only inside
     * the handler, each change followed by a notify call. After a first page, index 0 holds the
     * empty-string placeholder and goods start at index 1.
     */
    public ArrayList dataList=new ArrayList();
    private void initHandler(){
        uiHandler=new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what){
                    case 0:
                        try {
                            // A response can arrive after onDestroyView has nulled the view
                            // fields; such a response is dropped.
                            if (swiperefreshlayout == null) {
                                return false;
                            }
                            // arg2 is 1 for a Pdd page; a page from the other tab is dropped.
                            if ((msg.arg2 == 1) != rbPdd.isChecked()) {
                                return false;
                            }
                            swiperefreshlayout.setRefreshing(false);
                        }catch (Exception e){

                        }
                        // For rbPdd the object is the raw data value of the response; for rbTb it
                        // is the goodsList. Both are cast to ArrayList here.
                        ArrayList list=(ArrayList)msg.obj;

                        // For rbTb after the first page, currentPage holds a min_id cursor, so any
                        // value other than 1 takes the append path below.
                        if (currentPage == 1) {
                            // the first item is a placeholder for the list header
                            dataList.clear();
                            dataList.add("");
                            adapter.notifyDataSetChanged();
                            if (loadMoreHolder != null) {
                                loadMoreHolder.setLoadMoreEnabled(true);
                                loadMoreAdapter.setShowNoMore(false);
                            }
                            // An empty first page shows the empty-state layout instead of the
                            // list, and dataList keeps only the placeholder.
                            if (list.size() == 0) {
                                searchResultListview.setVisibility(View.GONE);
                                nomessageLayout.setVisibility(View.VISIBLE);
                                return false;
                            } else {
                                searchResultListview.setVisibility(View.VISIBLE);
                                nomessageLayout.setVisibility(View.GONE);
                            }
                        } else {
                            // An empty later page means the source is exhausted: load-more is
                            // turned off and the footer shows the no-more view.
                            if (list.size() == 0) {
                                loadMoreHolder.setLoadMoreEnabled(false);
                                loadMoreAdapter.setShowNoMore(true);
                                loadMoreAdapter.setLoadFailed(false);
                                adapter.notifyItemChanged(dataList.size());
                                return false;
                            }
                        }
                        // Example: a first page of 14 goods leaves dataList as the placeholder
                        // plus 14 items, so nowSize is 1 and rows 1 to 14 are reported as
                        // inserted. A next page of 14 then starts at nowSize 15.
                        int nowSize=dataList.size();
                        dataList.addAll(list);
                        adapter.notifyItemRangeInserted(nowSize,list.size());
                        if(rbTb.isChecked()){
                            // the Taobao list pages by the returned min_id
                            if(msg.arg1!=0) {
                                // Example: with min_id 42 in the response, currentPage becomes 42
                                // and the next onLoadMore calls loadTaobaoPage(42). An arg1 of 0,
                                // meaning min_id was missing or could not be parsed, leaves the
                                // cursor unchanged.
                                currentPage = msg.arg1;
                            }
                        }
                        break;
                    // arg1 1 comes from onFailure and marks a retryable request failure. arg1 0
                    // comes from an empty or ended rbTb response and means there is no more data.
                    case 400:
                        try {
                            swiperefreshlayout.setRefreshing(false);
                            // A failed or empty first rbTb page empties the list, so nothing shown
                            // before remains.
                            if(rbTb.isChecked()){
                                if(currentPage==1){
                                    dataList.clear();
                                    adapter.notifyDataSetChanged();
                                }
                            }
                            // For a first page, a 400 only stops the refresh, plus the rbTb clear
                            // above. The footer state changes only for later pages, and only once
                            // loadMoreHolder exists.
                            if (currentPage != 1 && loadMoreHolder != null) {
                                if (msg.arg1 == 1) {
                                    // A failed Pdd page is asked for again on retry.
                                    if (rbPdd.isChecked()) {
                                        // Example: onLoadMore moved currentPage from 2 to 3. On
                                        // failure it goes back to 2, so the next onLoadMore
                                        // requests page 3 again.
                                        currentPage--;
                                    }
                                    loadMoreAdapter.setLoadFailed(true);
                                } else {
                                    loadMoreHolder.setLoadMoreEnabled(false);
                                    loadMoreAdapter.setShowNoMore(true);
                                }
                                adapter.notifyItemChanged(dataList.size());
                            }

                        }catch (Exception e){
                        }
                        break;
                    case 1:
                        // The sender posts only non-empty lists, so get(0) always has an element.
                        ArrayList<String> imageList=(ArrayList)msg.obj;
                        final String imageUrl=imageList.get(0);
                        // The fragment may have detached, or its view been destroyed, before the
                        // banner arrived; without a context or view no image is loaded.
                        if(getContext()!=null && iv_goods_top!=null) {
                            // Glide shows the placeholder drawable until the image arrives, then
                            // crops the image to fill the view.
                            Glide.with(getContext()).load(imageUrl)
                                    .apply(new RequestOptions()
                                            .placeholder(R.drawable.bg_high_commission_top)
                                            .centerCrop())
                                    .into(iv_goods_top);
                        }
                        break;
                }

                // Returning false lets the Handler's own handleMessage run as well. That method is
                // empty here, because the Handler is not subclassed.
                return false;
            }
        });
    }
    private void initViews(){
        loadTopBanner();
        // The int extra type on the intent that started the host activity picks the first tab: 0
        // opens rbTb, any other value opens rbPdd, and no extra opens rbTb.
        Intent intent=getActivity().getIntent();
        if(intent.hasExtra("type")){
            int type=intent.getIntExtra("type",0);
            if(type==0){
                // Checking a button fires onCheckedChanged, which starts the first-page load for
                // that tab.
                rbTb.setChecked(true);
            }else{
                rbPdd.setChecked(true);
            }
        }else{
            rbTb.setChecked(true);
        }

        swiperefreshlayout.setHeaderView(createHeaderView(swiperefreshlayout));
        swiperefreshlayout.setTargetScrollWithLayout(true);
        // A pull refresh restarts at the first page of whichever tab is checked. The header shows
        // progress until the handler calls setRefreshing(false).
        swiperefreshlayout.setOnPullRefreshListener(new RefreshLayoutEvents.PullRefreshListener() {
            @Override
            public void onRefresh() {
                headTextView.setText("正在刷新");
                headImageView.setVisibility(View.GONE);
                headProgressView.setVisibility(View.VISIBLE);
                currentPage=1;
                if(rbTb.isChecked()){
                    loadTaobaoPage(1);
                }else if(rbPdd.isChecked()) {
                loadPddGoods(1);
                }
            }

            @Override
            public void onPullEnable(boolean canRefresh) {
                headTextView.setText(canRefresh ? "松开刷新" : "下拉刷新");
                headImageView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPullDistance(int progress) {

            }
        });

         adapter = new HighResultListAdapter1(getContext(), dataList);
        adapter.setHasStableIds(true);
        RecyclerViewNoBugLinearLayoutManager manager = new RecyclerViewNoBugLinearLayoutManager(getContext());
        searchResultListview.setLayoutManager(manager);
        searchResultListview.setAdapter(adapter);
        adapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }

        });
        // LoadMoreWrapper adds footer, no-more and load-failed rows around adapter and installs
        // itself into searchResultListview, replacing the plain adapter set just above.
        loadMoreAdapter = LoadMoreWrapper.with(adapter)
                .setFooterView(R.layout.more_items_layout)
                .setNoMoreView(R.layout.item_load_complete)
                .setLoadFailedView(R.layout.item_load_failed)
                .setLoadMoreEnabled(true)
                .setListener(new LoadMoreAdapter.LoadMoreCallback() {
                    @Override
                    public void onLoadMore(LoadMoreAdapter.OnLoadMoreListener loadMoreHolder) {
                        // The holder is kept so the handler can enable or disable load-more and
                        // switch the footer rows when the response arrives.
                        HighCommissionFragment.this.loadMoreHolder = loadMoreHolder;
                        // The footer image's background is expected to be an AnimationDrawable,
                        // and it is started while the next page loads.
                        ImageView imageView = (ImageView) loadMoreAdapter.footerView.findViewById(R.id.more_img);
                        AnimationDrawable imageDrawable = (AnimationDrawable) imageView.getBackground();
                        if (imageDrawable != null) {
                            imageDrawable.start();
                        }

                        // Taobao passes the stored min_id cursor unchanged; while it is 1 the first
                        // page is under way. Pdd increments first, so after page 1 it requests page 2.
                        if(rbTb.isChecked()){
                            if(currentPage>1) {
                                loadTaobaoPage(currentPage);
                            }
                        }else if(rbPdd.isChecked()){
                            loadPddGoods(++currentPage);
                        }
                    }
                }).into(searchResultListview);
        searchResultListview.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Pull to refresh is enabled only when the first attached child's top is at or
                // below the list's top edge, which means the list is at its start. A first row
                // whose top is at -30 px disables it. An empty list counts as at the top.
                int topRowVerticalPosition = (recyclerView == null || recyclerView.getChildCount() == 0) ? 0 : recyclerView.getChildAt(0).getTop();
                swiperefreshlayout.setEnabled(topRowVerticalPosition >= 0);
            }
        });

    }
    /**
     * currentPage is 0 until the first tab is checked. For rbPdd it is the 1-based page number.
     * For rbTb it is 1 for the first page, then the min_id cursor from the last response.
     */
    private  int currentPage=0;
    /**
     * page is 1 for a first load, otherwise the previous response's min_id. onFailure only ends
     * the refresh via 400; the goods are read from onSuccess's map under data.goodsList.
     */
    private  void loadTaobaoPage(final int page) {
                // currentPage is set before the request, so the handler compares each result
                // against the page just asked for.
                currentPage=page;
        GoodsApi.getInstance(getContext()).fetchGoodsList(page,"", 14, new ApiCallback() {
            @Override
            public void onFailure(HashMap resultMap) {
                // arg1 1 marks a request failure, which the handler shows as a retryable footer on
                // later pages.
                uiHandler.obtainMessage(400, 1, 0).sendToTarget();

            }

            @Override
            public void onSuccess(HashMap resultMap) {
                ArrayList<String> list=new ArrayList<String>();
                try {
                    list=(ArrayList)((HashMap)resultMap.get("data")).get("goodsList");
                }catch (Exception e){
                }
                // An empty or missing goodsList is reported as 400 with arg1 0, which ends paging
                // for later pages.
                if(list!=null&&list.size()>0){
                    if(list!=null){
                        {
                            Message message=new Message();
                            message.what=0;
                            message.obj=list;
                            try {
                                // min_id is read through String.valueOf, so an Integer, Long or
                                // String value all parse. A Double such as 42.0, or a missing
                                // value, fails to parse and leaves arg1 at 0.
                                Integer minId=Integer.valueOf(String.valueOf(((HashMap)resultMap.get("data")).get("min_id")));
                                // A min_id of 0 ends paging: the goods in this response are not
                                // posted, and 400 with arg1 0 is sent instead.
                                if(minId==0){
                                    uiHandler.sendEmptyMessage(400);
                                    return;
                                }else{
                                    message.arg1=minId;
                                }
                            }catch (Exception e){

                            }
                            uiHandler.sendMessage(message);
                        }
                    }
                }else{
                    uiHandler.sendEmptyMessage(400);
                }
            }
        });
    }

    /**
     * Posts the response's data value as it is, tagged with arg2 1 so the handler can drop it if
     * rbTb has been checked in the meantime. A null data value posts nothing. onFailure posts 400
     * with arg1 1.
     */
    public void loadPddGoods(final int page){
        currentPage=page;
        GoodsApi.getInstance(getContext()).fetchGoodsSorted(page,5, new ApiCallback() {
            @Override
            public void onFailure(HashMap resultMap) {
                uiHandler.obtainMessage(400, 1, 0).sendToTarget();
            }

            @Override
            public void onSuccess(HashMap resultMap) {
                if(resultMap.get("data")!=null){
                    try {
                        Message message=new Message();
                        message.what=0;
                        message.obj=resultMap.get("data");
                        message.arg2=1;
                        uiHandler.sendMessage(message);
                        }catch (Exception e){
                        }
                }


            }
        });
    }

    /**
     * A button that loses its check calls this with isChecked false, which is ignored. Only the
     * button that became checked starts a load, always page 1 of its source.
     */
    @OnCheckedChanged({R.id.rb_pdd, R.id.rb_tb})
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()){
            case R.id.rb_pdd:
                if(isChecked){
                    currentPage=1;
                    loadPddGoods(1);
                }

                break;
            case R.id.rb_tb:
                if(isChecked){
                    currentPage=1;
                    loadTaobaoPage(1);
                }

                break;

        }
    }

    @OnClick(R.id.titleBar_back)
    public void onViewClicked() {
        // The back control closes the whole host activity, not just this fragment.
        getActivity().finish();
    }
}
