package com.dalvevan.qljr.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.dalvevan.qljr.R;
import com.dalvevan.qljr.fragment.B0_IndexFragment;
import com.dalvevan.qljr.fragment.E0_ProfileFragment;
import com.dalvevan.qljr.fragment.F0_ListFragment;
import com.dalvevan.qljr.fragment.ShopCarNewFragment;
import com.dalvevan.qljr.utils.EventFilter;

import de.greenrobot.event.EventBus;

/**
 * Start screen: a bottom bar of four tabs (0 home, 1 search, 2 cart, 3 我的), one page shown at a time.
 * EventFilter type 2 selects the tab given as value; type 1 shows value as the cart count.
 */
public class BaseMainActivity extends BaseActivity implements View.OnClickListener {

    private TextView[] tabs;
    private TextView tab_cart_num;
    private Fragment[] pages = new Fragment[4];
    /**
     * -1 means no tab is shown yet, so the first selectTab never returns early.
     */
    private int current = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setC(R.layout.activity_main);
        tabs = new TextView[]{(TextView) findViewById(R.id.tab_home),
                (TextView) findViewById(R.id.tab_search), (TextView) findViewById(R.id.tab_cart),
                (TextView) findViewById(R.id.tab_profile)};
        for (TextView tab : tabs) {
            tab.setOnClickListener(this);
        }
        tab_cart_num = (TextView) findViewById(R.id.tab_cart_num);
        // Registered for the screen's lifetime and unregistered in onDestroy.
        EventBus.getDefault().register(this);
        // A restored screen takes back its restored pages, so the home page and its banner are
        // not added a second time.
        for (int i = 0; savedInstanceState != null && i < pages.length; i++) {
            // The tags "tab" + i match those given when the pages were added in selectTab.
            pages[i] = getSupportFragmentManager().findFragmentByTag("tab" + i);
        }
        // After a restore, current is -1 again, so the saved tab is applied in full.
        selectTab(savedInstanceState == null ? 0 : savedInstanceState.getInt("tab"));
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back as "tab" in onCreate.
        outState.putInt("tab", current);
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < tabs.length; i++) {
            if (tabs[i] == v) {
                selectTab(i);
            }
        }
    }

    /**
     * Shows page index in the content area and hides the others; each page is added on its first
     * visit and kept, with its view, for later ones.
     */
    private void selectTab(int index) {
        // Choosing the tab already shown does nothing.
        if (index == current) {
            return;
        }
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < pages.length; i++) {
            // Every other page that exists is hidden, whether or not it was shown.
            if (i != index && pages[i] != null) {
                ft.hide(pages[i]);
            }
        }
        if (pages[index] == null) {
            // index must be 0 to 3. Indexes 0–2 pick their page, and 3 gives the profile.
            pages[index] = index == 0 ? new B0_IndexFragment() : index == 1 ? new F0_ListFragment()
                    : index == 2 ? new ShopCarNewFragment() : new E0_ProfileFragment();
            ft.add(R.id.main_content, pages[index], "tab" + index);
        } else {
            ft.show(pages[index]);
        }
        ft.commit();
        // Set only after the transaction is committed, so a repeat call with this index is
        // ignored.
        current = index;
        int selected = getResources().getColor(R.color.orange_normal);
        int normal = getResources().getColor(R.color.search_tap_text_normal);
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setTextColor(i == index ? selected : normal);
        }
    }

    public void onEvent(EventFilter event) {
        // For type 2, value must be a tab index from 0 to 3.
        if (event.type == 2) {
            selectTab(event.value);
        } else if (event.type == 1) {
            tab_cart_num.setText(String.valueOf(event.value));
            // A count of 0 or less hides the badge.
            tab_cart_num.setVisibility(event.value > 0 ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super, so no event reaches a destroyed screen.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
