package com.vallalor.http;

import android.app.ProgressDialog;
import android.content.Context;

import com.squareup.okhttp.Response;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Callback of an OkHttpHelper request, called on the main thread. T is the type the reply's JSON
 * is parsed into (String takes the body as it is). With showDialog true a progress dialog stays up
 * while the request runs; with false the context is never touched and may be null.
 */
public abstract class SpotsCallBack<T> {
    final Type mType;
    private ProgressDialog mDialog;

    public SpotsCallBack(Context context, boolean showDialog) {
        Type superclass = getClass().getGenericSuperclass();
        mType = superclass instanceof ParameterizedType
                ? ((ParameterizedType) superclass).getActualTypeArguments()[0] : String.class;
        if (showDialog) {
            mDialog = new ProgressDialog(context);
            mDialog.setMessage("加载中...");
            mDialog.setCancelable(false);
        }
    }

    void onBeforeRequest() {
        if (mDialog != null) {
            mDialog.show();
        }
    }

    void onFinish() {
        if (mDialog != null && mDialog.isShowing()) {
            try {
                mDialog.dismiss();
            } catch (IllegalArgumentException e) {
                // The window that showed the dialog has gone.
            }
        }
    }

    /** A 2xx reply, parsed into t. */
    public abstract void onSuccess(Response response, T t);

    /**
     * A non-2xx reply or one that can't be parsed, with its body still readable; or no reply at
     * all, with code -1 and a response of code 0 and an empty body.
     */
    public abstract void onError(Response response, int code, Exception e);
}
