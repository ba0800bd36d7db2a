package com.meldazo.whatsappgrouplinks.viewholders;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * The loading row shown at the end of the list while the next page loads.
 */
public class LoadViewHolder extends RecyclerView.ViewHolder {

    public LoadViewHolder(View itemView) {
        super(itemView);
    }
}
