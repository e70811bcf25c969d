package com.zentaria.iportal.lock;

import android.graphics.Color;
import android.os.Bundle;
import android.widget.TextView;

import com.zentaria.iportal.app.App;
import com.zentaria.iportal.app.AppSharedPreference;
import com.zentaria.iportal.aty.AtyBase;
import com.zentaria.iportalandroid.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Gesture password creation: a new pattern of at least 4 dots is drawn, then drawn again to confirm; the confirmed
 * pattern is saved (LockPatternUtils) and the screen closes. Opened by UnlockGesturePasswordActivity (FLAGS 6, after
 * the old pattern was drawn right) and by view/DialogView's gesture row.
 */
public class CreateGesturePasswordActivity extends AtyBase {
	private TextView mHeadTextView;
	private LockPatternView mLockPatternView;
	// the first drawing, waiting for its confirmation
	private List<LockPatternView.Cell> mChosenPattern;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gesturepassword_create);
		mHeadTextView = (TextView) findViewById(R.id.gesturepwd_create_text);
		mLockPatternView = (LockPatternView) findViewById(R.id.gesturepwd_create_lockview);
		mLockPatternView.setOnPatternListener(mCreatePatternListener);
		mLockPatternView.setTactileFeedbackEnabled(true);
		mHeadTextView.setText("请绘制手势密码");
	}

	protected LockPatternView.OnPatternListener mCreatePatternListener = new LockPatternView.OnPatternListener() {

		public void onPatternStart() {
		}

		public void onPatternCleared() {
		}

		public void onPatternCellAdded(List<LockPatternView.Cell> pattern) {
		}

		public void onPatternDetected(List<LockPatternView.Cell> pattern) {
			if (pattern == null) {
				return;
			}
			if (pattern.size() < 4) {
				mLockPatternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
				mHeadTextView.setText("至少连接4个点，请重新绘制");
				mHeadTextView.setTextColor(Color.RED);
				mLockPatternView.clearPattern();
			} else if (mChosenPattern == null) {
				mChosenPattern = new ArrayList<LockPatternView.Cell>(pattern);
				mHeadTextView.setText("请再次绘制手势密码");
				mLockPatternView.clearPattern();
			} else if (mChosenPattern.equals(pattern)) {
				App.getInstance().getLockPatternUtils().saveLockPattern(pattern);
				AppSharedPreference.setSecurityNeedAuthorized(CreateGesturePasswordActivity.this, false);
				finish();
			} else {
				// a confirmation that differs starts the creation over
				mChosenPattern = null;
				mLockPatternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
				mHeadTextView.setText("与上次绘制不一致，请重新绘制");
				mHeadTextView.setTextColor(Color.RED);
				mLockPatternView.clearPattern();
			}
		}
	};
}
