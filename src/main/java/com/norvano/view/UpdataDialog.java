/*
 * Displays update text in a Dialog with two buttons. Both buttons forward their clicks to one
 * UpdataListener, which has to tell them apart by the clicked View's id. The view is inflated in
 * the constructor without a parent. It is attached and filled only in onCreate, which Dialog runs
 * the first time the dialog is shown.
 */
package com.norvano.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.norvano.constants.AppConfig;

// Update prompt; the "next time" button is hidden for forced updates.
public class UpdataDialog extends Dialog {
    private final View mView;
    private final Context mContext;
    private final String content;
    private final boolean forced;
    private final UpdataListener listener;

    public UpdataDialog(Context context, int themeResId, String content, boolean forced, UpdataListener listener) {
        super(context, themeResId);
        this.mContext = context;
        this.content = content;
        this.forced = forced;
        this.listener = listener;
        mView = LayoutInflater.from(context).inflate(AppConfig.resourceId(mContext, "kl_updata_dialog", "layout"), null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(mView);
        TextView text = findViewById(AppConfig.resourceId(mContext, "updata_content", "id"));
        text.setText(content);
        View next = findViewById(AppConfig.resourceId(mContext, "next_button_updata", "id"));
        findViewById(AppConfig.resourceId(mContext, "button_updata", "id")).setOnClickListener(listener::onClick);
        next.setOnClickListener(listener::onClick);
        if (forced) {
            // GONE rather than INVISIBLE, so the hidden button takes no space in the layout and
            // receives no touches, although its listener stays set.
            next.setVisibility(View.GONE);
        }
    }

    public interface UpdataListener {
        void onClick(View v);
    }
}
