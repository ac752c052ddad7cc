package com.ez.navigation.Classes;

import android.content.pm.PackageManager;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

/**
 * Base of the app's activities: the app's version and short messages.
 */
public class ControlClass extends AppCompatActivity {

    /**
     * The manifest's versionName, or "" when the package can't be read.
     */
    public String getAppVersion() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }
}
