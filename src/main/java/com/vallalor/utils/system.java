package com.vallalor.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.Toast;

import com.vallalor.widget.CustomToast;

import java.io.FileInputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Helpers for toasts, date strings in a single minute-precision pattern, and loading bitmaps from
 * local files.
 */
public class system {
	public Context ctx = null;
	private String TAG = "vallalor";
	
	public system(){}
	
	public system(Context context){
		this.ctx = context;
	}
  
	/**
	 * Shows a long toast with the given message.
	 */
	public void showmsg(Context ctx,String msg){
		CustomToast.makeText(ctx, msg, Toast.LENGTH_LONG).show(); 
	}
	public void showmsg_short(Context ctx,String msg){
		CustomToast.makeText(ctx, msg, Toast.LENGTH_SHORT).show(); 
	}
	
	/**
	 * Parses with the same pattern getTime formats with, so a getTime string can be read back
	 * here. Text that does not match gives 0.
	 */
	public long getTimeLong(String time){
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy\u5e74MM\u6708dd\u65e5 HH\u65f6mm\u5206");
		long millis = 0;
		try {
			millis = sdf.parse(time).getTime();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return millis;
	}
	
	/**
	 * Takes epoch milliseconds as decimal text. Seconds and milliseconds are dropped:
	 * "1500000000123" and "1500000000000" print the same.
	 */
	public String getTime(String millis){
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy\u5e74MM\u6708dd\u65e5 HH\u65f6mm\u5206");
		return formatter.format(new Date(Long.parseLong(millis)));
	}	
	
	/**
	 * Returns null when the path does not exist; BitmapFactory also returns null when the file
	 * cannot be decoded.
	 */
	public static Bitmap getLocalBitmap(String path) {
	     try (FileInputStream fis = new FileInputStream(path)) {
	          return BitmapFactory.decodeStream(fis);
	    } catch (IOException e) {
	           e.printStackTrace();
	          return null;
	    }
	} 

}
