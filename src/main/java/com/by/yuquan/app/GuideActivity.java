/*
 * Runs a three-page guide pager whose pictures come either from a server list of image URLs or
 * from bundled images. onCreate reads the "type" extra, builds the handler, adapter and page
 * views, and only then requests the URLs. The request callback posts message 0 with the URL list,
 * or message 1, to a handler made in onCreate, so the pages are filled on that thread's looper.
 * The adapter and listeners are attached only when one of those messages is handled. A tap on the
 * third page stores the "frist" flag, opens MainTabAcitivity with the same type and closes the
 * guide.
 */
package com.by.yuquan.app;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.by.yuquan.app.base.BaseActivity;

import app.api.goods.AccountApi;
import app.api.goods.ApiCallback;
import app.util.SharedPrefs;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GuideActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {
	
	private ViewPager viewPager;
	
	private List<View> pageViews;
	
	private View guideView1;
	
	private View guideView2;
	
	private View guideView3;
	
	private ImageView imageView1;
	
	private ImageView imageView2;
	
	private ImageView imageView3;
	
	private PagerAdapter pagerAdapter;
	
	/**
	 * Read from the launching intent (0 when absent) and passed on unchanged to MainTabAcitivity
	 * in onClick.
	 */
	private int type;

	/**
	 * Must be created before loadGuideData runs, because its callbacks post to this handler.
	 */
	private Handler handler;
	
	
	@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.guideactivity_layout);
		type = getIntent().getIntExtra("type", 0);
		try {
            initHandler();
        } catch (Exception e) {

        }

		// initHandler, createPagerAdapter and initViews must all run before loadGuideData, because
		// a reply uses the handler, the adapter and the image views.
		createPagerAdapter();
		initViews();
        loadGuideData();
    }

    private void clearClipboard(){
        ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setPrimaryClip(ClipData.newPlainText("text", ""));
    }


    private void createPagerAdapter() {
        // Each page view itself is the key object, so instantiateItem returns the view and
        // isViewFromObject compares by identity.
        pagerAdapter = new PagerAdapter() {
			
			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}
			
			@Override
			public int getCount() {
				// Reads pageViews lazily, so the list must be filled by initViews before the
				// adapter is set on the pager.
				return pageViews.size();
			}
			
			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView(pageViews.get(position));
			}
			
			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				container.addView(pageViews.get(position));
				return pageViews.get(position);
			}
		};
	}

	// Message 0 loads the guide images from the given URLs, message 1 shows the bundled images
	private void initHandler() throws Exception{
		handler = new Handler(new Handler.Callback() {

			@Override
			public boolean handleMessage(Message msg) {
				switch (msg.what){
					case 0:
						// A reply that comes after the guide was left loads nothing: Glide refuses a
						// destroyed activity.
						if (isDestroyed()) {
							break;
						}
						ArrayList<String> list = (ArrayList<String>) msg.obj;

						String url1 = "";
						try{
							// A list shorter than three, say two URLs, makes get(2) throw; the
							// catch leaves url3 at its initial value, and that page's error and
							// fallback options point at its bundled image.
							url1 = list.get(0).toString();
						}catch (Exception e){
						}
						String url2 = "";
						try{
							url2 = list.get(1).toString();
						}catch (Exception e){
						}
						String url3 = "";
						try{
							url3 = list.get(2).toString();
						}catch (Exception e){
						}
						// Decoded resources go to the disk cache, and the memory cache stays
						// enabled.
						RequestOptions requestOptions = RequestOptions.diskCacheStrategyOf(com.bumptech.glide.load.engine.DiskCacheStrategy.RESOURCE).skipMemoryCache(false);
						Glide.with(GuideActivity.this).load(url1).apply(requestOptions).fallback(R.mipmap.launchviewctrl_one)
								.error(R.mipmap.launchviewctrl_one).thumbnail(0.5f).into(imageView1);

						Glide.with(GuideActivity.this).load(url2).apply(requestOptions).fallback(R.mipmap.launchviewctrl_two)
									.error(R.mipmap.launchviewctrl_two).thumbnail(0.5f).into(imageView2);
						Glide.with(GuideActivity.this).load(url3).apply(requestOptions).fallback(R.mipmap.launchviewctrl_three)
									.error(R.mipmap.launchviewctrl_three).thumbnail(0.5f).into(imageView3);
						// The adapter and listeners are set only here and in case 1, so the pager
						// stays empty until the request has answered.
						viewPager.setAdapter(pagerAdapter);
						viewPager.setOnPageChangeListener(GuideActivity.this);
						guideView3.setOnClickListener(GuideActivity.this);
						break;
					case 1:
						// Uses background resources, while case 0 loads into the image content.
						imageView1.setBackgroundResource(R.mipmap.launchviewctrl_one);
						imageView2.setBackgroundResource(R.mipmap.launchviewctrl_two);
						imageView3.setBackgroundResource(R.mipmap.launchviewctrl_three);

						viewPager.setAdapter(pagerAdapter);
						viewPager.setOnPageChangeListener(GuideActivity.this);
						guideView3.setOnClickListener(GuideActivity.this);
						break;
				}
				return false;
			}
		});
	}

	private void loadGuideData(){
		AccountApi.getInstance(this).getGuideImages(new ApiCallback() {
			@Override
			public void onFailure(HashMap result) {
				handler.obtainMessage(1).sendToTarget();
			}

			@Override
			public void onSuccess(HashMap result) {
				// String.valueOf turns a missing code into "null", which fails the "0" check and
				// falls back to bundled images.
				String code = String.valueOf(result.get("code"));
				if ("0".equals(code)){
					ArrayList<String> data = (ArrayList<String>) result.get("data");
					// A successful reply with an empty list shows the bundled images instead of
					// three empty loads.
					if (data.size() == 0){
						handler.obtainMessage(1).sendToTarget();
						return;
					}
					handler.obtainMessage(0, data).sendToTarget();
				} else {
					// The other codes the request counts as success (2, 200) fall back to the
					// bundled images too.
					handler.obtainMessage(1).sendToTarget();
				}
			}
		});
	}
	
	public void initViews() {
		viewPager = (ViewPager)findViewById(R.id.viewPage);
		// With three pages and a limit of 2, every page lies within two of the current one, so all
		// three stay attached once created.
		viewPager.setOffscreenPageLimit(2);

		getLayoutInflater();

		LayoutInflater inflater = LayoutInflater.from(this);
		guideView1 = inflater.inflate(R.layout.guide_view1, null);
		guideView2 = inflater.inflate(R.layout.guide_view2, null);
		guideView3 = inflater.inflate(R.layout.guide_view3, null);

		imageView1 = (ImageView)guideView1.findViewById(R.id.imageView1);
		imageView2 = (ImageView)guideView2.findViewById(R.id.imageView2);
		imageView3 = (ImageView)guideView3.findViewById(R.id.imageView3);

		// List order is page order, and guideView3 must stay last because onClick treats it as the
		// exit page.
		pageViews =  new ArrayList<View>();
		
		pageViews.add(guideView1);
		pageViews.add(guideView2);
		pageViews.add(guideView3);

	}

	
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		
	}

	@Override
	public void onPageSelected(int position) {
		
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		
	}

	@Override
	public void onClick(View v) {
		// Only guideView3 gets this listener, so taps on the first two pages do nothing.
		if (v == guideView3) {
			// Stored before the main screen starts, so the flag is saved even though finish()
			// closes this guide right after.
			SharedPrefs.putData(GuideActivity.this, "frist", true);
			Intent intent = new Intent(GuideActivity.this, MainTabAcitivity.class);
			intent.putExtra("type", type);
			startActivity(intent);
			finish();
		}
	}


}
