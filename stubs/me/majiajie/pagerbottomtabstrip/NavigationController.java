// Small working replacement for PagerBottomTabStrip (me.majiajie.pagerbottomtabstrip, not served by any registry
// here): selects tabs of a PageNavigationView, tells its listeners and keeps a ViewPager on the same page.
package me.majiajie.pagerbottomtabstrip;

import android.support.v4.view.ViewPager;

import me.majiajie.pagerbottomtabstrip.listener.OnTabItemSelectedListener;

/**
 * Forwards to its PageNavigationView; setupWithViewPager links both ways, each side moving the
 * other only when their pages differ, which stops a loop.
 */
public class NavigationController {
    private final PageNavigationView view;

    NavigationController(PageNavigationView view) {
        this.view = view;
    }

    public void addTabItemSelectedListener(OnTabItemSelectedListener listener) {
        view.addListener(listener);
    }

    public void setupWithViewPager(final ViewPager viewPager) {
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (position != view.getSelected()) {
                    view.select(position);
                }
            }
        });
        view.addListener(new OnTabItemSelectedListener() {
            @Override
            public void onSelected(int index, int old) {
                if (viewPager.getCurrentItem() != index) {
                    viewPager.setCurrentItem(index, false);
                }
            }
        });
    }

    public void setSelect(int index) {
        view.select(index);
    }

    public int getSelected() {
        return view.getSelected();
    }

    public int getItemCount() {
        return view.getItemCount();
    }
}
