/*
 * Wraps a web view in a frame that adds a pull-down refresh header, an elastic pull-up at the
 * bottom, a thin load-progress bar and an enter animation with a one-shot end callback.
 * onInterceptTouchEvent decides whether a drag belongs to the panel, and onTouchEvent moves the
 * panel's scroll with resistance. On release, settle starts a Scroller, and computeScroll applies
 * its frames according to the pullingDown, pullingUp and autoScrolling flags. bindWebView has to
 * run before touch handling or setConfig use the web view, and load or showHeader builds the
 * header lazily.
 */
package app.webview2;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Scroller;

import app.dialog.sheet.ProgressImageView;
import app.util.StringUtils;
import app.debug.ui.FooterView;
import app.jsbridge.JsonArgs;
import app.jsbridge.FloatingWindow;
import app.hybrid.sdk.web.jsbridge.component.ComponentItem;
import app.ui.component.ItemState;
import app.ui.EndAnimationListener;
import app.ui.UiCompat;

import org.json.JSONObject;

public class SlidingPanel extends FrameLayout {
   /**
    * Half the touch slop is the smallest vertical move, in raw pixels, that counts as a drag in
    * onInterceptTouchEvent.
    */
   private static int dragThreshold = DeviceInfo.getInstance().touchSlop / 2;
   /**
    * Used only below API 14 to turn the web view's content height into pixels for the bottom
    * check.
    */
   private static float contentRatio = DeviceInfo.getInstance().density;
   private boolean progressVisible;
   private String pageUrl;
   private boolean hasLoaded;
   private EndAnimationListener closeCallback;
   private ProgressImageView progressBar;
   private DialogConfig config;
   private ElementRect bridge;
   private FloatingWindow header;
   private boolean headerShown;
   private int headerSize;
   private boolean blocked;
   private TransitionConfig statusCallback;
   private boolean headerLoading;
   private boolean pullingUp;
   /**
    * Negative scroll position at which the header switches to release-to-refresh; ensureHeaderView
    * sets it once from the header's measured width, or from the button height.
    */
   private int pullOffset;
   private boolean autoScrolling;
   private Scroller scroller;
   private JsonArgs pageListener;
   private boolean touchEnabled;
   private int lastTouchY;
   private AppView webView;
   /**
    * Posted from onAnimationEnd, so the close callback runs after that method returns rather than
    * inside it.
    */
   private Runnable postCloseTask = new Runnable() {
      @Override
      public void run() {
         SlidingPanel.this.dispatchClose();
      }
   };
   /**
    * 0 while the header is idle, 1 once the pull has passed pullOffset.
    */
   private int state;
   private boolean pullingDown;

   public SlidingPanel(Context context) {
      super(context);
      this.scroller = new Scroller(context, new DecelerateInterpolator());
   }

   /**
    * Runs on release or cancel, and when an automatic header scroll ends. A downward pull past
    * pullOffset with the header shown expands to the loading position, any other downward pull
    * snaps back to 0, and an upward pull bounces back.
    */
   private void settle() {
      int scrollY = this.getScrollY();
      if (this.pullingDown) {
         if (this.headerShown && scrollY <= this.pullOffset) {
            this.expand();
         } else {
            this.scrollToTop();
         }
      } else if (this.pullingUp) {
         this.bounceBack();
      }

   }

   /**
    * Animates to pullOffset and holds there while loading; e.g. pullOffset -120 and scrollY -200
    * give delta 80, ending at -120. headerLoading blocks new drags and showHeader until
    * finishLoading clears it.
    */
   private void expand() {
      this.headerLoading = true;
      this.setState(0);
      int scrollY = this.getScrollY();
      int delta = this.pullOffset - scrollY;
      if (this.headerShown) {
         this.header.onPause();
      }

      // pullingDown stays set because this scroll ends at pullOffset, not 0, so computeScroll
      // keeps applying the scroller's Y directly.
      this.scroller.startScroll(0, scrollY, 0, delta);
      this.invalidate();
      if (this.pageListener != null) {
         this.pageListener.sendResult("", true, false);
      }

   }

