/*
 * Starts the FloatingWindow service, forwarding the launching intent's "ble" extra unchanged, then
 * finishes at once without showing any view; a null extra is forwarded as null.
 */
package com.android.motionelf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;

public class TormerenAppActivity extends Activity {
    Context activityContext = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.activityContext = this;

        Intent serviceIntent = new Intent(this, FloatingWindow.class);
        serviceIntent.putExtra("ble", getIntent().getStringExtra("ble"));

        startService(serviceIntent);
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

}
