/*
 * Shows a bottom sheet for a ShareMessage passed in the "obj" extra. On open it puts the title on
 * the clipboard and previews the first image. Each row then hands the first image to
 * WxShareHelper, passes all images to ShareHelper, or asks for storage permission and saves every
 * image on a worker thread. Every operation shows the shared progressDialog first and relies on a
 * message to handler to dismiss it: what 1 after a share callback, what 0 with the saved count
 * after saving. onClick ignores taps within one second of the last accepted one.
 */
package com.by.yuquan.app.act;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.ShareMessage;

import app.dialog.LoadingDialog;
import app.common.WxShareHelper;
import com.bumptech.glide.Glide;
import com.tbruyelle.rxpermissions2.RxPermissions;
import share.media.MediaSaver;
import share.media.ShareHelper;

import java.util.ArrayList;

public class ShareActivity_3 extends FragmentActivity implements View.OnClickListener {
	private LinearLayout wxLayout;
	private LinearLayout pyqLayout;
	private LinearLayout qqLayout;
	private LinearLayout qqZoneLayout;
	private LinearLayout bctpLayout;
	private ShareMessage shareMessage;
	private ImageView bctpImage;
	private TextView bctpText;
	private LoadingDialog progressDialog;
	private Handler handler;
	private LinearLayout confirmLayout;
	private ClipboardManager clipboardManager;
	
