/*
 * Draws a progress bar that fills its width from the left with a solid colour drawable, on a 0 to
 * 10000 scale. setProgress animates toward the target by sending handler messages every 40 ms.
 * Each message moves the drawn value one step closer, resizes the drawn bounds and redraws.
 */
package app.dialog.sheet;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.ImageView;

public class ProgressImageView extends ImageView {

	private Rect bounds;
	private int progress;
	private int previousProgress;
	private int step;
	private Handler handler;

	public ProgressImageView(Context context, int color) {
		super(context);
		initView(color);
	}

	private void initView(int color) {
		// A colour of 0 selects the built-in default.
		if(color == 0){
			color = 0xff45C01A;
		}
		ColorDrawable drawable = new ColorDrawable(color);
		setImageDrawable(drawable);
		bounds = new Rect(0,0,0,0);
		previousProgress = 0;
		progress = 0;

		// Bound to the looper of the thread that builds the view, so animation messages run there.
		handler = new Handler(Looper.myLooper()){

			@Override
			public void handleMessage(Message msg) {
				if(msg.what == 42) {
					// Going from 0 to 5000 gives a step of 500, so about ten ticks or 400 ms. On a
					// decrease the step is 1, min picks the target at once, and the bar jumps
					// down.
					previousProgress = Math.min(progress, previousProgress + step);
					bounds.right = getWidth() * previousProgress / 10000;
					invalidate();
					if (previousProgress < progress) {
						handler.sendMessageDelayed(handler.obtainMessage(42), 40);
					}
				}
			}
		};
	}

	public void setProgress(int progress) {
		// The animation restarts from the previous target, not from the value currently drawn.
		this.previousProgress = this.progress;
		this.progress = progress;
		// at least one unit per tick, so small increases still reach the target
		this.step = Math.max(1, ( this.progress - this.previousProgress ) / 10 );

		handler.removeMessages(42);
		handler.sendEmptyMessage(42);
	}

	@Override
	public void onDraw(Canvas canvas) {
		Drawable drawable = getDrawable();
		drawable.setBounds(bounds);
		drawable.draw(canvas);
	}

	@Override
	public void onLayout(boolean changed, int left, int top, int right, int bottom) {
		bounds.left = 0;
		// Recomputed on layout so the filled width follows the new view width.
		bounds.right = (right-left) * previousProgress/ 10000;
		bounds.top = 0;
		bounds.bottom = bottom -top;
	}
}
