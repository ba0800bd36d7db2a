/*
 * Lists the groups stored under one category node, taking the key from its arguments.
 * onViewCreated sets up a paging GroupsListRecyclerViewAdapter whose callback drives a state view
 * for empty and failed loads and opens tapped links in WhatsApp. When Remote Config enables list
 * ads, the adapter is wrapped in a banner-ad wrapper. The wrapper is kept in a field so onDestroy
 * can release it.
 */
package com.meldazo.whatsappgrouplinks;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.clockbyte.admobadapter.bannerads.AdmobBannerRecyclerAdapterWrapper;
import com.clockbyte.admobadapter.bannerads.BannerAdPreset;
import com.google.android.gms.ads.AdSize;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.meldazo.whatsappgrouplinks.adapters.GroupsListRecyclerViewAdapter;
import com.meldazo.whatsappgrouplinks.models.GroupModel;
import com.meldazo.whatsappgrouplinks.utils.AnalyticsUtils;
import com.meldazo.whatsappgrouplinks.utils.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment for {@link CategoryLinksActivity}.
 */
public class CategoryLinksActivityFragment extends Fragment {

    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Set from the arguments in onCreate; names the child of the groups root that is listed and
     * kept synced.
     */
    private String categoryKey;
    private AdmobBannerRecyclerAdapterWrapper adapterWrapper;
    private View stateView;
    private ProgressBar progressBar;
    private TextView stateMessageTextView;

    /**
     * The factory puts the category key in the arguments bundle, so it survives recreation.
     */
    public static CategoryLinksActivityFragment newInstance(String categoryKey) {

        Bundle bundle = new Bundle();
        bundle.putString(CategoryLinksActivity.CATEGORY_KEY, categoryKey);

        CategoryLinksActivityFragment fragment = new CategoryLinksActivityFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        categoryKey = getArguments().getString(CategoryLinksActivity.CATEGORY_KEY);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_category_links, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);

        // Single-column grid; change animations are turned off so an updated item redraws without
        // a cross-fade.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 1));
        ((SimpleItemAnimator)recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        // keepSynced keeps this category's data cached locally and up to date while the app runs.
        FirebaseDatabase.getInstance()
                .getReference()
                .child(Consts.FIREBASE_LOCATION_GROUPS)
                .child(categoryKey)
                .keepSynced(true);
        // The adapter gets the swipe layout and category key and loads the data itself; this
        // fragment only reacts through the callback.
        final GroupsListRecyclerViewAdapter adapter =  new GroupsListRecyclerViewAdapter(getActivity()
                , getActivity()
                , swipeRefreshLayout
                , categoryKey);
        adapter.setCallback(new GroupsListRecyclerViewAdapter.Callback() {
            @Override
            public void onItemClick(GroupModel groupModel, View v) {

                Logger.d();
                // Tries WhatsApp first by pinning the package; if it is missing, the same link
                // goes to any app that can view it.
                Intent i = new Intent(Intent.ACTION_VIEW);
                final String groupLink = groupModel.getGroupLink();
                i.setData(Uri.parse(groupLink));
                i.setPackage("com.whatsapp");
                try {
                    startActivity(i);
                } catch (ActivityNotFoundException e) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(groupLink));
                    // With no app at all for the link there is nothing to open.
                    if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
                        startActivity(intent);
                    }
                }

                // The click is reported even when no app could open the link.
                AnalyticsUtils.reportEvent(getActivity(), Consts.Analytics.GROUP_LINK_CLICKED);
            }

            @Override
            public void onListLoadingFinished() {

                Logger.d();
                // The count comes from the inner adapter, without ad rows, so an empty category
                // shows the message even when ads wrap the list.
                if (adapter.getItemCount() == 0) {
                    stateView.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                    stateMessageTextView.setText("No groups links found for "
                            + ((GlobalApplication)getActivity().getApplication())
                            .getCategoryNameFromKey(categoryKey) + "!");
                } else {
                    stateView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onCanceled(String message) {

                Logger.enter();
                // An error takes over the screen only when the list is empty; items already loaded
                // stay and no message is shown.
                if (adapter.getItemCount() == 0) {
                    stateView.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                    stateMessageTextView.setText("Some error occurred while getting groups links. "
                            + message);
                }
                Logger.exit();
            }
        });
        // The spinner is turned on and the message cleared before the first page is requested.
        progressBar.setVisibility(View.VISIBLE);
        stateMessageTextView.setText("");
        adapter.loadFirstPage();

        FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
        // List ads need both their own flag and the global ads flag.
        if (remoteConfig.getBoolean(Consts.RemoteConfig.REMOTE_CONFIG_RECYCLERVIEW_ADS_ENABLED)
                && remoteConfig.getBoolean(Consts.REMOTE_CONFIG_ARE_ADS_ENABLED)) {

            // Remote Config numbers arrive as long and are cast to int; the builder below replaces
            // values that are too small.
            int listLimit = (int)remoteConfig
                    .getLong(Consts
                            .RemoteConfig
                            .REMOTE_CONFIG_LIST_ADS_LIMIT);

            int listFrequency = (int)remoteConfig
                    .getLong(Consts
                            .RemoteConfig
                            .REMOTE_CONFIG_LIST_ADS_FREQUENCY);

            int firstAdIndex = (int)remoteConfig
                    .getLong(Consts
                            .RemoteConfig
                            .REMOTE_CONFIG_LIST_FIRST_ADS_INDEX);

            // Eight banner ad unit IDs from string resources, passed to the wrapper as presets.
            List<BannerAdPreset> adPresets = new ArrayList<>();
            adPresets.add(new BannerAdPreset(
                    getString(R.string.category_recyclerview_banner_ad_1)));
            adPresets.add(new BannerAdPreset(
                    getString(R.string.category_recyclerview_banner_ad_2)));
            adPresets.add(new BannerAdPreset(
                    getString(R.string.category_recyclerview_banner_ad_3)));
            adPresets.add(new BannerAdPreset(
                    getString(R.string.category_recyclerview_banner_ad_4)));
            adPresets.add(new BannerAdPreset(
                    getString(R.string.category_recyclerview_banner_ad_5)));
            adPresets.add(new BannerAdPreset(
                    getString(R.string.category_recyclerview_banner_ad_6)));
            adPresets.add(new BannerAdPreset(
                    getString(R.string.category_recyclerview_banner_ad_7)));
            adPresets.add(new BannerAdPreset(
                    getString(R.string.category_recyclerview_banner_ad_8)));

            // Values below the minimum fall back: a first index of 0 or 1 becomes 2, a frequency
            // of 0 or 1 becomes 5, and a limit of 1 or less becomes 20. For example, config 0, 1,
            // 0 gives the first ad at index 2, one every 5 items, at most 20 ads; larger values
            // pass through.
            adapterWrapper =
                    AdmobBannerRecyclerAdapterWrapper.builder(getActivity())
                .setFirstAdIndex(firstAdIndex < 2 ? 2 : firstAdIndex)
                .setNoOfDataBetweenAds(listFrequency < 2 ? 5 : listFrequency)
                .setLimitOfAds(listLimit <= 1 ? 20 : listLimit)
                .setSingleAdSize(AdSize.SMART_BANNER)
                .setTestDeviceIds(((GlobalApplication)getActivity().getApplication()).getTestDeviceIds())
                .setAdPresets(adPresets)
                .setAdapter(adapter)
                .build();

            // The wrapper, not the adapter, is set on the list, so ad rows are mixed in by
            // position.
            recyclerView.setAdapter(adapterWrapper);

        } else {
            recyclerView.setAdapter(adapter);
        }
        
        // On each view creation, an interstitial is requested when both the ads flag and the
        // category-selected flag are on.
        if (remoteConfig.getBoolean(Consts.REMOTE_CONFIG_ARE_ADS_ENABLED)
                && FirebaseRemoteConfig.getInstance()
                .getBoolean(Consts.REMOTE_CONFIG_IS_CATEGORY_SELECTED_AD_ENABLED)) {
            // Showing interstitial ad
            ((GlobalApplication)getActivity().getApplication()).showInterstitial();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The wrapper exists only when list ads were enabled, hence the null check.
        if (adapterWrapper != null) {
            adapterWrapper.release();
        }
    }

    private void initViews(View view) {
        recyclerView = view.findViewById(R.id.recycler_view);
        swipeRefreshLayout = view.findViewById(R.id.swipeContainer);
        stateView = view.findViewById(R.id.state_view);
        progressBar = view.findViewById(R.id.progressBar);
        stateMessageTextView = view.findViewById(R.id.state_message_tv);
    }
}
