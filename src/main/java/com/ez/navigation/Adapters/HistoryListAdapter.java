/*
 * Binds stored location entries to history rows in a RecyclerView. Each row shows a name, a
 * relative time and an arrow that toggles a hidden action menu. The menu's buttons reopen the map
 * for the entry, save it under a title typed into a bottom sheet, or delete it after a YES/NO
 * dialog. Saving and deleting go through the host MainActivity's dbHandler. Afterwards they call
 * the static refreshListData of the fragments. The clicked views' context must therefore be a
 * MainActivity, or the casts fail.
 */
package com.ez.navigation.Adapters;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.ez.navigation.Activities.MainActivity;
import com.ez.navigation.Classes.DBModel;
import com.ez.navigation.Fragments.HistoryFragment;
import com.ez.navigation.Fragments.MySavedFragment;
import com.ez.navigation.R;

import java.util.List;

public class HistoryListAdapter extends RecyclerView.Adapter<HistoryListAdapter.MyViewHolder> {
    /**
     * Backing list, read by position on each bind; its size is the item count.
     */
    private List<DBModel> historyList;
    /**
     * Used for the relative-time text and as the delete dialog's context; database and map calls
     * cast the clicked view's context instead.
     */
    Context context;
    /**
     * Caches one row's views: name and time show the entry, imageView is the toggle arrow, and
     * menu holds the golive, addtofav and delete buttons.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        AppCompatTextView name,time;
        AppCompatImageView imageView;
        Button golive,addtofav,delete;
        LinearLayout menu;
        CardView card;
        public MyViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.name);
            time = view.findViewById(R.id.time);
            menu = itemView.findViewById(R.id.menu);
            imageView = view.findViewById(R.id.saved);
            card = view.findViewById(R.id.cardView);
            golive = itemView.findViewById(R.id.golive);
            addtofav = itemView.findViewById(R.id.addtofav);
            delete = itemView.findViewById(R.id.delete);
        }
    }

    public HistoryListAdapter(List<DBModel> historyList, Context context) {
        this.historyList = historyList;
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.history_list_row, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Final so the listeners below capture this row's entry. setOnClickListener replaces a
        // recycled holder's old listeners, so each click acts on the entry bound last.
        final DBModel dbModel = historyList.get(position);
        holder.name.setText(dbModel.getName());
        holder.time.setText(MainActivity.getTimeAgo(dbModel.getTime(),context));

        dbModel.getIsSaved();

        // A recycled row may come from another entry whose menu was open: start closed.
        holder.imageView.setTag("");
        holder.imageView.setRotation(0f);
        holder.menu.setVisibility(View.GONE);

        // Sends the entry's name as a String, with the "" + turning a null name into "null",
        // together with the whole record.
        holder.golive.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                ((MainActivity)v.getContext()).openMap(""+dbModel.getName(),dbModel);
            }
        });

        holder.addtofav.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
               setTitle(v,dbModel);
            }
        });

        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The dialog is built on the adapter's context with MyDialogTheme. The YES handler
                // still reaches the database through the clicked view's MainActivity.
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context,
                        R.style.MyDialogTheme);
                dialogBuilder.setMessage("Do you want to delete?");
                dialogBuilder.setCancelable(true);
                dialogBuilder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                    // Deletes the record by its id, then reloads the history list so the row
                    // disappears.
                    @Override public void onClick(DialogInterface alertDialog, int whichButton) {
                        ((MainActivity)v.getContext()).dbHandler.
                                DeleteHistory(dbModel.getId());
                        HistoryFragment.refreshListData(v.getContext());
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
                // Tag "180" means the menu is open; any other tag, such as the "" set on bind,
                // counts as closed. For example, the first tap sees "", animates 0 to 180 degrees
                // over 350 ms, stores "180" and shows the menu. The next tap animates 180 back to
                // 0, clears the tag and hides the menu.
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
                    // A null tag is handled like a closed menu and opened the same way.
                    ObjectAnimator anim = ObjectAnimator.ofFloat(view, "rotation", 0f, 180f);
                    anim.setDuration(350);
                    anim.start();
                    holder.imageView.setTag("180");
                    holder.menu.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Opens a cancelable bottom sheet asking for a title. On confirm with a non-empty title, it
     * marks the entry saved, writes it by id through MainActivity's dbHandler, and refreshes both
     * the history and saved lists.
     */
    private void setTitle(View view, final DBModel dbModel) {
        View sheetView = LayoutInflater.from(view.getContext()).inflate(R.layout.title_input_1, null);
        final BottomSheetDialog mBottomSheetDialog = new BottomSheetDialog(view.getContext());
        mBottomSheetDialog.setContentView(sheetView);
        mBottomSheetDialog.setCancelable(true);
        final EditText name = sheetView.findViewById(R.id.name);
        ImageButton done = sheetView.findViewById(R.id.imageButton);
        done.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                final String title = name.getText().toString();
                // An empty title only shows a toast and leaves the record unchanged; the sheet is
                // dismissed in both cases.
                if(!title.equals("")) {
                    // Changes the bound DBModel in place before the write, so this row's object
                    // already holds the new title and the string flag "true".
                    dbModel.setTitle(title);
                    dbModel.setIsSaved("true");
                    ((MainActivity)view.getContext()).dbHandler.UpdateLocationDetails(dbModel,dbModel.getId());
                    HistoryFragment.refreshListData(view.getContext());
                    MySavedFragment.refreshListData(view.getContext());
                }
                else {
                    ((MainActivity)view.getContext()).showToast("Title is empty");
                }
                mBottomSheetDialog.dismiss();
            }
        });
        mBottomSheetDialog.show();
    }

    @Override
    public int getItemCount() {
        return historyList.size();
    }
}
