/*
 * Shows a limited-time sale screen: a horizontal strip of fifteen time slots, a countdown to the
 * end of the slot matching the current hour, and a paged list of goods for the selected slot.
 * Choosing a slot by tapping it or by sliding the goods list empties the list and requests page 1,
 * and the load-more wrapper requests the later pages. Replies from GoodsApi are posted as messages
 * to a Handler, which applies them on the thread that created it and drops replies stamped with an
 * older request serial. selectedTime, pageNumber and goodsList are the state these paths share.
 */
package com.by.yuquan.app.home;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.by.yuquan.app.R;
import com.by.yuquan.app.adapter.HomeIndexFragmentAdapter;
import com.by.yuquan.app.base.BaseFragment;
import com.by.yuquan.app.base.HorizontalListView;
import com.by.yuquan.app.base.HorizontalRecyclerView;
import com.by.yuquan.app.base.RecyclerViewNoBugLinearLayoutManager;
import com.by.yuquan.app.view.CountDownView;
import com.bycc.loadmorewrapper.LoadMoreAdapter;

import app.ui.adapter.CountdownAdapter;
import app.model.ToggleState;
import app.api.goods.GoodsApi;
import app.api.goods.ApiCallback;
import com.bycc.loadmorewrapper.LoadMoreWrapper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

public class LimitedTimeFragment extends BaseFragment {


    /**
     * Built once in the constructor and handed to HomeIndexFragmentAdapter, then only cleared and
     * appended to, never replaced, so the adapter always reads this same list.
     */
    private ArrayList goodsList;

    public HorizontalListView timeListView;
    private HorizontalRecyclerView goodsRecyclerView;
    private Handler handler;

    public CountdownAdapter timeAdapter;
    private HomeIndexFragmentAdapter indexAdapter;
    private LoadMoreAdapter loadMoreAdapter;

    /**
     * Null until the wrapper's first onLoadMore call supplies it; it is later used to turn
     * load-more back on after a slot change and off when a slot has no more goods.
     */
    private LoadMoreAdapter.OnLoadMoreListener loadMoreHelper;


    private int selectedIndex = 0;
    /**
     * Slot count sent to getLimitedTimeGoods as a string and used to scroll the strip; initViews
     * overwrites it with the slot matching the current hour.
     */
    private String selectedTime= "1";
    /**
     * Starts at 0 so that the first onLoadMore call increments it and requests page 1.
     */
    private int pageNumber = 0;

    /**
     * Raised whenever page 1 is requested, so replies to earlier requests can be told apart.
     */
    private int requestSerial = 0;

    /**
     * Fifteen slots in three rounds of five start times, with counts 1 to 15; only the middle
     * round (counts 6 to 10) can start enabled.
     */
    public ArrayList<ToggleState> timeSlots = new ArrayList<>();

    public LimitedTimeFragment() {
        goodsList = new ArrayList();
    }

