/*
 * Activity whose creation adds nothing beyond BaseWXEntryActivity; any entry handling comes from
 * that base class.
 */
package com.norvano.jmdsb.and.wxapi;

import android.os.Bundle;

import com.norvano.ui.activity.BaseWXEntryActivity;

public class WXEntryActivity extends BaseWXEntryActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
