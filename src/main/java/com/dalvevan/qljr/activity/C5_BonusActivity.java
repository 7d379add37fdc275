/*
 * Sets the cap to the smaller of the two extras, each 0 if absent, and prefills any earlier choice
 * from "scoreNum". On the OK tap it parses the input, shows a toast for anything outside 1..max,
 * and otherwise sends the number to ShoppingCartModel.validateIntegral. The answer arrives in
 * OnMessageResponse. On "/validate/integral" the screen returns the number it sent, together with
 * the model's bonus and bonus_formated fields.
 */
package com.dalvevan.qljr.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dalvevan.qljr.R;
import com.dalvevan.qljr.model.BusinessResponse;
import com.dalvevan.qljr.model.ShoppingCartModel;
import com.androidquery.callback.AjaxStatus;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Points to spend on the order: 1 up to the smaller of the points held ("hasscore") and the
 * order's limit ("max_score"). The server values them; the result carries "input", "bonus" and
 * "bonus_formated".
 */
public class C5_BonusActivity extends BaseActivity implements BusinessResponse {

    private EditText bonus_input;
    private ShoppingCartModel shoppingCartModel;
    /**
     * Upper bound for the points. It is 0 when either extra is absent, and then no input passes
     * the check, since 1 > 0.
     */
    private int max;
    /**
     * Set from the field on each tap and, after a passing check, to the parsed number. The answer
     * returns this value as "input".
     */
    private String input;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setC(R.layout.activity_bonus);
        setTopBar("使用积分");
        int hasscore = getIntent().getIntExtra("hasscore", 0);
        // Example: 500 points held and a limit of 300 give max 300; with only 120 held, max is
        // 120.
        max = Math.min(hasscore, getIntent().getIntExtra("max_score", 0));
        ((TextView) findViewById(R.id.bonus_hint)).setText("您有" + hasscore + "积分，本单最多可用" + max + "积分");
        bonus_input = (EditText) findViewById(R.id.bonus_input);
        String scoreNum = getIntent().getStringExtra("scoreNum");
        if (scoreNum != null) {
            bonus_input.setText(scoreNum);
        }
        shoppingCartModel = new ShoppingCartModel(this);
        shoppingCartModel.addResponseListener(this);
        findViewById(R.id.bonus_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                input = bonus_input.getText().toString().trim();
                int points;
                try {
                    // Non-numbers, empty text and values beyond int range all throw here and
                    // become 0, which the range check then rejects.
                    points = Integer.parseInt(input);
                } catch (NumberFormatException e) {
                    points = 0;
                }
                if (points < 1 || points > max) {
                    toast("请输入1到" + max + "之间的积分");
                    return;
                }
                // Sending the parsed value turns input like "007" into "7".
                input = String.valueOf(points);
                shoppingCartModel.validateIntegral(input);
            }
        });
    }

    @Override
    public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException {
        if (url.endsWith("/validate/integral")) {
            Intent intent = new Intent();
            intent.putExtra("input", input);
            intent.putExtra("bonus", shoppingCartModel.bonus);
            intent.putExtra("bonus_formated", shoppingCartModel.bonus_formated);
            setResult(RESULT_OK, intent);
            finish();
        }
    }
}
