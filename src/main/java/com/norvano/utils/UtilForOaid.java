/*
 * Fetches device advertising identifiers (OAID, VAID and AAID) through MdidSdkHelper and publishes
 * them in static fields here and in AppConstants. The constructor loads a PEM certificate from
 * assets and registers it. It then starts the SDK with a listener and sorts the returned status
 * code. For the failure codes it feeds a default IdSupplierImpl into onSupport, so the fields are
 * still written. Each listener copies the supplier's flags and ids into the shared statics; when
 * the device is supported but limited and the supplier allows it, an OAID permission request
 * follows, and a grant repeats the certificate load and SDK start. All state is static, so the
 * latest callback or instance overwrites earlier values.
 */
package com.norvano.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IPermissionCallbackListener;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.bun.miitmdid.pojo.IdSupplierImpl;
import com.norvano.constants.AppConstants;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;

/**
 * Implements IIdentifierListener so its own onSupport can be called directly with fallback
 * suppliers, while the constructor hands the SDK separate anonymous listeners.
 */
public class UtilForOaid implements IIdentifierListener {

    /**
     * Asset name of the certificate, rebuilt as the package name plus ".cert.pem" before every
     * load; for package com.norvano it becomes com.norvano.cert.pem. It stays empty until the
     * first instance is built.
     */
    public static String ASSET_FILE_NAME_CERT = "";
    /**
     * Results of the latest supplier callback. They keep their defaults (false, false and empty
     * strings) until a callback or fallback supplier writes them, so readers may still see empty
     * ids right after construction when the result arrives asynchronously.
     */
    public static boolean isSupported;
    public static boolean isLimited;
    public static String oaid = "";
    public static String vaid = "";
    public static String aaid = "";
    public static final String TAG = "oaidtag";
    /**
     * Status of the most recent InitSdk call, read by the code chain right after each call; the
     * grant handlers overwrite it with the second InitSdk result.
     */
    public static int code = 0;
    /**
     * Static but set through the constructor, so the class's own onSupport can request permission;
     * building a second instance replaces it for every listener.
     */
    public static Context context;

