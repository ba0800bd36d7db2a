/*
 * Shows a fixed list of CategoryModel entries as RecyclerView rows, one row per list element in
 * order. Each created holder receives the single click listener passed in, which reports only a
 * position, so the listener calls getCategoryModel to map that position back to a category.
 */
package com.meldazo.whatsappgrouplinks.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.meldazo.whatsappgrouplinks.OnRecyclerViewItemClickListener;
import com.meldazo.whatsappgrouplinks.R;
import com.meldazo.whatsappgrouplinks.models.CategoryModel;
import com.meldazo.whatsappgrouplinks.viewholders.CategoryVH;

import java.util.ArrayList;

public class CategoriesListAdapter extends RecyclerView.Adapter<CategoryVH> {

    private final ArrayList<CategoryModel> categories;
    private OnRecyclerViewItemClickListener itemClickListener;

    public CategoriesListAdapter(ArrayList<CategoryModel> categories, OnRecyclerViewItemClickListener clItemClickListener) {
        this.categories = categories;
        this.itemClickListener = clItemClickListener;
    }

    @Override
    public CategoryVH onCreateViewHolder(ViewGroup parent, int viewType) {

        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        CategoryVH viewHolder = new CategoryVH(layoutInflater.inflate(R.layout.category_list_item_layout, parent, false));
        // Every holder gets the same listener instance, so one handler serves all rows.
        viewHolder.setOnRecyclerViewItemClickListener(itemClickListener);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(CategoryVH holder, final int position) {
        holder.setData(categories.get(position));
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside 0 to size minus one, like the list
     * it reads.
     */
    public CategoryModel getCategoryModel(int position) {
        return categories.get(position);
    }

}
