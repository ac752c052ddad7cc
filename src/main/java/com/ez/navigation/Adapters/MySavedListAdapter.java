/*
 * Binds saved location entries to rows that show a title and name, with an arrow that toggles a
 * hidden action menu. The menu can reopen the map for the entry, un-save it after an OK/cancel
 * dialog, or delete it after a YES/NO dialog. Both changes go through the host MainActivity's
 * dbHandler and then call the static refreshListData of the fragments. The clicked views must
 * therefore belong to a MainActivity, or the casts fail.
 */
package com.ez.navigation.Adapters;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.ez.navigation.Activities.MainActivity;
import com.ez.navigation.Classes.DBModel;
import com.ez.navigation.Fragments.HistoryFragment;
import com.ez.navigation.Fragments.MySavedFragment;
import com.ez.navigation.R;

import java.util.List;

public class MySavedListAdapter extends RecyclerView.Adapter<MySavedListAdapter.MyViewHolder> {
    /**
     * Backing list of entries, read by position; its size is the item count.
     */
    private List<DBModel> historyList;

    /**
     * Only the delete dialog is built on this context; the other actions cast the clicked view's
     * context.
     */
    Context context;

    /**
     * Caches one row's views: title and name show the entry, imageView is the toggle arrow, and
     * menu holds the three action buttons.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        AppCompatTextView name,title;
        AppCompatImageView imageView;
        Button golive,addtofav,delete;
        LinearLayout menu;
        CardView card;

        public MyViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.name);
            title = view.findViewById(R.id.title);
            menu = itemView.findViewById(R.id.menu);
            imageView = view.findViewById(R.id.saved);
            card = view.findViewById(R.id.cardView);
            golive = itemView.findViewById(R.id.golive);
            addtofav = itemView.findViewById(R.id.addtofav);
            delete = itemView.findViewById(R.id.delete);
        }
    }

    public MySavedListAdapter(List<DBModel> historyList, Context context) {
        this.historyList = historyList;
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.mysaved_list_row, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        // Final so the listeners below act on this row's entry; rebinding a recycled holder
        // replaces its old listeners.
        final DBModel dbModel = historyList.get(position);
        holder.title.setText(dbModel.getTitle());
        holder.name.setText(dbModel.getName());

        dbModel.getIsSaved();

        // A recycled row may come from another entry whose menu was open: start closed.
        holder.imageView.setTag("");
        holder.imageView.setRotation(0f);
        holder.menu.setVisibility(View.GONE);

        holder.card.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
            }
        });

        // Opens the map with the entry's name, as a String in which null becomes "null", and
        // passes the full record along.
        holder.golive.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                ((MainActivity)v.getContext()).openMap(""+dbModel.getName(),dbModel);
            }
        });

        // Un-saving keeps the record in the database and only changes its saved flag. Delete,
        // below, removes the record by id.
        holder.addtofav.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(v.getContext(),
                        R.style.MyDialogTheme);
                builder.setMessage("Do you want to remove from My Saved?");
                builder.setCancelable(true);

                builder.setPositiveButton(
                        android.R.string.ok,
                        new DialogInterface.OnClickListener() {
                            @Override public void onClick(DialogInterface dialog, int id) {
                                // Dismisses the dialog first. Then it sets the string flag "false"
                                // on the shared DBModel, writes it by id, and refreshes both the
                                // history and saved lists so each re-reads the change.
                                dialog.dismiss();
                                dbModel.setIsSaved("false");
                                ((MainActivity)v.getContext()).dbHandler.
                                        UpdateLocationDetails(dbModel,dbModel.getId());
                                HistoryFragment.refreshListData(v.getContext());
                                MySavedFragment.refreshListData(v.getContext());
                            }
                        });

                builder.setNegativeButton(
                        android.R.string.cancel,
                        new DialogInterface.OnClickListener() {
                            @Override public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });

                builder.show();
            }
        });

        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Uses the adapter's context for the dialog, while the YES handler reaches
                // dbHandler through the clicked view's MainActivity.
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context,
                        R.style.MyDialogTheme);
                dialogBuilder.setMessage("Do you want to delete?");
                dialogBuilder.setCancelable(true);
                dialogBuilder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                    // Removes the whole record by id, then reloads the saved list.
                    @Override public void onClick(DialogInterface alertDialog, int whichButton) {
                        ((MainActivity)v.getContext()).dbHandler.
                                DeleteHistory(dbModel.getId());
                        MySavedFragment.refreshListData(v.getContext());
                    }
                });

                dialogBuilder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                    @Override public void onClick(DialogInterface alertDialog, int whichButton) {
                        alertDialog.cancel();
                    }
                });

                AlertDialog alertDialog = dialogBuilder.create();
                alertDialog.show();
            }
        });

        // Rotate the arrow and show or hide the row's action menu
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tag "180" marks an open menu; "" (set on bind) or any other value counts as
                // closed. For example, a tap on a closed row animates 0 to 180 degrees over 350
                // ms, stores "180" and shows the menu. A second tap reverses all three.
                if(holder.imageView.getTag()!=null) {
                    if (holder.imageView.getTag().toString().equals("180")) {
                        ObjectAnimator anim = ObjectAnimator.ofFloat(view, "rotation", 180f, 0f);
                        anim.setDuration(350);
                        anim.start();
                        holder.imageView.setTag("");
                        holder.menu.setVisibility(View.GONE);
                    } else {
                        ObjectAnimator anim = ObjectAnimator.ofFloat(view, "rotation", 0f, 180f);
                        anim.setDuration(350);
                        anim.start();
                        holder.imageView.setTag("180");
                        holder.menu.setVisibility(View.VISIBLE);
                    }
                }
                else {
                    // A null tag is treated as closed and opens the menu the same way.
                    ObjectAnimator anim = ObjectAnimator.ofFloat(view, "rotation", 0f, 180f);
                    anim.setDuration(350);
                    anim.start();
                    holder.imageView.setTag("180");
                    holder.menu.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return historyList.size();
    }
}
