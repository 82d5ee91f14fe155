package app.scan.callback;

import com.by.yuquan.app.base.zxing.view.ViewfinderView;

import g.i.a.l_2;
import g.i.a.m_2;

public final class ViewfinderCallback implements m_2 {

    private final ViewfinderView viewfinder;

    public ViewfinderCallback(ViewfinderView viewfinder) {
        this.viewfinder = viewfinder;
    }

    /**
     * Passes every point it receives straight to addPossibleResultPoint.
     */
    @Override
    public void a(l_2 point) {
        viewfinder.addPossibleResultPoint(point);
    }
}
