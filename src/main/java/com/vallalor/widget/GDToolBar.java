/*
 * Custom toolbar that inflates R.layout.toolbar once and adds it as a full-width child, giving
 * left, center and right slots that each hold a TextView and an ImageView. Every constructor
 * funnels into the three-argument one, which inflates the layout before anything else because all
 * setters dereference the child view fields. When XML attributes are present, each slot's text or
 * icon is applied and the matching view is made visible while its partner is hidden. The public
 * setters change content and listeners only; visibility is switched by the constructor and by
 * setRightImageVisibility.
 */
package com.vallalor.widget;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v7.widget.TintTypedArray;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallalor.R;

public class GDToolBar extends Toolbar {
	private View mView;
	private TextView tv_left;
	private TextView tv_center;
	private TextView tv_right;
	
	private ImageView iv_left;
	private ImageView iv_center;
	private ImageView iv_right;
	
	public GDToolBar(Context context) {
		this(context, null);
	}
	
	public GDToolBar(Context context, AttributeSet attrs) {
		this(context, attrs,0);
	}

	@SuppressLint("RestrictedApi") public GDToolBar(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		// Must precede the attribute handling below, since show*View and set* calls would hit null
		// child views otherwise.
		initView();
		// Toolbar insets are in pixels, so this start/end gap of 10 shrinks in physical size on
		// denser screens.
		setContentInsetsRelative(10, 10);
		if(attrs != null){
			TintTypedArray attributes = TintTypedArray.obtainStyledAttributes(getContext(), attrs, R.styleable.GDToolBar, defStyleAttr, 0);
			
			CharSequence leftText = attributes.getText(R.styleable.GDToolBar_leftText);
			if (leftText != null) {
				showLeftView(1);
				setLeftText(leftText);
			}
			
			// Icons are checked after text, so if both leftText and leftIcon are set,
			// showLeftView(2) runs last: the image shows and the text view is hidden though its
			// text was still set.
			Drawable leftIcon = attributes.getDrawable(R.styleable.GDToolBar_leftIcon);
			if (leftIcon != null) {
				showLeftView(2);
				setLeftImageIcon(leftIcon);
			}
			
			CharSequence centerText = attributes.getText(R.styleable.GDToolBar_centerText);
			if (centerText != null) {
				showCenterView(1);
				setCenterText(centerText);
			}

			Drawable centerIcon = attributes.getDrawable(R.styleable.GDToolBar_centerIcon);
			if (centerIcon != null) {
				showCenterView(2);
				setCenterImageIcon(centerIcon);
			}
			CharSequence rightText = attributes.getText(R.styleable.GDToolBar_rightText);
			if (rightText != null) {
				showRightView(1);
				setRightText(rightText);
			}

			Drawable rightIcon = attributes.getDrawable(R.styleable.GDToolBar_rightIcon);
			if (rightIcon != null) {
				showRightView(2);
				setRightImageIcon(rightIcon);
			}
			// Recycled only after all six reads; reading from the array after this is not allowed.
			attributes.recycle();
		}
	}
	
