/*
 * Drops a price-range filter panel below an anchor view and reports the chosen range through
 * OnPriceRangeListener. The constructor inflates the layout, restores the coupon checkbox from
 * SharedPrefs and attaches the reset and submit handlers. It then sizes the list and sets up the
 * window, both depending on popupType. The listener receives (-1, -1) on reset and the parsed
 * bounds on submit. When the coupon box changes, it receives the current bounds, with -2 for any
 * bound that fails to parse. A listener has to be set before reset or submit is clicked.
 */
package app.ui.filter;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.by.yuquan.app.R;
import app.util.SharedPrefs;

public class PriceFilterPopup extends PopupWindow implements View.OnClickListener {
    /**
     * 记录打开哪种弹窗格式显示 ，用于确定弹窗动画方式
     */
    private int popupType;

    /**
     * Called with (-1, -1), with the parsed bounds, or with -2 defaults, depending on which
     * control fired.
     */
    public OnPriceRangeListener listener;

    public void setListener(OnPriceRangeListener listener) {
        this.listener = listener;
    }

    private LayoutInflater inflater = null;

    private LinearLayout groupListLayout;
    ///////////////////////////////////////////////////////////
    private View contentView;
    /**
     * screenWidth feeds the quarter-width sizing in adjustGroupListLayout.
     */
    private int screenWidth;
    private int anchorWidth;
    private Context context;
    private EditText minPriceInput;
    private EditText maxPriceInput;

    private LinearLayout restLayout;
    private LinearLayout submitLayout;

    private LinearLayout priceSearchLayout;
    private RelativeLayout filterLayout;
    private CheckBox showCouponCheck;
    ////////////////////////////////////////////////////////////
    private Handler handler;

    /**
     * Static accessors that take the instance explicitly; the touch handler uses
     * getGroupListLayout to read the list's edges.
     */
    public static Context getContext(PriceFilterPopup instance){
        return instance.context;
    }
    public static EditText getMinPriceInput(PriceFilterPopup instance){
        return instance.minPriceInput;
    }
    public static EditText getMaxPriceInput(PriceFilterPopup instance){
        return instance.maxPriceInput;
    }
    public static LinearLayout getGroupListLayout(PriceFilterPopup instance){
        return instance.groupListLayout;
    }
    public PriceFilterPopup(Context context){

    }
    /**
     * The checkbox listener is attached before the saved value is applied, so setChecked fires it
     * if the state changes. The listener field is still null during construction, so in that case
     * only the SharedPrefs write happens.
     */
    public PriceFilterPopup(Context context, int screenWidth, int anchorWidth) {
        super();

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.searchshaixuanpopup, null);

        this.context = context;
        this.screenWidth = screenWidth;
        this.anchorWidth = anchorWidth;
        this.showCouponCheck=(CheckBox)contentView.findViewById(R.id.isshow_coupon);//是否显示带优惠券的商品
        this.minPriceInput = (EditText) contentView.findViewById(R.id.minmum);
        this.maxPriceInput = (EditText) contentView.findViewById(R.id.maxmum);
        this.restLayout = (LinearLayout) contentView.findViewById(R.id.rest_layout);
        this.submitLayout = (LinearLayout) contentView.findViewById(R.id.submit_layout);
        filterLayout = (RelativeLayout) contentView.findViewById(R.id.shaixuan_layout);
        priceSearchLayout = (LinearLayout) contentView.findViewById(R.id.price_search);


        showCouponCheck.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Saves the choice under "showyouhuiquan" right away, so the next popup opens in
                // the same state.
                SharedPrefs.put(context,"showyouhuiquan",isChecked);
                // -2 marks a bound that could not be parsed, and parsing stops at the first
                // failure. For example, min "10" with max empty gives (10, -2), and an empty min
                // gives (-2, -2).
                int priceStart=-2;
                int priceEnd=-2;
                try {
                        priceStart = Integer.valueOf(minPriceInput.getText().toString());
                        priceEnd = Integer.valueOf(maxPriceInput.getText().toString());
                   } catch (Exception e) {


                }

