/*
 * RecyclerView holder base that binds ButterKnife fields to its item view at construction and
 * keeps that view for context lookups.
 */
package us.ixbebex.utils.butterknife.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

public abstract class ButterKnifeViewHolder extends RecyclerView.ViewHolder {

    private View vItemView;

    public ButterKnifeViewHolder(View itemView)
    {
        super(itemView);
        vItemView = itemView;
        // Fields are bound before any subclass constructor body runs.
        ButterKnife.bind(this, itemView);
    }

    public View getItemView()
    {
        return vItemView;
    }

    public Context getContext()
    {
        return vItemView.getContext();
    }

}
