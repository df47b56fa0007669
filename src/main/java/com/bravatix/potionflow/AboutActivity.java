/*
 * Shows the app's name and installed version name on a screen with no title bar, and shows "?" as
 * the version if the package lookup fails.
 */
package com.bravatix.potionflow;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

/**
 * About screen, opened from Settings. It shows the app's name and version.
 */
public class AboutActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature has to be requested before setContentView, because Android throws if
        // it is requested after the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.about_screen);
        String version;
        try {
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Reached only when the package manager cannot find this app's own package, so the
            // text then ends in "Version ?".
            version = "?";
        }
        ((TextView) findViewById(R.id.about_text)).setText(getString(R.string.app_name) + "\nVersion " + version);
    }
}