	/**
     * Inflates the toolbar layout and looks up its child views.
     */
    private void initView() {
        // Guard keeps the layout from being inflated and added twice on the same instance.
        if (mView == null) {
            // Inflated with a null root, so the layout's own root params are dropped; lp below
            // supplies width, height and gravity instead.
            mView = LayoutInflater.from(getContext()).inflate(R.layout.toolbar,null);
            LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL);
            tv_left = mView.findViewById(R.id.tv_left);
            tv_center = mView.findViewById(R.id.tv_center);
            tv_right = mView.findViewById(R.id.tv_right);
            iv_left = mView.findViewById(R.id.iv_left);
            iv_center = mView.findViewById(R.id.iv_center);
            iv_right = mView.findViewById(R.id.iv_right);

            addView(mView, lp);
        }
    }
    
    /**
     * State 1 shows the text and hides the image, 2 does the reverse; any other value leaves both
     * untouched.
     */
    private void showLeftView(int state){
    	if(state == 1){
    		tv_left.setVisibility(View.VISIBLE);
    		iv_left.setVisibility(View.GONE);
    	}
    	if(state == 2){
    		tv_left.setVisibility(View.GONE);
    		iv_left.setVisibility(View.VISIBLE);
    	}
    }
    
    private void showCenterView(int state){
    	if(state == 1){
    		tv_center.setVisibility(View.VISIBLE);
    		iv_center.setVisibility(View.GONE);
    	}
    	if(state == 2){
    		tv_center.setVisibility(View.GONE);
    		iv_center.setVisibility(View.VISIBLE);
    	}
    }
    
    private void showRightView(int state){
    	if(state == 1){
    		tv_right.setVisibility(View.VISIBLE);
    		iv_right.setVisibility(View.GONE);
    	}
    	if(state == 2){
    		tv_right.setVisibility(View.GONE);
    		iv_right.setVisibility(View.VISIBLE);
    	}
    }
    
    /**
     * Sets text only and does not call showLeftView, so the text stays hidden if the image view is
     * currently the visible one.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN) public void setLeftText(CharSequence text) {
    	tv_left.setText(text);
    }
    
    public void setLeftText(int id) {
    	setLeftText(getResources().getString(id));
    }

    public TextView getLeftView() {
        return tv_left;
    }
    
    /**
     * Attaches to the text view alone; taps on the left image need setLeftImageOnClickListener.
     */
    public void setLeftViewOnClickListener(OnClickListener li){
    	tv_left.setOnClickListener(li);
    }
    
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN) 
    public void setLeftImageIcon(Drawable icon) {
    	// Skips silently when the layout has no iv_left, unlike the text setters, which would
    	// throw.
    	if(iv_left != null){
    		// Lets the view resize its bounds to keep the drawable's aspect ratio.
    		iv_left.setAdjustViewBounds(true);
        	iv_left.setImageDrawable(icon);
        }
    }
    
    public void setLeftImageIcon(int icon) {
    	setLeftImageIcon(getResources().getDrawable(icon));
    }
    
    public void setLeftImageOnClickListener(OnClickListener li){
    	iv_left.setOnClickListener(li);
    }
    
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN) public void setCenterText(CharSequence text) {
    	tv_center.setText(text);
    }
    
    public void setCenterText(int id) {
    	setCenterText(getResources().getString(id));
    }

    public TextView getCenterView() {
        return tv_center;
    }
    
    public void setCenterViewOnClickListener(OnClickListener li){
    	tv_center.setOnClickListener(li);
    }
    
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN) 
    public void setCenterImageIcon(Drawable icon) {
    	if(iv_center != null){
    		iv_center.setAdjustViewBounds(true);
    		iv_center.setImageDrawable(icon);
        }
    }
    
    public void setCenterImageIcon(int icon) {
    	setCenterImageIcon(getResources().getDrawable(icon));
    }
    
    public void setCenterImageOnClickListener(OnClickListener li){
    	iv_center.setOnClickListener(li);
    }
    
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN) public void setRightText(CharSequence text) {
    	tv_right.setText(text);
    }
    
    public void setRightText(int id) {
    	setRightText(getResources().getString(id));
    }

    public TextView getRightView() {
        return tv_right;
    }
    
    public void setRightViewOnClickListener(OnClickListener li){
    	tv_right.setOnClickListener(li);
    }
    
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN) 
    public void setRightImageIcon(Drawable icon) {
    	if(iv_right != null){
    		iv_right.setAdjustViewBounds(true);
    		iv_right.setImageDrawable(icon);
        }
    }
    
    public void setRightImageIcon(int icon) {
    	setRightImageIcon(getResources().getDrawable(icon));
    }
    
    public void setRightImageOnClickListener(OnClickListener li){
    	iv_right.setOnClickListener(li);
    }

    
    /**
     * Touches only the image; tv_right keeps its own visibility, so hiding the icon does not
     * reveal the text.
     */
    public void setRightImageVisibility(int visibility) {
        iv_right.setVisibility(visibility);
    }
    
	
}
