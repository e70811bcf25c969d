/*
 * Text watcher that sends the hidden field's full text to the page through setInputCallBack,
 * escaping both the input id and the text before placing them into a javascript: URL.
 */
package com.telvirix.keyboard;

import android.text.Editable;
import android.text.TextWatcher;

import com.debug.log.DebugLog;

class PlainTextWatcher implements TextWatcher {
	final PlainKeyboardTask task;

	PlainTextWatcher(PlainKeyboardTask task) {
		this.task = task;
	}

	@Override
	public void afterTextChanged(Editable editable) {
		DebugLog.log("text length: " + editable.length());
		String inputString = editable.toString();
		DebugLog.log("inputString: " + inputString);

		// 转义后再拼入js字符串
		String escapedInput = escapeJs(inputString);

		task.owner.webView.loadUrl("javascript:setInputCallBack('" + escapeJs(task.inputId) + "','" + escapedInput + "')");
	}

	private static String escapeJs(String value) {
		// String.valueOf turns a null argument into the text "null" before escaping.
		String s = String.valueOf(value);
		StringBuilder sb = new StringBuilder(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')) {
				sb.append(c);
			} else {
				sb.append(String.format("\\u%04x", (int) c));
			}
		}
		return sb.toString();
	}

	@Override
	public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

	}

	@Override
	public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

	}

}