    public UtilForOaid(Context context) {
        this.context = context;


        // The certificate is read and handed to InitCert before InitSdk, since a missing or
        // rejected certificate comes back as the code logged below as cert not init or check not
        // pass. If the asset can't be read, an empty string is registered.
        ASSET_FILE_NAME_CERT = context.getPackageName() + ".cert.pem";
        String pemCert = loadPemFromAssetFile(context, ASSET_FILE_NAME_CERT);
        MdidSdkHelper.InitCert(context, pemCert);

        // The return value is kept in code for the error handling below.
        code = MdidSdkHelper.InitSdk(context.getApplicationContext(), true, new IIdentifierListener() {
            // First listener: copies the flags and ids into the statics and mirrors the three ids
            // into AppConstants. It goes on to a permission request only when support is true,
            // limited is true and the supplier says the request is possible; any other combination
            // ends after storing.
            @SuppressLint("LongLogTag")
            @Override
            public void onSupport(IdSupplier Supplier) {
                isSupported = Supplier.isSupported();
                UtilForOaid.isLimited = Supplier.isLimited();
                UtilForOaid.oaid = Supplier.getOAID();
                UtilForOaid.vaid = Supplier.getVAID();
                UtilForOaid.aaid = Supplier.getAAID();
                AppConstants.OAID = UtilForOaid.oaid;
                AppConstants.vaid = UtilForOaid.vaid;
                AppConstants.aaid = UtilForOaid.aaid;
                // The leading digit in each of these log messages (1, 31, 2, 3) marks which
                // listener produced it.
                Log.e(TAG, "1isSupported=" + isSupported + ",isLimited=" + UtilForOaid.isLimited + ",oaid=" + UtilForOaid.oaid + ",vaid=" + UtilForOaid.vaid + ",aaid=" + UtilForOaid.aaid);
                if (isSupported) {
                    if (UtilForOaid.isLimited) {
                        if (Supplier.isSupportRequestOAIDPermission()) {
                            Log.i(TAG, "initSdkWithPermissionCheck: requestOAIDPermission");
                            // Inside the constructor, context here resolves to the constructor
                            // parameter, which shadows the static field. Only onGranted does
                            // further work.
                            MdidSdkHelper.requestOAIDPermission(context, new IPermissionCallbackListener() {
                                @SuppressLint("LongLogTag")
                                @Override
                                public void onGranted(String[] grantedPermissions) {
                                    Log.i(TAG, "requestOAIDPermission 允许授权");
                                    // 允许授权之后需要再InitSdk一次
                                    // init cert
                                    ASSET_FILE_NAME_CERT = context.getPackageName() + ".cert.pem";
                                    // After a grant the certificate is reloaded and registered
                                    // again before the second InitSdk, which passes four booleans
                                    // instead of one.
                                    String pemCert = loadPemFromAssetFile(context, ASSET_FILE_NAME_CERT);
                                    MdidSdkHelper.InitCert(context, pemCert);
                                    // real init sdk
                                    code = MdidSdkHelper.InitSdk(context, true, true, true,
                                            true, new IIdentifierListener() {

                                                // Second-stage listener: stores flags and ids like
                                                // the first but makes no permission request, so a
                                                // grant triggers no further request from here.
                                                @Override
                                                public void onSupport(IdSupplier Supplier) {
                                                    isSupported = Supplier.isSupported();
                                                    UtilForOaid.isLimited = Supplier.isLimited();
                                                    UtilForOaid.oaid = Supplier.getOAID();
                                                    UtilForOaid.vaid = Supplier.getVAID();
                                                    UtilForOaid.aaid = Supplier.getAAID();
                                                    AppConstants.OAID = UtilForOaid.oaid;
                                                    AppConstants.vaid = UtilForOaid.vaid;
                                                    AppConstants.aaid = UtilForOaid.aaid;
                                                    Log.e(TAG, "31isSupported=" + isSupported + ",isLimited=" + UtilForOaid.isLimited + ",oaid=" + UtilForOaid.oaid + ",vaid=" + UtilForOaid.vaid + ",aaid=" + UtilForOaid.aaid);
                                                }
                                            });

                                    // 获取错误码处理
                                    IdSupplierImpl _supplier = new IdSupplierImpl();
                                    // Same code handling as in the constructor, but against the
                                    // second InitSdk result. The five failure codes push a default
                                    // IdSupplierImpl through onSupport, the sync and async success
                                    // codes wait for the listener, and unknown codes are only
                                    // logged.
                                    if (code == 1008616) {
                                        Log.w(TAG, "cert not init or check not pass");
                                        onSupport(_supplier);
                                    } else if (code == 1008612) {
                                        Log.w(TAG, "device not supported");
                                        onSupport(_supplier);
                                    } else if (code == 1008613) {
                                        Log.w(TAG, "failed to load config file");
                                        onSupport(_supplier);
                                    } else if (code == 1008611) {
                                        Log.w(TAG, "manufacturer not supported");
                                        onSupport(_supplier);
                                    } else if (code == 1008614) {
                                        Log.i(TAG, "result delay (async)");
                                        // same as onSupport
                                    } else if (code == 1008615) {
                                        Log.w(TAG, "sdk call error");
                                        onSupport(_supplier);
                                    } else if (code == 1008610) {
                                        Log.i(TAG, "result ok (sync)");
                                        // same as onSupport
                                    } else {
                                        Log.w(TAG, "getDeviceIds: unknown code: " + code);
                                    }
                                }

                                @SuppressLint("LongLogTag")
                                @Override
                                public void onDenied(List<String> deniedList) {
                                    Log.i(TAG, "requestOAIDPermission 拒绝授权");
                                }

                                @SuppressLint("LongLogTag")
                                @Override
                                public void onAskAgain(List<String> askAgainList) {
                                    Log.i(TAG, "requestOAIDPermission 拒绝且不再询问");
                                }
                            });
                        }
                    }

                }
            }
        });


        // A default supplier stands in for the SDK's own on the failure codes, so onSupport still
        // runs and the fields and AppConstants are written with whatever it reports. For example,
        // code 1008612 logs device not supported and then calls onSupport(_supplier), while code
        // 1008610 only logs because the listener carries the result.
        IdSupplierImpl _supplier = new IdSupplierImpl();
        if (code == 1008616) {
            Log.w(TAG, "cert not init or check not pass");
            // Called from the constructor body, this is the class's own onSupport, which
            // null-checks and may itself start a permission request.
            onSupport(_supplier);
        } else if (code == 1008612) {
            Log.w(TAG, "device not supported");
            onSupport(_supplier);
        } else if (code == 1008613) {
            Log.w(TAG, "failed to load config file");
            onSupport(_supplier);
        } else if (code == 1008611) {
            Log.w(TAG, "manufacturer not supported");
            onSupport(_supplier);
        } else if (code == 1008614) {
            // For the delayed code nothing is stored here; the fields keep their previous values
            // until the SDK calls the listener.
            Log.i(TAG, "result delay (async)");
            // same as onSupport
        } else if (code == 1008615) {
            Log.w(TAG, "sdk call error");
            onSupport(_supplier);
        } else if (code == 1008610) {
            Log.i(TAG, "result ok (sync)");
            // same as onSupport
        } else {
            // Unknown codes get no fallback supplier, so the fields keep whatever they held
            // before.
            Log.w(TAG, "getDeviceIds: unknown code: " + code);
        }


    }


