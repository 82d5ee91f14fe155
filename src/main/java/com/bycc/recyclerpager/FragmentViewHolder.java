/*
 * Builds page holders whose whole row is a bare FrameLayout; the static factory is the only way to
 * create one, and getContainer returns that same layout so an adapter can place a fragment or its
 * view inside.
 */
package com.bycc.recyclerpager;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/** Holder of one page: a full-size container with its own id that the page's fragment is put into. */
public class FragmentViewHolder extends RecyclerView.ViewHolder {

    private FragmentViewHolder(@NonNull FrameLayout container) {
        super(container);
    }

    static FragmentViewHolder create(@NonNull ViewGroup parent) {
        FrameLayout container = new FrameLayout(parent.getContext());
        container.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // A unique id lets a fragment transaction name this container as its target.
        container.setId(View.generateViewId());
        // Keeps the container out of view-state saving and restoring.
        container.setSaveEnabled(false);
        return new FragmentViewHolder(container);
    }

    @NonNull
    public FrameLayout getContainer() {
        return (FrameLayout) itemView;
    }
}
