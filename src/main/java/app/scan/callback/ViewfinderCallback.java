/*
 * Forwards each possible result point that ZXing reports during a decode to the ViewfinderView
 * given at construction, through addPossibleResultPoint.
 */
package app.scan.callback;

import com.by.yuquan.app.base.zxing.view.ViewfinderView;

import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;

public final class ViewfinderCallback implements ResultPointCallback {

    private final ViewfinderView viewfinder;

    public ViewfinderCallback(ViewfinderView viewfinder) {
        this.viewfinder = viewfinder;
    }

    @Override
    public void foundPossibleResultPoint(ResultPoint point) {
        viewfinder.addPossibleResultPoint(point);
    }
}
