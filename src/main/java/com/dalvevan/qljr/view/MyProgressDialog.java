package com.dalvevan.qljr.view;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

/**
 * Progress dialog showing one message; callers hand mDialog to AQuery's progress().
 */
public class MyProgressDialog {

	public ProgressDialog mDialog;
	private Context mContext;

	public MyProgressDialog(Context context, String message) {
		mContext = context;
		mDialog = new ProgressDialog(context);
		mDialog.setMessage(message);
		// Only outside touches are ignored; the back key can still cancel the dialog.
		mDialog.setCanceledOnTouchOutside(false);
	}

	public void show() {
		// Showing for a finishing activity could fail once its window is gone.
		if (!isFinishing()) {
			mDialog.show();
		}
	}

	/** Skipped once the activity is finishing, when the window may already be gone. */
	public void dismiss() {
		if (mDialog.isShowing() && !isFinishing()) {
			mDialog.dismiss();
		}
	}

	private boolean isFinishing() {
		// A context that is not an Activity never counts as finishing.
		return mContext instanceof Activity && ((Activity) mContext).isFinishing();
	}
}
