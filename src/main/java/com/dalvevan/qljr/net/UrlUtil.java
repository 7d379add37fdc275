/*
 * Builds the shop-search URL by appending each map entry as a query parameter to a fixed base
 * address, with Uri.Builder encoding keys and values in the map's iteration order.
 */
package com.dalvevan.qljr.net;

import android.net.Uri;

import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

public class UrlUtil {
	 public static String getShopSearch (Map<String,String> map){
		 String url = "http://shop.example/ecmobile/?url=/api/shopsearch&app=shopsearch";
  		 Uri.Builder uribBuilder = Uri.parse(url).buildUpon();
        Set<Entry<String, String>>  values = map.entrySet();
        for(Entry<String, String> entry : values){
            uribBuilder.appendQueryParameter(entry.getKey(),entry.getValue());
        }
        return uribBuilder.build().toString();
	}
}
