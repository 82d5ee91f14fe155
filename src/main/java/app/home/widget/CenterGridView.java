/*
 * Turns a parsed JSON component map into a tappable icon grid and sends each tap to LinkRouter.
 * Every constructor inflates the same layout, so the child views exist before bindData runs.
 * bindData colors the container, builds one grid model per entry of "items", hands that list to a
 * SizedGridAdapter and wires item clicks. The gridModes field links binding and clicking: a tap at
 * position n opens the link of the nth model built.
 */
package app.home.widget;

import android.content.Context;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.NoSrollGridView;
import com.by.yuquan.app.component.model.GridViewModel;
import com.by.yuquan.app.component.model.Linked;
import com.google.gson.internal.LinkedTreeMap;

import app.config.LinkRouter;
import app.ui.adapter.SizedGridAdapter;
import app.util.ColorUtils;

import java.util.ArrayList;

public class CenterGridView extends LinearLayout{
	private ArrayList<GridViewModel.GridMode> gridModes;

	public CenterGridView(Context context) {
		super(context);
		LayoutInflater.from(context).inflate(R.layout.gridview_center_layout, this);
	}

	public CenterGridView(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.gridview_center_layout, this);
	}

	public CenterGridView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		LayoutInflater.from(context).inflate(R.layout.gridview_center_layout, this);
	}

	@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
	public CenterGridView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		LayoutInflater.from(context).inflate(R.layout.gridview_center_layout, this);
	}

	@SuppressWarnings("unchecked")
	public void bindData(LinkedTreeMap comp){
		LinearLayout gridMenuLayout = findViewById(R.id.gridViewgroup_layout);
		TextView menuTitle = findViewById(com.bycc.player.R.id.title);
		// The found view must be a NoSrollGridView, or this cast throws ClassCastException.
		GridView gridView=(NoSrollGridView) findViewById(R.id.myselft_tools_gridview);
		// Quote characters are stripped before the value reaches ColorUtils, so a stored
		// "\"#FFFFFF\"" is passed on as "#FFFFFF".
		gridMenuLayout.setBackgroundColor(ColorUtils.parseColor(String.valueOf(comp.get("bgColor")).replace("\"","")));
		LinkedTreeMap items = (LinkedTreeMap) comp.get("items");

		// Each bind builds a new list, so a rebind replaces the earlier items instead of adding to
		// them.
		gridModes = new ArrayList<>();
		// Gson's LinkedTreeMap keeps insertion order, so the grid cells follow the key order of
		// the source JSON.
		for(Object key : items.keySet()){
			LinkedTreeMap map = (LinkedTreeMap) items.get(key);
			GridViewModel.GridMode grid = new GridViewModel.GridMode();
			Linked link = new Linked();
			LinkedTreeMap linkObj = (LinkedTreeMap) map.get("link");
			// An item without a "link" map gets an empty url and type. A missing text, img or
			// color becomes the string "null" through String.valueOf.
			link.setUrl(linkObj == null ? "" : String.valueOf(linkObj.get("url")));
			link.setType(linkObj == null ? "" : String.valueOf(linkObj.get("type")));
			grid.setLink(link);
			grid.setName(String.valueOf(map.get("text")));
			grid.setImage(String.valueOf(map.get("img")));
			grid.setColor(String.valueOf(map.get("color")));
			gridModes.add(grid);
		}

		gridView.setAdapter(new SizedGridAdapter(getContext(), gridModes));
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Position indexes the list the adapter was built from, so the adapter's order and
				// gridModes must match.
				GridViewModel.GridMode grid = gridModes.get(position);
				LinkRouter.getInstance().openLink(getContext(), grid.getLink());
			}
		});
	}
}
