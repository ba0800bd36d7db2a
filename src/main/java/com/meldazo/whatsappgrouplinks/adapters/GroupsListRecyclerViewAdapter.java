/*
 * Feeds a paged, endless list of groups for one category into a RecyclerView. Pages arrive from
 * GroupManager through a listener: the first page (requested with date 0) replaces the list, and
 * later pages are appended after a temporary loading row when the last row is bound. The isLoading
 * and moreDataAvailable flags and the last item's created date carry state from one page to the
 * next, and pull-to-refresh starts again from the first page. Row clicks and load outcomes go out
 * through Callback, which must be set before any page finishes, because loadPage calls it without
 * a null check.
 */
package com.meldazo.whatsappgrouplinks.adapters;

import android.app.Activity;
import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.meldazo.whatsappgrouplinks.OnRecyclerViewItemClickListener;
import com.meldazo.whatsappgrouplinks.R;
import com.meldazo.whatsappgrouplinks.enums.ItemType;
import com.meldazo.whatsappgrouplinks.listener.OnPostListChangedListener;
import com.meldazo.whatsappgrouplinks.managers.GroupManager;
import com.meldazo.whatsappgrouplinks.models.GroupListResult;
import com.meldazo.whatsappgrouplinks.models.GroupModel;
import com.meldazo.whatsappgrouplinks.utils.AppUtils;
import com.meldazo.whatsappgrouplinks.utils.PreferencesUtil;
import com.meldazo.whatsappgrouplinks.viewholders.GroupVH;
import com.meldazo.whatsappgrouplinks.viewholders.LoadViewHolder;

import java.util.LinkedList;
import java.util.List;

