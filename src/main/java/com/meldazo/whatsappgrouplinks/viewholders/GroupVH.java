/*
 * Binds one group row to a GroupModel's name and category, and reports taps by adapter position to
 * the listener fixed in the constructor.
 */
package com.meldazo.whatsappgrouplinks.viewholders;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.meldazo.whatsappgrouplinks.OnRecyclerViewItemClickListener;
import com.meldazo.whatsappgrouplinks.R;
import com.meldazo.whatsappgrouplinks.models.GroupModel;

/**
 * A group row: its name and category. A click hands the adapter position to the listener.
 */
public class GroupVH extends RecyclerView.ViewHolder implements View.OnClickListener {

    private final TextView groupNameTextView;
    private final TextView groupCategoryTextView;
    /**
     * Unlike CategoryVH, the listener is given at construction and onClick calls it without a
     * check, so callers must pass a non-null one.
     */
    private final OnRecyclerViewItemClickListener itemClickListener;

    public GroupVH(View itemView, OnRecyclerViewItemClickListener itemClickListener) {
        super(itemView);
        this.itemClickListener = itemClickListener;
        groupNameTextView = itemView.findViewById(R.id.group_name_tv);
        groupCategoryTextView = itemView.findViewById(R.id.group_category_tv);
        itemView.setOnClickListener(this);
    }

    public void setData(GroupModel groupModel) {
        groupNameTextView.setText(groupModel.getGroupName());
        groupCategoryTextView.setText(groupModel.getCategory());
    }

    @Override
    public void onClick(View view) {
        // getAdapterPosition() reports where the row sits in the adapter now, which can differ
        // from its position when it was bound.
        itemClickListener.onItemClick(getAdapterPosition());
    }
}
