/*
 * Floating pull-to-refresh style footer panel. It is a full-screen window whose content is a
 * single lazily built FooterContent, showing a status arrow or spinner beside a text column. The
 * window's lifecycle and setter callbacks are forwarded to that content: hide shows it with the
 * time line, onPause switches to the spinner and footer text, and onResume returns to the arrow
 * and title. setHeight picks the arrow direction, and bindWindow applies colours, texts and icon
 * from an ItemState. Every forward is skipped while no view exists, so calls made before
 * createView have no effect.
 */
package app.debug.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.common.image.BitmapCache;
import app.common.image.DefaultDrawables;
import app.common.image.ImageLoader2;
import app.jsbridge.FloatingWindow;
import app.jsbridge.JsonArgs;
import app.jsbridge.Registry;
import app.ui.UiCompat;
import app.ui.component.ItemState;
import app.webview2.AppInfo2;
import app.webview2.DeviceInfo;
import app.webview2.UiStrings;

public class FooterView extends FloatingWindow {
    private FooterContent content;

    /**
     * Looks the window up in the shared Registry by type; no FooterView is constructed here.
     */
    public static FloatingWindow create(String type) {
        return Registry.getInstance().get(type);
    }

    @Override
    public int measureWidth(Context context) {
        // The width comes from the device's button height value.
        return DeviceInfo.getInstance().buttonHeight;
    }

    @Override
    public int measureHeight(Context context) {
        // Integer division runs first: a 1000 px screen gives 1000 / 3 = 333, then 333 * 2 = 666.
        return (DeviceInfo.getInstance().screenHeight / 3) * 2;
    }

    @Override
    public boolean isFullscreen() {
        return true;
    }

    @Override
    public View createView(Context context) {
        // Built once and reused, so repeated createView calls return the same view with its state
        // kept.
        if (content == null) {
            content = new FooterContent(context);
        }
        return content;
    }

    @Override
    public void show() {
    }

    @Override
    public void hide() {
        // Hiding the window calls showContent, which makes the time line and the content visible
        // and resets the icon to the default arrow.
        if (content != null) {
            content.showContent();
        }
    }

    @Override
    public void onPause() {
        FooterContent footerContent = content;
        if (footerContent != null) {
            // Pausing switches to the busy look: arrow hidden, spinner shown and footer text
            // displayed.
            footerContent.hideContent();
        }
    }

    @Override
    public void onResume() {
        FooterContent footerContent = content;
        if (footerContent != null) {
            // Resuming restores the arrow and title and refreshes the time text.
            footerContent.reset();
        }
    }

    @Override
    public void setOrientation(int orientation) {
        FooterContent footerContent = content;
        if (footerContent != null) {
            footerContent.onOffset(orientation);
        }
    }

    @Override
    public void bindWindow(JsonArgs state) {
        FooterContent footerContent = content;
        if (footerContent != null) {
            // The cast requires the args to be an ItemState; any other JsonArgs throws
            // ClassCastException.
            footerContent.bind((ItemState) state);
        }
    }

    @Override
    public void setWidth(int visibility) {
        FooterContent footerContent = content;
        if (footerContent != null) {
            // The int is passed on unchanged as a View visibility constant.
            footerContent.setVisibility(visibility);
        }
    }

    @Override
    public void setHeight(int state) {
        FooterContent footerContent = content;
        if (footerContent != null) {
            // State 1 shows the subtitle with the arrow turned down; any other value shows the
            // title with the arrow turned back up.
            footerContent.setState(state);
        }
    }

    /**
     * The footer's view tree: an outer layout filled with the background colour holds a
     * bottom-aligned row. That row contains a centred text column and, to its left, a 35 dp box
     * where the arrow and spinner overlap.
     */
    public class FooterContent extends RelativeLayout {
        /**
         * Three strings that take turns in subtitleView: the title by default, the subtitle for
         * state 1 and footerText while busy.
         */
        private String title;
        private String subtitle;
        private String footerText;
        private TextView subtitleView;
        private ProgressBar progressBar;
        /**
         * Fixed time label supplied by bind; when it is null, the label is built from the current
         * time.
         */
        private String timeText;
        private RotateAnimation arrowUpAnim;
        private RotateAnimation arrowDownAnim;
        private int textColor;
        private int backgroundColor;
        /**
         * Tracked so setTimeVisible only touches the view when the value really changes.
         */
        private boolean timeVisible;
        // Id of the text column; the arrow container is placed to its left.
        public final int layoutId;
        private TextView timeView;
        private ImageView arrowView;