public class GroupsListRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    private final Activity activity;
    private final String categoryId;
    private Callback callback;
    private SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Holds real group rows plus at most one trailing placeholder of type LOAD while a page is in
     * flight.
     */
    private List<GroupModel> items = new LinkedList<GroupModel>();

    /**
     * A value of -1 means no row is selected; a click stores its position here.
     */
    protected int selectedPostPosition = -1;

    /**
     * Taken from the last loaded page, and the next request is sent with one less than this value.
     */
    private long lastItemCreatedDate;

    /**
     * Blocks a second page request while one is pending; it is cleared when a page arrives or the
     * request is canceled.
     */
    private boolean isLoading = false;
    private boolean moreDataAvailable = true;

    /**
     * onItemClick always receives a null view from this adapter.
     */
    public interface Callback {
        void onItemClick(GroupModel item, View view);

        void onListLoadingFinished();

        void onCanceled(String message);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public GroupsListRecyclerViewAdapter(Activity activity, Context context, SwipeRefreshLayout swipeRefreshLayout, String categoryId) {
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.context = context;
        initSwipeRefresh();
        // Stable ids require getItemId to return the same value for the same group across data
        // changes.
        setHasStableIds(true);
        this.activity = activity;
        this.categoryId = categoryId;
    }

    private void initSwipeRefresh() {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    refresh();
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        // Only ITEM rows get a clickable GroupVH; every other type code, meaning the loading row,
        // gets the plain loading view.
        if (viewType == ItemType.ITEM.getTypeCode()) {
            return new GroupVH(layoutInflater.inflate(R.layout.group_list_item_layout, parent, false), new OnRecyclerViewItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // Clicks are ignored until a callback is set, so selectedPostPosition also
                    // stays unchanged.
                    if (callback != null) {
                        selectedPostPosition = position;
                        callback.onItemClick(getItemByPosition(position), null);
                    }
                }
            });

        } else {
            return new LoadViewHolder(layoutInflater.inflate(R.layout.loading_view, parent, false));
        }
    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        // Binding the last row (position equal to item count minus one) triggers the next page,
        // but only if the last result reported more data and no request is running.
        if (position >= getItemCount() - 1 && moreDataAvailable && !isLoading) {
            // Posting defers the insert until after the current bind pass, because RecyclerView
            // does not accept structural changes while it lays out its rows.
            activity.getWindow().getDecorView().getHandler().post(new Runnable() {
                @Override
                public void run() {
                    if (AppUtils.hasInternetConnection(context)) {
                        isLoading = true;
                        items.add(new GroupModel(ItemType.LOAD));
                        notifyItemInserted(items.size() - 1);
                        // For example, if the last page ended with created date 1000, the request
                        // is sent with 999.
                        loadPage(lastItemCreatedDate - 1);
                    } else {
                        // isLoading stays false here, so the next bind of the last row tries
                        // again.
                        Toast.makeText(context, R.string.no_internet_connection, Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }

        // The loading row carries no group data, so there is nothing to bind.
        if (getItemViewType(position) == ItemType.LOAD.getTypeCode()) {
            return;
        }
        ((GroupVH) holder).setData(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    private void refresh() {
        if (AppUtils.hasInternetConnection(context)) {
            loadFirstPage();
            cleanSelectedPostInformation();
        } else {
            // Without a connection the refresh spinner is stopped, and the current list stays as
            // it is.
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    protected void cleanSelectedPostInformation() {
        selectedPostPosition = -1;
    }

    public void loadFirstPage() {
        loadPage(0);
    }

    private void removeLoadingItem() {
        // Removes the row only if it is a LOAD placeholder, so it can be called when no
        // placeholder exists.
        if (!items.isEmpty() && getItemViewType(items.size() - 1) == ItemType.LOAD.getTypeCode()) {
            items.remove(items.size() - 1);
            // After removal the size equals the old last index; with 5 rows, index 4 is removed
            // and index 4 is reported.
            notifyItemRemoved(items.size());
        }
    }

    private void loadPage(final long lastDate) {
        // Loading continues offline once a non-empty page has ever been received, because the
        // preference flag set below stays on.
        if (PreferencesUtil.isPostWasLoadedAtLeastOnce(context) || AppUtils.hasInternetConnection(context)) {
            OnPostListChangedListener onPostListChangedListener = new OnPostListChangedListener<GroupModel>() {

                @Override
                public void onListChanged(GroupListResult groupListResult) {
                    // These values are stored before the rows change, so a bind triggered by the
                    // change already sees the new paging state.
                    lastItemCreatedDate = groupListResult.getLastItemCreatedDate();
                    moreDataAvailable = groupListResult.isMoreDataAvailable();

                    List<GroupModel> groups = groupListResult.getGroups();

                    // A date of 0 marks the first page, so the old rows are replaced instead of
                    // extended.
                    if (lastDate == 0) {
                        items.clear();
                        notifyDataSetChanged();
                        swipeRefreshLayout.setRefreshing(false);
                    }

                    removeLoadingItem();

                    if (!groups.isEmpty()) {
                        appendItems(groups);

                        if (!PreferencesUtil.isPostWasLoadedAtLeastOnce(context)) {
                            PreferencesUtil.setPostWasLoadedAtLeastOnce(context, true);
                        }
                    } else {
                        // An empty page adds no rows; with a non-empty page, appendItems clears
                        // this flag instead.
                        isLoading = false;
                    }
                    callback.onListLoadingFinished();
                }

                @Override
                public void onCanceled(String message) {
                    // A failed page drops its loading row, so binding the last row asks again.
                    removeLoadingItem();
                    isLoading = false;
                    callback.onCanceled(message);
                }
            };

            // The category id is passed as the third argument, so each adapter pages only its own
            // category.
            GroupManager.getInstance(context).getPostsList(onPostListChangedListener, lastDate, categoryId);

        } else {
            Toast.makeText(context, R.string.no_internet_connection, Toast.LENGTH_SHORT).show();
            removeLoadingItem();
            // The loading row is dropped and the callback is told loading finished, even though no
            // request was made.
            callback.onListLoadingFinished();
        }
    }

    private void appendItems(List<GroupModel> newPosts) {
        items.addAll(newPosts);
        notifyDataSetChanged();
        isLoading = false;
    }

    protected GroupModel getItemByPosition(int position) {
        return items.get(position);
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getItemType().getTypeCode();
    }

    @Override
    public long getItemId(int position) {
        // The hash of the group id is used as the stable id, so two ids with equal hash codes get
        // the same item id.
        return getItemByPosition(position).getId().hashCode();
    }
}