   private void scrollToTop() {
      int scrollY = this.getScrollY();
      this.scroller.startScroll(0, scrollY, 0, 0 - scrollY);
      this.postInvalidate();
   }

   /**
    * The scroller runs from -scrollY to 0 because computeScroll negates its Y while pullingUp; at
    * scrollY 90 the panel moves from 90 back to 0.
    */
   private void bounceBack() {
      int scrollY = this.getScrollY();
      this.scroller.startScroll(0, -scrollY, 0, scrollY);
      this.postInvalidate();
   }

   /**
    * Acts only while a refresh is in progress, so after the first call further dismissHeader calls
    * do nothing.
    */
   private void finishLoading() {
      if (this.headerLoading && this.header != null) {
         if (this.headerShown) {
            this.header.onResume();
         }

         this.scrollToTop();
         this.resetLoading();
      }

   }

   private void resetLoading() {
      this.headerLoading = false;
   }

   private void ensureHeaderView() {
      if (this.header == null) {
         // A blank or whitespace-only page URL skips FooterView.create and falls through to the
         // default header.
         if (!StringUtils.isEmpty(this.pageUrl == null ? null : this.pageUrl.trim())) {
            this.header = FooterView.create(this.pageUrl);
            this.loadUrl();
         }

         if (this.header == null) {
            this.header = new FooterView();
         }

         View headerView = this.header.createView(this.getContext());
         int headerWidth = this.header.measureWidth(this.getContext());
         int marginHeight = headerWidth > 0 ? headerWidth : DeviceInfo.getInstance().buttonHeight;
         this.pullOffset = -marginHeight;
         int headerHeight = this.header.measureHeight(this.getContext());
         // The fallback divides first so the result stays an integer, e.g. 1920 gives 1280.
         this.headerSize = headerHeight > 0 ? headerHeight : DeviceInfo.getInstance().screenHeight / 3 * 2;
         LayoutParams params = UiCompat.createFrameParams(UiCompat.MATCH_PARENT, this.headerSize);
         // The negative top margin parks the header just above the visible area, so only negative
         // scroll values reveal it.
         params.topMargin = -this.headerSize;
         params.gravity = Gravity.TOP;
         this.header.setWidth(8);
         this.addView(headerView, params);
      }

   }

   private boolean isAtTop() {
      return this.webView.getScrollY() == 0;
   }

   private boolean isAtBottom() {
      if (UiCompat.sdkVersion < 14) {
         // canScrollVertically is unavailable below API 14, so the bottom is detected when
         // density-scaled content height exactly equals scroll offset plus view height.
         return (int)(this.webView.getContentHeight() * contentRatio) == this.webView.getScrollY() + this.webView.getHeight();
      } else {
         return !this.webView.canScrollVertically(1);
      }
   }

   /**
    * Clearing the callback after running it stops the posted task and a direct call from both
    * firing it.
    */
   private void dispatchClose() {
      if (this.closeCallback != null) {
         this.closeCallback.onFinished();
         this.setCloseCallback(null);
      }

   }

   /**
    * Only logs, reporting that FooterView.create gave no header for the page URL.
    */
   private void loadUrl() {
      if (this.header == null) {
         String msg = UiStrings.pullLoaderUnboundMessage(this.pageUrl);
         AppFrame.getInstance((Activity)this.getContext()).logMessage(msg);
      }

   }

   /**
    * Moves the panel by changing its margins; its layout params must be
    * RelativeLayout.LayoutParams or the cast throws.
    */
   private void moveBy(int x, int y) {
      RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)this.getLayoutParams();
      int newX = params.leftMargin + x;
      int newY = params.topMargin + y;
      int width = params.width;
      int height = params.height;
      RelativeLayout.LayoutParams newParams = UiCompat.toRelativeParams(width, height);
      View parent = (View)this.getParent();
      int parentRight = parent.getRight();
      int parentBottom = parent.getBottom();
      // Negative sizes, such as the match or wrap constants, count as the parent's full extent.
      if (width < 0) {
         width = parentRight;
      }

      if (height < 0) {
         height = parentBottom;
      }

