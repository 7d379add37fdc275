/*
 * Builds its layout in code: a vertical LinearLayout with an optional title, a centred message and
 * a row of two equal-width buttons. The public constructor delegates with the mydialogstyle theme
 * and then relabels the buttons.
 */
package com.dalvevan.qljr.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvevan.qljr.R;

/**
 * Confirmation dialog with a title, a message and two buttons; callers set the buttons' click
 * listeners. A null title leaves the title line out.
 */
public class MyDialog extends Dialog {

	public Button positive;
	public Button negative;

	public MyDialog(Context context, String title, String message) {
		// The buttons exist only after the delegated constructor has run, so the relabelling must
		// come after it.
		this(context, R.style.mydialogstyle, title, message);
		positive.setText("是");
		negative.setText("否");
	}

	protected MyDialog(Context context, int theme, String title, String message) {
		super(context, theme);
		// Must come before setContentView, because window features can only be requested before
		// the content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 16 dp in pixels, e.g. 32 px at density 2, which makes the minimum width of 16 paddings
		// 512 px.
		int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setPadding(pad, pad, pad, pad);
		root.setMinimumWidth(pad * 16);
		if (title != null) {
			TextView titleView = new TextView(context);
			titleView.setText(title);
			titleView.setTextSize(18);
			titleView.setTypeface(Typeface.DEFAULT_BOLD);
			titleView.setGravity(Gravity.CENTER);
			root.addView(titleView);
		}
		TextView messageView = new TextView(context);
		messageView.setText(message);
		messageView.setGravity(Gravity.CENTER);
		messageView.setPadding(0, pad, 0, pad);
		root.addView(messageView);
		LinearLayout buttons = new LinearLayout(context);
		negative = new Button(context);
		negative.setText("取消");
		positive = new Button(context);
		positive.setText("确定");
		// Zero width with weight 1 on each button splits the row evenly; negative is added first,
		// so it sits on the left.
		buttons.addView(negative, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		buttons.addView(positive, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		root.addView(buttons);
		setContentView(root);
	}
}
