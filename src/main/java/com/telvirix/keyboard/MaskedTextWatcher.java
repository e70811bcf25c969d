/*
 * Text watcher that reports a masked copy of the hidden field to the page by calling
 * setInputCallBack with the escaped input id and one asterisk per character.
 */
package com.telvirix.keyboard;

import android.text.Editable;
import android.text.TextWatcher;

import com.debug.log.DebugLog;

class MaskedTextWatcher implements TextWatcher {
	final MaskedKeyboardTask task;

	MaskedTextWatcher(MaskedKeyboardTask task) {
		this.task = task;
	}

	@Override
	public void afterTextChanged(Editable editable) {
		DebugLog.log("text length: " + editable.length());

		String inputString = "";
		// Only the length reaches the page: typing "ab1" sends "***", and an empty field sends an
		// empty string.
		for(int i = 0; i < editable.length(); i ++) {
			inputString += "*";
		}

		DebugLog.log("inputString: " + inputString);

		task.owner.webView.loadUrl("javascript:setInputCallBack('" + escapeJs(task.inputId) + "','" + inputString + "')");
	}

	private static String escapeJs(String value) {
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
