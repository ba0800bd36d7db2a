/*
 * Shows every category kept by the application object in a vertical RecyclerView. A tap on a row
 * reports an analytics event carrying the category id and then opens CategoryLinksActivity for
 * that category. The list is read once, when the view is created, and no refresh or paging happens
 * here.
 */
package com.meldazo.whatsappgrouplinks.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meldazo.whatsappgrouplinks.CategoryLinksActivity;
import com.meldazo.whatsappgrouplinks.Consts;
import com.meldazo.whatsappgrouplinks.GlobalApplication;
import com.meldazo.whatsappgrouplinks.OnRecyclerViewItemClickListener;
import com.meldazo.whatsappgrouplinks.R;
import com.meldazo.whatsappgrouplinks.adapters.CategoriesListAdapter;
import com.meldazo.whatsappgrouplinks.utils.AnalyticsUtils;

public class CategoriesFragment extends Fragment {

    private CategoriesListAdapter adapter;

    public static CategoriesFragment newInstance() {
        // The arguments bundle is always empty, so newInstance takes no parameters and the
        // fragment reads nothing from its arguments.
        Bundle args = new Bundle();

        CategoriesFragment fragment = new CategoriesFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_categories, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // The click handler reads the adapter field, which is assigned here before any row exists,
        // so a click always finds the adapter set.
        adapter = new CategoriesListAdapter(((GlobalApplication) getActivity().getApplication()).getAllCategories(), new OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The analytics event is reported before the activity starts, and both use the id
                // of the tapped category.
                AnalyticsUtils.reportEvent(getActivity(), Consts.Analytics.CATEGORY_SELECTED , adapter.getCategoryModel(position).getId());
                CategoryLinksActivity.start(getActivity(), adapter.getCategoryModel(position).getId());
            }
        });

        recyclerView.setAdapter(adapter);
    }
}
