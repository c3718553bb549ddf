/*
 * Sends a JSON POST on a fresh background thread, parses the reply envelope into a BaseBean, and
 * hands the outcome back on the main thread through a ResultHandler. For each parsed reply,
 * onResponse runs first. Then onSuccess gets the data cast to cls when result is true; otherwise
 * onFailure gets an ApiException carrying msg. Network, HTTP status and parse errors skip
 * onResponse and go straight to onFailure.
 */
package com.norvano.common.network.request;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.norvano.common.network.result.BaseBean;
import com.norvano.constants.AppConfig;
import com.norvano.network.ApiException;
import com.norvano.utils.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class HttpRequestClient {
    private static final Gson GSON = new Gson();
    /**
     * Bound to the main looper when the class loads, so every callback below runs on the main
     * thread.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /**
     * 以 JSON 提交参数；结果在主线程回调
     */
    public static <T> void sendPostRequest(final String path, final Object params, final Class<T> cls,
                                           final ResultHandler<T> handler) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // A reply that is not a JSON object throws here and is reported through
                    // onFailure.
                    JsonObject json = JsonParser.parseString(post(path, GSON.toJson(params))).getAsJsonObject();
                    final BaseBean bean = new BaseBean();
                    // A missing result key counts as false, so such replies take the failure path.
                    bean.setResult(json.has("result") && json.get("result").getAsBoolean());
                    // A missing or JSON-null msg is replaced by an empty string, so a reply of
                    // only {"result":false} reaches onFailure with an ApiException whose message
                    // is empty.
                    bean.setMsg(json.has("msg") && !json.get("msg").isJsonNull() ? json.get("msg").getAsString() : "");
                    JsonElement data = json.get("data");
                    if (data != null && !data.isJsonNull()) {
                        // Data is converted to cls only on success; on failure the raw JsonElement
                        // is kept. When data is absent the field stays null, so onSuccess may
                        // receive null.
                        bean.setData(bean.isResult() ? GSON.fromJson(data, cls) : data);
                    }
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            handler.onResponse(bean);
                            if (bean.isResult()) {
                                handler.onSuccess(cls.cast(bean.getData()));
                            } else {
                                handler.onFailure(new ApiException(bean.getMsg()));
                            }
                        }
                    });
                } catch (final Exception e) {
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            handler.onFailure(e);
                        }
                    });
                }
            }
        }).start();
    }

    private static String post(String path, String body) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(AppConfig.BASE_URL + path).openConnection();
        // Each limit is 10 seconds; exceeding either throws and ends in onFailure.
        conn.setConnectTimeout(10000);
        conn.setReadTimeout(10000);
        conn.setDoOutput(true);
        conn.setRequestMethod("POST");
        conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
        try (OutputStream out = conn.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        // For an error HTTP status, getInputStream throws, which also ends in onFailure.
        try (InputStream in = conn.getInputStream()) {
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] b = new byte[4096];
            for (int n; (n = in.read(b)) > 0; ) {
                buf.write(b, 0, n);
            }
            return buf.toString("UTF-8");
        } finally {
            conn.disconnect();
        }
    }

    /**
     * Subclasses must implement onSuccess; onResponse defaults to doing nothing, and onFailure
     * defaults to logging the error message.
     */
    public abstract static class ResultHandler<T> {
        protected final Context context;

        public ResultHandler(Context ctx) {
            this.context = ctx;
        }

        public void onResponse(BaseBean response) {
        }

        public abstract void onSuccess(T data);

        public void onFailure(Throwable e) {
            LogUtil.e("request failed: " + e.getMessage());
        }
    }
}
