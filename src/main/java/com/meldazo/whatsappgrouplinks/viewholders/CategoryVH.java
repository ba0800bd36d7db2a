/*
 * Binds one category row and turns taps on it into position callbacks. The constructor looks up
 * the icon and name views once and registers the holder as the row's click listener. setData fills
 * those views from a CategoryModel, and onClick forwards the adapter position to whatever listener
 * was set later through setOnRecyclerViewItemClickListener.
 */
package com.meldazo.whatsappgrouplinks.viewholders;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.meldazo.whatsappgrouplinks.OnRecyclerViewItemClickListener;
import com.meldazo.whatsappgrouplinks.R;
import com.meldazo.whatsappgrouplinks.models.CategoryModel;

/**
 * A category row: its icon and name. A click hands the adapter position to the listener.
 */
public class CategoryVH extends RecyclerView.ViewHolder implements View.OnClickListener {

    private final ImageView iconImageView;
    private final TextView nameTextView;
    private OnRecyclerViewItemClickListener itemClickListener;

    public CategoryVH(View itemView) {
        super(itemView);
        iconImageView = itemView.findViewById(R.id.category_icon_iv);
        nameTextView = itemView.findViewById(R.id.category_name_tv);
        itemView.setOnClickListener(this);
    }

    public void setOnRecyclerViewItemClickListener(OnRecyclerViewItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setData(CategoryModel categoryModel) {
        iconImageView.setImageResource(categoryModel.getIcon());
        nameTextView.setText(categoryModel.getName());
    }

    @Override
    public void onClick(View view) {
        // The listener is optional here, so a tap that comes before one is set is ignored.
        if (itemClickListener != null) {
            itemClickListener.onItemClick(getAdapterPosition());
        }
    }
}
