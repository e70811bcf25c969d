/*
 * Shows a result dialog that cannot be cancelled. Its body text comes from the caller, and its
 * title and icon depend on an integer flag. Construction only stores the inputs. onCreate, which
 * runs when the dialog is first shown, sets the layout, finds the views and then fills them. That
 * order matters because initData writes into views that initView looks up. The confirm button is
 * the only way to close the dialog.
 */
package com.zentaria.iportal.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zentaria.iportalandroid.R;

/**
 * 秒杀成功或失败弹出框
 */
public class AwardDialogView extends Dialog implements View.OnClickListener {
	private Context context;
	private static final int SUCCESS = 1,FAILED = 0;
	private TextView spike_dialog_title;
	private TextView tv_award_content;
	private Button btn_confirm;
    private ImageView img_icon;
    /** 奖品详情 */
	private String content;
	/** 判断秒杀成功或失败 */
	private int flag;
    
	public AwardDialogView(Context context, String content,int flag) {
		super(context,R.style.Theme_CustomDialog);
		this.context = context;
		this.content = content;
		this.flag = flag;		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.award_dialog_view);
		initView();
		initData();
	}
	
	/**
	 * Find View
	 */
	private void initView() {
		// With cancel disabled, back presses and outside taps do not close the dialog, so
		// dismissal goes only through the confirm button.
		setCancelable(false);
		spike_dialog_title = (TextView)findViewById(R.id.spike_dialog_title);
        tv_award_content = (TextView)findViewById(R.id.tv_award_content);
        btn_confirm = (Button)findViewById(R.id.btn_confirm);
        img_icon = (ImageView)findViewById(R.id.img_icon);
        btn_confirm.setOnClickListener(this);
	}

	/**
	 * Set Data
	 */
	private void initData() {
		tv_award_content.setText(content);
		// Only 1 and 0 are handled. Any other flag leaves the title and icon as the layout defines
		// them, while the content text is still set.
		switch (flag) {
		case SUCCESS:
			spike_dialog_title.setText("成功");
			img_icon.setBackgroundResource(R.drawable.spike_success);
			break;
		case FAILED:
			spike_dialog_title.setText("失败");
			img_icon.setBackgroundResource(R.drawable.spike_failed);
			break;
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_confirm:
			dismiss();
			break;
		}
	}

}
