/*
 * Builds a small alert with a white rounded window, a bold title, a scrollable message (or a
 * custom view in its place) and a row of up to three buttons: cancel, neutral and confirm,
 * separated by one-pixel dividers. Builder collects texts and listeners. create() builds an
 * AlertLayout, hides the buttons and dividers whose texts are missing, and gives a lone remaining
 * edge button both bottom corners rounded. Each click dismisses the dialog before calling its
 * listener with the matching DialogInterface button constant. Button backgrounds are state lists
 * with a grey pressed fill, and every corner radius here is in raw pixels, not dp.
 */
package app.dialog.sheet;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PaintDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

public class RoundedAlertDialog  extends Dialog {

    /**
     * 用于链式配置弹窗内容的 Builder。
     */
    public static class Builder {
        private Context context;
        private View customView;
        private String title;
        private String message;
        private String confirmText;
        private String cancelText;
        private String neutralText;
        private OnClickListener confirmListener;
        private OnClickListener cancelListener;
        private OnClickListener neutralListener;
        /**
         * Title text alignment, applied to the title view in create().
         */
        private int gravity = Gravity.CENTER;
        /**
         * Message alignment, applied only when a message is set.
         */
        private int messageGravity = Gravity.LEFT;

        /**
         * Passed to the dialog's setCancelable in create(); it decides whether the back key can
         * close the dialog.
         */
        private boolean cancelable = true;

        public Builder(Context context, Object o) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        /**
         * A null text hides the confirm button in create(). A null listener still lets the button
         * close the dialog.
         */
        public Builder setConfirmButton(String text, OnClickListener listener) {
            this.confirmText = text;
            this.confirmListener = listener;
            return this;
        }

        public Builder setCancelButton(String text, OnClickListener listener) {
            this.cancelText = text;
            this.cancelListener = listener;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /**
         * Each call builds a new dialog and layout from the current fields, so one builder can
         * produce several dialogs.
         */
        public RoundedAlertDialog create() {
            final RoundedAlertDialog dialog = new RoundedAlertDialog(context);

            dialog.setCancelable(cancelable);

            final AlertLayout layout = new AlertLayout(context);



            // The title is always applied, replacing the layout's default title text; a null title
            // shows as empty.
            AlertLayout.titleOf(layout).setText(title);
            // Fake bold draws a synthetic bold stroke over the current typeface.
            AlertLayout.titleOf(layout).getPaint().setFakeBoldText(true);
            AlertLayout.titleOf(layout).setGravity(gravity);


            // The neutral button shows only when all three texts are set. Otherwise it and the
            // divider to its left are hidden, leaving cancel and confirm next to each other with
            // the remaining divider between them.
            if (neutralText != null && confirmText != null && cancelText != null) {
                AlertLayout.confirmOf(layout).setText(confirmText);
                AlertLayout.neutralOf(layout).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog is dismissed before the listener runs, so the listener sees
                        // an already closed dialog.
                        dialog.dismiss();
                        if (getNeutralListener(Builder.this) != null) {
                            getNeutralListener(Builder.this).onClick(dialog, DialogInterface.BUTTON_NEUTRAL);
                        }
                    }
                });
            } else {
                AlertLayout.neutralOf(layout).setVisibility(View.GONE);
                AlertLayout.cancelDividerOf(layout).setVisibility(View.GONE);
            }

