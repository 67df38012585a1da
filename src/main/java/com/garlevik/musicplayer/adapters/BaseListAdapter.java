/*
 * Template for list adapters with a single view type. Subclasses supply holder creation, binding,
 * a count and one view type, and the RecyclerView callbacks route to them.
 */
package com.garlevik.musicplayer.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

abstract class BaseListAdapter
        extends ClickableAdapter {

    protected abstract RecyclerView.ViewHolder createHolder(final ViewGroup parent);

    protected abstract void bindHolder(final RecyclerView.ViewHolder holder, final int position);

    protected abstract int getViewType();

    protected abstract int getCount();


    @Override
    void dispatchItemClick(final int position, final View v) {
        super.dispatchItemClick(position, v);
    }

    @Override
    public int getItemCount() {
        return getCount();
    }

    @Override
    public int getItemViewType(final int position) {
        // The position is ignored, so every row reports the same type.
        return getViewType();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        bindHolder(holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        // The viewType argument is not passed on, since all rows share one type.
        return createHolder(parent);
    }
}
