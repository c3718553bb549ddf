/*
 * Shows a login dialog whose layout and view ids are looked up by name at runtime through
 * AppConfig.resourceId, and sends every click on its two buttons and two text views to one
 * listener given at construction. The listener decides what each view does, reads the checkbox
 * through boxcheck, and hears about back-key presses through onCancel.
 */
package com.norvano.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvano.constants.AppConfig;
import com.norvano.utils.SharedPreferenceUtil;

public class LoginDialog extends Dialog implements View.OnClickListener {
    private View mView;
    private Context mContext;
    private Button mLoginbt;
    private Button mCancelbt;
    private TextView user_xieyi;
    private TextView yinsi;
    private CheckBox login_check;
    private TextView text_first;
    private LoginDialoglistener mLogindialoglistener;
    private LinearLayout hwshow;

    public LoginDialog(Context context,
                       int themeResId,
                       LoginDialoglistener paramDialoglistener) {
        super(context,themeResId);
        this.mContext=context;
        this.mLogindialoglistener=paramDialoglistener;
        // The layout is inflated with no parent here, so the view exists before onCreate installs
        // it as the dialog's content.
        mView=LayoutInflater.from(context).inflate(AppConfig.resourceId(mContext,"hw_login_layout","layout"),null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The lookups below search this content, so it has to be set before them.
        setContentView(mView);
        mLoginbt=findViewById(AppConfig.resourceId(mContext,"dialog_login","id"));
        mCancelbt=findViewById(AppConfig.resourceId(mContext,"dialog_cancel","id"));
        user_xieyi=findViewById(AppConfig.resourceId(mContext,"user_xieyi","id"));
        yinsi=findViewById(AppConfig.resourceId(mContext,"yinsi","id"));
        login_check=findViewById(AppConfig.resourceId(mContext,"login_check","id"));
        text_first=findViewById(AppConfig.resourceId(mContext,"text_first","id"));
        hwshow=findViewById(AppConfig.resourceId(mContext,"hwshow","id"));
        mLoginbt.setOnClickListener(this);
        mCancelbt.setOnClickListener(this);
        user_xieyi.setOnClickListener(this);
        yinsi.setOnClickListener(this);
        // The default of true means a missing key keeps the full layout; only a stored false swaps
        // the intro text and hides the hwshow section.
        if(!SharedPreferenceUtil.getInstance(mContext).getBoolean(SharedPreferenceUtil.login,true)){
            text_first.setText("                是否继续登录？");
            hwshow.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View paramView) {
        // All four registered views arrive here, so the listener has to tell them apart by the
        // view passed in.
        this.mLogindialoglistener.onClick(paramView);
    }


    public boolean boxcheck(){
        // Valid only after onCreate has run; before that login_check is still null and this
        // throws.
        return login_check.isChecked();
    }


    public interface LoginDialoglistener {
        void onCancel();
        void onClick(View paramView);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // onCancel fires for the back key only, before the default handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            mLogindialoglistener.onCancel();
        }
        return super.onKeyDown(keyCode, event);
    }
}
