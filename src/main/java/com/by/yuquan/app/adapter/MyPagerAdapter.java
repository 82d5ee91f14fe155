/*
 * Supplies a ViewPager with an endlessly repeating run of image pages, and can put a "current
 * level" badge on one of them. getCount reports Integer.MAX_VALUE so the pager never reaches an
 * end. instantiateItem maps each position onto the image array by modulo, inflates a new page,
 * adds it to the container and returns the view itself as the page key. isViewFromObject matches
 * that key by identity, and destroyItem removes it again.
 */
package com.by.yuquan.app.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.by.yuquan.app.R;

public class MyPagerAdapter extends PagerAdapter {
	private int[] images;
	private Context context;
	/**
	 * -1 means no badge is shown; only the three-argument constructor sets another value.
	 */
	private int currentLevel = -1;
	/**
	 * Each level code below is tied to exactly one image index: levelOne to 0, levelTwo to 1,
	 * levelThree to 2.
	 */
	private final int levelThree =1696;
	private final int levelTwo = 1698;
	private final int levelOne = 1697;

	public MyPagerAdapter(int[] images,Context context) {
		this.images = images;
		this.context=context;
	}

	 public MyPagerAdapter(int[] images,Context context,int currentLevel) {
		 this.images = images;
		 this.context=context;
		 this.currentLevel = currentLevel;
	 }
	/**
	 * 相当于 getCount()
	 */
	public int getCount() {
		// The pager is effectively infinite; callers usually start near the middle so the user can
		// swipe both ways.
		return Integer.MAX_VALUE;
	}

	/**
	 * 相当于 getView()
	 */
	public Object instantiateItem(ViewGroup container, int position) {
		View inflate = LayoutInflater.from(context).inflate(R.layout.item_viewpager, container,false);
		// Wraps the position onto the array, e.g. with 3 images position 7 shows images[1]; images
		// must be non-empty or the modulo throws.
		int newPos=position % images.length;
		ImageView iv = (ImageView) inflate.findViewById(R.id.iv);
		ImageView currentLev = (ImageView) inflate.findViewById(R.id.current_level);
		iv.setImageResource(images[newPos]);

		String currentItem = "newPos:"+newPos;
		String currentLevelMsg = "currentLevel:"+currentLevel;
		// The badge appears only when the level matches and the page is that level's own index, so
		// with 3 images every third page shows it.
		if (this.currentLevel==-1){
			currentLev.setVisibility(View.GONE);
		}else if(currentLevel==levelThree && newPos==2){//三级
				currentLev.setVisibility(View.VISIBLE);
				currentLev.setImageResource(R.mipmap.current_lv3);
		}else if (currentLevel==levelTwo && newPos == 1){//二级
			currentLev.setVisibility(View.VISIBLE);
			currentLev.setImageResource(R.mipmap.current_lv2);
		}else if (currentLevel==levelOne && newPos==0){//一级
			currentLev.setVisibility(View.VISIBLE);
			currentLev.setImageResource(R.mipmap.current_lv1);
		}else {
			currentLev.setVisibility(View.GONE);
		}

		container.addView(inflate);
		return inflate;//将inflate返回，即让其填充至viewpager中
	}

	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	/**
	 * 相当于 releaseView()
	 */
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
