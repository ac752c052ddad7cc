/*
 * Shows a search screen made of a place-autocomplete widget owned by the activity, a fixed list of
 * place categories and a banner ad. Picking a place builds an unsaved "search" DBModel and hands
 * it, with the place name, to MainActivity.openMap. The loading panel stays visible until the
 * static display method is called with a place name; display then fills the header and reveals the
 * list. Because display works through static view fields, it only works after onCreateView has set
 * them. onDestroyView removes the autocomplete widget from the activity's fragment manager.
 */
package com.ez.navigation.Fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ez.navigation.Activities.MainActivity;
import com.ez.navigation.Adapters.PlacesListAdapter;
import com.ez.navigation.Classes.DBModel;
import com.ez.navigation.Classes.PlacesData;
import com.ez.navigation.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.ui.PlaceAutocompleteFragment;
import com.google.android.gms.location.places.ui.PlaceSelectionListener;

import java.util.ArrayList;
import java.util.List;

public class SearchFragment extends Fragment {

    /**
     * Prefix for the header; display appends the place name, so "Park" shows as "Current place:-
     * Park".
     */
    private static String loc="Current place:- ";

    private List<PlacesData> placesList;
    PlacesListAdapter placesListAdapter;
    /**
     * Static so the static display method can reach the views; they point at the views of the most
     * recently created instance.
     */
    static RecyclerView recyclerView;
    AdView adView;

    private static TextView currentplace;
    private static LinearLayout loadingLayout;

    public SearchFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_blank, container, false);
        currentplace=rootView.findViewById(R.id.currentplace);
        currentplace.setText(loc);

        loadingLayout=rootView.findViewById(R.id.loadingLayout);
        // Stays visible until display hides it.
        loadingLayout.setVisibility(View.VISIBLE);

        // Looked up by id through the activity's framework fragment manager, not this fragment's
        // child manager.
        PlaceAutocompleteFragment autocompleteFragment = (PlaceAutocompleteFragment)
                getActivity().getFragmentManager().findFragmentById(R.id.place_autocomplete_fragment);
        // Refills the widget with the activity's previous query when there is one; lastSearch must
        // not be null, or equals throws.
        if (!((MainActivity)getActivity()).lastSearch.equals("")){
            autocompleteFragment.setText(((MainActivity)getActivity()).lastSearch);

        }

        autocompleteFragment.setOnPlaceSelectedListener(new PlaceSelectionListener() {
            @Override
            public void onPlaceSelected(Place place) {
                // The "false" flag makes this entry show up in GetHistory once it is stored; the
                // time is left unset here.
                DBModel obj=new DBModel();
                obj.setIsSaved("false");
                obj.setCategory("search");
                obj.setTitle("");
                // Concatenating with "" turns the CharSequence name into a String, and a null name
                // becomes "null".
                obj.setName(place.getName()+"");
                ((MainActivity)getActivity()).openMap(""+place.getName(),obj);
            }

            @Override
            public void onError(Status status) {
                // Shows the string form of the failure status.
                Toast.makeText(getActivity(),""+status, Toast.LENGTH_SHORT).show();
            }
        });

        // The adapter wraps placesList itself, so prepareListData adds to that same list and then
        // notifies the adapter.
        recyclerView=rootView.findViewById(R.id.recycler_view);
        placesList=new ArrayList<>();
        placesListAdapter=new PlacesListAdapter(placesList);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(placesListAdapter);
        prepareListData();

        adView=rootView.findViewById(R.id.adView);
        // A default request; the listener's callbacks do nothing beyond the super call in
        // onAdOpened.
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                //ad loaded.
            }

            @Override
            public void onAdFailedToLoad(int i) {
                //No Ad loaded.
            }

            @Override
            public void onAdOpened() {
                //Ad Opens.
                super.onAdOpened();
            }

            @Override
            public void onAdLeftApplication() {
                //When a user left the app on ads press.
            }

            @Override
            public void onAdClosed() {
                //Ad Closes.
            }
        });
        adView.loadAd(adRequest);

        return rootView;
    }

    /**
     * Uses the views from the last onCreateView; if no view has been created yet, the fields are
     * null and this throws.
     */
    public static void display(String place){
        currentplace.setText(loc+place);
        loadingLayout.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
    }

    /**
     * Pairs the i-th string with the i-th image. The string array must have at most 11 entries, in
     * the same order as the drawables, or the images lookup goes out of bounds.
     */
    private void prepareListData() {
        String[] placeslist = getResources().getStringArray(R.array.placeslistitem);

        int[] images={
                R.drawable.foodandcafe,
                R.drawable.restaurant,
                R.drawable.shopping,
                R.drawable.school,
                R.drawable.tourism,
                R.drawable.postoffice,
                R.drawable.hospital,
                R.drawable.mosque,
                R.drawable.church,
                R.drawable.news,
                R.drawable.cinema
        };
        for(int i=0;i<placeslist.length;i++) {
            PlacesData pd=new PlacesData(placeslist[i],images[i]);
            placesList.add(pd);
        }
        // The list was filled after the adapter was set, so the adapter must be told to redraw.
        placesListAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The autocomplete fragment belongs to the activity's fragment manager, not this
        // fragment's, so it outlives this view unless it is removed here.
        // This view may be destroyed after the activity's state is saved, when commit() would throw.
        PlaceAutocompleteFragment fragment = (PlaceAutocompleteFragment) getActivity()
                .getFragmentManager().findFragmentById(R.id.place_autocomplete_fragment);
        // The widget can already be gone, for example if an earlier destroy removed it.
        if (fragment != null)
            getActivity().getFragmentManager().beginTransaction().remove(fragment)
                    .commitAllowingStateLoss();
    }
}
