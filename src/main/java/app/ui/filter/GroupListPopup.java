/*
 * A full-screen, transparent popup window that drops below an anchor view and shows up to five
 * tappable group rows in one column, sized and offset by an alignment value. The four-argument
 * constructor inflates the layout, looks up each row's layout, text and icon, sends their clicks
 * to this object, then sizes the column and configures the window. Tapping a row reports a code to
 * the registered listener, highlights that row and dismisses the window. A touch released outside
 * the column also dismisses it. The static canShow flag is cleared on dismiss and restored 350 ms
 * later, and showIfAllowed does nothing while it is cleared.
 */
package app.ui.filter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.by.yuquan.app.R;

public class GroupListPopup extends PopupWindow implements View.OnClickListener {

    private LayoutInflater inflater = null;

    private Context context;
    private int screenWidth;
    private int screenHeight;
    private int alignment;
    /**
     * Starts at 0 and is changed only by setSelectedType. Rows 4 and 5 read it in onClick to pick
     * which code they report.
     */
    private int selectedType = 0;

    private View contentView;
    private Handler handler;

    /**
     * Static, so it is shared by every instance. dismiss clears it, and a delayed handler task
     * sets it back.
     */
    public static boolean canShow = true;

    public LinearLayout groupListView;

    public RelativeLayout group1Layout;
    public TextView group1Text;
    public ImageView group1Icon;

    public RelativeLayout group2Layout;
    public TextView group2Text;
    public ImageView group2Icon;

    public RelativeLayout group3Layout;
    public TextView group3Text;
    public ImageView group3Icon;

    public RelativeLayout group4Layout;
    public TextView group4Text;
    public ImageView group4Icon;

    public RelativeLayout group5Layout;
    public TextView group5Text;
    public ImageView group5Icon;