        public FooterContent(Context context) {
            super(context);
            layoutId = 273;
            textColor = -9600871;
            backgroundColor = -4461415;
            title = UiStrings.pullToRefresh;
            subtitle = UiStrings.releaseToRefresh;
            footerText = UiStrings.refreshing;

            this.setFocusable(false);
            setBackgroundColor(backgroundColor);

            RelativeLayout relativeLayout = new RelativeLayout(context);
            relativeLayout.setFocusable(false);

            int padding = AppInfo2.dp(5);
            relativeLayout.setPadding(padding, padding, padding, padding);

            LayoutParams params = UiCompat.relativeParams(UiCompat.MATCH_PARENT, UiCompat.WRAP_CONTENT);
            // Anchored to the bottom, so when the window is taller than the row the content sits
            // at its lower edge.
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);

            relativeLayout.setLayoutParams(params);

            this.addView(relativeLayout);
            LinearLayout  textContainer = new LinearLayout(context);
            textContainer.setOrientation(LinearLayout.VERTICAL);
            // The same id is the anchor for the arrow box's LEFT_OF rule below.
            textContainer.setId(layoutId);
            textContainer.setGravity(Gravity.CENTER);

            RelativeLayout.LayoutParams viewParams = UiCompat.relativeParams(UiCompat.WRAP_CONTENT, UiCompat.WRAP_CONTENT);
            viewParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            textContainer.setLayoutParams(viewParams);
            relativeLayout.addView(textContainer);

            this.subtitleView = new TextView(context);
            this.subtitleView.setLayoutParams(UiCompat.linearParams(UiCompat.WRAP_CONTENT, UiCompat.WRAP_CONTENT));

            subtitleView.setTextColor(textColor);
            subtitleView.setText(title);
            subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15.0f);
            textContainer.addView(subtitleView);

            this.timeView = new TextView(context);
            this.timeView.setLayoutParams(UiCompat.linearParams(UiCompat.WRAP_CONTENT, UiCompat.WRAP_CONTENT));

