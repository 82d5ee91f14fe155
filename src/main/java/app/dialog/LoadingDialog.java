/*
 * Shows a small centered loading indicator whose frames come from an AnimationDrawable set as the
 * background of content_img. show starts the animation after super.show; the first show runs
 * onCreate, which is where the animation is obtained. dismiss stops it.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.by.yuquan.app.R;

public class LoadingDialog extends Dialog implements View.OnClickListener {
	/**
	 * Null until onCreate; the cast there fails if the image's background is not an
	 * AnimationDrawable.
	 */
	public AnimationDrawable animation;
	private ImageView imageView;
	private Context context;

	public LoadingDialog(Context context) {
		super(context);
		this.context = context;
	}

	public LoadingDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
	}

	/**
	 * A zero dim amount leaves the screen behind undimmed, and the window wraps its content and
	 * sits centered.
	 */
	private void setWindowAttributes() {
		Window dialogWindow = this.getWindow();
		dialogWindow.setDimAmount(0);
		if (dialogWindow != null) {
			WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
			if (layoutParams != null) {
				layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
				layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
				layoutParams.gravity = Gravity.CENTER;
				dialogWindow.setAttributes(layoutParams);
			}
		}
	}

	private void initAnimation() {
		imageView = findViewById(R.id.content_img);
		animation = (AnimationDrawable) imageView.getBackground();
	}

	@Override
	public void dismiss() {
		super.dismiss();
		if (animation != null)
			animation.stop();
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Inflates through the stored context, which both constructors set.
		setContentView(LayoutInflater.from(context).inflate(R.layout.loadingdialog_layout, null));
		setWindowAttributes();
		initAnimation();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void show() {
		super.show();
		if (animation != null)
			animation.start();
	}

}
