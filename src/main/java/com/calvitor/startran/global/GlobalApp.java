package com.calvitor.startran.global;

import android.app.Application;
import android.content.Context;

import com.google.analytics.tracking.android.GoogleAnalytics;

import org.acra.ACRA;
import org.acra.ReportingInteractionMode;
import org.acra.annotation.ReportsCrashes;

/**
 * The custom Application class for the package 
 */
@ReportsCrashes(
        formKey = "",
        formUri = "https://crash-reports.example/reports/submit",
        mode = ReportingInteractionMode.SILENT
)
public class GlobalApp extends Application {

    private static Context appContext;

    /**
     * ACRA is initialised before super.onCreate, so it is in place for the rest of startup; a
     * failure is only logged and startup continues.
     */
    @Override
    public void onCreate() {
        try {
            // The following line triggers the initialization of ACRA. For ACRA to send a crash report after the app crashes
            ACRA.init(this);
        } catch (Exception e ) {
            Utils.logError("GlobalApp", e);
        }

        super.onCreate();
        // getAppContext returns null until this line has run.
        appContext = getApplicationContext();

        // A failure here is logged and does not stop startup.
        try {
            GoogleAnalytics.getInstance(this).setDebug(false);
        } catch (Exception e) {
            Utils.logError("GlobalApp", e);
        }

        DisplayScale.density = getResources().getDisplayMetrics().density;
    }

    public static Context getAppContext() {
        return appContext;
    }
}
