/*
 * Shows a list of system messages and loads the type 1 archive when its view is created. The
 * handler is built before the request goes out. The request's callback either posts the
 * empty-state switch or sends a what-0 message. The handler appends that message's list to
 * messages and reports it to the adapter as an inserted range.
 */
package com.by.yuquan.app.myselft.mymessage;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.by.yuquan.app.R;
import com.by.yuquan.app.adapter.MessageFragmentAdapter;
import com.by.yuquan.app.base.BaseFragment;
import com.by.yuquan.app.base.RecyclerViewNoBugLinearLayoutManager;
import com.bycc.loadmorewrapper.LoadMoreAdapter;

import app.api.goods.ContentApi;

import java.util.ArrayList;

/**
 * 系统消息列表
 */
public class SysTemMessageContentFragment extends BaseFragment  {
    @BindView(R.id.listview)
    public RecyclerView        listview;
    /**
     * Handed to the adapter when it is built; it grows only through appends in the handler.
     */
    private  ArrayList<String> messages       = new ArrayList<>();
    public MessageFragmentAdapter messageAdapter;
    @BindView(R.id.nomessage_layout)
    public LinearLayout        nomessage_layout;
    private Handler handler;
    private LoadMoreAdapter.OnLoadMoreListener loadMoreListener;
    private LoadMoreAdapter loadMoreAdapter;
    /**
     * Records the type of the latest loadMessages call.
     */
    private int currentType = 0;

    public static ArrayList getMessages(SysTemMessageContentFragment fragment){
        return fragment.messages;
    }

    public static Handler getHandler(SysTemMessageContentFragment fragment){
        return fragment.handler;
    }

    private void initHandler()throws Exception {
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // Messages with any other what value are ignored.
                if (msg.what == 0) {
                    ArrayList newMessages = (ArrayList) msg.obj;
                    // Range starts at the old size. For example, 10 existing + 5 new gives start
                    // 10, and the second argument is the count of new items, 5.
                    int startPositon=getMessages(SysTemMessageContentFragment.this).size();
                    getMessages(SysTemMessageContentFragment.this).addAll(newMessages);
                    messageAdapter.notifyItemRangeInserted(startPositon,newMessages.size());
                }
               // Returning false lets the Handler's own handleMessage run as well.
               return false;

            }
        });
    }
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.systemmessagecontentfragment_layout, null);
        // Binding must come before the listview calls below, which would otherwise find null
        // fields.
        unbinder = ButterKnife.bind(this, rootView);
        super.onCreateView(inflater, container, savedInstanceState);
        messageAdapter = new MessageFragmentAdapter(getActivity(), messages, 0);
        listview.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(getActivity()));
        listview.setAdapter(messageAdapter);
        try {
            // The handler is created before loadMessages, so the callback finds it set; any
            // exception thrown here is swallowed.
            initHandler();
        } catch (Exception e) {
        }
        // The first load uses type 1, the only type for which EmptyStateUpdater shows the empty
        // layout.
        loadMessages(1);
        return rootView;
    }


    public void loadMessages(int type) {
        this.currentType = type;
        // Each request gets its own callback carrying its type, so EmptyStateUpdater checks the
        // type that was requested.
        ContentApi.getInstance(getContext()).fetchArchive(type, new MessageLoadCallback(this,type));
    }
}
