/*
 * Shows the user's parcels in groups under two tabs, pending and fetched, with counts for both
 * taken from one server reply. onResume reads the mobile number from the stored USERINFO JSON,
 * builds a new adapter and calls loadExpressList. That posts the number on an OkHttp worker thread
 * and hands the raw reply to expressListHandler as a what=100 message. The handler parses it,
 * opens only the first group, counts entries and passes groupList and tabIndex to the adapter. The
 * tab clicks reuse groupList with a new tabIndex, and a scan result, a search or a TextHolder
 * event leads to another screen or a reload.
 */
package com.by.yuquan.app.bdqqjm;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseFragment;
import com.by.yuquan.app.base.zxing.android.CaptureActivity;
import com.by.yuquan.app.bdqqjm.adapter.MineExpressListAdapter;
import com.by.yuquan.app.bdqqjm.entity.getGroupTicketEntity;
import com.by.yuquan.app.myselft.express.ExpressScanResultActivity;
import com.by.yuquan.app.myselft.express.LogisticsInfoActivity;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import app.holder.TextHolder;
import app.util.ApiEndpoints;
import core.common.app.util.MapParser;
import app.util.SharedPrefs;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;

import org.greenrobot.eventbus.Subscribe;

public class KdHomeFragment extends BaseFragment {
	@BindView(R.id.right_text)
	public TextView rightText;
	@BindView(R.id.titlebar_back_icon)
	public ImageView titlebarBackIcon;
	@BindView(R.id.titleBar_back)
	public LinearLayout titleBarBack;
	@BindView(R.id.titleBar_title)
	public TextView titleBarTitle;
	@BindView(R.id.iv_withdrawal_log)
	public ImageView ivWithdrawalLog;
	@BindView(R.id.right_text_layout)
	public LinearLayout rightTextLayout;
	@BindView(R.id.titleBar_content)
	public RelativeLayout titleBarContent;
	@BindView(R.id.titlebar_layout)
	public LinearLayout titlebarLayout;
	@BindView(R.id.tv_pending)
	public TextView tvWaitNum;
	@BindView(R.id.tv_fetched)
	public TextView tvyiQUNum;
	@BindView(R.id.recyclerview)
	public RecyclerView recyclerview;
	@BindView(R.id.nestedscrollview_layout)
	public NestedScrollView nestedscrollviewLayout;
	@BindView(R.id.refresh_layout)
	public SmartRefreshLayout refreshLayout;
	@BindView(R.id.iv_scan_code)
	public ImageView ivScanCode;
	@BindView(R.id.search_edit)
	public EditText searchEdit;
	@BindView(R.id.tv_search)
	public TextView tvSearch;
	@BindView(R.id.ll_search_2)
	public LinearLayout llSearch2;
	public Unbinder unbinder3;
	/**
	 * Stays null until the first reply is parsed; the tab clicks pass it to the adapter as it is.
	 */
	private List<getGroupTicketEntity.ListBeanX> groupList;
	private List<getGroupTicketEntity.ListBeanX.ListBean> listBeans = new ArrayList<>();
	/**
	 * Kept across reloads so the handler shows the list for the tab the user last chose.
	 */
	private int tabIndex = 1;//1:待取 2:已取
	private MineExpressListAdapter adapter;
	/**
	 * onActivityResult only handles a result that returns with this code.
	 */
	private static final int REQUEST_CODE_SCAN = 1;
	/**
	 * Extra key under which the scanner returns the decoded text.
	 */
	private static final String CODED_CONTENT = "codedContent";
	/**
	 * Read from the stored user info in onResume and sent with every list request and every
	 * activity it starts; while it is null, loadExpressList sends nothing.
	 */
	private String mobile;
	/**
	 * Reused by the handler's loop, so after a parse it holds the last group's pending items.
	 */
	private List<getGroupTicketEntity.ListBeanX.ListBean.DaishouBean> pendingList;
	/**
	 * Takes the list reply from the OkHttp thread and handles it on the Looper of the thread that
	 * built the fragment, where the views can be changed.
	 */
	@SuppressLint("HandlerLeak")
	private Handler expressListHandler = new Handler() {
		// Filled from getYiqu(): the items already fetched.
		private List<getGroupTicketEntity.ListBeanX.ListBean.DaishouBean> fetchedList;

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// tvWaitNum is nulled by unbind, so a reply that arrives after onDestroyView is
			// dropped here.
			if (msg.what==100 && tvWaitNum != null){
				String json = msg.obj.toString();
				getGroupTicketEntity tickets;
				// A body that is not valid JSON for the entity returns early, leaving the list and
				// counts as they were.
				try {
					tickets = new Gson().fromJson(json,getGroupTicketEntity.class);
				}catch (Exception ignore){
					return;
				}
				if (tickets == null || tickets.getList() == null) return;
				groupList = tickets.getList();
				int pendingCount = 0;
				int yiqushuliang = 0;
				// Each group holds both the pending and the fetched items, and the counts are
				// totals over all groups, e.g. groups with 2 and 3 pending items give pendingCount
				// 5.
				for (int i = 0;i < groupList.size();i++){
					pendingList = groupList.get(i).getList().getDaishou();
					fetchedList = groupList.get(i).getList().getYiqu();
					// Only the first group starts open; each reload resets any groups the user
					// opened or closed.
					if (i==0){
						groupList.get(i).getList().setShow(true);
					}else {
						groupList.get(i).getList().setShow(false);
					}
					// The inner loops add one per item, so the result equals the list size.
					for (int j = 0;j <pendingList.size();j++){
						pendingCount++;
					}
					for (int j = 0;j<fetchedList.size();j++){
						yiqushuliang++;
					}
				}
				// The adapter gets tabIndex so it shows the list for the tab that is selected.
				adapter.setData(groupList,tabIndex);
				adapter.notifyDataSetChanged();
				tvWaitNum.setText("待取件("+pendingCount+")");
				tvyiQUNum.setText("已取件("+yiqushuliang+")");
				// Set again on every reply; it flips isShow on the clicked group and hands the
				// same groups back to the adapter so the group opens or closes.
				adapter.setOnLineClickListener(new MineExpressListAdapter.OnLineClickListener() {
					@Override
					public void onItemClick(View itemView, int position) {
						List<getGroupTicketEntity.ListBeanX> groups = adapter.getGroups();
						if (groups.get(position).getList().isShow()){
							groups.get(position).getList().setShow(false);
						}else{
							groups.get(position).getList().setShow(true);
						}
						adapter.setData(groups,tabIndex);
						adapter.notifyDataSetChanged();
					}
				});
			}
		}
	};

	/**
	 * The framework needs a public constructor without arguments to recreate the fragment.
	 */
	public KdHomeFragment() {
	}

	/**
	 * Attaches an empty Bundle so getArguments returns a Bundle instead of null.
	 */
	public static KdHomeFragment newInstance() {
		KdHomeFragment fragment = new KdHomeFragment();
		Bundle args = new Bundle();
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * Any TextHolder posted to the default EventBus shows its text and reloads the list;
	 * runOnUiThread is used because the subscriber runs on whatever thread posted the event.
	 */
	@Subscribe
	public void RefrenshEvent(final TextHolder eventBusHolder) {
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(getActivity(),eventBusHolder.getText(),Toast.LENGTH_SHORT).show();
				loadExpressList();
			}
		});
	}

	/**
	 * 处理扫二维码结果
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled scan, or a result with another request code, shows the failure toast; OK
		// with null data shows nothing.
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_CODE_SCAN && resultCode == Activity.RESULT_OK) {
			if (data != null) {
				String content = data.getStringExtra(CODED_CONTENT);
				// First tries to read the scanned text as a key/value map; the regex fallback
				// below runs only if the parser gives null.
				HashMap<String, String> resultHashMap = (HashMap<String, String>) MapParser.toMap(content);
				String uid = null;
				String app = null;
				if (resultHashMap != null) {
					Object objUid = resultHashMap.get("uid");
					if (objUid != null) uid = (String.valueOf(objUid));
					Object objApp = resultHashMap.get("app");
					if (objApp != null) app = (String.valueOf(objApp));
				} else {
					// Each pattern takes letters, digits, '_' and '-' after the key, and
					// substring(4) drops the four-character "uid=" or "app=" prefix; e.g.
					// "x?uid=ab_1&app=k-2" gives uid "ab_1" and app "k-2".
					if (content.contains("uid") && content.contains("app")){
						Pattern pattern = Pattern.compile("uid=[a-zA-Z0-9_\\-]+");
						Matcher matcher = pattern.matcher(content);
						if (matcher.find()) uid = matcher.group().substring(4);
						pattern = Pattern.compile("app=[a-zA-Z0-9_\\-]+");
						matcher = pattern.matcher(content);
						if (matcher.find()) app = matcher.group().substring(4);
					}
				}
				// The result screen opens only when both values are found and non-empty.
				if (!TextUtils.isEmpty(uid) && !TextUtils.isEmpty(app)){
					Intent intent = new Intent(getActivity(), ExpressScanResultActivity.class);
					intent.putExtra("app", app);
					intent.putExtra("uid", uid);
					intent.putExtra("mobile", mobile);
					startActivity(intent);
				}else {
					Toast.makeText(getActivity(),"扫描失败",Toast.LENGTH_SHORT).show();
				}
			}
		}else {
			Toast.makeText(getActivity(),"扫描失败",Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registered here and unregistered in onDestroyView.
		org.greenrobot.eventbus.EventBus.getDefault().register(this);
		getArguments();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		View view = inflater.inflate(R.layout.fragment_kd_home, container, false);
		// Fills the @BindView fields through KdHomeFragment_ViewBinding and keeps the Unbinder for
		// onDestroyView.
		unbinder3 = ButterKnife.bind(this, view);
		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		unbinder3.unbind();
		org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		titleBarTitle.setText("我的快递");
		// If the stored text can't be parsed or gives no map, mobile keeps its previous value.
		String userInfo = String.valueOf(SharedPrefs.get(getActivity(), "USERINFO", ""));
		HashMap<String, Object> map;
		try {
			map = new Gson().fromJson(userInfo,HashMap.class);
		}catch (Exception ignore){
			map = null;
		}
		if (map!=null){
			mobile = String.valueOf(map.get("mobile"));
		}
		rightTextLayout.setVisibility(View.VISIBLE);
		rightText.setVisibility(View.VISIBLE);
		// A new, empty adapter is made on every resume, so the list stays blank until the reload's
		// reply arrives.
		adapter = new MineExpressListAdapter(getActivity());
		recyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));
		recyclerview.setAdapter(adapter);
		refreshLayout.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh(@NonNull RefreshLayout refreshLayout) {
				// The refresh spinner is closed right away, not when the request finishes.
				refreshLayout.finishRefresh();
				loadExpressList();
			}
		});
		loadExpressList();

		// These listeners are set again on each resume and replace the earlier ones.
		titleBarBack.setOnClickListener(view -> onBackClick(view));

		tvWaitNum.setOnClickListener(view -> onPendingTabClick(view));
		tvyiQUNum.setOnClickListener(view -> onFetchedTabClick(view));
		ivScanCode.setOnClickListener(view -> onScanClick(view));
		tvSearch.setOnClickListener(view -> onSearchClick(view));
		rightText.setOnClickListener(view -> onAddRoleClick(view));
	}
	/**
	 * Posts mobile to expressListUrl and passes the raw body of a successful response to expressListHandler
	 * with what=100. Does nothing while mobile is unknown. A failed call does nothing, so the list
	 * and counts stay as they were.
	 */
	private void loadExpressList() {
		if (mobile == null) return;
		// A new client is built for every request.
		OkHttpClient okHttpClient = new OkHttpClient();
		FormBody formBody = new FormBody.Builder()
				.add("mobile",mobile)
				.build();
		Request request = new Request.Builder()
				.url(ApiEndpoints.getInstance().expressListUrl)
				.post(formBody)
				.build();
		okHttpClient.newCall(request).enqueue(new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
			}

			@Override
			public void onResponse(Call call, Response response) throws IOException {
				// A reply that is not a success is closed and ignored, just like a failed call.
				if (!response.isSuccessful()) {
					response.close();
					return;
				}
				// Reads the whole body as one string on the worker thread, before the handler uses
				// it.
				String res = response.body().string();
				Message message = new Message();
				message.obj = res;
				message.what = 100;
				// Moves the work to the handler's thread, because views can't be changed from
				// OkHttp's thread.
				expressListHandler.sendMessage(message);

			}
		});
	}

	/**
	 * Called with whether CAMERA was granted; if so the scanner opens, and its result comes back
	 * in onActivityResult under REQUEST_CODE_SCAN.
	 */
	private void onCameraPermissionResult(Boolean aBoolean) throws Exception {
		if (aBoolean) {
			startActivityForResult(new Intent(getActivity(), CaptureActivity.class), REQUEST_CODE_SCAN);
		} else {
			Toast.makeText(getActivity(),"权限被拒绝,请到设置页面打开",Toast.LENGTH_SHORT).show();
		}
	}

	private void onBackClick(View view) {
		getActivity().finish();
	}
	/**
	 * Swaps the two labels' colours and shows the same groupList again as tab 1, without a new
	 * request.
	 */
	private void onPendingTabClick(View view) {
		tvWaitNum.setBackgroundColor(getResources().getColor(R.color.newToBg));
		tvWaitNum.setTextColor(getResources().getColor(R.color.white));
		tvyiQUNum.setBackgroundColor(getResources().getColor(R.color.white));
		tvyiQUNum.setTextColor(getResources().getColor(R.color.color_333333));
		tabIndex = 1;
		adapter.setData(groupList,1);
		adapter.notifyDataSetChanged();
	}
	/**
	 * Same as the pending tab, but marks the fetched label and shows tab 2.
	 */
	private void onFetchedTabClick(View view) {
		tvyiQUNum.setBackgroundColor(getResources().getColor(R.color.newToBg));
		tvyiQUNum.setTextColor(getResources().getColor(R.color.white));
		tvWaitNum.setBackgroundColor(getResources().getColor(R.color.white));
		tvWaitNum.setTextColor(getResources().getColor(R.color.color_333333));
		tabIndex = 2;
		adapter.setData(groupList,2);
		adapter.notifyDataSetChanged();
	}
	private void onScanClick(View view) {
		new RxPermissions(this).request(Manifest.permission.CAMERA).subscribe(aBoolean -> onCameraPermissionResult(aBoolean));
	}
	private void onSearchClick(View view) {
		// The text is trimmed first, so input made only of spaces counts as empty and shows the
		// prompt instead of starting a search.
		String ticketNo = searchEdit.getText().toString().trim();
		if ( !TextUtils.isEmpty(ticketNo)){
			Intent intent = new Intent(getActivity(), LogisticsInfoActivity.class);
			intent.putExtra("mobile",mobile);
			intent.putExtra("ticket",ticketNo);
			startActivity(intent);
		}else {
			Toast.makeText(getActivity(),"请输入运单号进行搜索",Toast.LENGTH_SHORT).show();
		}
	}
	private void onAddRoleClick(View view) {
		startActivity(new Intent(getActivity(), AddJiaoSeActivity.class));
	}
}
