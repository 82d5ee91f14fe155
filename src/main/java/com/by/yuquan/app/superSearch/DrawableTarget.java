/*
 * Receives a finished image load and scales it to the screen width less 40dp, keeping its aspect
 * ratio. It then places the image as level 1 of the placeholder LevelListDrawable held by the
 * ImageLoadTask. Finally it sends message 1 to the fragment's handler so the text holding the
 * image is laid out again.
 */
package com.by.yuquan.app.superSearch;

import android.graphics.drawable.Drawable;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import app.util.ScreenUtils;

class DrawableTarget extends SimpleTarget<Drawable> {
	private final ImageLoadTask imageLoadTask;

	DrawableTarget(ImageLoadTask imageLoadTask) {
		this.imageLoadTask = imageLoadTask;
	}

	@Override
	public void onResourceReady(@NonNull Drawable drawable, @Nullable Transition<? super Drawable> transition) {
		SuperSearchFragment fragment = imageLoadTask.htmlImageGetter.fragment;

		int width = ScreenUtils.getInstance(fragment.getContext()).getScreenWidth() - ScreenUtils.getInstance(fragment.getContext()).dp2px(40);
		// Height follows the aspect ratio using integer math. On a 1080px screen where 40dp is
		// 120px, width is 960, and a 480x240 image gets height 960*240/480 = 480.
		int height = width * drawable.getIntrinsicHeight() / drawable.getIntrinsicWidth();
		drawable.setBounds(0, 0, width, height);
		imageLoadTask.drawable.addLevel(1, 1, drawable);
		imageLoadTask.drawable.setBounds(0, 0, ScreenUtils.getInstance(fragment.getContext()).getScreenWidth(), height);
		imageLoadTask.drawable.setLevel(1);

		Message message = fragment.getMessageHandler().obtainMessage();
		message.what = 1;
		fragment.getMessageHandler().sendMessage(message);
	}
}
