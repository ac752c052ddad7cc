package com.ez.navigation.Fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ez.navigation.Activities.MainActivity;
import com.ez.navigation.Adapters.MySavedListAdapter;
import com.ez.navigation.R;

/**
 * My Saved page: the saved entries of the locations table.
 */
public class MySavedFragment extends Fragment {

    /**
     * Static so the static refreshListData() can reach it. It points at the view from the latest
     * onCreateView.
     */
    static RecyclerView recyclerView;

    public MySavedFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_list, container, false);
        recyclerView = rootView.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        refreshListData(getActivity());
        return rootView;
    }

    /**
     * Reloads the list from the database of the MainActivity that context is.
     */
    public static void refreshListData(Context context) {
        recyclerView.setAdapter(new MySavedListAdapter(
                ((MainActivity) context).dbHandler.GetSavedHistory(), context));
    }
}
