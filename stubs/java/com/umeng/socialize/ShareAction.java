/*
 * Stand-in for the Umeng SDK (share is served by no registry; the served common and push SDKs fail
 * the JVM verifier under Robolectric): a share of text, handed to the
 * system share sheet.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.content.Intent;

public class ShareAction {

    private Activity mActivity;
    private String mText = "";

    public ShareAction(Activity activity) {
        mActivity = activity;
    }

    public ShareAction withText(String text) {
        mText = text;
        return this;
    }

    public void open() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, mText);
        mActivity.startActivity(Intent.createChooser(intent, "分享到"));
    }
}
