/*
 * Defines the abstract contract a channel client implements. KLSDK holds one FgysdkClient as this
 * type and forwards to the matching methods here: init, login, pay, role data, exit, account
 * switching, the user listener, the certificate lookup, and the create, resume, pause and
 * activity-result events. Results come back through the listener each method takes, except exit,
 * whose boolean KLSDK.exit returns to the game unchanged.
 */
package com.norvano.fgysdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.KeyEvent;

import com.norvano.listener.ApiListenerInfo;
import com.norvano.listener.IDdtListener;
import com.norvano.listener.IKLExitListener;
import com.norvano.listener.IKLUserListener;
import com.norvano.listener.InitListener;
import com.norvano.listener.UserApiListenerInfo;
import com.norvano.model.data.LoginMessageInfo;
import com.norvano.model.data.PaymentInfo;
import com.norvano.model.data.RoleData;
import com.norvano.model.protocol.bean.ResCertificate;

/** 渠道 SDK 的统一接口 */
public abstract class Fgysdk {
    public abstract void fgApplicationInit(Context context);

    public abstract void FgInit(Context context, InitListener listener);

    /**
     * KLSDK also keeps this same listener so it can call it later from wrapLoginInfo.
     */
    public abstract void FgLogin(Activity targetAct, IDdtListener<LoginMessageInfo> listener);

    public abstract void FgPay(Activity targetAct, PaymentInfo payInfo, ApiListenerInfo listener);

    public abstract void setExtData(Context targetAct, RoleData roleinfo);

    public abstract boolean exit(Activity targetAct, IKLExitListener listener);

    public abstract void switchAccount(IKLUserListener listener);

    public abstract void onCreate(Activity targetAct);

    public abstract void onStart(Activity targetAct);

    public abstract void onStop(Activity targetAct);

    public abstract void onRestart(Activity targetAct);

    public abstract void onNewIntent(Intent intent);

    public abstract void onConfigurationChanged(Configuration newconfig);

    public abstract void onKeyDown(int keycode, KeyEvent event);

    public abstract void onDestroy(Activity targetAct);

    public abstract void onResume(Activity targetAct);

    public abstract void onPause(Activity targetAct);

    /**
     * Receives the raw request and result codes exactly as KLSDK gets them from the game's
     * Activity.
     */
    public abstract void onActivityResult(Activity targetAct, int requestCode, int resultCode, Intent data);

    public abstract void fgGetCertificateData(Context context, IDdtListener<ResCertificate> CertificateListener);

    public abstract void setUserListener(UserApiListenerInfo listenerInfo);
}