                if (null != listener) {

                    listener.onPriceRangeSelected(priceStart,
                            priceEnd);
                }
            }
        });

        // Falls back to false when nothing has been saved yet.
        boolean showYouHuiquan=(Boolean) SharedPrefs.get(context,"showyouhuiquan",Boolean.FALSE);
        if(showYouHuiquan){
            showCouponCheck.setChecked(true);
        }else{
            showCouponCheck.setChecked(false);
        }

        restLayout.setOnClickListener(this);
        submitLayout.setOnClickListener(this);


        // Both steps branch on popupType.
        adjustGroupListLayout();
        setupPopupWindow();
    }

    private void adjustGroupListLayout() {
        groupListLayout = (LinearLayout)contentView.findViewById(R.id.group_list);
        // 调整列表的大小和位置
        if (this.popupType == 1) {
            // 打开的是第一个弹窗
            RelativeLayout.LayoutParams layoutParams=(RelativeLayout.LayoutParams)groupListLayout.getLayoutParams();
            // With screenWidth 1080, the list is 270 px wide, and an 810 px right margin pins it
            // to the left quarter.
            layoutParams.width=(int)(this.screenWidth*1.0/4);
            layoutParams.setMargins(0, 0, (int)(this.screenWidth*3.0/4), 0);
            groupListLayout.setLayoutParams(layoutParams);
        }else if (this.popupType == 2) {
            // 打开的是第二个弹窗
            RelativeLayout.LayoutParams layoutParams=(RelativeLayout.LayoutParams)groupListLayout.getLayoutParams();
            layoutParams.width=(int)(this.screenWidth*1.0/4);
            // Mirror of type 1: with width 1080, an 810 px left margin pins the 270 px list to the
            // right quarter.
            layoutParams.setMargins((int)(this.screenWidth*3.0/4),0, 0, 0);
            groupListLayout.setLayoutParams(layoutParams);
        }else {
            // 打开的第三个弹窗，不需要做调整
        }
    }


    private void setupPopupWindow() {
        this.setContentView(contentView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A focusable window lets the price EditTexts take keyboard input and receive key events
        // such as back.
        this.setFocusable(true);

        if (this.popupType == 1) {
            // 打开的是第一个弹窗
            this.setAnimationStyle(R.style.AnimTopLeft);
        }else if (this.popupType ==2) {
            // 打开的是第二个弹窗
            this.setAnimationStyle(R.style.AnimTopRight);
        }else {
            // 打开的第三个弹窗
            this.setAnimationStyle(R.style.AnimTopBottom);
        }

        // Colour 0 is fully transparent, so the window draws nothing behind its content.
        ColorDrawable dw = new ColorDrawable(0);
        this.setBackgroundDrawable(dw);
        contentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Touch coordinates are compared against the list's left, right and bottom edges.
                int bottom = getGroupListLayout(PriceFilterPopup.this).getBottom();
                int left = getGroupListLayout(PriceFilterPopup.this).getLeft();
                int right = getGroupListLayout(PriceFilterPopup.this).getRight();
                System.out.println("--popupLL.getBottom()--:" + getGroupListLayout(PriceFilterPopup.this).getBottom());
                int y = (int) event.getY();
                int x = (int) event.getX();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // Only a finger lifted below the list or beside it dismisses the popup. For
                    // example, with the list spanning x 0 to 270 and ending at y 600, an UP at
                    // (400, 300) or at (100, 700) closes it, but one at (100, 300) does not.
                    if (y > bottom || x < left || x > right) {
                        System.out.println("---点击位置在列表下方--");
                        PriceFilterPopup.this.dismiss();
                    }

                }
                // Returning true consumes every touch on contentView, including the ones that do
                // not dismiss.
                return true;
            }

        });

    }

    private void reset() {


    }

    public interface OnPriceRangeListener {
        /**
         * 设置选择的范围
         *
         * @param begin 最小值
         * @param end   最大值
         */
        void onPriceRangeSelected(int begin, int end);
    }


    public void setFilterVisibility(int visibility) {
        filterLayout.setVisibility(visibility);

    }
    public void setPriceSearchVisibility(int visibility) {
        priceSearchLayout.setVisibility(visibility);
    }


    public void showFilterPopup(View greyView) {
        // Requesting the input method with adjust-resize lets the keyboard open for the price
        // fields and resize the window rather than cover it.
        this.setInputMethodMode(INPUT_METHOD_NEEDED);
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        this.showAsDropDown(greyView);

    }

    @Override
    public void onClick(View v) {

        int id = v.getId();
        switch (id) {
            case R.id.rest_layout:
                minPriceInput.setText("");
                maxPriceInput.setText("");
                // Clears both fields and signals (-1, -1), which is distinct from the -2 the
                // checkbox sends for unparsed bounds.
                listener.onPriceRangeSelected(-1, -1);
                break;
            case R.id.submit_layout:

                String beginStr = minPriceInput.getText().toString();
                String endStr = maxPriceInput.getText().toString();

                // The empty-field checks apply only while the price section is visible; a toast
                // explains the problem and the popup stays open.
                if (this.priceSearchLayout != null && this.priceSearchLayout.getVisibility() == View.VISIBLE) {

                    if(TextUtils.isEmpty(beginStr) ){
                        Toast.makeText(context,"最小值不能为空",Toast.LENGTH_LONG).show();
                        return;
                    }
                    if(TextUtils.isEmpty(endStr)) {
                        Toast.makeText(context,"最大值不能为空",Toast.LENGTH_LONG).show();
                        return;
                    }
                }
                // If either string fails to parse (empty while the section is hidden, or
                // non-numeric), the listener is skipped, but the popup still dismisses.
                // Integer.valueOf also throws for values outside int range, such as "3000000000".
                try {
                        int begin = Integer.valueOf(beginStr);
                        int end = Integer.valueOf(endStr);
                        listener.onPriceRangeSelected(begin, end);
                } catch (Exception e) {


                }

                PriceFilterPopup.this.dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    public void showAsDropDown(View anchor) {

        // 7.0 及以上：高度限制为锚点下方的屏幕区域
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect rect = new Rect();
            anchor.getGlobalVisibleRect(rect);
            // For an anchor whose bottom edge sits at y 400 on a 1920 px tall display, the height
            // becomes 1520 px, exactly the space below the anchor.
            int height = anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom;
            setHeight(height);
        }

        // Below API 24 the WRAP_CONTENT height set in setupPopupWindow remains in effect.
        super.showAsDropDown(anchor);
    }


}
