/*
 * Supplies drawables for the img tags that Html.fromHtml meets. Each call returns an empty
 * LevelListDrawable at once and starts a thread whose ImageLoadTask fills it in later.
 */
package com.by.yuquan.app.superSearch;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.LevelListDrawable;
import android.text.Html;

class HtmlImageGetter implements Html.ImageGetter {

	final SuperSearchFragment fragment;

	public HtmlImageGetter(SuperSearchFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public Drawable getDrawable(String source) {
		android.graphics.drawable.LevelListDrawable drawable = new android.graphics.drawable.LevelListDrawable();
		new Thread(new ImageLoadTask(this, drawable, source)).start();
		return drawable;
	}
}
