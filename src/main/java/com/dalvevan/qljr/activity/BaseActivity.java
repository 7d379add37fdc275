package com.dalvevan.qljr.activity;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.dalvevan.qljr.R;

/**
 * Base for the app's screens: a short toast and the content view setter.
 */
public class BaseActivity extends FragmentActivity {

    /**
     * Short toast from any screen, with the text shown as given.
     */
    public void toast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * Must run before setTopBar, which looks up the bar's views in this layout.
     */
    public void setC(int layout) {
        setContentView(layout);
    }

    /**
     * Shows title in the shared top bar, whose back button closes the screen.
     */
    protected void setTopBar(String title) {
        ((TextView) findViewById(R.id.top_view_text)).setText(title);
        findViewById(R.id.top_view_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
