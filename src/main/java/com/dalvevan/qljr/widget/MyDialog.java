package com.dalvevan.qljr.widget;

import android.content.Context;
import android.view.View;

/**
 * Message-only confirmation dialog built on view.MyDialog: confirm closes it and runs onRight(),
 * cancel only closes it.
 */
public abstract class MyDialog extends com.dalvevan.qljr.view.MyDialog {

	public MyDialog(Context context, int theme, String message) {
		super(context, theme, null, message);
		positive.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog closes before onRight, so onRight runs with it already gone.
				dismiss();
				onRight();
			}
		});
		negative.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}

	/**
	 * Called only on confirm, after dismissal.
	 */
	public abstract void onRight();
}
