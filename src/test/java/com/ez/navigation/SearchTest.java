/*
 * Covers the Search page: the place box's keyboard action, the category tiles and the
 * current-place line, checking the map intent and the rows that openMap writes. start() grants
 * location before building MainActivity, so onCreate calls findCurrentPlace. search() types into
 * the place box fragment, whose view is an EditText here, and fires its search action. ListsTest
 * reuses start, search and assertMapOpenedOn. DeviceGeocoder replaces Geocoder.getFromLocation
 * only in the test that configures it, so a location gets a name without a network.
 */
package com.ez.navigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.ez.navigation.Activities.MainActivity;
import com.ez.navigation.Classes.DBModel;
import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * The Search page's box, tiles, current place and ad, and MainActivity.openMap.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    /** The device's geocoder: names every location by the addresses a test gives. */
    @Implements(Geocoder.class)
    public static class DeviceGeocoder {
        /**
         * Read on each getFromLocation call, so a test sets it before the activity asks. An empty
         * list means findCurrentPlace finds no address and posts nothing.
         */
        static List<Address> addresses = Collections.emptyList();

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            // The coordinates and maxResults are ignored; every location gets the same answer.
            return addresses;
        }
    }

    static MainActivity start() {
        // Granted before setup so that onCreate takes the branch that calls findCurrentPlace
        // instead of requesting the permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs work posted during setup before the test acts.
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** Types text into the search box and confirms it on the keyboard. */
    static void search(MainActivity main, String text) {
        // The box lives in a framework (android.app) fragment, so it is found through
        // getFragmentManager and not the support manager that holds the pages.
        EditText box = (EditText) main.getFragmentManager()
                .findFragmentById(R.id.place_autocomplete_fragment).getView();
        box.setText(text);
        // This fires the box's editor action listener, as the keyboard's search key would.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void assertMapOpenedOn(MainActivity main, String uri) {
        // Removes the intent it returns, so each call sees the next started activity.
        Intent map = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, map.getAction());
        // getDataString gives the URI as openMap built it, with the query already passed through
        // Uri.encode.
        assertEquals(uri, map.getDataString());
    }

    @Test
    public void typedPlaceOpensMapAndIsKeptInHistory() {
        MainActivity main = start();
        search(main, "Eiffel Tower");

        // Uri.encode turns the space in "Eiffel Tower" into %20.
        assertMapOpenedOn(main, "geo:0,0?q=Eiffel%20Tower");
        List<DBModel> history = main.dbHandler.GetHistory();
        assertEquals(1, history.size());
        assertEquals("Eiffel Tower", history.get(0).getName());
        assertEquals("search", history.get(0).getCategory());
        assertEquals("Eiffel Tower", main.lastSearch);
    }

    @Test
    public void emptyBoxShowsStatusToastAndOpensNothing() {
        MainActivity main = start();
        search(main, "");

        // Status.toString puts "Status: " before the message given to onError, and the page is
        // expected to toast that text.
        assertEquals("Status: no place typed", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
        assertTrue(main.dbHandler.GetHistory().isEmpty());
    }

    @Test
    public void searchPageMadeAgainShowsLastSearch() {
        MainActivity main = start();
        search(main, "Louvre");
        ViewPager pager = main.findViewById(R.id.viewpager);
        // Page 2 is two pages from Search, outside the pager's default offscreen limit of one, so
        // the Search view is destroyed. Going back makes it again, and SearchFragment then puts
        // lastSearch back in the box.
        pager.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        pager.setCurrentItem(0);
        shadowOf(Looper.getMainLooper()).idle();

        EditText box = (EditText) main.getFragmentManager()
                .findFragmentById(R.id.place_autocomplete_fragment).getView();
        assertEquals("Louvre", box.getText().toString());
    }

    @Test
    public void tilesFollowTheCategoriesAndATapOpensTheMap() {
        MainActivity main = start();
        RecyclerView tiles = main.findViewById(R.id.recycler_view);
        String[] titles = main.getResources().getStringArray(R.array.placeslistitem);
        assertEquals(11, tiles.getAdapter().getItemCount());
        View first = tiles.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(titles[0], ((AppCompatTextView) first.findViewById(R.id.title)).getText().toString());
        // getCreatedFromResId tells which drawable resource the image was loaded from.
        assertEquals(R.drawable.foodandcafe, shadowOf(((AppCompatImageView) first.findViewById(R.id.image))
                .getDrawable()).getCreatedFromResId());
        assertTrue(main.findViewById(R.id.adView) instanceof AdView);

        // The second tile is expected to open the map on "Restaurant" and to store that as the
        // entry's category.
        tiles.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.cardView).performClick();
        assertMapOpenedOn(main, "geo:0,0?q=Restaurant");
        assertEquals("Restaurant", main.dbHandler.GetHistory().get(0).getCategory());
    }

    @Test
    public void openMapUpdatesAnEntryThatHasAnId() {
        MainActivity main = start();
        search(main, "Big Ben");
        DBModel entry = main.dbHandler.GetHistory().get(0);
        entry.setName("Tower Bridge");
        // The entry read back from the database has an id, so openMap takes the update branch and
        // no second row appears.
        main.openMap("Tower Bridge", entry);

        List<DBModel> history = main.dbHandler.GetHistory();
        assertEquals(1, history.size());
        assertEquals("Tower Bridge", history.get(0).getName());
    }

    @Test
    @Config(shadows = DeviceGeocoder.class)
    public void currentPlaceIsShownOnceLocationIsGranted() {
        Context app = RuntimeEnvironment.getApplication();
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(51.5);
        location.setLongitude(-0.12);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
        Address address = new Address(Locale.UK);
        address.setAddressLine(0, "Westminster, London");
        DeviceGeocoder.addresses = Collections.singletonList(address);

        // No permission has been granted here, so onCreate only requests it, and no place is shown
        // yet.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        TextView currentplace = main.findViewById(R.id.currentplace);
        // Until a place is known, the label shows only its prefix.
        assertEquals("Current place:- ", currentplace.getText().toString());
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION,
                shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);

        // The app is granted the permission too, so it holds it when findCurrentPlace reads the
        // location after the result.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        main.onRequestPermissionsResult(shadowOf(main).getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                new int[]{PackageManager.PERMISSION_GRANTED});
        // findCurrentPlace posts display() to the pager, so the looper must run before the text
        // changes.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Current place:- Westminster, London", currentplace.getText().toString());
        // display() is expected to hide the loading row once a place is shown.
        assertEquals(View.GONE, main.findViewById(R.id.loadingLayout).getVisibility());
    }
}
