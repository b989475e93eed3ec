/*
 * Stand-in for the Carson_Ho search bar (served by no registry): a back arrow, a search box and a
 * 搜索 button in one row; the button or the keyboard's search key sends the box's text.
 */
package scut.carson_ho.searchview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.content.res.AppCompatResources;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Builds its row in code. The 搜索 button, the keyboard's search action and an Enter key-down all
 * run search(), which hides the keyboard and passes the box's whole text, untrimmed and possibly
 * empty, to the ICallBack. Unlike the library's search bar, it keeps and shows no search history.
 */
public class SearchView extends LinearLayout {

    private EditText et_search;
    private ICallBack mCallBack;
    private bCallBack bCallBack;

    public SearchView(Context context) {
        this(context, null);
    }

    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int pad = dp(8);
        setPadding(pad, pad, pad, pad);

        ImageView back = new ImageView(context);
        back.setImageDrawable(AppCompatResources.getDrawable(context, android.support.v7.appcompat.R.drawable.abc_ic_ab_back_material));
        back.setColorFilter(0xFF333333);
        back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bCallBack != null) {
                    bCallBack.BackAciton();
                }
            }
        });
        addView(back, new LayoutParams(dp(32), dp(32)));

        et_search = new EditText(context);
        et_search.setHint("请输入搜索内容");
        et_search.setTextSize(14);
        et_search.setSingleLine();
        et_search.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        GradientDrawable box = new GradientDrawable();
        box.setColor(0xFFF0F0F0);
        box.setCornerRadius(dp(16));
        et_search.setBackground(box);
        et_search.setPadding(dp(12), dp(6), dp(12), dp(6));
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN)) {
                    search();
                    return true;
                }
                return false;
            }
        });
        LayoutParams lp = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
        lp.leftMargin = pad;
        lp.rightMargin = pad;
        addView(et_search, lp);

        TextView searchButton = new TextView(context);
        searchButton.setText("搜索");
        searchButton.setTextSize(15);
        searchButton.setTextColor(Color.parseColor("#333333"));
        searchButton.setPadding(pad, pad, 0, pad);
        searchButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                search();
            }
        });
        addView(searchButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setOnClickSearch(ICallBack mCallBack) {
        this.mCallBack = mCallBack;
    }

    public void setOnClickBack(bCallBack bCallBack) {
        this.bCallBack = bCallBack;
    }

    private void search() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(et_search.getWindowToken(), 0);
        }
        if (mCallBack != null) {
            mCallBack.SearchAciton(et_search.getText().toString());
        }
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
