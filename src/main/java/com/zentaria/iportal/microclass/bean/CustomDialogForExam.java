/*
 * Builds an exam-style dialog from a layout resource. Builder setters only store the title, the
 * message or a custom view, and two button labels with listeners. create() then inflates a fresh
 * layout, fills it, and routes button clicks back to the caller's DialogInterface listeners.
 * Nothing is inflated or shown until create() runs, and each create() call returns a new dialog.
 */
package com.zentaria.iportal.microclass.bean;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zentaria.iportalandroid.R;

/**
 * 考试对话框
 *
 */
public class CustomDialogForExam extends Dialog {


	public CustomDialogForExam(Context context) {
		super(context);
	}

	/**
	 * Used by Builder.create() with R.style.examDialog, so dialogs built there take their look
	 * from that theme rather than the default.
	 */
	public CustomDialogForExam(Context context, int theme) {
		super(context, theme);
	}

	/**
	 * Helper class for creating a custom dialog
	 */
	public static class Builder {

		/**
		 * Used both to get the LayoutInflater and as the dialog's context, so it must be an
		 * Activity-level context able to host a window.
		 */
		private Context context;
		private String title;
		private String message;
		private String confirmButtonText;
		private String backButtonText;
		/**
		 * Only used when message is null; a non-null message always wins over this view.
		 */
		private View contentView;
		/**
		 * Called with BUTTON_POSITIVE; it is only attached when a confirm label is also set.
		 */
		private DialogInterface.OnClickListener confirmBtnClickListener;
		/**
		 * Called with BUTTON_NEGATIVE; it is only attached when a cancel label is also set.
		 */
		private DialogInterface.OnClickListener cancelBtnClickListener;

		public Builder(Context context) {
			this.context = context;
		}

		/**
		 * Set the Dialog message from String
		 */
		public Builder setMessage(String message) {
			this.message = message;
			return this;
		}

		/**
		 * Set the Dialog title from String
		 */
		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}

		public Builder setContentView(View v) {
			this.contentView = v;
			return this;
		}

		public Builder setConfirmButton(String confirmButtonText,
				DialogInterface.OnClickListener listener) {
			this.confirmButtonText = confirmButtonText;
			this.confirmBtnClickListener = listener;
			return this;
		}

		public Builder setCancelButton(String backButtonText,
				final DialogInterface.OnClickListener backButtonClickListener) {
			this.backButtonText = backButtonText;
			this.cancelBtnClickListener = backButtonClickListener;
			return this;
		}

		public CustomDialogForExam create() {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// instantiate the dialog with the custom Theme
			final CustomDialogForExam dialog = new CustomDialogForExam(context,
					R.style.examDialog);
			// Inflated with no parent, so the root's own layout params are dropped; the
			// WRAP_CONTENT params passed to addContentView take their place.
			View layout = inflater.inflate(R.layout.dialog_normal_layout, null);
			dialog.addContentView(layout, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			// set the dialog title
			((TextView) layout.findViewById(R.id.exam_dialog_title))
					.setText(title);
			// set the message, or else the custom content view
			if (message != null) {
				((TextView) layout.findViewById(R.id.exam_dialog_message))
						.setText(message);
			} else if (contentView != null) {
				((LinearLayout) layout.findViewById(R.id.exam_dialog_content)).removeAllViews();
				// A view may have only one parent, and adding an attached view throws
				// IllegalStateException. Detaching it first lets the same contentView be reused,
				// for example when create() is called twice.
				if (contentView.getParent() instanceof ViewGroup) {
					((ViewGroup) contentView.getParent()).removeView(contentView);
				}
				((LinearLayout) layout
						.findViewById(R.id.exam_dialog_content)).addView(contentView, new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			}
			// set the confirm button
			if (confirmButtonText != null) {
				((Button) layout.findViewById(R.id.exam_dialog_confirm))
						.setText(confirmButtonText);
				// A confirm label with no listener hides the button. With no label at all, the
				// button keeps the layout's own text and gets no click handler.
				if (confirmBtnClickListener != null) {
					((Button) layout.findViewById(R.id.exam_dialog_confirm))
							.setOnClickListener(new View.OnClickListener() {
								public void onClick(View v) {
									// The dialog is not dismissed here; the listener must call
									// dismiss() itself if the dialog should close.
									confirmBtnClickListener.onClick(dialog,
											DialogInterface.BUTTON_POSITIVE);
								}
							});
				} else {
					// if the confirm button has no listener just set the visibility to GONE
					layout.findViewById(R.id.exam_dialog_confirm).setVisibility(
							View.GONE);
				}
			}
			// set the cancel button
			if (backButtonText != null) {
				((Button) layout.findViewById(R.id.exam_dialog_cancel))
						.setText(backButtonText);
				// Unlike the confirm button, a cancel label with no listener leaves the button
				// visible but inert. Only a null label hides it.
				if (cancelBtnClickListener != null) {
					((Button) layout.findViewById(R.id.exam_dialog_cancel))
							.setOnClickListener(new View.OnClickListener() {
								public void onClick(View v) {
									cancelBtnClickListener.onClick(dialog,
											DialogInterface.BUTTON_NEGATIVE);
								}
							});
				}
			} else {
				// if no cancel button just set the visibility to GONE
				layout.findViewById(R.id.exam_dialog_cancel).setVisibility(
						View.GONE);
			}
			// Makes the filled layout the dialog's content before it is handed back; the caller
			// still has to call show().
			dialog.setContentView(layout);
			return dialog;
		}
	}
}