            if (confirmText != null) {
                AlertLayout.confirmOf(layout).setText(confirmText);
                AlertLayout.confirmOf(layout).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Same order as the neutral button: close first, then notify with
                        // BUTTON_POSITIVE; a null listener just closes.
                        dialog.dismiss();
                        if (getConfirmListener(Builder.this) != null) {
                            getConfirmListener(Builder.this).onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                        }
                    }
                });
            } else {
                // Without confirm, the neutral divider is hidden too and cancel becomes the only
                // edge button, so it takes both rounded bottom corners.
                AlertLayout.confirmOf(layout).setVisibility(View.GONE);
                AlertLayout.neutralDividerOf(layout).setVisibility(View.GONE);

                AlertLayout.cancelOf(layout).setBackground(roundedBackground(true));
            }
            if (cancelText != null) {
                AlertLayout.cancelOf(layout).setText(cancelText);
                AlertLayout.cancelOf(layout).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        if (getCancelListener(Builder.this) != null) {
                            getCancelListener(Builder.this).onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                        }
                    }
                });
            } else {
                // Mirror of the confirm case: confirm alone rounds both bottom corners. If both
                // texts are null, every button and divider is hidden and the row keeps only its
                // 30dp minimum height.
                AlertLayout.cancelOf(layout).setVisibility(View.GONE);
                AlertLayout.neutralDividerOf(layout).setVisibility(View.GONE);

                AlertLayout.confirmOf(layout).setBackground(roundedBackground(true));
            }

            // Without a message, the view keeps its empty text and the container still reserves
            // its 60dp minimum.
            if (message != null) {
                AlertLayout.messageOf(layout).setText(message);
                AlertLayout.messageOf(layout).setGravity(messageGravity);
            }

            // A custom view replaces the message scroll view entirely, so a message set alongside
            // it is not shown.
            if (customView != null) {
                AlertLayout.attachCustomTo(layout, customView);
            }

            // The layout becomes the window content, and the window background from
            // dialogBackground gives the white rounded shape behind it.
            dialog.setContentView(layout);
            return dialog;
        }

        private static OnClickListener getConfirmListener(Builder builder) {
            return builder.confirmListener;
        }

        private static OnClickListener getCancelListener(Builder builder) {
            return builder.cancelListener;
        }

        private static OnClickListener getNeutralListener(Builder builder) {
            return builder.neutralListener;
        }
    }


    /**
     * The vertical root of the alert. initViews builds the fixed view tree once, and Builder
     * reaches the children only through the static accessors.
     */
    public static class AlertLayout extends LinearLayout {

        private TextView titleView;
        private LinearLayout messageContainer;
        private View neutralDivider;
        private View cancelDivider;
        private TextView messageView;

        private Button neutralButton;

        private Button confirmButton;

        private Button cancelButton;

        private AlertLayout(Context context) {
            super(context);
            setOrientation(LinearLayout.VERTICAL);
            setLayoutParams(new ViewGroup.MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            initViews(context);
        }

        private static Button cancelOf(AlertLayout layout) {
            return layout.cancelButton;
        }

        private static TextView messageOf(AlertLayout layout) {
            return layout.messageView;
        }

        private static TextView titleOf(AlertLayout layout) {
            return layout.titleView;
        }

        /**
         * Order of the tree: title, message container, a horizontal divider, then the button row.
         * Every dp size is converted through dpToPx with the current display density.
         */
        private void initViews(Context context) {
            LinearLayout contentLayout = new LinearLayout(context);
            contentLayout.setOrientation(LinearLayout.VERTICAL);
            // Keeps the alert at least 200dp wide even when all texts are short.
            contentLayout.setMinimumWidth(dpToPx(context, 200));
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            lp.gravity = Gravity.CENTER;
            contentLayout.setLayoutParams(lp);

            addView(contentLayout);

            titleView = new TextView(context);
            titleView.setTextColor(Color.BLACK);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
            // Default title text, which create() always replaces.
            titleView.setText("提示");
            LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            int margin = dpToPx(context, 10);
            titleParams.setMargins(margin, margin, margin, margin);
            titleView.setLayoutParams(titleParams);
            contentLayout.addView(titleView);

            messageContainer = new LinearLayout(context);
            // The 60dp minimum keeps space between the title and the buttons when the message is
            // short or empty.
            messageContainer.setMinimumHeight(dpToPx(context, 60));
            LinearLayout.LayoutParams messageContainerParams = new LinearLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            messageContainerParams.gravity = Gravity.CENTER;
            messageContainerParams.bottomMargin = dpToPx(context, 10);
            messageContainer.setLayoutParams(messageContainerParams);
            contentLayout.addView(messageContainer);


            messageView = new TextView(context);
            messageView.setTextColor(Color.BLACK);
            messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            messageView.setText("");
            int pad = dpToPx(context, 5);
            messageView.setPadding(pad, pad, pad, pad);
            // The message is wrapped in a ScrollView so a message taller than the space it is
            // given can scroll.
            ScrollView scrollView = new ScrollView(context);
            ViewGroup.LayoutParams svLp = new ViewGroup.LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            messageView.setLayoutParams(svLp);
            scrollView.addView(messageView);
            LinearLayout.LayoutParams scrollParams = new LinearLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            int horizontalMargin = dpToPx(context, 15);
            scrollParams.leftMargin = horizontalMargin;
            scrollParams.rightMargin = horizontalMargin;
            scrollView.setLayoutParams(scrollParams);
            messageContainer.addView(scrollView);

            View dividerHorizontal = new View(context);
            dividerHorizontal.setBackgroundColor(-3026479);
            // A line one pixel high (not 1dp) across the full width, above the buttons.
            dividerHorizontal.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1));
            contentLayout.addView(dividerHorizontal);

            LinearLayout buttonLayout = new LinearLayout(context);
            buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
            buttonLayout.setMinimumHeight(dpToPx(context, 30));
            buttonLayout.setLayoutParams(new LinearLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            contentLayout.addView(buttonLayout);

            // Cancel is the leftmost button, so its default background rounds only the bottom-left
            // corner.
            cancelButton = new Button(context);
            cancelButton.setBackground(bottomRoundedBackground());
            cancelButton.setTextColor(0xFF0A998C);
            cancelButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            cancelButton.setText("取消");
            disableAllCaps(cancelButton);
            LinearLayout.LayoutParams cancelParams = new LinearLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            // Equal weights split the row evenly among whichever buttons stay visible, since GONE
            // children take no share.
            cancelParams.weight = 1;
            cancelButton.setLayoutParams(cancelParams);
            buttonLayout.addView(cancelButton);

            cancelDivider = new View(context);
            cancelDivider.setBackgroundColor(-3026479);
            // A vertical one-pixel divider, left visible only when the neutral button is shown.
            LinearLayout.LayoutParams divCancelLp = new LinearLayout.LayoutParams(1, LayoutParams.MATCH_PARENT);
            cancelDivider.setLayoutParams(divCancelLp);
            buttonLayout.addView(cancelDivider);

            neutralButton = new Button(context);
            // The middle button has square corners all round.
            neutralButton.setBackground(roundedBackground(false));
            neutralButton.setTextColor(0xFF0A998C);
            neutralButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            neutralButton.setText("隐藏");
            disableAllCaps(neutralButton);
            LinearLayout.LayoutParams neutralParams = new LinearLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            neutralParams.weight = 1;
            neutralButton.setLayoutParams(neutralParams);
            buttonLayout.addView(neutralButton);

            // Separates confirm from the button to its left; create() hides it when either confirm
            // or cancel is missing.
            neutralDivider = new View(context);
            neutralDivider.setBackgroundColor(-3026479);
            LinearLayout.LayoutParams divNeutralLp = new LinearLayout.LayoutParams(1, LayoutParams.MATCH_PARENT);
            neutralDivider.setLayoutParams(divNeutralLp);
            buttonLayout.addView(neutralDivider);

            confirmButton = new Button(context);
            // Confirm is the rightmost button, so only its bottom-right corner is rounded.
            confirmButton.setBackground(sideRoundedBackground());
            confirmButton.setTextColor(0xFF0A998C);
            confirmButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            confirmButton.setText("确定");
            disableAllCaps(confirmButton);
            LinearLayout.LayoutParams confirmParams = new LinearLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            confirmParams.weight = 1;
            confirmButton.setLayoutParams(confirmParams);
            buttonLayout.addView(confirmButton);
        }

        /**
         * Removes everything in the message container, including the message scroll view, then
         * adds the custom view with 3dp side margins.
         */
        private void attachCustomView(View customView) {
            messageContainer.removeAllViews();
            RelativeLayout.LayoutParams customLp = new RelativeLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            customLp.leftMargin = dpToPx(getContext(), 3);
            customLp.rightMargin = dpToPx(getContext(), 3);
            customView.setLayoutParams(customLp);
            messageContainer.addView(customView);
        }

        public static void attachCustomTo(AlertLayout layout, View customView) {
            layout.attachCustomView(customView);
        }

        public static Button neutralOf(AlertLayout layout) {
            return layout.neutralButton;
        }

        public static View cancelDividerOf(AlertLayout layout) {
            return layout.cancelDivider;
        }

        public static View neutralDividerOf(AlertLayout layout) {
            return layout.neutralDivider;
        }

        public static Button confirmOf(AlertLayout alertLayout) {
            return alertLayout.confirmButton;
        }
    }

    /**
     * A white window background with an 8px radius on every corner; the buttons' 8px bottom radii
     * line up with it.
     */
    private static Drawable dialogBackground() {
        PaintDrawable bg = new PaintDrawable(Color.WHITE);
        bg.setCornerRadii(new float[] { 8,8,8,8,8,8,8,8 });

        return bg;
    }

    public static void disableAllCaps(Button button) {
        // setAllCaps exists from ICE_CREAM_SANDWICH onward. Turning it off keeps labels in the
        // case they were given even where the button style uses all caps.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH && button != null) {
            button.setAllCaps(false);
        }
    }

    /**
     * true rounds both bottom corners, for a lone edge button; false gives no rounding, for the
     * middle neutral button. The array holds x/y pairs in PaintDrawable order: top-left,
     * top-right, bottom-right, bottom-left.
     */
    private static StateListDrawable roundedBackground(boolean hasBottom) {
        if (!hasBottom) {
            float[] r = new float[]{0, 0, 0, 0, 0, 0, 0, 0};
            return createStateBackground(r);
        } else {
            float[] r = new float[]{0, 0, 0, 0, 8, 8, 8, 8};
            return createStateBackground(r);
        }
    }

    private static StateListDrawable bottomRoundedBackground() {
        // Only the bottom-left x/y pair is non-zero.
        float[] r = new float[]{0, 0, 0, 0, 0, 0, 8, 8};
        return createStateBackground(r);
    }


    private static StateListDrawable sideRoundedBackground() {
        // Only the bottom-right x/y pair is non-zero.
        float[] r = new float[]{0, 0, 0, 0, 8, 8, 0, 0};
        return createStateBackground(r);
    }

    /**
     * Pressed is added first because a StateListDrawable uses the first entry whose states match,
     * and the empty set matches everything. In the reverse order, the pressed fill would never
     * appear.
     */
    private static StateListDrawable createStateBackground(float[] r) {
        PaintDrawable normalDrawable = new PaintDrawable(Color.WHITE);
        normalDrawable.setCornerRadii(r);
        PaintDrawable pressedDrawable = new PaintDrawable(0xFFEAEAEA);
        pressedDrawable.setCornerRadii(r);
        StateListDrawable state = new StateListDrawable();
        state.addState(new int[]{android.R.attr.state_pressed}, pressedDrawable);
        state.addState(new int[]{}, normalDrawable);
        return state;
    }

    /**
     * Rounds to the nearest pixel: at density 1.5, 15dp gives 22.5, which becomes 23 px; at
     * density 2, 10dp gives 20 px.
     */
    public static int dpToPx(Context context, float dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        return Math.round(dp * scale);
    }

    /**
     * Private, so dialogs are created only through Builder.create(). Touches outside the window do
     * not close the dialog.
     */
    private RoundedAlertDialog(Context context) {
        super(context, android.R.style.Theme_DeviceDefault_Light_Dialog);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        // Replaces the theme's window frame with the white rounded background.
        window.setBackgroundDrawable(dialogBackground());
        setCanceledOnTouchOutside(false);

    }
}