    /**
     * Sets only the input method and soft input modes. The inflater, contentView, handler and
     * every row field stay null, because only the four-argument constructor builds the view tree
     * the other methods use.
     */
    public GroupListPopup(Context context) {
        super();
        this.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    /**
     * An alignment of 1 pins the column to the left quarter of the screen and 2 pins it to the
     * right quarter. Any other value keeps the layout's own parameters. The same value also picks
     * the animation style.
     */
    public GroupListPopup(Context context, int screenWidth, int screenHeight, int alignment) {
        super();

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // 加载布局文件
        contentView = inflater.inflate(R.layout.top_popup, null);

        this.context = context;
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
        this.alignment = alignment;

        groupListView = (LinearLayout) contentView.findViewById(R.id.group_list);

        group1Layout = (RelativeLayout) contentView.findViewById(R.id.group_list_1);
        group1Text = (TextView) contentView.findViewById(R.id.group_list_1_txt);
        group1Icon = (ImageView) contentView.findViewById(R.id.group_list_1_img);

        group2Layout = (RelativeLayout) contentView.findViewById(R.id.group_list_2);
        group2Text = (TextView) contentView.findViewById(R.id.group_list_2_txt);
        group2Icon = (ImageView) contentView.findViewById(R.id.group_list_2_img);

        group3Layout = (RelativeLayout) contentView.findViewById(R.id.group_list_3);
        group3Text = (TextView) contentView.findViewById(R.id.group_list_3_txt);
        group3Icon = (ImageView) contentView.findViewById(R.id.group_list_3_img);

        group4Layout = (RelativeLayout) contentView.findViewById(R.id.group_list_4);
        group4Text = (TextView) contentView.findViewById(R.id.group_list_4_txt);
        group4Icon = (ImageView) contentView.findViewById(R.id.group_list_4_img);

        group5Layout = (RelativeLayout) contentView.findViewById(R.id.group_list_5);
        group5Text = (TextView) contentView.findViewById(R.id.group_list_5_txt);
        group5Icon = (ImageView) contentView.findViewById(R.id.group_list_5_img);

        // All five rows share this one listener, and onClick tells them apart by view id.
        group1Layout.setOnClickListener(this);
        group2Layout.setOnClickListener(this);
        group3Layout.setOnClickListener(this);
        group4Layout.setOnClickListener(this);
        group5Layout.setOnClickListener(this);

        // The no-argument Handler binds to the current thread's Looper, so this constructor must
        // run on a thread that has one. dismiss posts its delayed canShow reset through it.
        handler = new Handler();

        // This call assigns the groupList field. The outside-touch listener installed by
        // setupWindow reads that field on each touch.
        adjustGroupListLayout();

        setupWindow();
    }

    /**
     * For example, with screenWidth 1080 the column is 270 wide, and alignment 1 gives an 810
     * right margin while alignment 2 gives an 810 left margin. The cast requires the column's
     * parent to be a RelativeLayout.
     */
    private void adjustGroupListLayout() {
        // This looks up the same view as groupListView but stores it in the separate private field
        // that getGroupList returns.
        groupList = (LinearLayout) contentView.findViewById(R.id.group_list);

        if (this.alignment == 1) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) groupList.getLayoutParams();

            lp.width = (int) (screenWidth * (1.0 / 4));
            lp.setMargins(0, 0, (int) (screenWidth * (3.0 / 4)), 0);

            groupList.setLayoutParams(lp);
        }
        else if (this.alignment == 2) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) groupList.getLayoutParams();

            lp.width = (int) (screenWidth * (1.0 / 4));
            lp.setMargins((int) (screenWidth * (3.0 / 4)), 0, 0, 0);

            groupList.setLayoutParams(lp);
        }
    }

    /**
     * Puts every row back to grey text with its check icon hidden. onClick then marks only the
     * tapped row.
     */
    private void resetSelection() {
        group1Text.setTextColor(Color.parseColor("#666666"));
        group1Icon.setVisibility(View.GONE);

        group2Text.setTextColor(Color.parseColor("#666666"));
        group2Icon.setVisibility(View.GONE);

        group3Text.setTextColor(Color.parseColor("#666666"));
        group3Icon.setVisibility(View.GONE);

        group4Text.setTextColor(Color.parseColor("#666666"));
        group4Icon.setVisibility(View.GONE);

        group5Text.setTextColor(Color.parseColor("#666666"));
        group5Icon.setVisibility(View.GONE);
    }

    /**
     * Set only in adjustGroupListLayout, and null before that call.
     */
    private LinearLayout groupList;

    /**
     * 设置窗口的相关属性
     */
    private void setupWindow() {
        this.setContentView(contentView);
        // The window covers the whole screen. On API 24 and above, showAsDropDown later lowers the
        // height. Touches on the transparent area outside the column reach contentView's touch
        // listener.
        this.setWidth(LayoutParams.MATCH_PARENT);
        this.setHeight(LayoutParams.MATCH_PARENT);

        this.setFocusable(true);
        this.setFocusable(true);
        this.setOutsideTouchable(true);

        if (this.alignment == 1)
            this.setAnimationStyle(R.style.AnimTopLeft);
        else if (this.alignment == 2)
            this.setAnimationStyle(R.style.AnimTopRight);
        else
            this.setAnimationStyle(R.style.AnimTopBottom);

        // Transparent, so only the column is drawn over the screen beneath.
        this.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // Dismiss when a touch is released outside the list
        contentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // getLeft, getRight and getBottom are relative to the column's parent, while the
                // event coordinates are relative to contentView.
                int bottom = getGroupList(GroupListPopup.this).getBottom();
                int left = getGroupList(GroupListPopup.this).getLeft();
                int right = getGroupList(GroupListPopup.this).getRight();

                System.out.println("--popupLL.getBottom()--:" + getGroupList(GroupListPopup.this).getBottom());

                int y = (int) event.getY();
                int x = (int) event.getX();

                if ((event.getAction() == MotionEvent.ACTION_UP)) {
                    // The area above the column is not tested. For example, with a column bottom
                    // of 600, a release at y 800 dismisses, while a release at y 300 inside the
                    // column's x range keeps the window open.
                    if ((y > bottom) || (x < left) || (x > right)) {
                        System.out.println("---点击位置在列表下方--");

                        dismiss();
                    }
                }

                // Returning true consumes every touch on the backdrop, including down and move
                // events.
                return true;

            }
        });
    }

    /**
     * A static accessor through which the anonymous touch listener reaches the private field.
     */
    public static LinearLayout getGroupList(GroupListPopup self) {
        return self.groupList;
    }

    public GroupSelectListener listener;

    public interface GroupSelectListener {
        void select(int which);
    }

    public void setListener(GroupSelectListener l) {
        listener = l;
    }

    @Override
    public void dismiss() {
        // Drops focus before the window closes.
        setFocusable(false);

        // The task runs 350 ms later on the handler's thread, after canShow has already been
        // cleared below, so showIfAllowed is blocked for that interval.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                GroupListPopup.canShow = true;
            }
        }, 350);

        canShow = false;

        super.dismiss();
    }

    /**
     * Hides all rows first, then shows the row for each code: 0 through 4 map to rows 1 through 5,
     * and other values are ignored. For example, {0, 3} shows rows 1 and 4, and an empty array
     * leaves every row hidden.
     */
    public void setVisibleItems(int[] visibleItems) {
        group1Layout.setVisibility(View.GONE);
        group2Layout.setVisibility(View.GONE);
        group3Layout.setVisibility(View.GONE);
        group4Layout.setVisibility(View.GONE);
        group5Layout.setVisibility(View.GONE);

        for (int i = 0; i < visibleItems.length; ++i) {
            int type = visibleItems[i];
            switch (type) {
                case 0:
                    group1Layout.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    group2Layout.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    group3Layout.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    group4Layout.setVisibility(View.VISIBLE);
                    break;
                case 4:
                    group5Layout.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }

    /**
     * Only stores the value, which the next row 4 or row 5 tap reads.
     */
    public void setSelectedType(int type) {
        selectedType = type;
    }

    /**
     * Shows the popup only while canShow is true, so a call within 350 ms of any dismiss is
     * ignored.
     */
    public void showIfAllowed(View anchor) {
        if (canShow)
            showAsDropDown(anchor);
    }

    /**
     * Reported codes are 0 for row 1, 3 for row 2 and 6 for row 3. Row 4 reports 5, or 6 when
     * selectedType is 1, 2 or 3. Row 5 reports 8, or 7 in the same case. With no listener set, a
     * tap does nothing: no highlight and no dismiss.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.group_list_1:
                if (listener != null) {
                    listener.select(0);

                    resetSelection();
                    group1Text.setTextColor(Color.parseColor("#ffff5847"));
                    group1Icon.setVisibility(View.VISIBLE);

                    dismiss();
                }
                break;
            case R.id.group_list_2:
                int type1 = selectedType;

                if (listener != null) {
                    listener.select(3);
                    resetSelection();
                    group2Text.setTextColor(Color.parseColor("#ffff5847"));
                    group2Icon.setVisibility(View.VISIBLE);
                    dismiss();
                }
                break;
            case R.id.group_list_3:
                int type = selectedType;

                if (listener != null) {
                    listener.select(6);
                    resetSelection();
                    group3Text.setTextColor(Color.parseColor("#ffff5847"));
                    group3Icon.setVisibility(View.VISIBLE);
                    dismiss();
                }
                break;
            case R.id.group_list_4:
                // For example, selectedType 2 reports 6, while selectedType 0 or 4 reports 5.
                int type4 = 5;
                if (selectedType == 1 || selectedType == 2 || selectedType == 3) {
                    type4 = 6;
                }

                if (listener != null) {
                    listener.select(type4);
                    resetSelection();
                    group4Text.setTextColor(Color.parseColor("#ffff5847"));
                    group4Icon.setVisibility(View.VISIBLE);
                    dismiss();
                }
                break;
            case R.id.group_list_5:
                // For example, selectedType 3 reports 7, while any value outside 1 to 3 reports 8.
                int type5 = 8;
                if (selectedType == 1 || selectedType == 2 || selectedType == 3) {
                    type5 = 7;
                }

                if (listener != null) {
                    listener.select(type5);
                    resetSelection();
                    group5Text.setTextColor(Color.parseColor("#ffff5847"));
                    group5Icon.setVisibility(View.VISIBLE);
                    dismiss();
                }
                break;
        }
    }

    @Override
    public void showAsDropDown(View anchor) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect visibleFrame = new Rect();

            // Fills visibleFrame with the anchor's visible bounds in screen coordinates.
            anchor.getGlobalVisibleRect(visibleFrame);

            int height = anchor.getResources().getDisplayMetrics().heightPixels - visibleFrame.bottom;

            setHeight(height);
        }

        super.showAsDropDown(anchor);
    }
}
