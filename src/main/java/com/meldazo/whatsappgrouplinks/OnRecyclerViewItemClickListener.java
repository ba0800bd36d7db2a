/*
 * Callback that receives the adapter position of a clicked item.
 */
package com.meldazo.whatsappgrouplinks;

public interface OnRecyclerViewItemClickListener {
    void onItemClick(int adapterPosition);
}