    private void initViews() {
        timeSlots.clear();

        timeListView = rootView.findViewById(R.id.hlv_view);
        CountDownView cdvView = rootView.findViewById(R.id.cdv_view);

        Drawable drawable = getResources().getDrawable(R.drawable.shape_miaosha_time_yuan);
        cdvView.setTextViewDrawable(drawable);
        cdvView.setTextViewPadding(5, 5, 5, 5);
        cdvView.setTextViewMargin(10, 10, 10, 10);

        // getHours returns 0 to 23, so exactly one of the five middle-round conditions below
        // holds.
        int nowTime = new Date().getHours();

        timeSlots.add(new ToggleState("00:00", 1, false));
        timeSlots.add(new ToggleState("10:00", 2, false));
        timeSlots.add(new ToggleState("12:00", 3, false));
        timeSlots.add(new ToggleState("15:00", 4, false));
        timeSlots.add(new ToggleState("20:00", 5, false));

        timeSlots.add(new ToggleState("00:00", 6, nowTime >= 0 && nowTime < 10));
        timeSlots.add(new ToggleState("10:00", 7, nowTime >= 10 && nowTime < 12));
        timeSlots.add(new ToggleState("12:00", 8, nowTime >= 12 && nowTime < 15));
        timeSlots.add(new ToggleState("15:00", 9, nowTime >= 15 && nowTime < 20));
        timeSlots.add(new ToggleState("20:00", 10, nowTime >= 20 && nowTime < 24));

        timeSlots.add(new ToggleState("00:00", 11, false));
        timeSlots.add(new ToggleState("10:00", 12, false));
        timeSlots.add(new ToggleState("12:00", 13, false));
        timeSlots.add(new ToggleState("15:00", 14, false));
        timeSlots.add(new ToggleState("20:00", 15, false));

        // Milliseconds from midnight to the end of the enabled slot, which ends when the next slot
        // starts; the last slot runs to midnight. Example: at 13:00 count 8 is enabled, giving 15
        // hours, so the countdown stops at 15:00 today.
        long enableItemTime = 0;
        for (int i = 0; i < timeSlots.size(); i++) {
            if (timeSlots.get(i).isEnabled()) {
                selectedTime = timeSlots.get(i).getCount() + "";

                int loopTime = timeSlots.get(i).getCount();
                if (loopTime == 6) {
                    enableItemTime = 10 * 60 * 60 * 1000;
                } else if (loopTime == 7) {
                    enableItemTime = 12 * 60 * 60 * 1000;
                } else if (loopTime == 8) {
                    enableItemTime = 15 * 60 * 60 * 1000;
                } else if (loopTime == 9) {
                    enableItemTime = 20 * 60 * 60 * 1000;
                } else {
                    enableItemTime = 24 * 60 * 60 * 1000;
                }
            }
        }

        // Start of the current day, to the second, to which the slot's end offset is added.
        Calendar c = Calendar.getInstance();
        c.setTime(new Date());
        c.set(Calendar.HOUR_OF_DAY,0);
        c.set(Calendar.MINUTE,0);
        c.set(Calendar.SECOND,0);
        long startTime = c.getTime().getTime();
        long endTime = startTime + enableItemTime;

        cdvView.setStopTime(endTime);

        timeAdapter = new CountdownAdapter(getContext(), timeSlots);
        timeListView.setAdapter(timeAdapter);

        //禁止listview和scrollview监听手势冲突
        timeListView.getParent().requestDisallowInterceptTouchEvent(true);

        timeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Every slot is cleared before the tapped one is set, so at most one slot is
                // enabled at a time.
                for (int i = 0; i < timeSlots.size(); i++) {
                    timeSlots.get(i).setEnabled(false);
                }
                selectedIndex = position;
                timeSlots.get(position).setEnabled(true);
                timeAdapter.notifyDataSetChanged();

                selectedTime = timeSlots.get(position).getCount() + "";

                // Emptying the goods, setting page 1 and resetting the footer before loadGoods
                // makes the new slot start from an empty list; page 1 also raises requestSerial,
                // so late replies for the old slot are dropped.
                goodsList.clear();
                indexAdapter.notifyDataSetChanged();
                pageNumber = 1;
                // May still be null if onLoadMore has not run yet.
                if (loadMoreHelper != null) {
                    loadMoreHelper.setLoadMoreEnabled(true);
                }
                loadMoreAdapter.setShowNoMore(false);
                loadMoreAdapter.setLoadFailed(false);
                loadGoods(pageNumber);

            }
        });

        //同步选中时间
        timeListView.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                selectedIndex = position;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        goodsRecyclerView = rootView.findViewById(R.id.listView);
        indexAdapter = new HomeIndexFragmentAdapter(getContext(), goodsList);
        goodsRecyclerView.setOnleftrightfloorlister(new HorizontalRecyclerView.OnSlideListener() {
            @Override
            public void onSlide(boolean left) {
                //定位item方法
                selectedIndex = timeAdapter.getSelectedPosition();
                // A left slide moves one slot back and does nothing at position 0.
                if (left) {//左滑
                    if (selectedIndex == 0){//第一个
                        return;
                    }
                    if ((selectedIndex - 1) <= 0) {
                        selectedIndex = 0;
                    } else {
                        --selectedIndex;
                    }
                } else { //右滑
                    // A right slide moves one slot forward but returns when the next slot is the
                    // last one, so with fifteen slots it stops at position 13; from position 14,
                    // reachable by tapping, it stays at 14.
                    if ((selectedIndex + 1) == timeSlots.size() - 1){//下一个是最后一个
                        return;
                    }
                    if ((selectedIndex + 1) >= timeSlots.size() - 1) {
                        selectedIndex = timeSlots.size() - 1;
                    } else {
                        ++selectedIndex;
                    }
                }
                // Same reset as a tap: one enabled slot, an empty list, page 1, a cleared footer
                // and a fresh request.
                for (int i = 0; i < timeSlots.size(); i++) {
                    timeSlots.get(i).setEnabled(false);
                }
                timeSlots.get(selectedIndex).setEnabled(true);
                timeAdapter.notifyDataSetChanged();

                selectedTime = timeSlots.get(selectedIndex).getCount() + "";

                goodsList.clear();
                indexAdapter.notifyDataSetChanged();
                pageNumber = 1;
                if (loadMoreHelper != null) {
                    loadMoreHelper.setLoadMoreEnabled(true);
                }
                loadMoreAdapter.setShowNoMore(false);
                loadMoreAdapter.setLoadFailed(false);
                loadGoods(pageNumber);
            }
        });
        goodsRecyclerView.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(getContext()));

        goodsRecyclerView.setAdapter(indexAdapter);
        // Measures the first slot view to get one item width and scrolls by (selectedTime - 4)
        // widths. Example: selectedTime "8" sits at position 7 and scrolls four widths, so
        // position 4 is first in view and the selected slot is fourth.
        View view = timeAdapter.getView(0,null,timeListView);
        view.measure(0,0);
        timeListView.scrollToOffset(view.getMeasuredWidth() * (Integer.parseInt(selectedTime) - 4));

        // The wrapper adds a footer row after the goods, which is why later code refreshes
        // position goodsList.size().
        loadMoreAdapter = LoadMoreWrapper.with(indexAdapter).setFooterView(R.layout.more_items_layout).setNoMoreView(R.layout.item_load_complete)
                .setLoadFailedView(R.layout.item_load_failed).setLoadMoreEnabled(true).setListener(new LoadMoreAdapter.LoadMoreCallback() {
            @Override
            public void onLoadMore(LoadMoreAdapter.OnLoadMoreListener enabled) {
                loadMoreHelper = enabled;

                // Starts the footer's loading animation when its background is set.
                ImageView moreImg = loadMoreAdapter.footerView.findViewById(R.id.more_img);
                AnimationDrawable animationDrawable = (AnimationDrawable) moreImg.getBackground();
                if (animationDrawable != null) {
                    animationDrawable.start();
                }

                // Incremented before the request; a failed reply (-2) decrements it again, so the
                // next load-more retries the same page.
                pageNumber++;
                loadGoods(pageNumber);
            }
        }).into(goodsRecyclerView);
    }

    private void loadGoods(int page) {
        // Only page 1 starts a new serial; later pages share the serial of the last page-1
        // request, so they are dropped too once another slot is chosen.
        if (page == 1) {
            requestSerial++;
        }
        // Captured as final so the callback stamps every message with the serial that was current
        // when the request was made.
        final int serial = requestSerial;
        GoodsApi.getInstance(getContext()).getLimitedTimeGoods(selectedTime, String.valueOf(page), new ApiCallback() {
            @Override
            public void onSuccess(HashMap result) {
                // A non-empty "data" list goes to the handler as message 0; anything else goes
                // as -1. onFailure sends -2.
                ArrayList dataList = (ArrayList) result.get("data");
                if (dataList != null && dataList.size() > 0) {
                    Message msg = new Message();
                    msg.what = 0;
                    msg.obj = dataList;
                    msg.arg1 = serial;
                    handler.sendMessage(msg);
                } else {
                    //处理获取数据失败
                    Message msg = new Message();
                    msg.what = -1;
                    msg.arg1 = serial;
                    handler.sendMessage(msg);
                }
            }

            @Override
            public void onFailure(HashMap map) {
                Message msg = new Message();
                msg.what = -2;
                msg.arg1 = serial;
                handler.sendMessage(msg);
            }
        });
    }

    private void initHandler() {
        // A Handler built without a Looper binds to the looper of the calling thread; initHandler
        // runs from onViewCreated, so messages are handled on the main thread. It must exist
        // before any reply arrives, since every callback posts to it.
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // Replies stamped with an older serial belong to a slot that is no longer selected
                // and are ignored.
                if (msg.arg1 != requestSerial) {
                    return false;
                }
                switch (msg.what) {
                    case -2:
                        pageNumber--;
                        // Shows the failed footer and redraws that footer row, which sits just
                        // after the last goods row.
                        loadMoreAdapter.setLoadFailed(true);
                        indexAdapter.notifyItemChanged(goodsList.size());
                        break;
                    case -1:
                        // No goods for this page: re-scroll the strip, stop further load-more and
                        // show the no-more footer.
                        View view = timeAdapter.getView(0,null,timeListView);
                        view.measure(0,0);
                        timeListView.scrollToOffset(view.getMeasuredWidth() * (Integer.parseInt(selectedTime) - 4));
                        if (loadMoreHelper != null) {
                            loadMoreHelper.setLoadMoreEnabled(false);
                        }
                        loadMoreAdapter.setShowNoMore(true);
                        loadMoreAdapter.setLoadFailed(false);
                        indexAdapter.notifyItemChanged(goodsList.size());
                        break;
                    case 0:
                        View view0 = timeAdapter.getView(0,null,timeListView);
                        view0.measure(0,0);
                        timeListView.scrollToOffset(view0.getMeasuredWidth() * (Integer.parseInt(selectedTime) - 4));
                        updateButtonText();

                        ArrayList dataList = (ArrayList) msg.obj;


                        // On page 1 the list is cleared again before adding, so this reply
                        // replaces whatever the list holds.
                        if (pageNumber == 1) {
                            goodsList.clear();
                            if (dataList.size() == 0 ) {
                                break;
                            }
                        }

                        if (dataList.size() == 0 && pageNumber != 1) {
                            loadMoreHelper.setLoadMoreEnabled(false);
                            loadMoreAdapter.setShowNoMore(true);
                            loadMoreAdapter.setLoadFailed(false);
                            indexAdapter.notifyItemChanged(goodsList.size());
                            break;
                        }

                        // Index of the first new row, used below for the range notification.
                        int startPos = goodsList.size();

                        goodsList.addAll(dataList);
                        // Fewer than five goods in total is treated as the end of the slot:
                        // load-more is turned off and the no-more view hidden. Example: page 1
                        // returns 3 goods, the total is 3, so no further page is requested.
                        // Otherwise only the new rows are refreshed.
                        if (goodsList.size() < 5) {
                            loadMoreHelper.setLoadMoreEnabled(false);
                            loadMoreAdapter.setShowNoMore(false);
                            indexAdapter.notifyItemChanged(goodsList.size());
                        } else {
                            indexAdapter.notifyItemRangeChanged(startPos, dataList.size());
                        }
                        break;
                }
                // Returning false lets Handler also run its own handleMessage after this callback.
                return false;
            }
        });

    }

    /**
     * Sets the goods' button text from the selected slot's count and the current hour. Counts
     * below 7 always get "马上抢". From 7 on, a slot gets "马上抢" when its count is at most a limit set
     * by the hour (no limit before 10:00, then 8, 9, 10 and 11), and otherwise its name followed
     * by "开枪". Example: at 13:00 the limit is 9, so count 9 gets "马上抢" and count 10 gets
     * "20:00开枪".
     */
    private void updateButtonText() {
        int enableItemIndex = timeSlots.get(selectedIndex).getCount();

        int nowTime = new Date().getHours();

        if (enableItemIndex < 7) {
            indexAdapter.setButtonText("马上抢");
        }
        else if (nowTime >= 0 && nowTime < 10) {
            if (enableItemIndex == 7) {
                indexAdapter.setButtonText(timeSlots.get(selectedIndex).getName() + "开枪");
            } else {
                indexAdapter.setButtonText(timeSlots.get(selectedIndex).getName() + "开枪");
            }
        } else if (nowTime >= 10 && nowTime < 12) {
            if (enableItemIndex == 8) {
                indexAdapter.setButtonText("马上抢");
            } else if (enableItemIndex < 8){
                indexAdapter.setButtonText("马上抢");
            } else {
                indexAdapter.setButtonText(timeSlots.get(selectedIndex).getName() + "开枪");
            }
        } else if (nowTime >= 12 && nowTime < 15) {
            if (enableItemIndex == 9) {
                indexAdapter.setButtonText("马上抢");
            } else if (enableItemIndex < 9){
                indexAdapter.setButtonText("马上抢");
            } else {
                indexAdapter.setButtonText(timeSlots.get(selectedIndex).getName() + "开枪");
            }
        } else if (nowTime >= 15 && nowTime < 20) {
            if (enableItemIndex == 10) {
                indexAdapter.setButtonText("马上抢");
            } else if (enableItemIndex < 10) {
                indexAdapter.setButtonText("马上抢");
            } else {
                indexAdapter.setButtonText(timeSlots.get(selectedIndex).getName() + "开枪");
            }
        } else if (nowTime >= 20) {
            if (enableItemIndex == 11) {
                indexAdapter.setButtonText("马上抢");
            } else if (enableItemIndex < 11){
                indexAdapter.setButtonText("马上抢");
            } else {
                indexAdapter.setButtonText(timeSlots.get(selectedIndex).getName() + "开枪");
            }
        }
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent and stored in rootView, which initViews reads for every
        // findViewById.
        rootView = inflater.inflate(R.layout.fragment_limited_time, null);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitle("限时秒杀");

        //初始化控件
        initViews();
        //初始化handler
        initHandler();

    }
}
