/*
 * Shows a header bar and a horizontal product strip for one category. Goods are loaded over the
 * network, and tapping one opens a video activity. The single-argument constructor inflates the
 * layout, creates the handler and calls initViews. bindData depends on the views and adapter that
 * initViews sets up. bindData styles the header, picks one link for the right-side area and the
 * image, and starts loadCategoryGoods; its callback posts the parsed list to the handler, which
 * appends it to the adapter's list and refreshes the strip.
 */
package app.home.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.by.yuquan.app.R;
import com.by.yuquan.app.adapter.HomeDouYinAdapter;
import com.by.yuquan.app.base.RecyclerViewNoBugLinearLayoutManager;
import com.by.yuquan.app.classify.TikTokActivity;
import com.by.yuquan.app.component.model.Linked;
import com.bycc.recyclerpager.PageRecyclerView;
import com.google.gson.internal.LinkedTreeMap;

import app.config.LinkRouter;
import app.api.goods.ApiCallback;
import app.api.goods.GoodsApi;
import app.util.ColorUtils;

import java.util.ArrayList;
import java.util.HashMap;

@SuppressLint("AppCompatCustomView")
public class HomeDouyinView extends LinearLayout implements View.OnClickListener{
	/**
	 * Created in createHandler. It delivers messages on the looper of the thread that ran the
	 * constructor, so list changes and adapter refreshes happen on that thread.
	 */
	private Handler handler;
	private RecyclerView recyclerView;
	private HomeDouYinAdapter adapter;
	/**
	 * Shared by the adapter and the handler. The handler only appends, so each completed load adds
	 * to what is already shown.
	 */
	private ArrayList goodsList = new ArrayList();
	private ImageView douquanImage;
	private TextView leftText;
	private TextView rightText;
	private RelativeLayout titleLayout;
	private LinearLayout rightLayout;
	private View placeholderView;
	/**
	 * While true, every dispatched touch asks the enclosing paging view not to intercept.
	 */
	private boolean interceptTouch = true;
	/**
	 * Sent both in the category request and in the intent extras, so the video activity opens the
	 * same category the strip loaded.
	 */
	private String categoryId = "0";
	
	public HomeDouyinView(Context context) {
		super(context);
		LayoutInflater.from(context).inflate(R.layout.home_douquan_layout, this);
		createHandler();
		initViews();
	}
	