	private long lastClickTime = 0L;
	private ImageView image;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shareactivity_3_layout);
		getWindow().setGravity(Gravity.BOTTOM);
		// Makes the window a full-width sheet as tall as its content, docked at the bottom;
		// assigning flags outright leaves FLAG_DIM_BEHIND as the only flag, and dimAmount darkens
		// what lies behind by half.
		WindowManager.LayoutParams params = getWindow().getAttributes();
		params.width = WindowManager.LayoutParams.MATCH_PARENT;
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		params.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
		params.dimAmount = 0.5f;
		getWindow().setAttributes(params);
		// This is null when the extra is absent. initViews then skips its title and first image.
		shareMessage = (ShareMessage) getIntent().getSerializableExtra("obj");
		// Created before any tap can arrive, since every share and save path shows this dialog and
		// the handler later dismisses it.
		progressDialog = new LoadingDialog(this, R.style.common_dialog);
	    try {
			initHandler();
		} catch (Exception e) {
		}
		initViews();
	}

	/**
	 * These static accessors let the anonymous callbacks and the save thread reach the dialog and
	 * handler of the given instance.
	 */
	public static LoadingDialog getProgressDialog(ShareActivity_3 activity){return activity.progressDialog;}

	public static Handler getHandler(ShareActivity_3 activity){return activity.handler;}

	private void initHandler () throws Exception {
		// Built on the main thread in onCreate, so messages sent from the save thread or from
		// share callbacks are handled on the UI thread, where dismissing the dialog and showing a
		// toast are allowed.
		handler = new Handler(new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {
				switch (msg.what) {
				// saveImages sends a fresh Message whose what is 0, so its result lands here; arg1
				// is the saved count, so saving 3 of 4 paths toasts 3, and the failure count in
				// arg2 is not shown.
				case 0:
					if(getProgressDialog(ShareActivity_3.this) != null){
						getProgressDialog(ShareActivity_3.this).dismiss();
					}
					Toast.makeText(ShareActivity_3.this, "下载成功"+  msg.arg1+"张", Toast.LENGTH_SHORT).show();
					break;
				// Share callbacks send what 1 on both success and failure, so the dialog closes
				// either way without a toast.
				case 1:
					if(getProgressDialog(ShareActivity_3.this) != null){
						getProgressDialog(ShareActivity_3.this).dismiss();
					}
					break;
				}
				return false;
			}
		});
	}

	@SuppressLint("WrongViewCast")
	private void initViews() {
		clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
		wxLayout = (LinearLayout) findViewById(R.id.wx_layout);
		pyqLayout = (LinearLayout) findViewById(R.id.pyq_layout);
		qqLayout = (LinearLayout) findViewById(R.id.qq_layout);
		qqZoneLayout = (LinearLayout) findViewById(R.id.qqkongjian_layout);
		bctpLayout = (LinearLayout) findViewById(R.id.bctp_layout);
		image = (ImageView) findViewById(R.id.iv_img);
		wxLayout.setOnClickListener(this);
		pyqLayout.setOnClickListener(this);
		qqLayout.setOnClickListener(this);
		qqZoneLayout.setOnClickListener(this);
		bctpLayout.setOnClickListener(this);
		bctpImage = (ImageView) findViewById(R.id.bctp_img);
		bctpText = (TextView) findViewById(R.id.bctp_txt);
		confirmLayout = (LinearLayout) findViewById(R.id.confirm);
		confirmLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		// More than one image switches the save row to the batch-save text and icon; a null
		// message, or one with zero or one image, keeps the single-save look.
		if(shareMessage != null && shareMessage.getImages().size()>1){

			bctpText.setText("批量存图");
			bctpImage.setBackgroundResource(R.mipmap.pl_baocun_icon);
		}else{
			bctpText.setText("保存图片");
			bctpImage.setBackgroundResource(R.mipmap.baocun_icon);
		}
		if (shareMessage == null) {
			return;
		}
		// Opening the sheet replaces the clipboard contents with the message title.
		ClipData clipData = ClipData.newPlainText("text", shareMessage.getTitle());
		clipboardManager.setPrimaryClip(clipData);

		// Preview the first image; a message without images shows none.
		if (shareMessage.getImages().size() > 0)
		Glide.with(this).load(shareMessage.getImages().get(0))
				.skipMemoryCache(true)
				.into(image);
	}

	/**
	 * Runs with the permission result from the save row. When granted, it makes the dialog
	 * impossible to cancel, then a worker thread saves the paths one by one. A non-null MediaSaver
	 * result counts as a success and anything else as a failure, and both counts are posted to the
	 * handler, which closes the dialog.
	 */
	private void saveImages (final ArrayList imagePaths,Boolean granted) throws Exception {
		if (granted) {
			//用户已经同意该权限
			progressDialog.setCancelable(false);
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.show();
			Toast.makeText(ShareActivity_3.this, "开始下载...", Toast.LENGTH_SHORT).show();
			new Thread() {
				@Override
				public void run() {
					int succeedCount = 0;
					int failureCount = 0;
					for (int i = 0; i < imagePaths.size(); i++) {
						// The list is raw, so each element is turned into a string by
						// concatenation.
						if (MediaSaver.saveImage(ShareActivity_3.this,imagePaths.get(i)+"") != null) {
							succeedCount++;
						} else {
							failureCount++;
						}
					}
					Message message = new Message();
					message.arg1 = succeedCount;
					message.arg2 = failureCount;
					getHandler(ShareActivity_3.this).sendMessage(message);
					super.run();
				}
			}.start();
		} else {
			//用户拒绝了该权限
			Toast.makeText(ShareActivity_3.this, "权限被拒绝", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Starts only when the dialog is not already up, so a second tap cannot launch a parallel
	 * share; mode and shareMedia pass through unchanged, 0 with "qq" or 1 with "qq_zone" from
	 * onClick.
	 */
	private void shareToThirdParty (int mode,String text,ArrayList images,String shareMedia) {
		if (progressDialog == null || !progressDialog.isShowing()) {
			progressDialog.show();
			ShareHelper shareHelper = new ShareHelper(ShareActivity_3.this);
			shareHelper.shareImages(mode, images, text, shareMedia,new ShareHelper.ShareCallback() {
				@Override
				public void onSuccess() {
					getHandler(ShareActivity_3.this).sendEmptyMessage(1);
				}
				@Override
				public void onFailure() {
					getHandler(ShareActivity_3.this).sendEmptyMessage(1);
				}
			});
		}
	}

	@Override
	public void onClick(View v) {
		// Taps less than 1000 ms after the last accepted one are dropped, e.g. accepted at 5000,
		// ignored at 5800, accepted at 6100; the stamp updates before the null check, so a tap
		// with no message still restarts the window.
		long currentTime = System.currentTimeMillis();
		if((currentTime - lastClickTime) > 1000){
			lastClickTime = currentTime;
			if (shareMessage == null) {
				return;
			}
			switch (v.getId()) {
				case R.id.wx_layout:
					if(shareMessage !=null && shareMessage.getImages().size() >= 1){
						Toast.makeText(ShareActivity_3.this, "加载中,请稍后", Toast.LENGTH_SHORT).show();
						if (progressDialog != null && progressDialog.isShowing()) {
							return;
						}
						progressDialog.show();
						// Only the first image goes out, with title and desc; the pyq row makes
						// the same call and differs only in passing 1 instead of 0.
						WxShareHelper.getInstance(ShareActivity_3.this).shareImage(shareMessage.getImages().get(0),shareMessage.getTitle(),shareMessage.getDesc(), 0, new ShareHelper.ShareCallback() {
							@Override
							public void onSuccess() {
								getHandler(ShareActivity_3.this).sendEmptyMessage(1);
							}
							@Override
							public void onFailure() {
								getHandler(ShareActivity_3.this).sendEmptyMessage(1);
							}
						});
					}
					break;
				case R.id.pyq_layout:
					if (shareMessage.getImages().size() >= 1) {
						if (progressDialog != null && progressDialog.isShowing()) {
							return;
						}
						progressDialog.show();
						WxShareHelper.getInstance(ShareActivity_3.this).shareImage(
								shareMessage.getImages().get(0), shareMessage.getTitle(),shareMessage.getDesc(),1,new ShareHelper.ShareCallback() {
									@Override
									public void onSuccess() {
										getHandler(ShareActivity_3.this).sendEmptyMessage(1);
									}

									@Override
									public void onFailure() {
										getHandler(ShareActivity_3.this).sendEmptyMessage(1);
									}
								});
					}
					break;
				case R.id.qq_layout:
					Toast.makeText(ShareActivity_3.this, "加载中,请稍后", Toast.LENGTH_SHORT).show();
					// The qq rows pass the whole image list and the title, not just the first
					// image.
					shareToThirdParty(0, shareMessage.getTitle(), shareMessage.getImages(), "qq");
					break;
				case R.id.qqkongjian_layout:
					Toast.makeText(ShareActivity_3.this, "加载中,请稍后", Toast.LENGTH_SHORT).show();
					shareToThirdParty(1, shareMessage.getTitle(), shareMessage.getImages(), "qq_zone");
					break;
				case R.id.bctp_layout:
					//保存图片到本地
					ArrayList<String> imagePaths = shareMessage.getImages();
					if (imagePaths != null && imagePaths.size() > 0) {
						if(TextUtils.isEmpty(imagePaths.get(0))){
							Toast.makeText(ShareActivity_3.this, "未获取图片数据,请刷新重试...", Toast.LENGTH_SHORT).show();
							return;
						}
						if (progressDialog != null && progressDialog.isShowing()) {
							return;
						}
						// RxPermissions emits whether write access to external storage is granted
						// and saveImages runs with that answer; only the first path is checked for
						// being empty, the rest go to MediaSaver as they are.
						new RxPermissions(ShareActivity_3.this).request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(granted -> saveImages(imagePaths, granted));
					} else {
						Toast.makeText(ShareActivity_3.this, "未获取图片数据,请刷新重试...", Toast.LENGTH_SHORT).show();
					}
					break;
			}
		}
	}
}
