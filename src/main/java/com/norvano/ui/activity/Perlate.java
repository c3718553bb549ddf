/*
 * Requests the READ_PHONE_STATE runtime permission as soon as it is created and finishes when the
 * answer arrives, whether granted or not, so it is a screen with no content of its own.
 */
package com.norvano.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.os.Bundle;

// Asks for READ_PHONE_STATE, then closes.
public class Perlate extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE}, 1);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        finish();
    }
}
