/*
 * Shows the splash layout with the app version, then starts MainActivity after a fixed delay and
 * finishes itself. The delayed switch is posted on this activity's own Handler, and onDestroy
 * clears that Handler.
 */
package com.ez.navigation.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.AppCompatTextView;

import com.ez.navigation.Classes.ControlClass;
import com.ez.navigation.R;

public class SplashActivity extends ControlClass {

    private final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        AppCompatTextView appVersion = findViewById(R.id.appVersion);
        appVersion.setText("v " + getAppVersion());

        // Runs proceed() 3000 ms after creation, on the main thread, unless onDestroy removes it
        // first.
        handler.postDelayed(new Runnable() {
            @Override public void run() {
                proceed();
            }
        }, 3000);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Leaving the splash screen (Back) drops the pending switch to MainActivity.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void proceed() {
        Intent proceed = new Intent(SplashActivity.this,
                MainActivity.class);
        startActivity(proceed);
        // finish() takes the splash off the back stack, so Back from MainActivity does not return
        // to it.
        finish();
    }


}