      int rightEdge = newX + width;
      // Past the parent's right edge, or when spanning it fully, the right margin becomes the
      // negative overflow; e.g. parent right 1080, width 400, x 800 give -120.
      if (rightEdge <= parentRight && width != parentRight) {
         newParams.rightMargin = 0;
      } else {
         newParams.rightMargin = parentRight - rightEdge;
      }

      int bottomEdge = newY + height;
      if (bottomEdge <= parentBottom && height != parentBottom) {
         if (bottomEdge == 0) {
            ++newY;
         }
         newParams.bottomMargin = 0;
      } else {
         newParams.bottomMargin = parentBottom - bottomEdge;
      }

      newParams.topMargin = newY;
      newParams.leftMargin = newX;
      this.setLayoutParams(newParams);
   }

   /**
    * dy is the finger's move since the last event; downward moves are damped to half, upward ones
    * to 0.7. Scrolling back past 0 is clamped: at scrollY -30 and dy -100 the amount is -70 and
    * the overshoot 40, so the panel scrolls by 30, stops at 0 and returns without updating the
    * header.
    */
   private void pullDown(int dy) {
      int scrollY = this.getScrollY();
      int scrollAmount;
      if (dy > 0) {
         scrollAmount = (int)(dy * 0.5F);
      } else {
         scrollAmount = (int)(dy * 0.7F);
         int overshoot = scrollY - scrollAmount;
         if (overshoot >= 0) {
            this.scrollBy(0, -(scrollAmount + overshoot));
            return;
         }
      }

      this.scrollBy(0, -scrollAmount);
      // Passes the position from before this move, so the header state trails the panel by one
      // event.
      this.updateState(scrollY);
   }

   /**
    * Mirrors pullDown at the bottom edge: upward moves are damped to half, downward ones to 0.7
    * and clamped at 0; e.g. scrollY 30 and dy 100 give 70 and overshoot -40, so only 30 is
    * scrolled back.
    */
   private void pullUp(int dy) {
      int adjusted;
      if (dy < 0) {
         adjusted = (int)(dy * 0.5F);
      } else {
         adjusted = (int)(dy * 0.7F);
         int overshoot = this.getScrollY() - adjusted;
         if (overshoot <= 0) {
            adjusted += overshoot;
         }
      }

      this.scrollBy(0, -adjusted);
   }

   // Switches the header between its idle and release-to-refresh states as the pull crosses the offset.
   private void updateState(int scrollY) {
      if (!this.headerShown) {
         return;
      }

      this.header.setOrientation(scrollY);
      // Crossing pullOffset from the idle state also clears a pending loading flag.
      if (scrollY <= this.pullOffset && this.isState(0)) {
         this.header.setHeight(1);
         this.setState(1);
         if (this.headerLoading) {
            this.headerLoading = false;
         }
      } else if (scrollY > this.pullOffset && this.isState(1)) {
         this.header.setHeight(0);
         this.setState(0);
      }
   }

   private void setState(int newState) {
      this.state = newState;
   }

   private boolean isState(int otherState) {
      return this.state == otherState;
   }

   public final DialogConfig getConfig() {
      return this.config;
   }

   public void dismissHeader() {
      this.finishLoading();
   }

   /**
    * Runs only when no automatic scroll or refresh is active and the scroller is idle. When the
    * scroll ends, computeScroll hands it to settle, which expands into loading.
    */
   public void showHeader() {
      this.ensureHeaderView();
      if (!this.autoScrolling && !this.headerLoading) {
         if (this.scroller.isFinished()) {
            this.autoScrolling = true;
            if (!this.headerShown) {
               this.setTouchEnabled(true);
               this.header.hide();
               this.headerShown = true;
            }

            // With pullOffset -120 the scroller's Y goes from 0 to 240, and computeScroll applies
            // -240, past the release threshold.
            this.scroller.startScroll(0, 0, 0, -this.pullOffset * 2);
            this.invalidate();
         }
      }
   }

   public boolean isBlocked() {
      return this.blocked;
   }

   public TransitionConfig getStatusCallback() {
      return this.statusCallback;
   }

   public boolean hasActiveStatus() {
      return this.statusCallback != null && !this.statusCallback.isUnset();
   }

   public final AppView getWebView() {
      return this.webView;
   }

   /**
    * Scales a percentage to the bar's 0 to 10000 range, e.g. 45 becomes 4500. 100 or more fills
    * and hides the bar, and nothing happens until setConfig has created it.
    */
   public final void setProgress(int progress) {
      if (this.progressBar != null) {
         if (progress >= 100) {
            this.progressBar.setProgress(10000);
            this.progressBar.setVisibility(View.GONE);
            this.progressVisible = false;
         } else {
            if (!this.progressVisible) {
               this.progressBar.setVisibility(View.VISIBLE);
               this.progressVisible = true;
            }

            this.progressBar.setProgress(progress * 10000 / 100);
         }
      }

   }

   @Override
   public void computeScroll() {
      // pullingDown uses the scroller's Y as the position, pullingUp and automatic scrolls use its
      // negation, and only the automatic case updates the header state.
      if (this.scroller.computeScrollOffset()) {
         int currentY = this.scroller.getCurrY();
         if (this.pullingDown) {
            this.scrollTo(0, currentY);
         } else if (this.pullingUp) {
            this.scrollTo(0, -currentY);
         } else if (this.autoScrolling) {
            this.scrollTo(0, -currentY);
            this.updateState(this.getScrollY());
         }

         this.postInvalidate();
         // A frame at Y 0 means the panel is back at rest, so both drag flags are cleared.
         if (currentY == 0) {
            this.pullingDown = false;
            this.pullingUp = false;
         }
      } else if (this.autoScrolling) {
         this.autoScrolling = false;
         this.pullingDown = true;
         this.settle();
      }

   }

   /**
    * contentRectProperty true adds the view as a child of this panel, after the web view;
    * otherwise the web view hosts it.
    */
   public final void addContent(View view, boolean contentRectProperty, boolean isInner) {
      if (contentRectProperty) {
         this.addView(view);
      } else {
         this.webView.attachView(view, isInner);
      }

   }

   public final void bindWebView(AppView aWebView, String aPageUrl) {
      this.webView = aWebView;
      LayoutParams params = UiCompat.createFrameParams(UiCompat.MATCH_PARENT, UiCompat.MATCH_PARENT);
      this.webView.setLayoutParams(params);
      this.addView(this.webView);
      this.pageUrl = aPageUrl;
   }

   /**
    * A null config is ignored. Alert configs suspend the web view; others create the progress bar
    * once, with the config height in pixels, and hide it at once through setProgress(100).
    */
   public final void setConfig(DialogConfig config) {
      if (config != null) {
         this.config = config;
         if (config.isAlert()) {
            if (this.webView != null) {
               this.webView.setSuspended(true);
            }

         } else {
            if (this.progressBar == null) {
               this.progressBar = new ProgressImageView(this.getContext(), config.textColor);
               int caretHeight = AppInfo2.toPixels(config.height);
               LayoutParams params = UiCompat.createFrameParams(UiCompat.MATCH_PARENT, caretHeight);
               this.progressBar.setLayoutParams(params);
               this.addView(this.progressBar);
               this.setProgress(100);
            }

         }
      }
   }

   public void setStatusCallback(TransitionConfig aCallback) {
      this.statusCallback = aCallback;
   }

   /**
    * The id follows the bound web view's hash code, or is -1 before bindWebView.
    */
   @Override
   public int getId() {
      return this.webView != null ? this.webView.hashCode() : -1;
   }

   public void setCloseCallback(EndAnimationListener listener) {
      this.closeCallback = listener;
   }

   public final void setBridge(ElementRect aBridge) {
      this.bridge = aBridge;
   }

   /**
    * blocked keeps a second animation from starting until the current one ends. Its close callback
    * clears the flag, applies the item's offset with moveBy when the item is movable, and reports
    * completion to the item.
    */
   public synchronized void showAnimated(final ComponentItem item) {
      if (!this.isBlocked()) {
         this.setBlocked(true);
         Animation animation = item.createAnimation();
         final ComponentItem layoutItem = item;
         this.setCloseCallback(new EndAnimationListener() {
            @Override
            public void onFinished() {
               SlidingPanel.this.setBlocked(false);
               if (layoutItem.isMovable() && layoutItem.hasOffset()) {
                  SlidingPanel.this.moveBy(layoutItem.offsetX, layoutItem.offsetY);
               }

               SlidingPanel.this.clearAnimation();
               layoutItem.sendJsonResult(new JSONObject(), true);
            }
         });
         this.startAnimation(animation);
      }

   }

   /**
    * pageListener must not be null, since headerVisible is read from it whenever autoScrollDown is
    * false. Touch handling is turned on in both cases.
    */
   public void load(ItemState pageListener, boolean autoScrollDown) {
      this.ensureHeaderView();
      this.pageListener = pageListener;
      if (autoScrollDown) {
         this.headerShown = true;
      } else {
         this.headerShown = pageListener.headerVisible;
      }

      this.header.bindWindow(pageListener);
      this.setTouchEnabled(true);
      int width = this.headerShown ? 0 : 8;
      this.header.setWidth(width);
   }

   public final void runScript(String url) {
      if (this.webView != null) {
         this.webView.evaluate(url, null);
         // Set only when a web view is bound.
         this.hasLoaded = true;
      }

   }

   public void setTouchEnabled(boolean enabled) {
      this.touchEnabled = enabled;
   }

   @Override
   public void onAnimationEnd() {
      super.onAnimationEnd();
      // If posting fails, the close callback runs directly so it is not lost.
      if (!this.post(this.postCloseTask)) {
         this.dispatchClose();
      }

   }

   @Override
   public boolean onInterceptTouchEvent(MotionEvent event) {
      if (!this.touchEnabled) {
         return super.onInterceptTouchEvent(event);
      } else {
         int action = event.getAction();
         int touchY = (int)event.getRawY();
         switch (action) {
            case MotionEvent.ACTION_DOWN:
               break;
            case MotionEvent.ACTION_MOVE:
               int delta = touchY - this.lastTouchY;
               boolean significant = Math.abs(delta) > dragThreshold;
               if (delta > 0 && significant) {
                  if (this.isAtTop() && !this.headerLoading) {
                     this.pullingDown = true;
                     return true;
                  }
               } else if (delta < 0 && significant && this.isAtBottom() && !this.headerLoading) {
                  this.pullingUp = true;
                  this.webView.beginTouch();
                  return true;
               }
               break;
            default:
               return false;
         }

         // Down events and unclaimed moves record the baseline Y for the next delta; other actions
         // return before this.
         this.lastTouchY = touchY;
         return false;
      }
   }

   @Override
   public boolean onTouchEvent(MotionEvent event) {
      if (!this.touchEnabled) {
         return super.onTouchEvent(event);
      } else {
         int touchY = (int)event.getRawY();
         switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
               break;
            case MotionEvent.ACTION_UP:
               this.settle();
               return true;
            case MotionEvent.ACTION_MOVE:
               int delta = touchY - this.lastTouchY;
               if (this.pullingDown) {
                  this.pullDown(delta);
               } else if (this.pullingUp) {
                  this.pullUp(delta);
               }
               break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE:
               this.settle();
               return true;
            default:
               return true;
         }

         this.lastTouchY = touchY;
         return true;
      }
   }

   public final void reloadCurrent() {
      if (this.webView != null) {
         String currentUrl = this.webView.getCurrentUrl();
         // Replaces a null current URL before evaluation, so evaluate never receives null here.
         if (currentUrl == null) {
            currentUrl = "";
         }

         this.webView.evaluate(currentUrl, null);
      }

   }

   public void setBlocked(boolean value) {
      this.blocked = value;
   }

   public final boolean hasLoaded() {
      return this.hasLoaded;
   }

   @Override
   public String toString() {
      StringBuilder builder = new StringBuilder();
      builder.append("frameh").append("[").append(this.webView != null ? this.webView.describe() : "null").append("]").append("@").append(Integer.toHexString(this.hashCode()));
      return builder.toString();
   }

   public final ElementRect getBridge() {
      return this.bridge;
   }

   public final void onDetach() {
   }

   public final void completeProgress() {
      this.setProgress(100);
   }
}
