/*
 * Wraps one short Toast made at construction; setGravity moves it before show displays it.
 */
package com.dalvevan.qljr.view;

import android.content.Context;
import android.widget.Toast;

/**
 * A short toast with the given text.
 */
public class ToastView {

	private Toast toast;

	public ToastView(Context context, String text) {
		toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
	}

	public void setGravity(int gravity, int xOffset, int yOffset) {
		toast.setGravity(gravity, xOffset, yOffset);
	}

	public void show() {
		toast.show();
	}
}
