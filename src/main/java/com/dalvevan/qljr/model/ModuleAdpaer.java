/*
 * Supplies the shared parts of list adapters backed by a List: the row count, positions as item
 * ids, a per-row cache of child views, and image loading through the universal image loader.
 * Subclasses write getView and reach a row's children through getViewHolder without repeated
 * lookups.
 */
package com.dalvevan.qljr.model;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.dalvevan.qljr.config.QljrApp;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * Base of the list adapters over a list of rows: subclasses write getView.
 */
public abstract class ModuleAdpaer<T> extends BaseAdapter {
	protected Context context;
	protected LayoutInflater inflater;
	protected List<T> result;

	public ModuleAdpaer(Context context, List<T> result) {
		this.context = context;
		this.result = result;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the list shows no rows.
		return result == null ? 0 : result.size();
	}

	@Override
	public Object getItem(int position) {
		return result.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position itself is the id, so an item's id changes when rows before it are added or
		// removed.
		return position;
	}

	/**
	 * Caches child views in a SparseArray kept in the row's tag, so findViewById runs once per id
	 * per row view.
	 */
	@SuppressWarnings("unchecked")
	protected <V extends View> V getViewHolder(View view, int id) {
		SparseArray<View> viewHolder = (SparseArray<View>) view.getTag();
		// The row's tag becomes this cache on first lookup, so subclasses must not keep anything
		// else in the tag.
		if (viewHolder == null) {
			viewHolder = new SparseArray<View>();
			view.setTag(viewHolder);
		}
		View childView = viewHolder.get(id);
		if (childView == null) {
			childView = view.findViewById(id);
			viewHolder.put(id, childView);
		}
		return (V) childView;
	}

	protected void dispayImage(String url, ImageView imageView) {
		dispayImage(url, imageView, QljrApp.options);
	}

	protected void dispayImage(String url, ImageView imageView, DisplayImageOptions options) {
		ImageLoader.getInstance().displayImage(url, imageView, options);
	}
}
