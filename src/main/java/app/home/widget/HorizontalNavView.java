/*
 * Shows a horizontally scrolling row of nav images, with a SeekBar acting as a page indicator. The
 * constructor inflates the layout and caches the recycler and the indicator. bindData installs a
 * fresh adapter and layout manager, then a scroll listener that maps the recycler's scroll extent,
 * range and offset to the indicator's max and progress. dispatchTouchEvent keeps an enclosing
 * PageRecyclerView from taking this row's swipes.
 */
package app.home.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ViewParent;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.by.yuquan.app.R;
import com.by.yuquan.app.adapter.HorizontalNavAdapter;
import com.by.yuquan.app.base.RecyclerViewNoBugLinearLayoutManager;
import com.by.yuquan.app.component.model.GridViewNavModel;
import com.bycc.recyclerpager.PageRecyclerView;

import app.util.ScreenUtils;

public class HorizontalNavView extends LinearLayout{

	private boolean interceptTouch = true;
	private RecyclerView recyclerView;
	private SeekBar indicator;
	private GridViewNavModel navModel;
	private RecyclerView.OnScrollListener scrollListener;

	public HorizontalNavView(Context context) {
		super(context);
		LayoutInflater.from(context).inflate(R.layout.horizontalnavslideview, this);
		recyclerView = findViewById(R.id.recyclerview);
		indicator = findViewById(R.id.slide_indicator_point);
	}

	public void bindData(GridViewNavModel navModel){
		recyclerView.setBackgroundColor(navModel.getBgColor());
		HorizontalNavAdapter adapter = new HorizontalNavAdapter(getContext(), navModel.getImgs());
		RecyclerViewNoBugLinearLayoutManager layoutManager = new RecyclerViewNoBugLinearLayoutManager(getContext());
		layoutManager.setOrientation(RecyclerViewNoBugLinearLayoutManager.HORIZONTAL);
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.setAdapter(adapter);
		
		// number of pages of five items each
		int nPage = navModel.getImgs().size() / 5 + (navModel.getImgs().size() % 5 == 0 ? 0 : 1);
		// Example: 12 images give nPage 2 + 1 = 3. With no images nPage is 0, and scale below is
		// then 0. Every bindData call replaces the listener added by the previous call.
		if (scrollListener != null) {
			recyclerView.removeOnScrollListener(scrollListener);
		}
		recyclerView.addOnScrollListener(scrollListener = new RecyclerView.OnScrollListener() {
			@RequiresApi(api = Build.VERSION_CODES.O)
			@Override
			public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);
				// The static accessors read the fields because the parameter named recyclerView
				// hides the field of the same name.
				int extent = getRecyclerView(HorizontalNavView.this).computeHorizontalScrollExtent();
				int range = getRecyclerView(HorizontalNavView.this).computeHorizontalScrollRange();
				int offset = getRecyclerView(HorizontalNavView.this).computeHorizontalScrollOffset();
				String res = range + "****" + extent + "****" + offset;
				// The thumb must be a GradientDrawable, or this cast throws. It is resized to 25dp
				// wide and 5 px high on every scroll.
				GradientDrawable dd = (GradientDrawable) getIndicator(HorizontalNavView.this).getThumb();
				int width = ScreenUtils.getInstance(getContext()).dpToPx(25);
				dd.setSize(width, 5);
				// The max is twice the scrollable distance. Example: range 3000 and extent 1000
				// give a max of 4000. With nPage 3, scale is 2000 / 3 = 666 by integer division.
				getIndicator(HorizontalNavView.this).setMax((range - extent)*2);
				int scale = nPage == 0 ? 0 : (range - extent) / nPage;
				// Progress depends on direction, using the numbers above. With dx 0 it is 666 +
				// 333 = 999. Scrolling right at offset 500 gives 666 + 500 - 333 = 833. Scrolling
				// left at offset 500 gives 666 + 500 + 333 = 1499.
				if (dx==0){
					getIndicator(HorizontalNavView.this).setProgress(scale + scale/2);
				}else if(dx>0){
					getIndicator(HorizontalNavView.this).setProgress(scale + offset - scale/2);
				}else if (dx<0){
					getIndicator(HorizontalNavView.this).setProgress(scale + offset + scale/2);
				}
			}
		});
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if(interceptTouch){
			// ask the enclosing PageRecyclerView not to intercept this view's touches
			ViewParent viewParent = this;
			// If no PageRecyclerView encloses the view, getParent reaches null. The next call
			// throws NullPointerException, and the catch ends the search without blocking
			// dispatch.
			try {
				do{
					viewParent = viewParent.getParent();
				}while(!(viewParent instanceof PageRecyclerView));
				viewParent.requestDisallowInterceptTouchEvent(true);
			} catch (Exception e) {
			}
		}
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * Static accessors let the scroll listener reach this view's private recycler and indicator
	 * fields.
	 */
	public static RecyclerView getRecyclerView(HorizontalNavView horizontalNavView) {
		return horizontalNavView.recyclerView;
	}

	public static SeekBar getIndicator(HorizontalNavView horizontalNavView) {
		return horizontalNavView.indicator;
	}
}
