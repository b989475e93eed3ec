/*
 * Builds its layout in code: an input that takes the spare width, a hidden spinner and a send
 * button, in a title-less dialog pinned to the bottom at full width. Send trims the text, refuses
 * it when empty, shows the spinner and passes the text to the listener. The dialog stays open; the
 * caller hides the spinner with hideProgressdialog and closes the dialog itself.
 */
package com.vallalor.widget;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

/**
 * The comment box at the bottom of the screen, with the keyboard up: the send button shows a
 * spinner and hands the typed text to the SendBackListener.
 */
public class KeyMapDailog extends DialogFragment {
    private String mHint;
    private SendBackListener mSendBackListener;
    private ProgressBar mProgressBar;
    private EditText mInput;

    public interface SendBackListener {
        void sendBack(String inputText);
    }

    /**
     * Used when the system makes the fragment again; that instance has no hint and no listener, so
     * send only shows the spinner.
     */
    public KeyMapDailog() {
    }

    public KeyMapDailog(String hint, SendBackListener sendBackListener) {
        mHint = hint;
        mSendBackListener = sendBackListener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout bar = new LinearLayout(getActivity());
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setBackgroundColor(0xFFFFFFFF);
        // Padding and the spinner's 64x64 size are in pixels, not dp.
        bar.setPadding(16, 16, 16, 16);
        mInput = new EditText(getActivity());
        mInput.setHint(mHint);
        // Width 0 with weight 1 lets the input take all the width the spinner and button leave.
        bar.addView(mInput, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        mProgressBar = new ProgressBar(getActivity());
        mProgressBar.setVisibility(View.GONE);
        bar.addView(mProgressBar, new LinearLayout.LayoutParams(64, 64));
        Button send = new Button(getActivity());
        send.setText("发送");
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is trimmed first, so input of only spaces is refused like empty input.
                String text = mInput.getText().toString().trim();
                if (TextUtils.isEmpty(text)) {
                    CustomToast.makeText(getActivity(), "请输入内容", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The spinner stays up until hideProgressdialog is called; nothing here closes the
                // dialog.
                mProgressBar.setVisibility(View.VISIBLE);
                if (mSendBackListener != null) {
                    mSendBackListener.sendBack(text);
                }
            }
        });
        bar.addView(send);
        dialog.setContentView(bar);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Brings the keyboard up as soon as the dialog shows.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        return dialog;
    }

    /** Hides the sending spinner. */
    public void hideProgressdialog() {
        // The spinner exists only after onCreateDialog, so an earlier call does nothing.
        if (mProgressBar != null) {
            mProgressBar.setVisibility(View.GONE);
        }
    }
}
