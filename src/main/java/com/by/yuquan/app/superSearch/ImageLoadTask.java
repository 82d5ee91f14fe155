/*
 * Fills one placeholder LevelListDrawable. On its own thread it adds the logo as level 0 at
 * 200x200, then posts a Glide load of the image source to the main looper, where DrawableTarget
 * later adds level 1.
 */
package com.by.yuquan.app.superSearch;

import android.graphics.drawable.LevelListDrawable;
import android.os.Handler;
import android.os.Looper;

import com.by.yuquan.app.R;

import com.bumptech.glide.Glide;

class ImageLoadTask implements Runnable {
	final HtmlImageGetter htmlImageGetter;
	final android.graphics.drawable.LevelListDrawable drawable;
	final String source;
	ImageLoadTask(HtmlImageGetter htmlImageGetter, LevelListDrawable drawable, String source) {
		this.htmlImageGetter = htmlImageGetter;
		this.drawable = drawable;
		this.source = source;
	}

	@Override
	public void run() {
		drawable.addLevel(0, 0, htmlImageGetter.fragment.getResources().getDrawable(R.mipmap.logo));
		drawable.setBounds(0, 0, 200, 200);
		// Glide starts loads into a target on the main thread, so the request is posted there
		// instead of being made from this worker thread.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				Glide.with(htmlImageGetter.fragment.getContext())
					.load(source)
					.into(new DrawableTarget(ImageLoadTask.this));
			}
		});
	}
}
