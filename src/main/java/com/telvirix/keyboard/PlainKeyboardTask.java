/*
 * Runnable that shows a plain keyboard for one web input id, following MaskedKeyboardTask except
 * that new keyboards get Y(false) instead of W(true) and report through PlainTextWatcher. On the
 * first run for an id it creates and caches the keyboard and a hidden EditText. Every run then
 * applies the type and length values, clears the field and focuses it. Because it changes views,
 * it must run on the UI thread.
 */
package com.telvirix.keyboard;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.ccb.keyboard.b_2;
import com.ccb.keyboard.m;
import com.debug.log.DebugLog;

class PlainKeyboardTask implements Runnable {

	final String inputId;
	final int inputType;
    final int maxLength;
    final KeyboardBridge owner;

    PlainKeyboardTask(KeyboardBridge owner, String inputId, int inputType, int maxLength) {
        this.owner = owner;
        this.inputId = inputId;
        this.inputType = inputType;
        this.maxLength = maxLength;
    }

    @Override
    public void run() {

    	b_2 kyb = (b_2) owner.keyboards.get(inputId);
		DebugLog.log("?kyb is: " + (kyb == null ? "null" : " not null"));
    	
    	if (null == kyb) {
			DebugLog.log("kyb is null");
		} else {
			DebugLog.log("kyb is not null");
		}

		if(kyb == null) {
			// 初始化键盘,并且绑定EditText

			DebugLog.log("initialize kyb");
    		kyb = (b_2) m.a(owner.context, owner.keyboardType);
    		DebugLog.log("initialize kyb finished");
            EditText editText = new EditText(owner.context);
    		DebugLog.log("initialize kyb edt object finished");
			LinearLayout linearLayoutWithEditText = new LinearLayout(owner.context);
            // A 1x1 invisible wrapper holds the EditText in the container at index 0 without
            // showing it.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(1, 1);
            linearLayoutWithEditText.setOrientation(LinearLayout.VERTICAL);
            linearLayoutWithEditText.setVisibility(View.INVISIBLE);
            linearLayoutWithEditText.setLayoutParams(params);
            linearLayoutWithEditText.addView(editText);
    		DebugLog.log("new linearLayoutWithEditText finish");
    		owner.container.addView(linearLayoutWithEditText, 0);
    		DebugLog.log("add view finish");
			kyb.Y(false);

    		kyb.s(editText);
    		DebugLog.log("kyb bind edt finish");
			// 监听edt length变化,调用js返回值到控件
			editText.addTextChangedListener(new PlainTextWatcher(this));
			DebugLog.log("finish initialize kyb");
			// Both maps are filled only after binding and the watcher are in place, so a later run
			// for this id skips setup.
			owner.keyboards.put(inputId, kyb);
			owner.editTexts.put(inputId, editText);
		}
		// Looked up again so that a keyboard cached without a matching EditText ends the run here.
		EditText edt = (EditText) owner.editTexts.get(inputId);
		if(null == edt){
			DebugLog.log("edt is null, and return");
			return;
		}
		DebugLog.log("show keyboard");
		kyb.X(inputType);
		kyb.Z(maxLength);

		//清空原有输入
		edt.setText("");
		edt.bringToFront();
		edt.setFocusable(true);
		edt.requestFocus();
    }
}
