/*
 * Shows a full-screen animated logo while a background task checks whether the installed version
 * name matches the versions the server lists. A match schedules MainActivity after a two-second
 * delay and a fresh connectivity check; a mismatch opens Update_version. If there is no connection
 * at start, or at the delayed check, a snackbar offers Retry. Retry goes straight to the delayed
 * step and skips the version check.
 */
package com.talroro;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.cunoraz.gifview.library.GifView;
import com.talroro.Model_class.AppVersion_model;
import com.talroro.Utils.AppUtils;

import java.util.ArrayList;

public class SplashActivity extends AppCompatActivity {

    /**
     * Public and static, so other classes can read the fetched list; it is assigned in
     * onPostExecute.
     */
    public static ArrayList<AppVersion_model> versionList;
    private boolean isAnimationDone = false;
    VersionTask versionTask;
    String oldversion;
    Context context;
    CoordinatorLayout coordinatorLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView, or Android throws
        // AndroidRuntimeException.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);
        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinatorLayout);
        context = SplashActivity.this;

        GifView gifView1 = (GifView) findViewById(R.id.gif1);
        gifView1.play();
        gifView1.setGifResource(R.drawable.logo_gif);


        PackageInfo pinfo = null;
        try {
            pinfo = getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // onPostExecute compares this version name as text with each trimmed server version.
        oldversion = pinfo.versionName;

        if (AppUtils.isConnectingToInternet(SplashActivity.this)) {
            versionTask = new VersionTask();
            versionTask.execute();
        } else {
            snackerbar();
        }
    }


    /************
     * AsyncTask VersionCheck *
     *************/
    class VersionTask extends AsyncTask<Object[], Integer, Object[]> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Object[] doInBackground(Object[]... para) {

            Log.e("doInBackground", "Started");
            // Runs off the main thread. The call must return an array whose first element is the
            // version list, because onPostExecute casts it back.
            return AppVersion_model.getversionlist(SplashActivity.this);
        }

        @Override
        protected void onPostExecute(Object[] result) {

            versionList = (ArrayList<AppVersion_model>) result[0];
            if (versionList.size() != 0) {
                // Every entry is checked: each entry equal to the installed version schedules
                // MainActivity, and each other entry starts Update_version. An empty list leaves
                // the splash screen showing.
                for (int i = 0; i < versionList.size(); i++) {
                    if (versionList.get(i).getVersion().trim().equals(oldversion)) {
                        GoToNextScreen();
                    } else {
                        startActivity(new Intent(SplashActivity.this, Update_version.class));
                        overridePendingTransition(R.anim.abc_slide_in_bottom, R.anim.abc_slide_out_top);
                    }
                }
            }
            super.onPostExecute(result);
        }
    }


    private void GoToNextScreen() {
        // The Handler uses the calling thread's looper, and both callers run on the main thread,
        // so run executes there after 2000 ms. The connection is checked again at that moment
        // instead of reusing the earlier result.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                boolean ckeckstatus = AppUtils.isConnectingToInternet(SplashActivity.this);
                if (ckeckstatus) {
                    Intent i = new Intent(SplashActivity.this, MainActivity.class);
                    startActivity(i);
                    overridePendingTransition(R.anim.abc_slide_in_bottom, R.anim.abc_slide_out_top);
                } else {
                    snackerbar();
                }
            }
        }, 2000);


    }

    private void snackerbar() {

        // The 8000 ms duration set below replaces LENGTH_LONG.
        Snackbar snackbar = Snackbar
                .make(coordinatorLayout, "No Internet Connection !", Snackbar.LENGTH_LONG);
        View sbView = snackbar.getView();
        sbView.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.colorAccent));
        // The cast requires the snackbar to sit in a CoordinatorLayout, which is why it is made on
        // coordinatorLayout.
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) sbView.getLayoutParams();
        params.gravity = Gravity.BOTTOM;
        sbView.setLayoutParams(params);
        // snackbar_text is the design library's id for the message view, used here to recolour the
        // text black.
        TextView textView = (TextView) sbView.findViewById(R.id.snackbar_text);
        textView.setTextColor(Color.BLACK);
        snackbar.setDuration(8000);
        snackbar.setAction("Retry !", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GoToNextScreen();
            }
        });
        snackbar.show();
    }
}
