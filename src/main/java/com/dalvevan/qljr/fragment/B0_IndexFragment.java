/*
 * Builds the home screen. onCreateView binds the header sections, a recommended-goods grid and a
 * pull-to-refresh layout, then asks a HomeModel for homepage modules and recommended goods. Cached
 * data is drawn at once through homeSetAdapter. Network replies reach OnMessageResponse, keyed by
 * URL suffix, which fills header sections by template id or refills the grid. Taps on sections,
 * banners, grid items and scanned codes open the product detail or web page activities, and cart
 * counts and search taps are posted over EventBus.
 */
package com.dalvevan.qljr.fragment;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.dalvevan.qljr.R;
import com.dalvevan.qljr.activity.B2_ProductDetailActivity;
import com.dalvevan.qljr.activity.BannerWebActivity;
import com.dalvevan.qljr.adapter.HomeGoodsLikeAdapter;
import com.dalvevan.qljr.config.QljrApp;
import com.dalvevan.qljr.model.BusinessResponse;
import com.dalvevan.qljr.model.ConfigModel;
import com.dalvevan.qljr.model.HomeDataBean;
import com.dalvevan.qljr.model.HomeItemDetail;
import com.dalvevan.qljr.model.HomeModel;
import com.dalvevan.qljr.model.LoginModel;
import com.dalvevan.qljr.model.MsgModel;
import com.dalvevan.qljr.model.NormalController;
import com.dalvevan.qljr.model.ShoppingCartModel;
import com.dalvevan.qljr.protocol.SESSION;
import com.dalvevan.qljr.utils.EventFilter;
import com.dalvevan.qljr.widget.NoScrollGridView;
import com.dalvevan.qljr.widget.ObservableScrollView;
import com.dalvevan.qljr.widget.ScrollViewContainer;
import com.dalvevan.qljr.widget.ViewPageFragment;
import com.androidquery.callback.AjaxStatus;
import de.greenrobot.event.EventBus;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.umeng.analytics.MobclickAgent;
import com.zf.myzxing.CaptureActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Implements BusinessResponse so the home, cart and controller models can report finished requests
 * back through OnMessageResponse.
 */
public class B0_IndexFragment extends BaseFragment implements BusinessResponse,MsgModel.OnMessageContResponse , View.OnClickListener {

    /**
     * Process-wide ImageLoader instance; onCreateView initialises it before any displayImage call
     * in initData or initImageView.
     */
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    private View mTouchTarget;
    /**
     * Cleared in onStop once the app's process is no longer in the foreground.
     */
    public boolean isActive=false;
    private ObservableScrollView obsv;
    private SharedPreferences shared;
    private SharedPreferences.Editor editor;
    private ShoppingCartModel shoppingCartModel;
    /**
     * Callback through which ScrollViewContainer reports the page now shown; see the listener set
     * in onCreateView for how page 0 differs from the rest.
     */
    public interface Change{
        void onchange(int page);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private LinearLayout home_title_btn_barcode;
    private RelativeLayout home_btn_search_layout;
    private  MaterialRefreshLayout refresh_layout;
    private NoScrollGridView gridview;
    private ScrollViewContainer scroll;
    private LinearLayout guess_like_bottom_layout;
    private ImageView guess_like_up_iv;
    private TextView guess_like_up_tv;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // 配置ImageLoader
        imageLoader.init(ImageLoaderConfiguration.createDefault(getActivity()));

        View mainView = inflater.inflate(R.layout.b0_index, null);

