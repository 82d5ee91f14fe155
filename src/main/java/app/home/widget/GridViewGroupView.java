/*
 * Renders a titled grid of menu entries from a parsed JSON component map and routes the link of
 * each tapped cell through LinkRouter. The constructors only inflate the layout. bindData must run
 * afterwards to set the background and title and to build one grid model per "items" entry, in key
 * order. It then attaches a SimpleGridAdapter and an item listener that reads the same gridModes
 * list by position.
 */
package app.home.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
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
import app.ui.adapter.SimpleGridAdapter;
import app.util.ColorUtils;

import java.util.ArrayList;

@SuppressLint("AppCompatCustomView")
public class GridViewGroupView extends LinearLayout implements View.OnClickListener{

	private ArrayList<GridViewModel.GridMode> gridModes;

	public GridViewGroupView(Context context) {
		super(context);
		LayoutInflater.from(context).inflate(R.layout.gridviewgroup_layout1, this);
	}

	public GridViewGroupView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.gridviewgroup_layout1, this);
	}

	public GridViewGroupView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		LayoutInflater.from(context).inflate(R.layout.gridviewgroup_layout1, this);
	}

	@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
	public GridViewGroupView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		LayoutInflater.from(context).inflate(R.layout.gridviewgroup_layout1, this);
	}

	@SuppressWarnings("unchecked")
	public void bindData(LinkedTreeMap comp){
		LinearLayout gridMenuLayout = findViewById(R.id.gridViewgroup_layout);
		TextView menuTitle = findViewById(com.bycc.player.R.id.title);
		// The layout's grid must be a NoSrollGridView, or this cast throws ClassCastException.
		GridView gridView=(NoSrollGridView) findViewById(R.id.myselft_tools_gridview);
		gridMenuLayout.setBackgroundColor(ColorUtils.parseColor(String.valueOf(comp.get("bgColor")).replace("\"","")));
		// The title is stripped of quotes the same way as the color. A missing title shows as
		// "null", since String.valueOf of a null object returns that.
		menuTitle.setText(String.valueOf(comp.get("title")).replace("\"",""));
		LinkedTreeMap items = (LinkedTreeMap) comp.get("items");
		
		// Each rebind builds a new list and adapter. The click listener reads this field when a
		// tap happens, so taps resolve against the latest bind.
		gridModes = new ArrayList<>();
		for(Object key : items.keySet()){
			LinkedTreeMap map = (LinkedTreeMap) items.get(key);
			GridViewModel.GridMode grid = new GridViewModel.GridMode();
			Linked link = new Linked();
			LinkedTreeMap linkObj = (LinkedTreeMap) map.get("link");
			// Each item's "link" map supplies url and type as strings. A key missing inside it
			// becomes "null".
			link.setUrl(String.valueOf(linkObj.get("url")));
			link.setType(String.valueOf(linkObj.get("type")));
			grid.setLink(link);
			grid.setName(String.valueOf(map.get("text")));
			grid.setImage(String.valueOf(map.get("img")));
			grid.setColor(String.valueOf(map.get("color")));
			gridModes.add(grid);
		}

		gridView.setAdapter(new SimpleGridAdapter(getContext(), gridModes));
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Position maps directly onto gridModes because the adapter was given this exact
				// list.
				GridViewModel.GridMode grid = gridModes.get(position);
				LinkRouter.getInstance().openLink(getContext(), grid.getLink());	
			}
		});
	}

	/**
	 * Left empty; taps on cells go through the grid's item listener set in bindData.
	 */
	@Override
	public void onClick(View v) {
		
	}
}