	/**
	 * Unlike the single-argument constructor, this one only inflates the layout, leaving the
	 * handler and the child-view fields unset.
	 */
	public HomeDouyinView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.home_douquan_layout, this);
	}

	public HomeDouyinView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		LayoutInflater.from(context).inflate(R.layout.home_douquan_layout, this);
	}

	@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
	public HomeDouyinView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		LayoutInflater.from(context).inflate(R.layout.home_douquan_layout, this);
	}

	/**
	 * Requests goods for the given keywords and sort order and feeds the result into the same
	 * handler path that loadCategoryGoods uses.
	 */
	private void loadSearchGoods(int type, String keywords, final String order){
       GoodsApi.getInstance(getContext()).fetchByTypeSort(1, keywords, order, new ApiCallback() {
           @SuppressWarnings("unchecked")
		@Override
           public void onSuccess(HashMap vo) {
			   // Any exception while unpacking the response, such as a missing "data" map, drops
			   // this result without sending a message.
			   try{
				   HashMap data= (HashMap) vo.get("data");
				   ArrayList goodsList=(ArrayList) data.get("goodsList");
				   Message msg = new Message();// 创建消息
				   msg.what = 0;
				   msg.obj = goodsList;
				   handler.sendMessage(msg);// 将Message对象发送出去
			   }catch(Exception e){

			   }
           }

           @Override
           public void onFailure(HashMap vo) {
           }

       });
    }

    private void loadCategoryGoods(){
       // On success the response's data.goodsList reaches the handler as a what-0 message. A
       // failure is ignored and leaves the strip unchanged.
       GoodsApi.getInstance(getContext()).fetchCategoryGoods(categoryId, 1, new ApiCallback() {
           @SuppressWarnings("unchecked")
		@Override
           public void onSuccess(HashMap vo) {
			   try{
				   HashMap data= (HashMap) vo.get("data");
				   ArrayList goodsList=(ArrayList) data.get("goodsList");
				   Message msg = new Message();// 创建消息
				   msg.what = 0;
				   msg.obj = goodsList;
				   handler.sendMessage(msg);// 将Message对象发送出去
			   }catch(Exception e){

			   }
           }

           @Override
           public void onFailure(HashMap vo) {
           }

       });
    }

   private void createHandler(){
	   handler=new Handler(new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {
				// what 0 carries a goods list to append. A message with 1 or any other code is
				// accepted and does nothing.
				switch (msg.what) {
				case 0:
					goodsList.addAll((ArrayList) msg.obj);
					adapter.notifyDataSetChanged();
					break;

				case 1:
					break;

				default:
					break;
				}
				// Returning false lets the Handler also run its own handleMessage after this
				// callback.
				return false;
			}
		});
   }
	
    @SuppressWarnings("unchecked")
	private void initViews(){
	   titleLayout = findViewById(R.id.title_layout);
	   rightLayout = findViewById(R.id.right_layout);
	   douquanImage = findViewById(R.id.iv_douquan);
	   leftText = findViewById(R.id.leftText);
	   rightText = findViewById(R.id.rightTxt);

		recyclerView = findViewById(R.id.listView);
		adapter = new HomeDouYinAdapter(getContext(), goodsList);
		RecyclerViewNoBugLinearLayoutManager layoutManager = new RecyclerViewNoBugLinearLayoutManager(getContext());
		layoutManager.setOrientation(RecyclerViewNoBugLinearLayoutManager.HORIZONTAL);
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.setAdapter(adapter);

		adapter.setOnClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The tapped position and categoryId go along so the activity can start at the
				// same item of the same category.
				Intent intent=new Intent(getContext(), TikTokActivity.class);
				intent.putExtra("position",position);
				intent.putExtra("cid", categoryId);
				getContext().startActivity(intent);
			}
		});
   }
    
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
    	if(interceptTouch){
			// ask the enclosing PageRecyclerView not to intercept this view's touches
			ViewParent viewParent = this;
			// If no PageRecyclerView encloses this view, getParent eventually returns null. The
			// next call then throws NullPointerException, the catch ends the search, and the touch
			// is still dispatched normally.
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

	@SuppressWarnings("unchecked")
	public void bindData(LinkedTreeMap comp){		
		titleLayout.setBackgroundColor(ColorUtils.parseColor(String.valueOf(comp.get("bgColor"))));
		LinkedTreeMap items = (LinkedTreeMap) comp.get("items");
		final Linked link = new Linked();
		// Later items overwrite earlier ones, so the single Linked object ends with the fields of
		// the last item that has a link. For example, links on the first and third keys leave the
		// third's url, label and type. With no links at all, the object stays as constructed.
		for(Object key : items.keySet()){
			LinkedTreeMap linkObj = (LinkedTreeMap) ((LinkedTreeMap) items.get(key)).get("link");
			if (linkObj != null) {
				link.setUrl(String.valueOf(linkObj.get("url")));
				link.setLabel(String.valueOf(linkObj.get("label")));
				link.setType(String.valueOf(linkObj.get("type")));
			}
		}
		// The same Linked instance is tagged on both views and captured by both click listeners,
		// so both open the same target.
		rightLayout.setTag(link);
		douquanImage.setTag(link);
        // A missing title key shows the text "null", since String.valueOf of a null object returns
        // that.
        leftText.setText(String.valueOf(String.valueOf(comp.get("leftTitle"))));
		rightText.setText(String.valueOf(String.valueOf(comp.get("rightTitle"))));
		leftText.setTextColor(ColorUtils.parseColor(String.valueOf(comp.get("leftColor"))));
		rightText.setTextColor(ColorUtils.parseColor(String.valueOf(comp.get("rightColor"))));

		// Loading starts after the header is styled. The goods arrive later through the handler
		// and are appended to goodsList.
		loadCategoryGoods();

		rightLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				LinkRouter.getInstance().openLink(getContext(), link);
			}
		});

		douquanImage.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				LinkRouter.getInstance().openLink(getContext(), link);
			}
		});
	}

	@Override
	public void onClick(View v) {

    }
}
