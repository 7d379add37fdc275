// Stand-in for the barcode camera screen (a device): instead of scanning, it answers with the text
// a host (a test) gave it with setNextResult, as the "msg" extra; with none it is cancelled.
package com.zf.myzxing;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class CaptureActivity extends Activity {
    private static String sNextResult;

    /** The text the next scan reads; used once. */
    public static void setNextResult(String msg) {
        sNextResult = msg;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (sNextResult != null) {
            setResult(RESULT_OK, new Intent().putExtra("msg", sNextResult));
            sNextResult = null;
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
