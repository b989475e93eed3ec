/*
 * Sends each request through one shared OkHttp client and hands the result back on the main
 * thread. get and post only build a Request.Builder. request shows the callback's dialog and
 * queues the call on OkHttp's own threads. When the reply comes, its body is read once into a
 * string, set back into a copy of the response and parsed into the callback's mType. deliver then
 * posts to the main-thread Handler, which calls onFinish before onSuccess or onError, so the
 * dialog is gone before either runs. The client, Gson and Handler are made once and shared by
 * every call through getInstance.
 */
package com.vallalor.http;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Protocol;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.squareup.okhttp.ResponseBody;
import com.vallalor.utils.MyLog;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * The app's one HTTP client: GET of a ready URL and POST of form fields, the JSON reply parsed
 * with Gson into the callback's type and handed to it on the main thread.
 */
public class OkHttpHelper {
    private static final String TAG = "OkHttpHelper";
    private static OkHttpHelper mInstance;
    /**
     * Every request goes through this one client, so the timeouts set below hold for all of them.
     */
    private final OkHttpClient mClient;
    private final Gson mGson = new Gson();
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private OkHttpHelper() {
        mClient = new OkHttpClient();
        // A connect over 10 s, a read gap over 20 s or a write over 30 s fails the call and
        // reaches onFailure.
        mClient.setConnectTimeout(10, TimeUnit.SECONDS);
        mClient.setReadTimeout(20, TimeUnit.SECONDS);
        mClient.setWriteTimeout(30, TimeUnit.SECONDS);
    }

    /**
     * Made on the first call and kept for the life of the process; synchronized so two threads
     * can't each make one.
     */
    public static synchronized OkHttpHelper getInstance() {
        if (mInstance == null) {
            mInstance = new OkHttpHelper();
        }
        return mInstance;
    }

    public <T> void get(String url, SpotsCallBack<T> callback) {
        request(new Request.Builder().url(url), callback);
    }

    /**
     * params must not be null, since its entrySet is walked. A null value is sent as an empty
     * field: {"phone":"123","code":null} gives phone=123&code=.
     */
    public <T> void post(String url, Map<String, String> params, SpotsCallBack<T> callback) {
        FormEncodingBuilder form = new FormEncodingBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            form.add(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
        }
        request(new Request.Builder().url(url).post(form.build()), callback);
    }

    private <T> void request(Request.Builder builder, final SpotsCallBack<T> callback) {
        // Runs on the caller's thread before the call is queued; when the callback has a dialog it
        // is shown here, so such callers are on the main thread.
        callback.onBeforeRequest();
        Request request = builder.build();
        MyLog.i(TAG, "request " + request.urlString());
        mClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Request request, final IOException e) {
                // With no reply, onError still gets a response to read: code 0 and an empty body.
                Response none = new Response.Builder().request(request).protocol(Protocol.HTTP_1_1).code(0)
                        .body(ResponseBody.create(null, "")).build();
                deliver(callback, none, -1, null, e);
            }

            @Override
            public void onResponse(Response response) throws IOException {
                // A body can be read only once, so it is kept as a string both for parsing and for
                // the copy.
                String body = response.body().string();
                // A fresh body, so that onError's callers can still read the reply.
                Response copy = response.newBuilder()
                        .body(ResponseBody.create(response.body().contentType(), body)).build();
                // A non-2xx reply is not parsed: onError gets its code, the readable copy and no
                // exception.
                if (!response.isSuccessful()) {
                    deliver(callback, copy, response.code(), null, null);
                    return;
                }
                try {
                    // For String the body is passed as it is; for any other type Gson parses it
                    // into the type the callback subclass gave.
                    T t = callback.mType == String.class ? (T) body : mGson.<T>fromJson(body, callback.mType);
                    deliver(callback, copy, response.code(), t, null);
                } catch (RuntimeException e) {
                    deliver(callback, copy, response.code(), null, e);
                }
            }
        });
    }

    private <T> void deliver(final SpotsCallBack<T> callback, final Response response, final int code,
                             final T t, final Exception e) {
        // Callbacks touch views, so both outcomes go through the main-looper Handler, whatever
        // OkHttp thread the reply came on.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onFinish();
                // onSuccess runs only when the code is 2xx and parsing threw nothing; every other
                // case ends in onError.
                if (response.isSuccessful() && e == null) {
                    callback.onSuccess(response, t);
                } else {
                    callback.onError(response, code, e);
                }
            }
        });
    }
}
