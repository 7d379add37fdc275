/*
 * Shows an array of image URLs in a dialog as an endlessly wrapping pager, with a row of dots
 * marking the current image. The constructors store the URLs and a starting page. onCreate
 * inflates the layout, has initData build two ImageViews per URL and one dot per URL, hands the
 * views to MyPagerAdapter and then sizes the window. The adapter turns each page index into an
 * image index by position%count, and onPageSelected recolours the dots to match. The context must
 * be an Activity, because onCreate casts it to reach the window manager.
 */
package com.dalvevan.qljr.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dalvevan.qljr.R;
import com.dalvevan.qljr.config.QljrApp;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 大图浏览对话框
 * 
 */
public class BigPhotoDialog extends Dialog implements View.OnClickListener, ViewPager.OnPageChangeListener{

	// 商品图
	private String[] images;
	// 上下文对象
	private Context context;
	// viewpage对象
	private AutoScrollViewPager viewPager;
	// 小圆点
	private ImageView[] points;

	// 点击商品图监听器
	private ImageOnClick imageListener;
	/**
	 * Number of image URLs, set in initData; every page index is reduced modulo this value to find
	 * its image and its dot.
	 */
	private int count;

	// 小圆点容器
	private LinearLayout layout;
	// 当前选择顶部小圆点位置
	private int selectPosition;
	// 当点击位置
	private int position;
	// 加载图片
	private ImageLoader imageLoader = ImageLoader.getInstance();
	// view集合
	private ImageView[][] imagviews;
	// 从传递过来获取LayoutInflater
	private LayoutInflater factory;

	/**
	 * 有参构造
	 * @param context
	 * @param images
	 * @param position
	 */
	public BigPhotoDialog(Context context, String[] images, int position) {
		super(context);
		this.context = context;
		this.images = images;
		this.position = position;
		this.factory = LayoutInflater.from(context);
	}

	/**
	 * Same as the constructor above, but passes a theme style to the Dialog.
	 */
	public BigPhotoDialog(Context context, int theme, String[] images,
			int position) {
		super(context, theme);
		this.context = context;
		this.images = images;
		this.position = position;
		this.factory = LayoutInflater.from(context);
	}

	public interface ImageOnClick {
		public void onClick(int position);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View mContentView = factory.inflate(R.layout.big_photo_dialog, null);
		setContentView(mContentView);

		viewPager = (AutoScrollViewPager) mContentView.findViewById(R.id.viewpager);

		layout = (LinearLayout) mContentView.findViewById(R.id.bt_layout);
		initData();
		// The adapter takes the view grid that initData just filled, so initData must run before
		// this line.
		viewPager.setAdapter(new MyPagerAdapter(imagviews));
		viewPager.setOnPageChangeListener(this);
		// Page position shows image position%count, so a value from 0 to count-1 opens the dialog
		// on that image.
		viewPager.setCurrentItem(position);

		// Throws ClassCastException unless the dialog was built with an Activity context.
		WindowManager m = ((Activity) context).getWindowManager();
		Display d = m.getDefaultDisplay(); // 获取屏幕宽高

		Window window = getWindow();
		WindowManager.LayoutParams dialogParams = window.getAttributes(); // 获取对话框当前的参数值
		// Full screen width by 60% of screen height; on a 1080x1920 screen the window is
		// 1080x1152.
		dialogParams.width = (int) (d.getWidth() * 1.0); // 宽度为屏幕宽度
		dialogParams.height = (int) (d.getHeight() * 0.6);

		window.setGravity(Gravity.CENTER);
		this.setCanceledOnTouchOutside(true);
		window.setWindowAnimations(R.style.mydialogstyle);
		// The width, height and gravity changes take effect only once the attributes are written
		// back here.
		window.setAttributes(dialogParams);
	}

	private void initData() {
		count = images.length;
		// Two rows, because the pager keeps the selected page and its neighbours attached at once,
		// and one view can have only one parent. With count=2 and a single row, pages 1 and 3
		// would both need column 1; with two rows, pages 1, 2 and 3 use (0,1), (1,0) and (1,1).
		imagviews = new ImageView[2][];

		imagviews[0] = new ImageView[count];
		imagviews[1] = new ImageView[count];
		points = new ImageView[count];
		// With no URLs, no views or dots are built and the arrays stay empty.
		if (count > 0) {
			for (int i = 0; i < 2; i++) {
				for (int j = 0; j < count; j++) {
					ImageView image = new ImageView(context);
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
					image.setScaleType(ImageView.ScaleType.FIT_XY);

					image.setLayoutParams(params);
					// The tag records which image this view shows, the same in both rows.
					image.setTag(j);

					imagviews[i][j] = image;

					// Each URL is loaded twice, once into each row.
					imageLoader.displayImage(images[j], imagviews[i][j],
							QljrApp.options);

					// Dots are made only on the first pass, so there is one dot per image.
					if (i == 0) {
						points[j] = new ImageView(context);
						LinearLayout.LayoutParams p1 = new LinearLayout.LayoutParams(
								30, 30);
						p1.setMargins(0, 10, 10, 10);
						points[j].setLayoutParams(p1);
						// The first dot starts dark; setPointImage recolours the dots whenever a
						// page is selected.
						if (j == 0) {
							points[j]
									.setImageResource(R.drawable.balianban_dark);
						} else {
							points[j]
									.setImageResource(R.drawable.balianban_gray);
						}
						layout.addView(points[j]);
					}
				}
			}
		}
		// A lone image gets no visible dot; with no images points is empty and this check is
		// skipped.
		if (points.length == 1) {
			points[0].setVisibility(View.GONE);
		}
	}

	public class MyPagerAdapter extends PagerAdapter {

		private View[][] views;

		public View[][] getViews() {
			return views;
		}

		public MyPagerAdapter(View[][] views) {
			this.views = views;
		}

		@Override
		public int getCount() {
			// One photo is one page; more page effectively without end. Every page index is reduced
			// modulo count, so count must not be zero.
			return count == 1 ? 1 : Integer.MAX_VALUE;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the page view itself as its key, so a plain identity test
			// matches them.
			return view == object;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// With one image the pager has a single page, position 0, so row 0 column 0 is
			// removed.
			if (count == 1) {
				((ViewPager) container).removeView(views[(position/count)%2][0]);
			} else {
				((ViewPager) container).removeView(views[(position/count)%2][position%count]);
			}
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			View view;
			if (count == 1) {
				view = views[(position/count)%2][0];
				((ViewPager) container).addView(view);
			} else {
				// The row flips every count pages and the column wraps; with count=3, page 7 uses
				// row (7/3)%2=0 and column 7%3=1.
				view = views[(position/count)%2][position%count];
				((ViewPager) container).addView(view);
			}

			return view;
		}
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int arg0) {
		selectPosition = arg0;
		setPointImage(arg0);
	}

	private void setPointImage(int position) {
		// With count=3, page 7 darkens dot 1 and greys the others.
		int po = position%count;
		for (int i = 0; i < count; i++) {
			if (i == po) {
				points[i].setImageResource(R.drawable.balianban_dark);
			} else {
				points[i].setImageResource(R.drawable.balianban_gray);
			}
		}
	}

	public ImageOnClick getImageListener() {
		return imageListener;
	}

	public void setImageListener(ImageOnClick imageListener) {
		this.imageListener = imageListener;
	}

	/**
	 * Returns 0 until onCreate has created the pager.
	 */
	public int getHight() {
		if (viewPager!=null) {
			return viewPager.getHeight();
		}
		return 0;
	}

	@Override
	public void onClick(View v) {
	}
}
