/*
 * Single-method callback handing one string payload to its implementer.
 */
package com.vallalor.widget;

/**
 * @Description:回调js的接口 
 */
public interface WebViewJavaScriptFunction {
	void onJsFunctionCalled (String data);
}
