/*
 * Lists the goods the user recently viewed, read from the local database, and lets them open a
 * product or delete one entry or all of them. onCreate loads up to 40 rows, newest first, into the
 * goods list, which the adapter, the click handlers and both delete dialogs all share. Each delete
 * removes rows from the database first and then from that list. When nothing remains, the screen
 * switches to the empty page.
 */
package com.dalvevan.qljr.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvevan.qljr.R;
import com.dalvevan.qljr.adapter.HistoryAdapter;
import com.dalvevan.qljr.protocol.GOODS;
import com.dalvevan.qljr.widget.MyDialog;
import com.external.activeandroid.query.Delete;
import com.external.activeandroid.query.Select;

import java.util.List;

public class HistoryActivity extends BaseActivity {
    private ImageView back, btn_top_delete;
    private TextView title, no_data_remind;
    private ListView listView;
    /**
     * List positions here are used directly as indexes by the item click and long-click handlers.
     */
    private List<GOODS> goods;
    private HistoryAdapter adapter;
    private View null_pager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setC(R.layout.activity_history);
        back = (ImageView) findViewById(R.id.top_view_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btn_top_delete = (ImageView) findViewById(R.id.btn_top_delete);
        btn_top_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // onRight holds the action for this dialog, so nothing is deleted until it runs.
                MyDialog myDialog = new MyDialog(HistoryActivity.this, R.style.mydialogstyle, "确定删除全部浏览历史吗?") {

                    @Override
                    public void onRight() {
                        // The delete removes every GOODS row in the table, including any beyond
                        // the 40 shown.
                        new Delete().from(GOODS.class).execute();
                        // The in-memory list is cleared without notifying the adapter, because the
                        // list view is hidden on the next lines.
                        goods.clear();
                        null_pager.setVisibility(View.VISIBLE);
                        listView.setVisibility(View.GONE);
                        btn_top_delete.setVisibility(View.GONE);
                    }
                };
                myDialog.show();
            }
        });

        title = (TextView) findViewById(R.id.top_view_text);
        title.setText("浏览历史");

        null_pager = findViewById(R.id.null_pager);
        listView = (ListView) findViewById(R.id.listview);

        no_data_remind = (TextView) findViewById(R.id.no_data_remind);
        no_data_remind.setText("您没有浏览历史哦");

        // The query returns at most 40 rows, sorted by the time column with the latest first.
        goods = new Select().from(GOODS.class).limit(40).orderBy("time DESC").execute();

        // With no rows, the empty page is shown, and the delete button keeps whatever visibility
        // the layout gives it.
        if (null == goods || goods.isEmpty()) {
            null_pager.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        } else {
            null_pager.setVisibility(View.GONE);
            // The adapter is only created here, so it stays null when the history starts empty,
            // and in that case the list has no rows to long-click.
            adapter = new HistoryAdapter(getApplicationContext(), goods);
            listView.setAdapter(adapter);
            listView.setVisibility(View.VISIBLE);
            btn_top_delete.setVisibility(View.VISIBLE);
        }

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent i = new Intent(HistoryActivity.this, B2_ProductDetailActivity.class);
                // The product screen receives the id of the row at the clicked position under the
                // key good_id.
                i.putExtra("good_id", goods.get(position).id);
                startActivity(i);
            }
        });
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                MyDialog myDialog = new MyDialog(HistoryActivity.this, R.style.mydialogstyle, "确定删除这条浏览历史吗?") {

                    @Override
                    public void onRight() {
                        // The where clause matches on the GOODS_id column, so if two rows share
                        // that id, both are deleted.
                        new Delete().from(GOODS.class).where("GOODS_id = ?", goods.get(position).id).execute();
                        // remove(int) drops the entry by index, after the database delete, so the
                        // list and the table stay in step.
                        goods.remove(position);
                        adapter.notifyDataSetChanged();
                        // Removing the last entry switches to the empty page and hides the
                        // delete-all button.
                        if (goods.size() == 0) {
                            null_pager.setVisibility(View.VISIBLE);
                            listView.setVisibility(View.GONE);
                            btn_top_delete.setVisibility(View.GONE);
                        }
                    }
                };
                myDialog.show();
                // Returning true consumes the long press, so the normal item click does not also
                // open the product.
                return true;
            }
        });
    }
}
