/*
 * Shows one text document on a single layout: onCreate inflates kl_provicy and fills provicy_text
 * with the string resource whose name documentText returns, so a subclass changes the document by
 * overriding that one method.
 */
package com.norvano.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.norvano.constants.AppConfig;

// Shows the privacy policy text.
public class KLProvicyActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppConfig.resourceId(this, "kl_provicy", "layout"));
        TextView text = findViewById(AppConfig.resourceId(this, "provicy_text", "id"));
        text.setText(AppConfig.resourceId(this, documentText(), "string"));
    }

    /** Name of the string resource this screen shows. */
    protected String documentText() {
        return "kl_privacy_text";
    }
}
