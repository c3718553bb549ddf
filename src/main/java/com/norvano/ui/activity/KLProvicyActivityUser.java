package com.norvano.ui.activity;

// Shows the user agreement text on the same screen as the privacy policy.
public class KLProvicyActivityUser extends KLProvicyActivity {
    /**
     * Only the shown text differs; layout and view come from the parent screen.
     */
    @Override
    protected String documentText() {
        return "kl_user_text";
    }
}
