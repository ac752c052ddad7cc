/*
 * Shows a list of places as cards, each with a title and an image resource. Tapping a card opens
 * MainActivity's map for that place. Each tap builds a new, unsaved DBModel from the place's title
 * instead of reading a stored record.
 */
package com.ez.navigation.Adapters;

import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ez.navigation.Activities.MainActivity;
import com.ez.navigation.Classes.DBModel;
import com.ez.navigation.Classes.PlacesData;
import com.ez.navigation.R;

import java.util.List;

public class PlacesListAdapter extends RecyclerView.Adapter<PlacesListAdapter.MyViewHolder> {
    /**
     * Each PlacesData gives one card its title text and drawable resource id.
     */
    private List<PlacesData> placesList;
    public class MyViewHolder extends RecyclerView.ViewHolder {
        AppCompatTextView textView;
        AppCompatImageView imageView;
        CardView card;

        public MyViewHolder(View view) {
            super(view);
            textView = view.findViewById(R.id.title);
            imageView = view.findViewById(R.id.image);
            card = view.findViewById(R.id.cardView);
        }
    }

    public PlacesListAdapter(List<PlacesData> placesList) {
        this.placesList = placesList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.place_list_row, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final PlacesData place = placesList.get(position);
        holder.textView.setText(place.getTitle());
        holder.imageView.setImageResource(place.getImage());

        holder.card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The new record gets no id, an empty title and the saved flag "false". Its
                // category and name both take the place's title.
                DBModel dbModel = new DBModel();
                dbModel.setIsSaved("false");
                dbModel.setCategory(place.getTitle());
                dbModel.setTitle("");
                dbModel.setName(""+place.getTitle());
                ((MainActivity)v.getContext()).openMap(""+place.getTitle(),dbModel);
            }
        });
    }

    @Override
    public int getItemCount() {
        return placesList.size();
    }
}
