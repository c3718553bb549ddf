package com.norvano.ui.activity;

import android.app.Activity;
import android.os.Bundle;

// WeChat callback entry; closes at once.
public class BaseWXEntryActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Finishes in onCreate, so the screen never stays open.
        finish();
    }
}
