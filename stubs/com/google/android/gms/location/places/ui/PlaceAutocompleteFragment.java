// Stand-in for Google Play services' place search box, which no registry here serves. There is no
// place service here: the keyboard's confirm action hands on a place named by the typed text.
package com.google.android.gms.location.places.ui;

import android.app.Fragment;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.places.Place;

public class PlaceAutocompleteFragment extends Fragment {
    private EditText searchBox;
    private PlaceSelectionListener listener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        searchBox = new EditText(getActivity());
        searchBox.setHint("Search a place");
        searchBox.setSingleLine();
        searchBox.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        searchBox.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                String typed = v.getText().toString().trim();
                if (typed.isEmpty()) {
                    listener.onError(new Status("no place typed"));
                } else {
                    listener.onPlaceSelected(new Place(typed));
                }
                return true;
            }
        });
        // The fragment's view is the bare EditText, unlike the Play services fragment, whose view
        // is a layout with a search input and a clear button; SearchTest relies on this cast.
        return searchBox;
    }

    public void setText(CharSequence text) {
        searchBox.setText(text);
    }

    public void setOnPlaceSelectedListener(PlaceSelectionListener listener) {
        this.listener = listener;
    }
}
