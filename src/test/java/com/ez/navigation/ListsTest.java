/*
 * Drives the History and My Saved lists through their row buttons, using SearchTest's start and
 * search to put entries in the database. list() switches the pager to a page and finds that
 * fragment's RecyclerView. tap() clicks a view inside a row, and answer() clicks a button of the
 * latest alert dialog. Each helper idles the main looper so that binding and posted work finish
 * before the next check. Tests check both the rows dbHandler returns and what the lists show.
 */
package com.ez.navigation;

import static com.ez.navigation.SearchTest.assertMapOpenedOn;
import static com.ez.navigation.SearchTest.search;
import static com.ez.navigation.SearchTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ez.navigation.Activities.MainActivity;
import com.ez.navigation.Fragments.HistoryFragment;
import com.ez.navigation.Fragments.MySavedFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The History and My Saved pages and their row menus.
 */
@RunWith(RobolectricTestRunner.class)
public class ListsTest {

    /** The list of a page, after the pager has shown that page. */
    static RecyclerView list(MainActivity main, int page, Class<? extends Fragment> fragment) {
        ((ViewPager) main.findViewById(R.id.viewpager)).setCurrentItem(page);
        // Idling lets the pager add the page's fragment, so it is among getFragments() below.
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // Returns the first fragment of the wanted class; its view exists once the pager has
            // shown the page.
            if (fragment.isInstance(f)) return f.getView().findViewById(R.id.recycler_view);
        }
        throw new AssertionError(fragment + " not shown");
    }

    /** Taps a button of a row's menu. */
    static void tap(RecyclerView list, int row, int button) {
        // The first idle lets the RecyclerView lay out its rows, so
        // findViewHolderForAdapterPosition gives a holder rather than null; the second idle runs
        // what the click posted.
        shadowOf(Looper.getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(row).itemView.findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * This works only when the latest dialog is a support AlertDialog; the idle lets work posted
     * by the click run before the caller checks.
     */
    static void answer(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Saves the only History entry with a title through the row's bottom sheet. */
    static void save(RecyclerView history, String title) {
        // The addtofav button opens the sheet, which is then found as the latest dialog.
        tap(history, 0, R.id.addtofav);
        Dialog sheet = ShadowDialog.getLatestDialog();
        ((EditText) sheet.findViewById(R.id.name)).setText(title);
        sheet.findViewById(R.id.imageButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(RecyclerView list, int row, int view) {
        return ((TextView) list.findViewHolderForAdapterPosition(row).itemView.findViewById(view))
                .getText().toString();
    }

    @Test
    public void historyRowShowsNameAndTimeAndTheArrowTogglesTheMenu() {
        MainActivity main = start();
        search(main, "Paris");
        RecyclerView history = list(main, 1, HistoryFragment.class);

        assertEquals("Paris", text(history, 0, R.id.name));
        // The entry was stored with the current time in milliseconds, and getTimeAgo uses minute
        // resolution, so a gap under 60 s reads "0 minutes ago".
        assertEquals("0 minutes ago", text(history, 0, R.id.time));
        View menu = history.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.menu);
        assertEquals(View.GONE, menu.getVisibility());
        // The saved arrow is expected to toggle the menu between GONE and VISIBLE, so two taps
        // bring it back to hidden.
        tap(history, 0, R.id.saved);
        assertEquals(View.VISIBLE, menu.getVisibility());
        tap(history, 0, R.id.saved);
        assertEquals(View.GONE, menu.getVisibility());
    }

    @Test
    public void savingWithATitleMovesTheEntryToMySaved() {
        MainActivity main = start();
        search(main, "Rome");
        RecyclerView history = list(main, 1, HistoryFragment.class);
        save(history, "Holiday");

        // History shows only unsaved entries, so after the save this list is expected to be
        // refreshed to empty.
        assertEquals(0, history.getAdapter().getItemCount());
        RecyclerView saved = list(main, 2, MySavedFragment.class);
        assertEquals("Holiday", text(saved, 0, R.id.title));
        assertEquals("Rome", text(saved, 0, R.id.name));
    }

    @Test
    public void savingWithAnEmptyTitleMovesNothing() {
        MainActivity main = start();
        search(main, "Rome");
        RecyclerView history = list(main, 1, HistoryFragment.class);
        save(history, "");

        // An empty title is refused with a toast, and the entry stays unsaved in both the list and
        // the database.
        assertEquals("Title is empty", ShadowToast.getTextOfLatestToast());
        assertEquals(1, history.getAdapter().getItemCount());
        assertTrue(main.dbHandler.GetSavedHistory().isEmpty());
    }

    @Test
    public void deleteFromHistoryAsksFirst() {
        MainActivity main = start();
        search(main, "Oslo");
        RecyclerView history = list(main, 1, HistoryFragment.class);
        tap(history, 0, R.id.delete);
        // Declining the confirmation must leave the row in the database.
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(1, main.dbHandler.GetHistory().size());

        tap(history, 0, R.id.delete);
        answer(DialogInterface.BUTTON_POSITIVE);
        assertTrue(main.dbHandler.GetHistory().isEmpty());
        assertEquals(0, history.getAdapter().getItemCount());
    }

    @Test
    public void deleteFromMySaved() {
        MainActivity main = start();
        search(main, "Oslo");
        save(list(main, 1, HistoryFragment.class), "Trip");
        RecyclerView saved = list(main, 2, MySavedFragment.class);
        tap(saved, 0, R.id.delete);
        answer(DialogInterface.BUTTON_POSITIVE);

        assertTrue(main.dbHandler.GetSavedHistory().isEmpty());
        assertEquals(0, saved.getAdapter().getItemCount());
    }

    @Test
    public void removeFromMySavedReturnsTheEntryToHistory() {
        MainActivity main = start();
        search(main, "Cairo");
        save(list(main, 1, HistoryFragment.class), "Work");
        RecyclerView saved = list(main, 2, MySavedFragment.class);
        tap(saved, 0, R.id.addtofav);
        // The negative answer keeps the entry saved; the positive one below returns it to History,
        // where it is listed again under its name.
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(1, saved.getAdapter().getItemCount());

        tap(saved, 0, R.id.addtofav);
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals(0, saved.getAdapter().getItemCount());
        assertEquals("Cairo", text(list(main, 1, HistoryFragment.class), 0, R.id.name));
    }

    @Test
    public void goLiveOpensTheMapOnTheEntry() {
        MainActivity main = start();
        search(main, "Lima");
        // search() already opened the map once, so that intent is cleared and assertMapOpenedOn
        // sees only the one from golive.
        shadowOf(main).clearNextStartedActivities();
        RecyclerView history = list(main, 1, HistoryFragment.class);
        tap(history, 0, R.id.golive);
        assertMapOpenedOn(main, "geo:0,0?q=Lima");
        // The entry already has an id, so openMap updates it rather than inserting, and History
        // still holds one row.
        assertEquals(1, main.dbHandler.GetHistory().size());

        save(history, "Peru");
        // The saved entry keeps its name, so its golive opens the same query as before.
        tap(list(main, 2, MySavedFragment.class), 0, R.id.golive);
        assertMapOpenedOn(main, "geo:0,0?q=Lima");
    }
}
