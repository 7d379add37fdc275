/*
 * Shows the signed-in user's shopping cart as an expandable list, one group per shop, and lets the
 * user mark items for checkout or, in edit mode, select items to delete. Every refresh goes
 * through getData, which sends the current check flags and quantities to the cart endpoint and
 * rebuilds the static list from the reply before setData fills the adapter, the total and the
 * buttons. The static ShopCarAdapter.isEdit flag chooses between checkout mode and delete mode for
 * this fragment and the adapter alike. The adapter reports item changes back through the
 * CarDataChange callback, which recomputes the check-all box and button states and, in checkout
 * mode, queries the server again.
 */
package com.dalvevan.qljr.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dalvevan.qljr.R;
import com.dalvevan.qljr.activity.A0_SigninActivity;
import com.dalvevan.qljr.activity.C1_CheckOutActivity;
import com.dalvevan.qljr.activity.E5_CollectionActivity;
import com.dalvevan.qljr.activity.F1_NewAddressActivity;
import com.dalvevan.qljr.activity.OrderBuyActivity;
import com.dalvevan.qljr.adapter.ShopCarAdapter;
import com.dalvevan.qljr.bean.ShopCarBean;
import com.dalvevan.qljr.bean.ShopCarGroupBean;
import com.dalvevan.qljr.bean.ShopCarItemBean;
import com.dalvevan.qljr.model.AddressModel;
import com.dalvevan.qljr.model.BusinessResponse;
import com.dalvevan.qljr.net.ResponseListener;
import com.dalvevan.qljr.net.RestClient;
import com.dalvevan.qljr.protocol.SESSION;
import com.dalvevan.qljr.utils.EventFilter;
import com.androidquery.callback.AjaxStatus;
import de.greenrobot.event.EventBus;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShopCarNewFragment extends BaseFragment implements View.OnClickListener, BusinessResponse {
    @Bind(R.id.top_view_back)
    ImageView back;
    @Bind(R.id.top_view_text)
    TextView title;
    @Bind(R.id.top_btn)
    Button top_btn;
    @Bind(R.id.shoppingcart_listview)
    ExpandableListView shoppingcartListview;
    @Bind(R.id.cart_scrollView_id)
    RelativeLayout cartScrollViewId;
    @Bind(R.id.check_all_product)
    CheckBox checkAllProduct;
    @Bind(R.id.total_price)
    TextView totalPrice;
    @Bind(R.id.price_favorable_view)
    TextView priceFavorableView;
    @Bind(R.id.check_view)
    TextView checkView;
    @Bind(R.id.balance_btn)
    TextView balanceBtn;
    @Bind(R.id.delete_btn)
    ImageView deleteBtn;
    @Bind(R.id.total_price_view)
    RelativeLayout totalPriceView;
    @Bind(R.id.cart_layout)
    FrameLayout cartLayout;
    @Bind(R.id.logon_prompt)
    TextView logonPrompt;
    @Bind(R.id.goToStorage_id)
    TextView goToStorageId;
    @Bind(R.id.goToHome_id)
    TextView goToHomeId;
    @Bind(R.id.empty_cart_layout)
    LinearLayout emptyCartLayout;


    /**
     * Static, so every instance shares the same groups, and the adapter is given this same list
     * object; getData clears and refills it in place and then calls notifyDataSetChanged instead
     * of building a new adapter.
     */
    public static List<ShopCarGroupBean> list = new ArrayList<ShopCarGroupBean>();

    /**
     * Set in onAttach and used by setTop to finish the hosting activity.
     */
    private Activity context;
    @Bind(R.id.parent_frame_id)
    LinearLayout parentFrameId;
    private SharedPreferences shared;
    private SharedPreferences.Editor editor;
    /**
     * True only while at least one item is selected in edit mode; the delete button does nothing
     * while it is false.
     */
    private boolean canDelete;
    private ShopCarAdapter adapter;
    /**
     * Chooses what the goToStorage button opens: sign-in while logged out, the collection screen
     * once a uid is stored.
     */
    private boolean toLogin = true;
    /**
     * True while at least one item has isChecked == 1; the checkout button does nothing while it
     * is false.
     */
    private boolean canbuy;
    private AddressModel addressModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        context = activity;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_shop_car, null);
        // Must run right after inflation, before any bound field is touched, or the field accesses
        // below would hit null views.
        ButterKnife.bind(this, view);
        back.setVisibility(View.GONE);
        title.setText("购物车");
        shared = getActivity().getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        editor = shared.edit();

        // isEdit is static, so a recreated fragment picks up the mode the adapter was left in and
        // labels the button to match.
        top_btn.setText(ShopCarAdapter.isEdit ? "完成" : "编辑");
        goToStorageId.setOnClickListener(this);
        goToHomeId.setOnClickListener(this);
        top_btn.setOnClickListener(this);
        checkAllProduct.setOnClickListener(this);
        deleteBtn.setOnClickListener(this);
        balanceBtn.setOnClickListener(this);

        addressModel = new AddressModel(getActivity());
        addressModel.addResponseListener(this);

        // Returning true consumes every group click, so groups cannot be collapsed; getData
        // expands each group after loading, and they stay that way.
        shoppingcartListview.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView expandableListView, View view, int i, long l) {
                return true;
            }
        });
        return view;
    }

    /**
     * Shows the back arrow, which closes the host activity; bound views only exist after
     * onCreateView, so a call made earlier does nothing.
     */
    public void setTop() {
        if (back != null) {
            back.setVisibility(View.VISIBLE);
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    context.finish();
                }
            });
        }
    }

    @Override
    public void onResume() {
        // Runs on each return to the fragment, so signing in elsewhere and coming back switches
        // from the login prompt to a fresh server query.
        super.onResume();
        /*********  从登陆界面选择去收藏  **********/
        if (shared.getString("uid", "").equals("")) {
            // An empty stored uid is treated as logged out: the cart stays hidden and the edit
            // button is removed.
            emptyCartLayout.setVisibility(View.VISIBLE);
            cartLayout.setVisibility(View.GONE);
            logonPrompt.setVisibility(View.VISIBLE);
            goToStorageId.setText("登录");
            toLogin = true;
            top_btn.setVisibility(View.GONE);
        } else {
            logonPrompt.setVisibility(View.INVISIBLE);
            goToStorageId.setText("去收藏");
            toLogin = false;
            getData();
        }
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.check_all_product:
                // The box has already toggled when the click arrives, so isChecked() is the new
                // state to apply to every item.
                boolean checked = checkAllProduct.isChecked();
                // Edit mode changes only the local isSelect flags used for deletion; checkout mode
                // changes isChecked, which is sent to the server.
                if (ShopCarAdapter.isEdit) {
                    for (ShopCarGroupBean bean : list) {
                        for (ShopCarItemBean itemBean : bean.getItemList()) {
                            itemBean.setSelect(checked);
                        }
                    }
                    if (adapter != null)
                        adapter.notifyDataSetChanged();
                    canDelete = checked;
                    deleteBtn.setBackgroundResource(canDelete ? R.drawable.cart_delete_bg : R.drawable.shoppingcart_delete_unable);
                } else {
                    // Flags are written before getData, because getParams reads them from list to
                    // build the cartInfo request.
                    for (ShopCarGroupBean bean : list) {
                        for (ShopCarItemBean itemBean : bean.getItemList()) {
                            itemBean.setIsChecked(checked ? 1 : 0);
                        }
                    }
                    canbuy = checked;
                    balanceBtn.setBackgroundResource(canbuy ? R.drawable.public_bg_btn_orange_red : R.drawable.public_btn_gray_selected_or_not_clickable);
                    balanceBtn.setPadding(10, 20, 10, 20);
                    if (adapter != null)
                        adapter.notifyDataSetChanged();
                    // Re-queries so the server recomputes the total and discount for the new set
                    // of checked items.
                    getData();
                }
                break;
            case R.id.goToHome_id:
                EventBus.getDefault().post(new EventFilter(2, 0));
                break;
            case R.id.goToStorage_id:
                /*********  从登陆界面选择去收藏  **********/
                if (toLogin) {
                    intent.setClass(getActivity(), A0_SigninActivity.class);
                    startActivity(intent);
                } else {
                    intent.setClass(getActivity(), E5_CollectionActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.top_btn:
                // Flipping the static flag also switches the adapter's rows, which read it when
                // notifyDataSetChanged redraws them.
                ShopCarAdapter.isEdit = !ShopCarAdapter.isEdit;
                top_btn.setText(ShopCarAdapter.isEdit ? "完成" : "编辑");
                if (adapter != null)
                    adapter.notifyDataSetChanged();
                if (ShopCarAdapter.isEdit) {
                    totalPrice.setVisibility(View.GONE);
                    priceFavorableView.setVisibility(View.GONE);
                    balanceBtn.setVisibility(View.GONE);
                    deleteBtn.setVisibility(View.VISIBLE);
                    checkView.setVisibility(View.VISIBLE);
                    // The check-all box shows different flags per mode: isSelect in edit mode,
                    // isChecked in checkout mode.
                    checkAllProduct.setChecked(isAllSelect(list));
                    // Clears the adapter's change marker on entering edit mode, so the check on
                    // leaving sees only edits made during this session.
                    if (adapter != null)
                        adapter.setHasEdit(false);
                } else {
                    checkAllProduct.setChecked(isAllCheck(list));

                    totalPrice.setVisibility(View.VISIBLE);
                    priceFavorableView.setVisibility(View.VISIBLE);
                    balanceBtn.setVisibility(View.VISIBLE);
                    deleteBtn.setVisibility(View.GONE);
                    checkView.setVisibility(View.GONE);
                    if (adapter != null) {
                        // Reloads only if the adapter reports a change during edit mode, so a
                        // plain toggle causes no request.
                        if (adapter.isHasEdit()) {
                            getData();
                        }

                    }
                }
                break;
            case R.id.balance_btn:
                if (canbuy) {
                    intent.setClass(getActivity(), OrderBuyActivity.class);
                    startActivity(intent);
                }
                break;

            case R.id.delete_btn:
                if (canDelete) {
                    delete();
                }
                break;
        }
    }

    /**
     * Posts session ids and, once the cart has been loaded, the current items as cartInfo; the
     * reply replaces list. When list is empty, as on the first load, the request carries only the
     * session ids.
     */
    private void getData() {
        RequestParams params = new RequestParams();
        params.put("sid", SESSION.getInstance().sid);
        params.put("uid", SESSION.getInstance().uid);
        if (!list.isEmpty()) {
            params.put("cartInfo", getParams());
        }
        RestClient.post("https://api.shop.example/ecmobile/?url=/api/shoppingcartquery", params, getActivity(), new ResponseListener(getActivity()) {
            @Override
            public void success(int i, Header[] headers, JSONObject json) {
                // The list is cleared before parsing, so items absent from the reply vanish from
                // the cart.
                list.clear();
                EventBus.getDefault().post(new EventFilter(1, 0));
                ShopCarBean bean = com.alibaba.fastjson.JSONObject.parseObject(json.toString(), ShopCarBean.class);
                // Items not tied to a shop arrive in the top-level item list and are gathered into
                // a first group with a fixed shop name; shop groups from cShopList follow it in
                // server order.
                if (bean.getItemList() != null && !bean.getItemList().isEmpty()) {
                    ShopCarGroupBean fistbean = new ShopCarGroupBean();
                    fistbean.setcShopName("平台自营");
                    fistbean.setItemList(bean.getItemList());
                    list.add(fistbean);
                }
                if (bean.getcShopList() != null && !bean.getcShopList().isEmpty()) {
                    list.addAll(bean.getcShopList());
                }
                if (list.isEmpty()) {
                    cartLayout.setVisibility(View.GONE);
                    emptyCartLayout.setVisibility(View.VISIBLE);
                    top_btn.setVisibility(View.GONE);
                } else {
                    top_btn.setVisibility(View.VISIBLE);
                    setData(bean);
                    // Expands every group on each load; together with the consuming group click
                    // listener this keeps all items visible.
                    for (int i1 = 0; i1 < list.size(); i1++) {
                        shoppingcartListview.expandGroup(i1);
                    }
                    emptyCartLayout.setVisibility(View.GONE);
                    cartLayout.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    //   items = [{"productId":"","quantity":"","flag": "","itemId":""}]，
    private String getParams() {
        // Builds {"items":[...]} with one entry per item in every group, carrying productId,
        // quantity, itemId and the isChecked value as flag. A JSONException is only printed, and
        // the object built so far is still returned.
        JSONObject jo = new JSONObject();
        JSONArray ja = null;
        try {
            ja = new JSONArray();
            for (ShopCarGroupBean bean : list) {
                for (ShopCarItemBean itemBean : bean.getItemList()) {
                    JSONObject item = new JSONObject();
                    item.put("productId", itemBean.getProductId());
                    item.put("quantity", itemBean.getQuantity());
                    item.put("flag", itemBean.getIsChecked());
                    item.put("itemId", itemBean.getOrderItemId());
                    ja.put(item);
                }
            }
            jo.put("items", ja);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jo.toString();
    }

    /**
     * Creates the adapter on the first load and only notifies it after that, because it keeps
     * using the same static list. Then it refreshes the price text and the button states from the
     * parsed reply.
     */
    private void setData(ShopCarBean bean) {
        if (adapter == null) {
            adapter = new ShopCarAdapter(getActivity(), list, new CarDataChange() {

                @Override
                public void numberChange(boolean isAdd, int number, int grouPositon, int childPosition, String shopCarItemBeanid) {
                }

                @Override
                public void delete(int grouPositon, int childPosition, String shopCarItemBeanid) {
                }

                // Called by the adapter after a row's flag changes. It recomputes the check-all
                // box and the active button's state for the current mode; checkout mode also
                // re-queries the server for new totals.
                @Override
                public void checkChange() {
                    adapter.notifyDataSetChanged();
                    if (ShopCarAdapter.isEdit) {
                        checkAllProduct.setChecked(isAllSelect(list));
                        canDelete = hasSelect(list);
                        deleteBtn.setBackgroundResource(canDelete ? R.drawable.cart_delete_bg : R.drawable.shoppingcart_delete_unable);
                    } else {
                        checkAllProduct.setChecked(isAllCheck(list));
                        canbuy = hasCheck(list);
                        balanceBtn.setBackgroundResource(canbuy ? R.drawable.public_bg_btn_orange_red : R.drawable.public_btn_gray_selected_or_not_clickable);
                        balanceBtn.setPadding(10, 20, 10, 20);
                        getData();
                    }
                }
            });
            shoppingcartListview.setAdapter(adapter);

        } else {
            adapter.notifyDataSetChanged();
        }
        String price = "合计:¥" + bean.getUserPayAllPrice() + "(含运费)";
        // 文字样式
        SpannableStringBuilder builder = new SpannableStringBuilder(price);
        // The span starts at index 3, the currency sign after the three-character label, and ends
        // at the price length plus 4. For a price of 12.5 the range is 3 to 8, which colours the
        // "¥12.5" part.
        builder.setSpan(new ForegroundColorSpan(Color.parseColor("#fc7c26")), 3, String.valueOf(bean.getUserPayAllPrice()).length() + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        totalPrice.setText(builder);
        priceFavorableView.setText("已优惠:¥" + bean.getTotalDiscount());
        // Shows the sum of quantities of checked items, not the number of rows: checked items with
        // quantities 2 and 3 give 5.
        balanceBtn.setText("去结算(" + getSelectNumber(list) + ")");

        // Every refresh leaves deletion disabled until the user selects items again through
        // checkChange or check-all.
        canDelete = false;
        deleteBtn.setBackgroundResource(R.drawable.shoppingcart_delete_unable);

        canbuy = hasCheck(list);
        balanceBtn.setBackgroundResource(canbuy ? R.drawable.public_bg_btn_orange_red : R.drawable.public_btn_gray_selected_or_not_clickable);
        balanceBtn.setPadding(10, 20, 10, 20);
        // Re-applies the layout for the current mode, since a refresh can arrive while edit mode
        // is on.
        if (ShopCarAdapter.isEdit) {
            totalPrice.setVisibility(View.GONE);
            priceFavorableView.setVisibility(View.GONE);
            balanceBtn.setVisibility(View.GONE);
            deleteBtn.setVisibility(View.VISIBLE);
            checkView.setVisibility(View.VISIBLE);
            checkAllProduct.setChecked(false);
        } else {
            checkAllProduct.setChecked(isAllCheck(list));
            totalPrice.setVisibility(View.VISIBLE);
            priceFavorableView.setVisibility(View.VISIBLE);
            balanceBtn.setVisibility(View.VISIBLE);
            deleteBtn.setVisibility(View.GONE);
            checkView.setVisibility(View.GONE);
        }
    }

    /**
     * True when every item's isChecked equals 1; an empty list yields true. The break leaves only
     * the inner loop, but the false result already stays set.
     */
    private boolean isAllCheck(List<ShopCarGroupBean> list) {
        boolean isAllSame = true;
        for (ShopCarGroupBean bean : list) {
            for (ShopCarItemBean itemBean : bean.getItemList()) {
                if (itemBean.getIsChecked() != 1) {
                    isAllSame = false;
                    break;
                }
            }
        }
        return isAllSame;
    }

    private int getSelectNumber(List<ShopCarGroupBean> list) {
        int number = 0;
        for (ShopCarGroupBean bean : list) {
            for (ShopCarItemBean itemBean : bean.getItemList()) {
                if (itemBean.getIsChecked() == 1) {
                    number += itemBean.getQuantity();
                }
            }
        }
        return number;
    }

    /**
     * Stops at the first item with isChecked == 1; an empty list yields false.
     */
    private boolean hasCheck(List<ShopCarGroupBean> list) {
        for (ShopCarGroupBean bean : list) {
            for (ShopCarItemBean itemBean : bean.getItemList()) {
                if (itemBean.getIsChecked() == 1) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Edit-mode counterpart of hasCheck, reading the local isSelect flag instead.
     */
    private boolean hasSelect(List<ShopCarGroupBean> list) {
        for (ShopCarGroupBean bean : list) {
            for (ShopCarItemBean itemBean : bean.getItemList()) {
                if (itemBean.isSelect()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Edit-mode counterpart of isAllCheck, reading isSelect; an empty list yields true.
     */
    private boolean isAllSelect(List<ShopCarGroupBean> list) {
        boolean isAllSame = true;
        for (ShopCarGroupBean bean : list) {
            for (ShopCarItemBean itemBean : bean.getItemList()) {
                if (!itemBean.isSelect()) {
                    isAllSame = false;
                    break;
                }
            }
        }
        return isAllSame;
    }


    /**
     * Sends the selected items as updateInfo to the same endpoint that getData uses. It then
     * reloads through getData, so the list and the totals come back from the server.
     */
    private void delete() {
        RequestParams params = new RequestParams();
        params.put("sid", SESSION.getInstance().sid);
        params.put("uid", SESSION.getInstance().uid);
        if (!list.isEmpty()) {
            // The delete button only calls this while canDelete is true, so at least one selected
            // entry is sent.
            params.put("updateInfo", getDeleteParams());
        }
        RestClient.post("https://api.shop.example/ecmobile/?url=/api/shoppingcartquery", params, getActivity(), new ResponseListener(getActivity()) {
            @Override
            public void success(int i, Header[] headers, JSONObject json) {
                getData();
            }
        });
    }

    //   items = [{"deleteFlag":"","itemId":""}]，
    private String getDeleteParams() {
        // Builds {"items":[...]} holding only rows with isSelect set, each with deleteFlag 1 and
        // its itemId. Unselected rows are left out entirely.
        JSONObject jo = new JSONObject();
        JSONArray ja = null;
        try {
            ja = new JSONArray();
            for (ShopCarGroupBean bean : list) {
                for (ShopCarItemBean itemBean : bean.getItemList()) {
                    if (itemBean.isSelect()) {
                        JSONObject item = new JSONObject();
                        item.put("deleteFlag", 1);
                        item.put("itemId", itemBean.getOrderItemId());
                        ja.put(item);
                    }
                }
            }
            jo.put("items", ja);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jo.toString();
    }

    @Override
    public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) {
        // Handles replies routed through addressModel; only the address list reply is acted on
        // here.
        if (url.endsWith("/address/list")) {
            // With no saved address the user goes to the new-address screen with balance set to 1;
            // otherwise checkout opens for a result with request code 1.
            if (addressModel.addressList.size()==0) {
                Intent intent = new Intent(getActivity(), F1_NewAddressActivity.class);
                intent.putExtra("balance", 1);
                startActivity(intent);
            } else {
                Intent intent = new Intent(getActivity(), C1_CheckOutActivity.class);
                startActivityForResult(intent, 1);
            }
        }
    }

    /**
     * Callback the fragment hands to ShopCarAdapter. In this fragment only checkChange does any
     * work; numberChange and delete are empty.
     */
    public interface CarDataChange {
        void numberChange(boolean isAdd, int number, int grouPositon, int childPosition, String id);
        void delete(int grouPositon, int childPosition, String id);
        void checkChange();
    }
}