        home_title_btn_barcode = (LinearLayout) mainView.findViewById(R.id.home_title_btn_barcode);
        home_btn_search_layout = (RelativeLayout) mainView.findViewById(R.id.home_btn_search_layout);
        home_title_btn_barcode.setOnClickListener(this);
        home_btn_search_layout.setOnClickListener(this);
        refresh_layout= (MaterialRefreshLayout) mainView.findViewById(R.id.refresh_layout);
        gridview= (NoScrollGridView) mainView.findViewById(R.id.like_list);
        // Grid positions index straight into dataModel.categorygoodsList, because initGoodsData
        // builds the grid's adapter from that same list.
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent it=new Intent(getActivity(),B2_ProductDetailActivity.class);
                it.putExtra("good_id",dataModel.categorygoodsList.get(position).sugGoodsId);
                startActivity(it);
            }
        });
        scroll= (ScrollViewContainer) mainView.findViewById(R.id.scroll);
        obsv= (ObservableScrollView) mainView.findViewById(R.id.obsv);
        guess_like_bottom_layout= (LinearLayout) mainView.findViewById(R.id.guess_like_bottom_layout);
        guess_like_up_iv= (ImageView) mainView.findViewById(R.id.guess_like_up_iv);
        guess_like_up_tv= (TextView) mainView.findViewById(R.id.guess_like_up_tv);
        scroll.setChange(new Change() {
            @Override
            public void onchange(int page) {
                // Page 0 gets the up-arrow image and the "more below" hint; any other page gets
                // the down-arrow and the "pull back" hint.
                guess_like_up_iv.setImageResource(page==0?R.drawable.guess_like_up:R.drawable.guess_like_down);
                guess_like_up_tv.setText(page==0?"下面更多惊喜哟！":"下拉返回");
            }
        });
        obsv.setLayout(refresh_layout);
        // Must run before homeSetAdapter below, because initData writes into the view arrays that
        // initView fills.
        initView(mainView);

        // Both listeners are registered so cart-list and scanned-code lookup replies arrive in
        // OnMessageResponse.
        nomalController = new NormalController(getActivity());
        nomalController.addResponseListener(this);
        shoppingCartModel = new ShoppingCartModel(getActivity());
        shoppingCartModel.addResponseListener(this);
        // dataModel is a fragment field, so a view rebuilt for the same fragment reuses the loaded
        // model and its cache instead of fetching again.
        if(dataModel == null) {
            dataModel = new HomeModel(getActivity());
            dataModel.fetchHotSelling();
            dataModel.fetchCategoryGoods();
        }
        // A pull refetches both lists; each reply calls finishRefresh, so the spinner stops at
        // whichever reply comes first.
        refresh_layout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                dataModel.fetchHotSelling();
                dataModel.fetchCategoryGoods();
            }
        });
        // Fetched here only when no config instance exists yet; onResume fetches it again in every
        // case.
        if ((ConfigModel.getInstance() == null)) {
            //初始化配置
            ConfigModel c = new ConfigModel(getActivity());
            c.getConfig();
        }
        dataModel.addResponseListener(this);

        // Draws whatever the model already holds in its cache, so the screen is filled before the
        // server answers.
        homeSetAdapter();
        return mainView;
    }

    /**
     * Each section is made visible only by initData when its template appears; nothing here hides
     * it again on a later refresh.
     */
    private LinearLayout headerLayout2,headerLayout3,headerLayout4,headerLayout5,headerLayout6,headerLayout7,headerLayout8,headerLayout9,headerLayout10;
    /**
     * Index i of the three arrays belongs to the same top entry: its clickable layout, its image
     * and its caption.
     */
    private ImageView[] intImgList;
    private TextView[] intTxtList;
    private LinearLayout[] headerLayout2List;
    /**
     * Array lengths cap how many module items each section shows: 3, 7, 1, 2, 1, 4, 4 and 4 for
     * sections 3 to 10.
     */
    private ImageView[] imgTyp3,imgTyp4,imgTyp5,imgTyp6,imgTyp7,imgTyp8,imgTyp9,imgTyp10;


    private NormalController nomalController;
    /**
     * Looks up every header view once and stores them in the fields above, so the data binding
     * methods only index arrays.
     */
    private void initView(View mainView){
        headerLayout2= (LinearLayout) mainView.findViewById(R.id.headerLayout2);
        headerLayout2List =new LinearLayout[5];
        intImgList=new ImageView[5];
        intTxtList=new TextView[5];
        headerLayout2List[0]= (LinearLayout) mainView.findViewById(R.id.topLayout1);
        headerLayout2List[1]= (LinearLayout) mainView.findViewById(R.id.topLayout2);
        headerLayout2List[2]= (LinearLayout) mainView.findViewById(R.id.topLayout3);
        headerLayout2List[3]= (LinearLayout) mainView.findViewById(R.id.topLayout4);
        headerLayout2List[4]= (LinearLayout) mainView.findViewById(R.id.topLayout5);
        intImgList[0]= (ImageView) mainView.findViewById(R.id.intImg1);
        intImgList[1]= (ImageView) mainView.findViewById(R.id.intImg2);
        intImgList[2]= (ImageView) mainView.findViewById(R.id.intImg3);
        intImgList[3]= (ImageView) mainView.findViewById(R.id.intImg4);
        intImgList[4]= (ImageView) mainView.findViewById(R.id.intImg5);
        intTxtList[0]= (TextView) mainView.findViewById(R.id.intTxt1);
        intTxtList[1]= (TextView) mainView.findViewById(R.id.intTxt2);
        intTxtList[2]= (TextView) mainView.findViewById(R.id.intTxt3);
        intTxtList[3]= (TextView) mainView.findViewById(R.id.intTxt4);
        intTxtList[4]= (TextView) mainView.findViewById(R.id.intTxt5);

        /**
         * headerLayout3
         */
        headerLayout3= (LinearLayout) mainView.findViewById(R.id.headerLayout3);
        imgTyp3=new ImageView[3];
        imgTyp3[0]= (ImageView) mainView.findViewById(R.id.imgTyp3_1);
        imgTyp3[1]= (ImageView) mainView.findViewById(R.id.imgTyp3_2);
        imgTyp3[2]= (ImageView) mainView.findViewById(R.id.imgTyp3_3);
        headerLayout4= (LinearLayout) mainView.findViewById(R.id.headerLayout4);
        /**
         * headerLayout4
         */
        imgTyp4=new ImageView[7];
        imgTyp4[0]= (ImageView) mainView.findViewById(R.id.imgTyp4_1);
        imgTyp4[1]= (ImageView) mainView.findViewById(R.id.imgTyp4_2);
        imgTyp4[2]= (ImageView) mainView.findViewById(R.id.imgTyp4_3);
        imgTyp4[3]= (ImageView) mainView.findViewById(R.id.imgTyp4_4);
        imgTyp4[4]= (ImageView) mainView.findViewById(R.id.imgTyp4_5);
        imgTyp4[5]= (ImageView) mainView.findViewById(R.id.imgTyp4_6);
        imgTyp4[6]= (ImageView) mainView.findViewById(R.id.imgTyp4_7);
        headerLayout5= (LinearLayout) mainView.findViewById(R.id.headerLayout5);
        /**
         * headerLayout5
         */
        imgTyp5=new ImageView[1];
        imgTyp5[0]= (ImageView) mainView.findViewById(R.id.imgTyp5);
        headerLayout6= (LinearLayout) mainView.findViewById(R.id.headerLayout6);
        /**
         * headerLayout6
         */
        imgTyp6=new ImageView[2];
        imgTyp6[0]= (ImageView) mainView.findViewById(R.id.imgTyp6_1);
        imgTyp6[1]= (ImageView) mainView.findViewById(R.id.imgTyp6_2);
        headerLayout7= (LinearLayout) mainView.findViewById(R.id.headerLayout7);
        /**
         * headerLayout7
         */
        imgTyp7=new ImageView[1];
        imgTyp7[0]=(ImageView)mainView.findViewById(R.id.imgTyp7_1);
        headerLayout8= (LinearLayout) mainView.findViewById(R.id.headerLayout8);


        /**
         * headerLayout8
         */
        imgTyp8=new ImageView[4];
        imgTyp8[0]= (ImageView) mainView.findViewById(R.id.imgTyp8_1);
        imgTyp8[1]= (ImageView) mainView.findViewById(R.id.imgTyp8_2);
        imgTyp8[2]= (ImageView) mainView.findViewById(R.id.imgTyp8_3);
        imgTyp8[3]= (ImageView) mainView.findViewById(R.id.imgTyp8_4);
        headerLayout9= (LinearLayout) mainView.findViewById(R.id.headerLayout9);
        imgTyp9=new ImageView[4];

        /**
         * headerLayout9
         */
        imgTyp9[0]= (ImageView) mainView.findViewById(R.id.imgTyp9_1);
        imgTyp9[1]= (ImageView) mainView.findViewById(R.id.imgTyp9_2);
        imgTyp9[2]= (ImageView) mainView.findViewById(R.id.imgTyp9_3);
        imgTyp9[3]= (ImageView) mainView.findViewById(R.id.imgTyp9_4);
        headerLayout10= (LinearLayout) mainView.findViewById(R.id.headerLayout10);

        /**
         * headerLayout10
         */
        imgTyp10=new ImageView[4];
        imgTyp10[0]= (ImageView) mainView.findViewById(R.id.imgTyp10_1);
        imgTyp10[1]= (ImageView) mainView.findViewById(R.id.imgTyp10_2);
        imgTyp10[2]= (ImageView) mainView.findViewById(R.id.imgTyp10_3);
        imgTyp10[3]= (ImageView) mainView.findViewById(R.id.imgTyp10_4);

    }


    @Override
    public void onResume() {
        super.onResume();
        new LoginModel(getActivity());
        // With a member signed in, the cart's count is asked for the cart tab.
        if (!"".equals(SESSION.getInstance().uid)) {
            shoppingCartModel.cartList();
        }
        //初始化配置
        ConfigModel c = new ConfigModel(getActivity());
        c.getConfig();
        // Paired with MobclickAgent.onPageEnd in onPause, so the page timing covers the time the
        // fragment stays resumed.
        MobclickAgent.onPageStart("Home");
    }


    /**
     * Each cache check is independent, so homepage modules can be drawn even when the goods cache
     * is empty, and the other way round.
     */
    public void homeSetAdapter(){
       //如果本地缓存不为空，则马上显示，不等服务器响应
        if(!TextUtils.isEmpty(dataModel.homeDataCache()))
            initData();
        if(!TextUtils.isEmpty(dataModel.goodsDataCache()))
            initGoodsData();

    }


    /**
     * Walks homeList in order and lets each bean's template id pick a section; unknown ids are
     * skipped, and a second bean with the same id overwrites the first one's slots.
     */
    private void  initData(){
        for(HomeDataBean bean:dataModel.homeList)
        {
            switch (bean.getTemplateid()){
                case 20024:
                    headerLayout2.setVisibility(View.VISIBLE);
                    // Fills up to five entries; with three module items, entries 0 to 2 are
                    // refreshed and entries 3 and 4 keep whatever they showed before.
                    for(int i=0;i<5;i++){
                        if(i>=bean.getModulelist().size()) break;
                        HomeItemDetail detailebean= bean.getModulelist().get(i);
                        // The item rides on the view's tag so tagListener can read it back on
                        // click.
                        headerLayout2List[i].setTag(detailebean);
                        headerLayout2List[i].setOnClickListener(tagListener);
                        imageLoader.displayImage(detailebean.getBgimg(), intImgList[i], QljrApp.options);
                        intTxtList[i].setText(detailebean.getModulename());
                    }

                    break;
                case 20001:
                    initImageView(headerLayout3,imgTyp3,bean);
                    break;
                case 20002:
                    initImageView(headerLayout4,imgTyp4,bean);
                    break;
                case 20003:
                    initImageView(headerLayout5,imgTyp5,bean);
                    break;
                case 20004:
                    initImageView(headerLayout6, imgTyp6, bean);
                    break;
                case 20005:
                    initImageView(headerLayout7,imgTyp7,bean);
                    break;
                case 20006:
                    initImageView(headerLayout8,imgTyp8,bean);
                    break;
                case 20007:
                    initImageView(headerLayout9,imgTyp9,bean);
                    break;
                case 20008:
                    initImageView(headerLayout10,imgTyp10,bean);
                    break;
                // Template -88 carries the banner images, which go to the slider fragment rather
                // than a fixed section.
                case -88:
                    setSideData(bean);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Shared by every header slot: target type "6" opens product detail with the item's goods id,
     * while any other value, null included, opens the web page with the item's URL and name.
     */
    View.OnClickListener tagListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            HomeItemDetail detailebean = (HomeItemDetail) v.getTag();
            Intent intent = new Intent();
            if ("6".equals(detailebean.getTargettype())){
                intent.setClass(getActivity(), B2_ProductDetailActivity.class);
                intent.putExtra("good_id",detailebean.getGoods_id());
            }else{
                intent.setClass(getActivity(), BannerWebActivity.class);
                intent.putExtra("url", detailebean.getTargeturl());
                intent.putExtra("title", detailebean.getModulename());
            }
            getActivity().startActivity(intent);
            getActivity().overridePendingTransition(R.anim.push_right_in,
                    R.anim.push_right_out);


        }
    };

    /**
     * Fills min(imgType.length, module count) slots. Section 4 has 7 slots, so 9 items show the
     * first 7, and 2 items refresh slots 0 and 1 while slots 2 to 6 stay as they were.
     */
    public void initImageView(LinearLayout layout,ImageView[] imgType,HomeDataBean bean){
        int size = imgType.length;
        layout.setVisibility(View.VISIBLE);
        for(int i=0;i<size;i++){
            if(i>=bean.getModulelist().size()) break;
            HomeItemDetail detailebean = bean.getModulelist().get(i);
            imgType[i].setTag(detailebean);
            imgType[i].setOnClickListener(tagListener);
            imageLoader.displayImage(detailebean.getBgimg(), imgType[i], QljrApp.options);
        }
    }

    private HomeModel dataModel;
    private HomeGoodsLikeAdapter goodsAdapter;


    /**
     * 初始化产品滑动区域数据
     */
    private void initGoodsData(){
        // With no recommended goods both the grid and its footer are hidden, so there is no empty
        // area to scroll into.
        if(dataModel.categorygoodsList.isEmpty()){
            guess_like_bottom_layout.setVisibility(View.GONE);
            gridview.setVisibility(View.GONE);
        }
        else {
            // A new adapter is built on every reply instead of updating the old one, so the grid
            // always shows the model's current list.
            goodsAdapter=new HomeGoodsLikeAdapter(getActivity(),dataModel.categorygoodsList);
            gridview.setAdapter(goodsAdapter);
            guess_like_bottom_layout.setVisibility(View.VISIBLE);
            gridview.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Dispatch uses the end of the request URL, so each model's reply only touches its own part of
     * the screen.
     */
    @Override
    public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status)  {
        if (url.endsWith("/api/homepage")) {
            refresh_layout.finishRefresh();
            initData();
        } else if (url.endsWith("/api/recommend")) {
            refresh_layout.finishRefresh();
            initGoodsData();
        } else if (url.endsWith("/cart/list")) {
            // The total quantity of the member's cart, shown as the cart tab's count.
            EventBus.getDefault().post(new EventFilter(1,shoppingCartModel.goods_num));
        } else if (url.endsWith("/api/goodsisbn")){
            // The controller stores the goods id resolved from the scanned code before reporting
            // the reply, and it is read back here.
            String goods_id = nomalController.goods_id;
            Intent intent = new Intent(getActivity(),
                    B2_ProductDetailActivity.class);
            intent.putExtra("good_id", goods_id);
            getActivity().startActivity(intent);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches from the shared model so its later replies no longer reach this destroyed
        // fragment.
        this.dataModel.removeResponseListener(this);
    }

    /**
     * Turns a banner template into a slider fragment; image i comes from module item i, so slider
     * positions map directly to modulelist indices.
     */
    private void setSideData(final HomeDataBean bean) {
        //如果modulelist为空 则 创建空列表
        if(bean.modulelist == null){
            bean.modulelist = new ArrayList<HomeItemDetail>();
        }
        // A bean without items gets an empty list, giving a slider with zero images instead of a
        // null dereference.
        String[] images = new String[bean.modulelist.size()];
        for(int i = 0; i< bean.modulelist.size(); i++){
            images[i] = bean.modulelist.get(i).getBgimg();
        }

        ViewPageFragment.ImageOnClick c = new ViewPageFragment.ImageOnClick(){

            @Override
            public void onClick(int position) {

                Intent intent = new Intent(getActivity(), BannerWebActivity.class);
                // Banner taps always open the web page, whatever the item's target type, and pass
                // no title.
                intent.putExtra("url", bean.modulelist.get(position).getTargeturl());
                B0_IndexFragment.this.startActivity(intent);
                getActivity().overridePendingTransition(R.anim.push_right_in,
                        R.anim.push_right_out);

            }

        };

        ViewPageFragment sliderViewPagerFragment = ViewPageFragment.getInstance(images);
        sliderViewPagerFragment.setImageListener(c);

        FragmentTransaction ft = getActivity()
                .getSupportFragmentManager()
                .beginTransaction();
        // replace swaps out the slider left by a previous refresh; commitAllowingStateLoss keeps a
        // reply that lands after the state was saved from throwing IllegalStateException.
        ft.replace(R.id.slide_page, sliderViewPagerFragment).commitAllowingStateLoss();


    }


    /**
     * Returns the shorter screen side, e.g. 1080 for a 1080x1920 display in either orientation.
     */
    public int getDisplayMetricsWidth(){

        int width = getActivity().getWindowManager().getDefaultDisplay().getWidth();
        int height = getActivity().getWindowManager().getDefaultDisplay().getHeight();
        return Math.min(width, height);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("Home");
    }

    @Override
    public void onStop() {
        super.onStop();
        if (!isAppOnForeground()) {//app 进入后台
            isActive = false;//记录当前已经进入后台
        }
    }
    /**
     * True only when a running process has this app's package name and IMPORTANCE_FOREGROUND; a
     * null process list counts as background.
     */
    public boolean isAppOnForeground() {
        ActivityManager activityManager = (ActivityManager) getActivity().getApplicationContext()
                .getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = getActivity().getApplicationContext().getPackageName();
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager
                .getRunningAppProcesses();
        if (appProcesses == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.processName.equals(packageName)
                    && appProcess.importance ==
                    ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
        /*
        BACKGROUND=400 EMPTY=500 FOREGROUND=100
        GONE=1000 PERCEPTIBLE=130 SERVICE=300 VISIBLE=200
         */
                return true;
            }
        }
        return false;
    }

    /**
     * Required by MsgModel.OnMessageContResponse; message counts are ignored on this screen.
     */
    @Override
    public void onMessageContResponse(JSONObject jo) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Request code 1010 is the one onActivityResult checks to read the scan result.
            case R.id.home_title_btn_barcode:
                Intent intent = new Intent(getActivity(), CaptureActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivityForResult(intent, 1010);
                break;
            case R.id.home_btn_search_layout:
                // Posts an event of type 2 so other listeners can act on the search tap; this
                // fragment does nothing more with it.
                EventBus.getDefault().post(new EventFilter(2,1));
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1010) {
            if (data != null) {
                String result =  data.getStringExtra("msg");
                Log.e("Result", result);
                String strs[] = result.split(":");

                if (strs.length > 1) {

                    String action = strs[0];
                    String actionId = strs[1];
                    if ("goods".equals(action)) {

                        Intent intent = new Intent(getActivity(), B2_ProductDetailActivity.class);
                        intent.putExtra("good_id", actionId);
                        getActivity().startActivity(intent);
                    } else if ("http".equals(action) || "https".equals(action)) {
                        Intent intent = new Intent(getActivity(), BannerWebActivity.class);
                        intent.putExtra("url", result);
                        intent.putExtra("title","内容详情");
                        getActivity().startActivity(intent);
                    }
                } else {
                    //此处发异步请求
                    nomalController.getGoodId(result);
                }
            }
        }
    }

    /**
     * Records whether the refresh layout is at the bottom under "bottom"; only when the view
     * exists, since refresh_layout is set in onCreateView.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (refresh_layout != null){
            outState.putBoolean("bottom",refresh_layout.isBottom());
        }
    }
}
