package app.debug.ui;

import android.content.Context;
import android.widget.RelativeLayout;

/** A RelativeLayout whose children's parameters remember whether they were converted from others. */
public class RelativeContainer extends RelativeLayout {

    public RelativeContainer(Context context) {
        super(context);
    }

    public static class FrameLayoutParams extends RelativeLayout.LayoutParams {
        private boolean converted;
        private boolean adjustForBars;
        private boolean visible = true;

        public FrameLayoutParams(int width, int height) {
            super(width, height);
        }

        public FrameLayoutParams(RelativeLayout.LayoutParams source) {
            super(source);
        }

        /** Marks parameters made from another view's RelativeLayout parameters. */
        public void setConverted(boolean converted) {
            this.converted = converted;
        }

        /** Marks parameters whose top and bottom leave room for the page's nav and tab bars. */
        public void setAdjustForBars(boolean adjustForBars) {
            this.adjustForBars = adjustForBars;
        }

        public boolean isAdjustForBars() {
            return adjustForBars;
        }

        /** Whether the view placed with these parameters shows. */
        public void setVisible(boolean visible) {
            this.visible = visible;
        }
    }
}
