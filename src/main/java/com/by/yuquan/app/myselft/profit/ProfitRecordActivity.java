/*
 * Shows one month of profit records, grouped by date, in a list, and lets the user pick another
 * month from a calendar. onCreate binds the views, builds the handler, sets up the list and loads
 * the current month. loadProfitRecords asks UserApi for the month's bill, and its callback posts
 * SUCCESS with the date-to-records map or FAILURE. The handler runs on the main thread and either
 * flattens the map into the shared records list through applyRecords or shows the empty-state
 * layout. The calendar only stores a year and month; confirm reloads with them.
 */
package com.by.yuquan.app.myselft.profit;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CalendarView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.by.yuquan.app.R;
import com.by.yuquan.app.adapter.ProfitRecordAdapter;
import com.by.yuquan.app.base.BaseActivity;
import com.by.yuquan.app.base.RecyclerViewNoBugLinearLayoutManager;

import app.api.goods.UserApi;
import app.api.goods.ApiCallback;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class ProfitRecordActivity extends BaseActivity {

  @BindView(R.id.profit_record_listview) public RecyclerView profit_record_listview;

  @BindView(R.id.right_text) public TextView right_text;

  @BindView(R.id.right_text_layout) public LinearLayout right_text_layout;

  @BindView(R.id.selectDate) public CalendarView selectDate;

  @BindView(R.id.selectDate_layout) public LinearLayout selectDate_layout;

  @BindView(R.id.nomessage_layout) public LinearLayout nomessage_layout;

  /**
   * Backing list shared by reference with the adapter and refilled in place. Rows with "type" "0"
   * are date headers holding "value" and a summed "rebate"; rows with "type" "1" are records.
   */
  private ArrayList<HashMap<String,String>> records = new ArrayList<>();

  private ProfitRecordAdapter adapter;

  private Handler handler;

  /**
   * Month is kept 1-based, as the bill request expects, and holds the last loaded or last picked
   * month.
   */
  private int year;
  private int month;
  /**
   * Message codes the API callback uses to hand results to the main-thread handler.
   */
  public static final int SUCCESS = 0;// 成功

  public static final int FAILURE = 1;// 失败


  @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.profitrecordactivity_layout);
    this.unbinder = ButterKnife.bind(this);
    try {
      // The handler must exist before loadProfitRecords runs, because the API callback posts to
      // it.
      initHandler();
    }catch (Exception e){

    }
    selectDate.setOnDateChangeListener(new CalendarView.OnDateChangeListener() {
      @Override
      public void onSelectedDayChange(CalendarView view, int year, int month, int dayOfMonth) {
        ProfitRecordActivity.this.year = year;
        // CalendarView gives months 0 to 11, so picking March gives 2 and stores 3.
        ProfitRecordActivity.this.month = month + 1;
      }
    });
    initViews();
    // Date.getYear counts from 1900 and getMonth is 0-based, hence the +1900 and +1.
    loadProfitRecords(new Date().getYear()+1900,new Date().getMonth() + 1);
  }

  @Override
  public void onClick(View v) {

  }


  private void initViews() {
    setTitle("明细");
    right_text.setText("日期刷选");
    right_text.setTextColor(Color.parseColor("#FF666666"));
    right_text_layout.setVisibility(View.VISIBLE);
    initAdapter();
  }

  private void initHandler(){
    // Built on the thread running onCreate, so messages from the API callback are handled on the
    // main thread, where views may be changed.
    handler = new Handler(new Handler.Callback() {
      @Override
      public boolean handleMessage(Message message) {
        switch (message.what) {
          case SUCCESS:
            try {
              // The cast is unchecked; a payload of the wrong shape throws while records are built
              // and falls through to the empty state.
              applyRecords((HashMap<String, ArrayList<HashMap<String,String>>>) message.obj);
            }catch (Exception e){
              nomessage_layout.setVisibility(View.VISIBLE);
              profit_record_listview.setVisibility(View.GONE);
            }
            break;

          case FAILURE:
            nomessage_layout.setVisibility(View.VISIBLE);
            profit_record_listview.setVisibility(View.GONE);
            break;
          default:
            break;
        }
        // Returning false lets Handler.handleMessage run as well, which does nothing here.
        return false;
      }
    });
  }

  private void initAdapter(){
    adapter = new ProfitRecordAdapter(this,records);
    profit_record_listview.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(this));
    profit_record_listview.setAdapter(adapter);
  }

  // Adds a header row per date, then its records, and sums the rebates into the row at the group's index
  private void applyGroupedRecords(HashMap<String, ArrayList<HashMap<String,String>>> data){
    records.clear();
    int groupIndex = 0;
    for (Map.Entry entry : data.entrySet()) {
      HashMap headerRow = new HashMap();
      headerRow.put("type","0");
      headerRow.put("value",entry.getKey());
      records.add(headerRow);
      ArrayList subRecords = (ArrayList) entry.getValue();
      double rebate = 0;
      for (int subI = 0; subI < subRecords.size(); subI++) {
        HashMap subMap = (HashMap) subRecords.get(subI);
        subMap.put("type","1");
        double rebateSub = 0;
        try{
          // A missing or non-numeric rebate parses as an error and counts as 0.
          rebateSub = Double.valueOf(String.valueOf(subMap.get("rebate")));
        }catch (Exception e){
        }
        rebate += rebateSub;
        records.add(subMap);
      }
      records.get(groupIndex).put("rebate",String.valueOf(rebate));
      groupIndex++;
    }
    nomessage_layout.setVisibility(View.GONE);
    profit_record_listview.setVisibility(View.VISIBLE);
    adapter.notifyDataSetChanged();
  }

  /**
   * Flattens each date group into a header row followed by its records, with groups in the map's
   * iteration order. For {"d1": [rebate "1.5", rebate "2"]} the list becomes header d1 with rebate
   * "3.5", then the two records.
   */
  private void applyRecords(HashMap<String, ArrayList<HashMap<String,String>>> data){
    records.clear();
    Iterator iter = data.entrySet().iterator(); //获取key和value的set
    while (iter.hasNext()) {
      Map.Entry entry = (Map.Entry) iter.next(); //把hashmap转成Iterator再迭代到entry
      String key = (String) entry.getKey(); //从entry获取key
      HashMap headerRow = new HashMap();
      headerRow.put("type","0");
      headerRow.put("value",key);
      ArrayList subRecords = (ArrayList<HashMap<String,String>>) entry.getValue();
      double rebate = 0;
      // First pass sums the group, so the header can be added with its total before the records
      // that follow it.
      for (int subI = 0; subI < subRecords.size(); subI++) {
        HashMap subMap = (HashMap) subRecords.get(subI);
        subMap.put("type","1");
        double rebateSub = 0;
        try{
           // A null rebate becomes "null", fails to parse and adds 0 to the sum.
           rebateSub = Double.valueOf(String.valueOf(subMap.get("rebate")));
        }catch (Exception e){
          e.printStackTrace();
        }
        rebate += rebateSub;
      }
      headerRow.put("rebate",String.valueOf(rebate));
      records.add(headerRow);
      // Second pass appends the records themselves, marked as type "1" rows in the server's own
      // maps.
      for (int subIn = 0; subIn < subRecords.size(); subIn++) {
        HashMap subMapi = (HashMap) subRecords.get(subIn);
        subMapi.put("type","1");
        records.add(subMapi);
      }
    }
    // Swaps the empty state back to the list when an earlier load had shown it.
    nomessage_layout.setVisibility(View.GONE);
    profit_record_listview.setVisibility(View.VISIBLE);
    adapter.notifyDataSetChanged();
  }

  private void loadProfitRecords(final int year,final int month){
    // Storing the values means confirm without a new calendar pick reloads the same month.
    this.year = year;
    this.month = month;
    UserApi.getInstance(ProfitRecordActivity.this).fetchMonthlyBill(String.valueOf(year), String.valueOf(month), new ApiCallback() {
      @Override
      public void onFailure(HashMap data) {


      }

      @Override
      public void onSuccess(HashMap data) {
        try {
          // A missing "data" entry throws and is caught as FAILURE; an empty map also shows the
          // empty state.
          HashMap recordGroups = (HashMap) data.get("data");
          if(recordGroups.size()==0){
            handler.sendEmptyMessage(FAILURE);
            return;
          }
          Message message = new Message();
          message.what = SUCCESS;
          message.obj = recordGroups;
          handler.sendMessage(message);
        }catch (Exception ee){
          handler.sendEmptyMessage(FAILURE);
        }
      }
    });
  }

  @OnClick({R.id.right_text_layout})
  public void selectDate(){
    selectDate_layout.setVisibility(View.VISIBLE);
  }
  @OnClick({R.id.confirm})
  public void confirm(){
    selectDate_layout.setVisibility(View.GONE);
    // Reloads with the month from the last calendar change, or the last loaded month if none was
    // picked.
    loadProfitRecords(year,month);
  }
  @OnClick({R.id.cancel})
  public void cancel(){
    // Hides the picker without reloading, but a date picked before cancelling stays stored for the
    // next confirm.
    selectDate_layout.setVisibility(View.GONE);
  }
}
