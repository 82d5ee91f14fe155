/*
 * Shows a list whose kind is chosen by type, and loads page 1 once the host activity is created.
 * loadData asks UserApi for a page and posts the response's data map to a main-thread Handler. The
 * handler copies the rows into the shared list, passes the typesInfo map to the adapter and
 * refreshes it. initHandler and initRecyclerView must run before loadData, because the callback
 * uses handler and the handler uses adapter. type survives recreation through the saved-state
 * bundle.
 */
package com.by.yuquan.app.myselft.extract.jifenbao;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.by.yuquan.app.R;
import com.by.yuquan.app.adapter.YueDetaileAdapter;
import com.by.yuquan.app.base.BaseFragment;
import com.by.yuquan.app.base.RecyclerViewNoBugLinearLayoutManager;

import app.api.goods.ApiCallback;
import app.api.goods.UserApi;

import java.util.ArrayList;
import java.util.HashMap;

public class YueDetailedFragment extends BaseFragment {
   @BindView(R.id.listView)
   public RecyclerView listView;
   /**
    * Created in onActivityCreated on the main thread, so its callback runs there and can touch the
    * adapter.
    */
   private Handler handler;
   /**
    * This constructor sets type; an instance made through the no-argument one takes it from
    * the saved instance state.
    */
   @SuppressLint("ValidFragment")
   public YueDetailedFragment(int type){
      this.type=type;
   }
   /**
    * Shared with the adapter; rows are added to this same list, so notifyDataSetChanged sees them.
    */
   private ArrayList list= new ArrayList();
   /**
    * Declared after the constructor, but field initializers run before the constructor body, so
    * the constructor's argument wins over this default.
    */
   private int type=1;
   /**
    * The page last requested; the handler clears the list only when this is 1.
    */
   private int page=1;
   private YueDetaileAdapter adapter;

   @Nullable
   @Override
   public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
      // Inflated without a parent, so container's layout params are not applied to the root.
      rootView = inflater.inflate(R.layout.yuedetailedfragment_layout, null);
      unbinder = ButterKnife.bind(this, rootView);
      super.onCreateView(inflater, container, savedInstanceState);
      return rootView;
   }

   @Override
   public void onActivityCreated(@Nullable Bundle savedInstanceState) {
      super.onActivityCreated(savedInstanceState);
      if (savedInstanceState != null) {
         // Falls back to the current type if the key is missing.
         type = savedInstanceState.getInt("type", type);
      }
      try {
         initHandler();
      }catch (Exception ex){

      }
      initRecyclerView();
      // Always starts from page 1, so a recreated fragment reloads from scratch.
      loadData(1);
   }

   @Override
   public void onSaveInstanceState(@NonNull Bundle outState) {
      super.onSaveInstanceState(outState);
      outState.putInt("type", type);
   }

   private void initRecyclerView(){
      adapter=new YueDetaileAdapter(getActivity(),type,list);
      listView.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(getActivity()));
      listView.setAdapter(adapter);
   }

   private void loadData(int page){
      // Stored before the request, so the handler compares against the latest request rather than
      // the one that answered.
      this.page=page;
      UserApi.getInstance(getContext()).fetchTypedList(page, type, new ApiCallback() {
         @Override
         public void onSuccess(HashMap map) {
            // A response without a data map posts nothing, and failures are ignored, so the list
            // keeps its previous rows.
            HashMap dataMap = (HashMap) map.get("data");
            if (dataMap!=null){
               Message message=new Message();
               // A what of 0 marks success; the handler ignores other codes.
               message.what=0;
               message.obj=dataMap;
               handler.sendMessage(message);
            }
         }

         @Override
         public void onFailure(HashMap map) {

         }
      });
   }

   private void initHandler() throws Exception{
      handler=new Handler(new Handler.Callback() {
         @Override
         public boolean handleMessage(Message message) {
            if (message.what==0){
               try{
                  //请求成功
                  if (((HashMap) message.obj).get("list") != null && !TextUtils.isEmpty(String.valueOf(((HashMap) message.obj).get("list")))) {
                     ArrayList rows =(ArrayList) ((HashMap) message.obj).get("list");
                     if (rows!=null){
                        // Page 1 replaces the rows and later pages append. For example, page 1
                        // with 10 rows followed by page 2 with 5 rows gives 15 rows.
                        if (page==1){
                           list.clear();
                        }
                        HashMap typeMap=(HashMap) ((HashMap) message.obj).get("typesInfo");
                        // Type names are set before the rows are added, so the refresh renders
                        // with them; a missing typesInfo passes null.
                        adapter.setTypeNames(typeMap);
                        list.addAll(rows);
                        adapter.notifyDataSetChanged();
                     }
                  }
               }catch (Exception ex){

               }
            }
            // Returning false lets the Handler also run its own handleMessage, which does nothing
            // for a plain Handler.
            return false;
         }
      });
   }

   /**
    * No-argument constructor for fragment recreation; type is restored from saved state on this path.
    */
   public YueDetailedFragment() {
   }

}
