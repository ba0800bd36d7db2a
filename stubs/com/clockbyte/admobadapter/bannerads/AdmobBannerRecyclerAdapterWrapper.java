/* Stand-in for the list adapter wrapper that mixes banner ads into a RecyclerView (no ad service is
   here; no ad is ever served): it shows the wrapped adapter's rows unchanged and hands on every
   change the wrapped adapter reports. */
package com.clockbyte.admobadapter.bannerads;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdSize;

import java.util.List;

public class AdmobBannerRecyclerAdapterWrapper extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final RecyclerView.Adapter<RecyclerView.ViewHolder> adapter;
    private final int firstAdIndex;
    private final int noOfDataBetweenAds;
    private final int limitOfAds;

    /** Passes each change of the wrapped adapter on as the same change of this wrapper. */
    private final RecyclerView.AdapterDataObserver observer = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            notifyItemRangeChanged(positionStart, itemCount);
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            notifyItemRangeChanged(positionStart, itemCount, payload);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            notifyItemRangeInserted(positionStart, itemCount);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            notifyItemRangeRemoved(positionStart, itemCount);
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            // RecyclerView only reports moves of a single item.
            notifyItemMoved(fromPosition, toPosition);
        }
    };

    private AdmobBannerRecyclerAdapterWrapper(Builder builder) {
        adapter = builder.adapter;
        firstAdIndex = builder.firstAdIndex;
        noOfDataBetweenAds = builder.noOfDataBetweenAds;
        limitOfAds = builder.limitOfAds;
        setHasStableIds(adapter.hasStableIds());
        adapter.registerAdapterDataObserver(observer);
    }

    public static Builder builder(Context context) {
        return new Builder();
    }

    /** Stops listening to the wrapped adapter. */
    public void release() {
        adapter.unregisterAdapterDataObserver(observer);
    }

    public int getFirstAdIndex() {
        return firstAdIndex;
    }

    public int getNoOfDataBetweenAds() {
        return noOfDataBetweenAds;
    }

    public int getLimitOfAds() {
        return limitOfAds;
    }

    @Override
    public int getItemCount() {
        return adapter.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        return adapter.getItemViewType(position);
    }

    @Override
    public long getItemId(int position) {
        return adapter.getItemId(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return adapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        adapter.onBindViewHolder(holder, position);
    }

    /** Collects the settings; those about ads are kept only for the getters above. */
    public static class Builder {

        private RecyclerView.Adapter<RecyclerView.ViewHolder> adapter;
        private int firstAdIndex;
        private int noOfDataBetweenAds;
        private int limitOfAds;

        public Builder setFirstAdIndex(int firstAdIndex) {
            this.firstAdIndex = firstAdIndex;
            return this;
        }

        public Builder setNoOfDataBetweenAds(int noOfDataBetweenAds) {
            this.noOfDataBetweenAds = noOfDataBetweenAds;
            return this;
        }

        public Builder setLimitOfAds(int limitOfAds) {
            this.limitOfAds = limitOfAds;
            return this;
        }

        /** Not used, as no banner is shown. */
        public Builder setSingleAdSize(AdSize adSize) {
            return this;
        }

        /** Not used, as no banner is requested. */
        public Builder setTestDeviceIds(String[] testDeviceIds) {
            return this;
        }

        /** Not used, as no banner is requested. */
        public Builder setAdPresets(List<BannerAdPreset> adPresets) {
            return this;
        }

        public Builder setAdapter(RecyclerView.Adapter<RecyclerView.ViewHolder> adapter) {
            this.adapter = adapter;
            return this;
        }

        public AdmobBannerRecyclerAdapterWrapper build() {
            return new AdmobBannerRecyclerAdapterWrapper(this);
        }
    }
}
