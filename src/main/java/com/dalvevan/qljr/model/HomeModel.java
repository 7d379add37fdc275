package com.dalvevan.qljr.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.dalvevan.qljr.bean.HomeGoodsBean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The home page: its templates (/api/homepage) and the recommended goods (/api/recommend). Each
 * answer is also saved, and a new model starts from the saved answers so the page shows at once.
 */
public class HomeModel extends BaseModel {
	private static final String HOME = "/api/homepage";
	private static final String GOODS = "/api/recommend";
	public ArrayList<HomeDataBean> homeList = new ArrayList<HomeDataBean>();
	public ArrayList<HomeGoodsBean.HomeGoodsItem> categorygoodsList = new ArrayList<HomeGoodsBean.HomeGoodsItem>();
	private SharedPreferences cache;

	public HomeModel(Context context) {
		super(context);
		cache = context.getSharedPreferences("homeCache", Context.MODE_PRIVATE);
		try {
			if (!TextUtils.isEmpty(homeDataCache())) {
				fill(HOME, new JSONObject(homeDataCache()));
			}
			if (!TextUtils.isEmpty(goodsDataCache())) {
				fill(GOODS, new JSONObject(goodsDataCache()));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/** The saved /api/homepage answer, "" when none. */
	public String homeDataCache() {
		return cache.getString(HOME, "");
	}

	/** The saved /api/recommend answer, "" when none. */
	public String goodsDataCache() {
		return cache.getString(GOODS, "");
	}

	public void fetchHotSelling() {
		post(HOME, false);
	}

	public void fetchCategoryGoods() {
		post(GOODS, false);
	}

	@Override
	protected void read(String url, JSONObject jo) throws JSONException {
		String path = url.endsWith(HOME) ? HOME : GOODS;
		cache.edit().putString(path, jo.toString()).commit();
		fill(path, jo);
	}

	private void fill(String path, JSONObject jo) {
		JSONArray data = jo.optJSONArray("data");
		String text = data == null ? "[]" : data.toString();
		if (HOME.equals(path)) {
			homeList.clear();
			homeList.addAll(JSON.parseArray(text, HomeDataBean.class));
		} else {
			categorygoodsList.clear();
			categorygoodsList.addAll(JSON.parseObject("{\"skus\":" + text + "}", HomeGoodsBean.class).skus);
		}
	}
}
