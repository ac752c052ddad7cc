package com.ez.navigation.Activities;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.format.DateUtils;

import com.ez.navigation.Classes.ControlClass;
import com.ez.navigation.Classes.DBModel;
import com.ez.navigation.Database.DBHandler;
import com.ez.navigation.Fragments.HistoryFragment;
import com.ez.navigation.Fragments.MySavedFragment;
import com.ez.navigation.Fragments.SearchFragment;
import com.ez.navigation.R;

import java.io.IOException;
import java.util.List;

/**
 * Hosts the Search, History and My Saved pages as swipeable tabs and opens the maps app.
 */
public class MainActivity extends ControlClass {

    private static final int LOCATION_REQUEST = 1;
    private static final String[] PAGE_TITLES = {"Search", "History", "My Saved"};

    public DBHandler dbHandler;
    /**
     * The latest query given to openMap. SearchFragment puts it back in the search box when its
     * page is made again.
     */
    public String lastSearch = "";
    private ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        dbHandler = new DBHandler(this);

        viewPager = findViewById(R.id.viewpager);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override public Fragment getItem(int position) {
                if (position == 0) return new SearchFragment();
                if (position == 1) return new HistoryFragment();
                return new MySavedFragment();
            }

            @Override public int getCount() {
                return PAGE_TITLES.length;
            }

            @Override public CharSequence getPageTitle(int position) {
                return PAGE_TITLES[position];
            }
        });
        TabLayout tabs = findViewById(R.id.tabs);
        tabs.setupWithViewPager(viewPager);

        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            findCurrentPlace();
        } else {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, LOCATION_REQUEST);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == LOCATION_REQUEST && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            findCurrentPlace();
        }
    }

    /**
     * Names the device's last known location and shows it on the Search page. The view pager
     * makes that page on its first layout, so display() is posted to run after it.
     */
    private void findCurrentPlace() {
        LocationManager locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        for (String provider : locationManager.getProviders(true)) {
            Location location = locationManager.getLastKnownLocation(provider);
            if (location == null) continue;
            try {
                List<Address> addresses = new Geocoder(this).getFromLocation(
                        location.getLatitude(), location.getLongitude(), 1);
                if (addresses != null && !addresses.isEmpty()) {
                    final String place = addresses.get(0).getAddressLine(0);
                    viewPager.post(new Runnable() {
                        @Override public void run() {
                            SearchFragment.display(place);
                        }
                    });
                }
            } catch (IOException e) {
                // No geocoder answer: the page keeps showing its loading row.
            }
            return;
        }
    }

    /**
     * Stores the search in history (a new row when the model has no id, else that row is updated),
     * then opens the maps app on the query.
     */
    public void openMap(String query, DBModel model) {
        lastSearch = query;
        model.setTime(String.valueOf(System.currentTimeMillis()));
        if (model.getId() == null) {
            dbHandler.insertHistory(model);
        } else {
            dbHandler.UpdateLocationDetails(model, model.getId());
        }
        HistoryFragment.refreshListData(this);
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0?q=" + Uri.encode(query))));
    }

    /**
     * time is the text of a System.currentTimeMillis() value, as openMap stores it.
     */
    public static String getTimeAgo(String time, Context context) {
        return DateUtils.getRelativeTimeSpanString(Long.parseLong(time),
                System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS).toString();
    }
}
