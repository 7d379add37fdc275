// Stand-in for the payment service (billing): started for a result with the extras "channel" and
// "amount", it answers at once with "pay_result" "cancel" (unpaid) unless a test's own call
// setPaid(true) made it pay ("success").
package com.standin.payment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class PaymentActivity extends Activity {
    private static boolean sPaid;

    public static void setPaid(boolean paid) {
        sPaid = paid;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent data = new Intent();
        data.putExtra("pay_result", sPaid ? "success" : "cancel");
        data.putExtra("error_msg", "");
        data.putExtra("extra_msg", "");
        setResult(RESULT_OK, data);
        finish();
    }
}
