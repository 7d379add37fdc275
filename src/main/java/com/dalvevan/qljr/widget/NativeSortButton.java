/*
 * A sort tab that combines a label, an arrow icon and a right-hand divider line inflated from a
 * layout. A click passes the tab's index to setSortSelect on the hosting activity, which is chosen
 * by type: 0 is the product list, 1 is goods detail, and any other value is the shop list.
 * setSelectedButton recolours the label and divider and updates the arrow according to
 * hasArrowType. In mode 3 the order toggles between up and down on each selection and returns to
 * none when the tab is deselected.
 */
package com.dalvevan.qljr.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvevan.qljr.R;
import com.dalvevan.qljr.activity.B1_ProductListActivity;
import com.dalvevan.qljr.activity.GoodsDetailActivity;
import com.dalvevan.qljr.activity.ShopListActivity;

public class NativeSortButton extends FrameLayout {
	
	/**
	 * Values of order as returned by getOrder: 0 none, 1 down, 2 up.
	 */
	private static final int ORDER_UP=2;
	private static final int ORDER_DOWN=1;
	private static final int ORDER_NONE=0;
	
	private ImageView sort;
	private TextView sort_text;
	private ImageView diliver_line_right;
	private int mIndex;
	private Context mContext;
	private int order;
	/**
	 * The default 1 makes setOrder leave the arrow untouched.
	 */
	private int hasArrowType = 1;
	private int type;
	
	private String text;
	
	public NativeSortButton(Context context) {
		this(context,null);
	}
	
	public NativeSortButton(Context context,AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	public NativeSortButton(Context context,AttributeSet attrs,int defStyle) {
		super(context, attrs, defStyle);
        mContext=context;
		
		OnClickListener clickListner = new OnClickListener() {
			
			@Override
			public void onClick(View view) {
				// The type is read at click time, so setType can be called after construction; the
				// context must be the activity that matches the type, or the cast throws.
				if(type == 0){
					((B1_ProductListActivity)mContext).setSortSelect(mIndex);
				}else if(type == 1) {
					((GoodsDetailActivity)mContext).setSortSelect(mIndex);
				} else {
					((ShopListActivity)mContext).setSortSelect(mIndex);
				}
				
			}
		};
		
		LayoutInflater inflater= (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.search_sort_item, this,true);
        sort = (ImageView) findViewById(R.id.sort);
        sort_text = (TextView) findViewById(R.id.sort_text);
        diliver_line_right = (ImageView) findViewById(R.id.diliver_line_right);
		
		setOnClickListener(clickListner);
	}
	
	/**
	 * Index 0 selects itself at once, so setHasArrow must be called before setIndex for its arrow
	 * to start pointing up in mode 3.
	 */
	public void setIndex(int index) {
		if(index == 0){
			setSelectedButton(true);
		}
		this.mIndex=index;
	}

	public int getmIndex() {
		return mIndex;
	}

	public void setmIndex(int mIndex) {
		this.mIndex = mIndex;
	}
	
	/**
	 * @param hasArrow 对应的常量 1 不改变箭头，2 选中时显示箭头，3 第一次选中向上，再次选中在向上和向下之间切换
	 */
	public void setHasArrow(int hasArrow) {
		hasArrowType = hasArrow;
	}
	
     private void setSelectedColor(Boolean selected) {
		if(selected) {
			sort_text.setTextColor(getResources().getColor(R.color.search_tap_text_selected));
		} else {
			sort_text.setTextColor(getResources().getColor(R.color.search_tap_text_normal));
		}
	}
	
	public void setSelectedButton(Boolean selected) {
		setSelectedColor(selected);
		// Arrow handling depends on hasArrowType; see setOrder.
		setOrder(selected);
		// The divider takes its selected or normal image together with the label colour.
		diliver_line_right.setImageResource(selected?R.drawable.search_tap_line_selected:R.drawable.search_tap_line_normal);
	}
	
	
	/**
	 * 设置顶部标题
	 */
	public void setTitle(String title){
		sort_text.setText(title);
	}
	
	/**
	 * 设置排序
	 * @param selected
	 */
	public void setOrder(boolean selected) {
		switch (hasArrowType) {
		case 2:
			sort.setVisibility(selected ? View.VISIBLE : View.GONE);
			break;

		case 3:
			onThreeArrowOrder(selected);
			break;
		}
	}
	
	/**
	 * 三次点击方式
	 * @param selected
	 */
	private void onThreeArrowOrder(boolean selected) {
		// Selecting the same tab repeatedly gives up, down, up; a first selection always starts at
		// up.
		if(selected) {
			switch (order) {
			case ORDER_NONE:
				sort.setVisibility(View.VISIBLE);
				order = ORDER_UP;
				sort.setImageResource(R.drawable.search_sort_up);
				break;
			case ORDER_DOWN:
				order = ORDER_UP;
				sort.setImageResource(R.drawable.search_sort_up);
				break;
				
			case ORDER_UP:
				order = ORDER_DOWN;
				sort.setImageResource(R.drawable.search_sort_down);
				break;

			}
		} else {
			// Deselecting hides the arrow and resets order, so the next selection starts at up
			// again.
			sort.setVisibility(View.GONE);
			order = ORDER_NONE;
		}
	}

	public int getOrder() {
		return order;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
}
