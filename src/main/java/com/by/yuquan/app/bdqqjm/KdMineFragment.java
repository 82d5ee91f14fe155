/*
 * Shows the signed-in user's avatar and mobile number, read from the stored USERINFO JSON, and
 * offers two rows: one opens a web page, the other a share screen. onResume hides the back icon,
 * sets the title and parses the JSON. If that gives null or fails, it returns before the row
 * listeners are set, so the rows don't respond to taps.
 */
package com.by.yuquan.app.bdqqjm;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseFragment;
import com.by.yuquan.app.base.RoundImageView;
import com.by.yuquan.app.base.ShareActivityOfInvitation;
import com.by.yuquan.app.base.ShareMessage;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import app.util.ApiEndpoints;
import app.util.SharedPrefs;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class KdMineFragment extends BaseFragment {
	@BindView(R.id.titlebar_back_icon)
	public ImageView titlebarBackIcon;
	@BindView(R.id.titleBar_back)
	public LinearLayout titleBarBack;
	@BindView(R.id.titleBar_title)
	public TextView titleBarTitle;
	@BindView(R.id.iv_withdrawal_log)
	public ImageView ivWithdrawalLog;
	@BindView(R.id.right_text)
	public TextView rightText;
	@BindView(R.id.right_text_layout)
	public LinearLayout rightTextLayout;
	@BindView(R.id.titleBar_content)
	public RelativeLayout titleBarContent;
	@BindView(R.id.titlebar_layout)
	public LinearLayout titlebarLayout;
	@BindView(R.id.iv_head)
	public RoundImageView ivHead;
	@BindView(R.id.tv_mobile)
	public TextView tvMobile;
	@BindView(R.id.line_czsm)
	public AppCompatTextView lineCzsm;
	@BindView(R.id.line_share)
	public LinearLayoutCompat lineShare;
	/**
	 * Holds the bindings from onCreateView so onDestroyView can release them.
	 */
	public Unbinder unbinder4;

	/**
	 * Parsed again on each onResume from the stored text.
	 */
	private JsonObject userInfo = null;
	
	public KdMineFragment() {
	}

	public static KdMineFragment newInstance() {
		KdMineFragment fragment = new KdMineFragment();
		Bundle args = new Bundle();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		View view = inflater.inflate(R.layout.fragment_kd_mine, container, false);
		// Fills the @BindView fields from the inflated layout.
		unbinder4 = ButterKnife.bind(this, view);
		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		unbinder4.unbind();
	}

	@Override
	public void onResume() {
		super.onResume();
		titlebarBackIcon.setVisibility(View.GONE);
		titleBarTitle.setText("个人中心");
		String userInfoStr = String.valueOf(SharedPrefs.get(getActivity(), "USERINFO", ""));
		try {
			userInfo = new Gson().fromJson(userInfoStr,JsonObject.class);
			if (userInfo == null) {
				return;
			}
		}catch (Exception ignore){
			return;
		}
		// String.valueOf prints a string element as JSON text with its quotes, so replace strips
		// them, e.g. "abc" with quotes becomes abc.
		String mobile = String.valueOf(userInfo.get("mobile")).replace("\"","");
		String avatar = String.valueOf(userInfo.get("avatar")).replace("\"","");
		Glide.with(getActivity()).load(avatar).into(ivHead);
		tvMobile.setText(mobile);



		lineCzsm.setOnClickListener(view -> onCzsmClick(view));
		lineShare.setOnClickListener(view -> onShareClick(view));
	}

	/**
	 * Opens WebUrlActivity with a URL made of ApiEndpoints' baseUrl and a fixed page path.
	 */
	private void onCzsmClick(View view) {
		Intent intent = new Intent(getActivity(), WebUrlActivity.class);
		intent.putExtra("url", ApiEndpoints.getInstance().baseUrl+"/Public/vues/bdqh5/yizhan.html");
		startActivity(intent);
	}
	/**
	 * Builds a ShareMessage with a fixed image list, title, description and type 1, and passes it
	 * to ShareActivityOfInvitation under the "obj" extra.
	 */
	private void onShareClick(View view) {
		ArrayList<String> imgs = new ArrayList<>();
		imgs.add("http://assets.example/static/img/share.png");
		ShareMessage message = new ShareMessage();
		message.setDesc("sss");
		message.setImages(imgs);
		message.setTitle("yincang");
		message.setType(1);
		Intent intent = new Intent(getActivity(), ShareActivityOfInvitation.class);
		intent.putExtra("obj", message);
		getContext().startActivity(intent);
	}
}
