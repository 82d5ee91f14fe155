/*
 * Circular image view with a state-dependent background colour and a drop shadow. On Lollipop and
 * later, the shadow comes from a 4dp elevation. On older versions, ShadowOvalShape paints a
 * radial-gradient ring and the paint gets a shadow layer drawn in a software layer. There, padding
 * and onMeasure grow the view by shadowSize on each side to make room. The background is a
 * StateListDrawable that shows one colour when enabled and another otherwise.
 */
package app.dialog.sheet;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.os.Build;
import android.support.v4.view.ViewCompat;
import android.view.View;
import android.widget.ImageView;

public class ShadowImageView extends ImageView {

	/**
	 * Set in createBackground and written again, with the same value, by the ShadowOvalShape
	 * constructor.
	 */
	private int shadowSize; 

	public ShadowImageView(Context context) {
		super(context);
		setBackgroundDrawable(createBackground());
	}

	private Drawable createBackground() {
		float density = getContext().getResources().getDisplayMetrics().density;

		// At density 2 this gives shapeWidth 80 px, offsetY 3 px and shadowSize 7 px.
		int shapeWidth = (int) (20 * density * 2);
		final int offsetY = (int) (1.75f * density);
		final int offsetX = (int) (0 * density);

		shadowSize = (int) (3.50f * density);

		//background drawable
		ShapeDrawable backgroundDrawable;
		if(isElevationSupported()) {
			OvalShape circle = new OvalShape();
			backgroundDrawable = new ShapeDrawable(circle);
			ViewCompat.setElevation(this,4*density);
		} else {
			OvalShape circle = new ShadowOvalShape(shadowSize,shapeWidth);
			backgroundDrawable = new ShapeDrawable(circle);
			// A paint's shadow layer on shapes renders only with software drawing on these
			// versions, hence the layer type.
			ViewCompat.setLayerType(this,View.LAYER_TYPE_SOFTWARE,backgroundDrawable.getPaint());
			backgroundDrawable.getPaint().setShadowLayer(shadowSize,offsetX,offsetY, 0x1e000000);
			// The padding keeps the image inside the shadow ring.
			this.setPadding(shadowSize,shadowSize,shadowSize,shadowSize);
		}
		backgroundDrawable.getPaint().setColor(0xffE5E5E5);

		//enabled state drawable
		ShapeDrawable pressedDrawable;
		if(isElevationSupported()) {
			OvalShape circle = new OvalShape();
			pressedDrawable = new ShapeDrawable(circle);
			ViewCompat.setElevation(this,4*density);
		} else {
			OvalShape circle = new ShadowOvalShape(shadowSize,shapeWidth);
			pressedDrawable = new ShapeDrawable(circle);
			ViewCompat.setLayerType(this,View.LAYER_TYPE_SOFTWARE,pressedDrawable.getPaint());
			pressedDrawable.getPaint().setShadowLayer(shadowSize,offsetX,offsetY, 0x1e000000);
			this.setPadding(shadowSize,shadowSize,shadowSize,shadowSize);
		}
		pressedDrawable.getPaint().setColor(0xff68C98F);

		StateListDrawable stateListDrawable = new StateListDrawable();
		stateListDrawable.addState(new int[]{android.R.attr.state_enabled},pressedDrawable);
		// StateListDrawable uses the first matching entry, so the empty-state fallback must come
		// after the enabled entry.
		stateListDrawable.addState(new int[]{},backgroundDrawable);


		return stateListDrawable;
	}

	private boolean isElevationSupported(){
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
	}


	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if(!isElevationSupported()) {
			// With a shadowSize of 7, a 100 by 100 measurement becomes 114 by 114.
			setMeasuredDimension(getMeasuredWidth() + (shadowSize * 2), getMeasuredHeight() + (shadowSize * 2));
		}
	}

	@Override
	public void setBackgroundColor(int color) {
		// The background is a state list; the colour goes to the shape of the state it shows.
		Drawable background = getBackground() != null ? getBackground().getCurrent() : null;
		if(background instanceof ShapeDrawable) {
			((ShapeDrawable) background).getPaint().setColor(color);
		}
	}

	public class ShadowOvalShape extends OvalShape {

		private RadialGradient gradient;
		private Paint shadowPaint = new Paint();
		private int diameter;


		public ShadowOvalShape(int shadowSize,int diameter) {
			ShadowImageView.this.shadowSize = shadowSize;
			this.diameter = diameter;
			// The gradient is centred at half the diameter with radius shadowSize, fading from a
			// translucent colour to transparent.
			gradient = new RadialGradient(this.diameter/2, this.diameter/2,
					ShadowImageView.this.shadowSize, new int[] {
					0x3d000000, Color.TRANSPARENT},
					null, Shader.TileMode.CLAMP);
			shadowPaint.setShader(gradient);
		}

		@Override
		public void draw(Canvas canvas, Paint paint) {
			final int viewWidth = ShadowImageView.this.getWidth();
			final int viewHeight = ShadowImageView.this.getHeight();
			// Draws the gradient circle of radius diameter/2 + shadowSize first, then the filled
			// circle with the drawable's paint on top. At density 2 the radii are 40 and 47 px.
			canvas.drawCircle( viewWidth /2 + 0, viewHeight /2, (this.diameter/2) + shadowSize  , shadowPaint);
			canvas.drawCircle( viewWidth / 2 , viewHeight / 2, (this.diameter/2), paint);

		}
	}
}
