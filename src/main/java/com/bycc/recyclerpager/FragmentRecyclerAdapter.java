package com.bycc.recyclerpager;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Pages of a {@link PageRecyclerView} made of fragments. A page's fragment is added to the fragment
 * manager the first time its row is shown and stays added; later its view is moved into whichever
 * row shows that page.
 */
public abstract class FragmentRecyclerAdapter extends RecyclerView.Adapter<FragmentViewHolder> {

    protected FragmentManager fragmentManager;

    public FragmentRecyclerAdapter(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    /** The fragment of the page at position. */
    public abstract Fragment getItem(int position);

    /** The tab title of the page at position. */
    public CharSequence getPageTitle(int position) {
        return null;
    }

    @NonNull
    @Override
    public FragmentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return FragmentViewHolder.create(parent);
    }

    @Override
    public void onBindViewHolder(@NonNull FragmentViewHolder holder, int position) {
        if (holder.itemView.isAttachedToWindow()) {
            placeFragment(holder);
        }
    }

    @Override
    public void onViewAttachedToWindow(@NonNull FragmentViewHolder holder) {
        placeFragment(holder);
    }

    private void placeFragment(FragmentViewHolder holder) {
        int position = holder.getAdapterPosition();
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        Fragment fragment = getItem(position);
        FrameLayout container = holder.getContainer();
        View view = fragment.getView();
        if (view != null && view.getParent() == container) {
            return;
        }
        container.removeAllViews();
        if (!fragment.isAdded()) {
            fragmentManager.beginTransaction()
                    .add(container.getId(), fragment, "page:" + position)
                    .commitNowAllowingStateLoss();
        } else if (view != null) {
            // The fragment was shown in another row before: move its view here.
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            container.addView(view);
        }
    }
}