            timeView.setTextColor(textColor);
            timeView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12.0f);
            // The time line stays hidden until setTimeVisible(true).
            timeView.setVisibility(View.GONE);
            textContainer.addView(timeView);

            RelativeLayout iconBox = new RelativeLayout(context);
            int size = AppInfo2.dp(35);
            RelativeLayout.LayoutParams iconBoxParams = UiCompat.relativeParams(size, size);
            iconBoxParams.rightMargin = AppInfo2.dp(10);
            iconBoxParams.addRule(RelativeLayout.CENTER_VERTICAL);
            iconBoxParams.addRule(RelativeLayout.LEFT_OF, layoutId);

            iconBox.setLayoutParams(iconBoxParams);
            relativeLayout.addView(iconBox);
            this.progressBar = new ProgressBar(context);
            // Indeterminate, since only busy or not busy is shown, never an amount.
            this.progressBar.setIndeterminate(true);

            int progressSize = AppInfo2.dp(25);

            RelativeLayout.LayoutParams pParams = UiCompat.relativeParams(progressSize, progressSize);
            pParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            progressBar.setLayoutParams(pParams);

            // Hidden at first. The arrow and spinner share the centre of the box and are switched
            // by visibility.
            progressBar.setVisibility(View.GONE);
            iconBox.addView(this.progressBar);
            this.arrowView = new ImageView(context);

            RelativeLayout.LayoutParams arrowParams = UiCompat.relativeParams(UiCompat.WRAP_CONTENT, UiCompat.WRAP_CONTENT);
            arrowParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            this.arrowView.setLayoutParams(arrowParams);
            iconBox.addView(this.arrowView);
            // The pivot is relative to self, so 0.5 rotates about the centre. setFillAfter
            // keeps the end angle after the 250 ms run.
            this.arrowDownAnim = new RotateAnimation(0.0f, -180.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            this.arrowDownAnim.setInterpolator(new AccelerateInterpolator());
            this.arrowDownAnim.setDuration(250);
            this.arrowDownAnim.setFillAfter(true);
            // Reverse turn from -180 back to 0, used for every state other than 1.
            this.arrowUpAnim = new RotateAnimation(-180.0f, 0.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            this.arrowUpAnim.setInterpolator(new AccelerateInterpolator());
            this.arrowUpAnim.setDuration(250);
            this.arrowUpAnim.setFillAfter(true);
        }

        private void setIcon(Drawable drawable) {
            // A null drawable falls back to the default arrow; if that is also null, the current
            // image is left in place.
            if (drawable == null) {
                drawable = DefaultDrawables.defaultArrow(getContext());
            }
            if (drawable != null) {
                ImageLoader2.setImage(arrowView, drawable);
            }
        }

        private void loadImage(String url) {
            // Only the bitmap cache is consulted here; on a cache miss the default arrow is shown.
            Bitmap bitmap = BitmapCache.getInstance().get(url);
            Resources resources = getContext().getResources();
            if (bitmap != null) {
                setIcon(new BitmapDrawable(resources, bitmap));
                return;
            }
            Drawable fallback = DefaultDrawables.defaultArrow(getContext());
            if (fallback != null) {
                ImageLoader2.setImage(arrowView, fallback);
            }
            setIcon(fallback);
        }

        private void setTimeVisible(boolean visible) {
            // Acts only when the flag changes, so calling again with the same value leaves the
            // label text as it was.
            if (this.timeVisible != visible) {
                this.timeVisible = visible;
                if (this.timeVisible) {
                    // Example: with no timeText, the label is the last-update string, a colon and
                    // the formatted current time.
                    String timeLabel = this.timeText != null ? this.timeText : UiStrings.lastUpdate + ": " + AppInfo2.formatTime(System.currentTimeMillis());

                    this.timeView.setText(timeLabel);
                    timeView.setVisibility(View.VISIBLE);
                    return;
                }
                timeView.setVisibility(View.GONE);
            }
        }

        private void setTitle(String title) {
            this.title = title;
            showTitle();
        }

        private void setArrowVisibility(int visibility) {
            arrowView.setVisibility(visibility);
            if (visibility == View.GONE) {
                // Clearing the animation drops the rotation held by setFillAfter, so the arrow is
                // upright when shown again.
                arrowView.clearAnimation();
            }
        }

        private void setSubtitle(String subtitle) {
            this.subtitle = subtitle;
            showSubtitle();
        }

        private void refreshTime() {
            if (timeVisible) {
                String timeLabel = timeText != null ? timeText : UiStrings.lastUpdate + ": " + AppInfo2.formatTime(System.currentTimeMillis());
                timeView.setText(timeLabel);
            }
        }

        private void animateArrow(int direction) {
            // Any running or held rotation is cleared first; values other than 0 and 1 only clear
            // it.
            this.arrowView.clearAnimation();
            switch (direction) {
                case 0:
                    this.arrowView.startAnimation(arrowUpAnim);
                    return;
                case 1:
                    this.arrowView.startAnimation(arrowDownAnim);
                    return;
                default:
                    return;
            }
        }

        private void setFooterText(String text) {
            this.footerText = text;
            showFooterText();
        }

        private void showTitle() {
            subtitleView.setText(title);
            subtitleView.setVisibility(View.VISIBLE);
        }

        private void setProgressVisibility(int visibility) {
            progressBar.setVisibility(visibility);
        }

        private void setTimeText(String timeText) {
            // Only stored; it appears on the next setTimeVisible or refreshTime call.
            this.timeText = timeText;
        }

        private void showSubtitle() {
            subtitleView.setText(subtitle);
            subtitleView.setVisibility(View.VISIBLE);
        }

        private void setSubtitleVisibility(int visibility) {
            subtitleView.setVisibility(visibility);
        }

        private void showFooterText() {
            subtitleView.setVisibility(View.VISIBLE);
            subtitleView.setText(footerText);
        }

        private void applyTextColor(int color) {
            subtitleView.setTextColor(color);
            timeView.setTextColor(color);
        }

        public void reset() {
            // Returns to the idle look; refreshTime updates the label only while the time line is
            // visible.
            setArrowVisibility(View.VISIBLE);
            setProgressVisibility(View.GONE);
            refreshTime();
            showTitle();
        }

        public void setState(int state) {
            setArrowVisibility(View.VISIBLE);
            setProgressVisibility(View.GONE);
            if (state == 1) {
                showSubtitle();
                animateArrow(1);
            } else {
                showTitle();
                animateArrow(0);
            }
        }

        public void bind(ItemState note) {
            // Order matters here. The time text is stored before its visibility is set, and
            // refreshTime follows because setTimeVisible does nothing when the flag is unchanged.
            // setSubtitle and setFooterText each write subtitleView, so setTitle runs after them
            // to leave the title showing.
            applyTextColor(note.textColor);
            setBackgroundColor(note.backgroundColor);
            setSubtitle(note.subtitle);
            setFooterText(note.footerText);
            setTimeText(note.timeText);
            setTimeVisible(note.timeVisible);
            refreshTime();
            setTitle(note.title);
            // The icon is looked up by imageUrl last, after all text has been applied.
            loadImage(note.imageUrl);
        }

        public void hideContent() {
            setArrowVisibility(View.GONE);
            setProgressVisibility(View.VISIBLE);
            setSubtitleVisibility(View.VISIBLE);
            showFooterText();
        }

        public void onOffset(int orientation) {
        }

        public void showContent() {
            // setTimeVisible(true) only fills the label when the time line was hidden before.
            setTimeVisible(true);
            setVisibility(View.VISIBLE);
            // Null selects the default arrow, replacing any icon set by bind.
            setIcon(null);
        }
    }
}