    /**
     * Reads the whole asset line by line and appends '\n' after every line, so "A\nB" comes back
     * as "A\nB\n". A missing or unreadable asset logs an error and returns the empty string,
     * because result is assigned only after the loop completes. The stream opened from assets is
     * closed in finally even when reading fails.
     */
    public static String loadPemFromAssetFile(Context context, String assetFileName) {
        InputStream in = null;
        String result = "";
        BufferedReader br = null;
        try {
            in = context.getAssets().open(assetFileName);
            br = new BufferedReader(new InputStreamReader(in));
            String line;
            StringBuilder builder = new StringBuilder();
            while ((line = br.readLine()) != null) {
                builder.append(line).append('\n');
            }
            result = builder.toString();
            // The full certificate text is written to the log on every successful load.
            Log.e(TAG, result + "=============");
        } catch (IOException e) {
            Log.e(TAG, "loadPemFromAssetFile failed");
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
        return result;
    }

    /**
     * Entry point used with the fallback suppliers. Unlike the anonymous listeners, it returns
     * early on a null supplier and leaves every field unchanged. Otherwise it stores the values
     * like the first listener and may request permission using the static context.
     */
    @SuppressLint("LongLogTag")
    @Override
    public void onSupport(IdSupplier Supplier) {
        if (Supplier == null) {
            Log.e(TAG, "onSupport: supplier is null");
            return;
        }
        isSupported = Supplier.isSupported();
        UtilForOaid.isLimited = Supplier.isLimited();
        UtilForOaid.oaid = Supplier.getOAID();
        UtilForOaid.vaid = Supplier.getVAID();
        UtilForOaid.aaid = Supplier.getAAID();
        AppConstants.OAID = UtilForOaid.oaid;
        AppConstants.vaid = UtilForOaid.vaid;
        AppConstants.aaid = UtilForOaid.aaid;
        Log.e(TAG, "2isSupported=" + isSupported + ",isLimited=" + UtilForOaid.isLimited + ",oaid=" + UtilForOaid.oaid + ",vaid=" + UtilForOaid.vaid + ",aaid=" + UtilForOaid.aaid);
        if (isSupported) {
            if (UtilForOaid.isLimited) {
                if (Supplier.isSupportRequestOAIDPermission()) {
                    Log.i(TAG, "initSdkWithPermissionCheck: requestOAIDPermission");
                    // Depends on the static context having been set by the constructor. A grant
                    // repeats the certificate load and the four-flag InitSdk.
                    MdidSdkHelper.requestOAIDPermission(context, new IPermissionCallbackListener() {
                        @SuppressLint("LongLogTag")
                        @Override
                        public void onGranted(String[] grantedPermissions) {
                            Log.i(TAG, "requestOAIDPermission 允许授权");

                                    // init cert
                                    ASSET_FILE_NAME_CERT = context.getPackageName() + ".cert.pem";
                                    // Rebuilds the asset name and re-registers the certificate so
                                    // the second InitSdk runs with a fresh InitCert, in the same
                                    // order as the constructor.
                                    String pemCert = loadPemFromAssetFile(context, ASSET_FILE_NAME_CERT);
                                    MdidSdkHelper.InitCert(context, pemCert);
                                    // real init sdk
                                    code = MdidSdkHelper.InitSdk(context, true, true, true,
                                            true, new IIdentifierListener() {

                                                // Stores the second-stage result without any
                                                // permission check, logging with prefix 3.
                                                @Override
                                                public void onSupport(IdSupplier Supplier) {
                                                    isSupported = Supplier.isSupported();
                                                    UtilForOaid.isLimited = Supplier.isLimited();
                                                    UtilForOaid.oaid = Supplier.getOAID();
                                                    UtilForOaid.vaid = Supplier.getVAID();
                                                    UtilForOaid.aaid = Supplier.getAAID();
                                                    AppConstants.OAID = UtilForOaid.oaid;
                                                    AppConstants.vaid = UtilForOaid.vaid;
                                                    AppConstants.aaid = UtilForOaid.aaid;
                                                    Log.e(TAG, "3isSupported=" + isSupported + ",isLimited=" + UtilForOaid.isLimited + ",oaid=" + UtilForOaid.oaid + ",vaid=" + UtilForOaid.vaid + ",aaid=" + UtilForOaid.aaid);
                                                }
                                            });

                                    // 获取错误码处理
                                    IdSupplierImpl _supplier = new IdSupplierImpl();
                                    // Same classification as after the constructor's call: failure
                                    // codes feed a default supplier to onSupport again, and
                                    // whatever that supplier reports for support and limitation
                                    // decides whether a permission branch runs again.
                                    if (code == 1008616) {
                                        Log.w(TAG, "cert not init or check not pass");
                                        onSupport(_supplier);
                                    } else if (code == 1008612) {
                                        Log.w(TAG, "device not supported");
                                        onSupport(_supplier);
                                    } else if (code == 1008613) {
                                        Log.w(TAG, "failed to load config file");
                                        onSupport(_supplier);
                                    } else if (code == 1008611) {
                                        Log.w(TAG, "manufacturer not supported");
                                        onSupport(_supplier);
                                    } else if (code == 1008614) {
                                        Log.i(TAG, "result delay (async)");
                                        // same as onSupport
                                    } else if (code == 1008615) {
                                        Log.w(TAG, "sdk call error");
                                        onSupport(_supplier);
                                    } else if (code == 1008610) {
                                        Log.i(TAG, "result ok (sync)");
                                        // same as onSupport
                                    } else {
                                        Log.w(TAG, "getDeviceIds: unknown code: " + code);
                                    }

                        }

                        // A denial only logs; the values stored by the earlier callback stay in
                        // place.
                        @SuppressLint("LongLogTag")
                        @Override
                        public void onDenied(List<String> deniedList) {
                            Log.i(TAG, "requestOAIDPermission 拒绝授权");
                        }

                        // A do-not-ask-again answer is handled like a denial: it logs and stores
                        // nothing.
                        @SuppressLint("LongLogTag")
                        @Override
                        public void onAskAgain(List<String> askAgainList) {
                            Log.i(TAG, "requestOAIDPermission 拒绝且不再询问");
                        }
                    });
                }
            }

        }

    }
}
