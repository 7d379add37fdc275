/*
 * Shows image URLs, passed in as fragment arguments, in an endless pager that moves forward every
 * 3 seconds, with one dot per image. getInstance stores the array under "images". onCreateView
 * reads it back, has initData build two ImageViews per image and one dot per image, and attaches
 * MyPagerAdapter, which maps page position to image position%count. Each selected page moves the
 * dots and restarts a 3-second timer that posts a move to the next page, so a manual swipe also
 * delays the next advance. Taps on a page report the image index to the listener set by
 * setImageListener.
 */
package com.dalvevan.qljr.widget;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dalvevan.qljr.R;
import com.dalvevan.qljr.config.QljrApp;
import com.nostra13.universalimageloader.core.ImageLoader;

public class ViewPageFragment extends Fragment implements ViewPager.OnPageChangeListener {

	// 商品图
	private String[] images;
	// 上下文对象
	private Context context;
	// viewpage对象
	private AutoScrollViewPager viewPager;
	// 小圆点
	private ImageView[] points;
	/**
	 * Number of images, set in initData; divisor for every page-to-image and page-to-dot mapping.
	 */
	private int count;

	// 小圆点容器
	private LinearLayout layout;
	// 当前选择顶部小圆点位置
	private int selectPosition;
	// 加载顶部广告图片
	private ImageLoader imageLoader;
	// view集合
	private ImageView[][] imagviews;
	/**
	 * When null, page taps are ignored.
	 */
	private ImageOnClick imageListener;

	/**
	 * Created with no looper argument, so it runs its callbacks on the thread that constructed the
	 * fragment.
	 */
	private Handler handler = new Handler() {
	};
	/**
	 * The single auto-advance task, posted from onCreateView and posted again from onPageSelected.
	 */
	Runnable able;

	/**
	 * The URLs travel in the arguments Bundle, so onCreateView reads them back under the same key.
	 */
	public static ViewPageFragment getInstance(String[] images) {
		ViewPageFragment fragment = new ViewPageFragment();
		Bundle bundle = new Bundle();
		bundle.putStringArray("images", images);
		fragment.setArguments(bundle);
		return fragment;
	}

	public static ViewPageFragment getInstance(String[] images,View.OnClickListener listener) {
		ViewPageFragment fragment = new ViewPageFragment();
		Bundle bundle = new Bundle();
		bundle.putStringArray("images", images);
		fragment.setArguments(bundle);
		return fragment; 
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Fetched here so it is ready when onCreateView calls initData.
		imageLoader = ImageLoader.getInstance();

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.viewpager_image, null);
		// The application context is used to create every page view and dot.
		context = getActivity().getApplicationContext();
		images = getArguments().getStringArray("images");
		viewPager = (AutoScrollViewPager) view.findViewById(R.id.viewpager);
        
		layout = (LinearLayout) view.findViewById(R.id.bt_layout);
		initData();
		viewPager.setAdapter(new MyPagerAdapter(imagviews));
		viewPager.setOnPageChangeListener(this);
		// imagviews.length is always 2, so the pager starts at page 2; page 2 maps to image
		// 2%count. With one image the pager has one page, and this clamps to page 0.
		viewPager.setCurrentItem(imagviews.length * 1);

		able = new Runnable() {

			@Override
			public void run() {
				// For example, from page 2 it moves to page 3. The task does not post itself
				// again; the next advance is posted by onPageSelected when the new page is
				// selected.
				viewPager.setCurrentItem(selectPosition + 1);
			}
		};
		// The first automatic advance comes 3 seconds after the view is created.
		handler.postDelayed(able, 3000);
		return view;
	}

	private void initData() {
		count = images.length;
		imagviews = new ImageView[2][];

		imagviews[0] = new ImageView[count];
		imagviews[1] = new ImageView[count];
		points = new ImageView[count];

		if (count > 0) {
			for (int i = 0; i < 2; i++) {
				for (int j = 0; j < count; j++) {
					ImageView image = new ImageView(context);
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.MATCH_PARENT,
							LinearLayout.LayoutParams.WRAP_CONTENT);

					image.setScaleType(ImageView.ScaleType.FIT_XY);

					image.setLayoutParams(params);
					// The tag records the image index, the same in both rows.
					image.setTag(j);

					imagviews[i][j] = image;

					imageLoader.displayImage(images[j], imagviews[i][j],
							QljrApp.options);

					if (i == 0) {
						points[j] = new ImageView(context);
						LinearLayout.LayoutParams p1 = new LinearLayout.LayoutParams(
								25, 25);
						p1.setMargins(0, 10, 10, 10);
						points[j].setLayoutParams(p1);
						if (j == 0) {
							// The first dot starts focused; after the first page selection,
							// setPointImage switches all dots to its own dark and gray drawables.
							points[j]
									.setImageResource(R.drawable.page_indicator_focused);
						} else {
							points[j]
									.setImageResource(R.drawable.page_indicator_unfocused);
						}
						layout.addView(points[j]);
					}
				}
			}
		}
	}

	public class MyPagerAdapter extends PagerAdapter {

		private View[][] views;

		public MyPagerAdapter(View[][] views) {
			this.views = views;
		}

		@Override
		public int getCount() {
			// No image is no page and one image is one page; more images page endlessly.
			return count <= 1 ? count : Integer.MAX_VALUE;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		/**
		 * Removes the view for the same row/column that instantiateItem chose; with no image there
		 * is no page to remove.
		 */
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			if (count == 1) {
				((ViewPager) container).removeView(views[(position / count) % 2][0]);
			} else {
				((ViewPager) container).removeView(views[(position / count) % 2][position
								% count]);
			}
		}

		@Override
		public Object instantiateItem(ViewGroup container, final int position) {
			View view;
			if (count == 1) {
				view = views[(position / count) % 2][0];
				((ViewPager) container).addView(view);
			} else {
				// With count=3, page 7 uses row (7/3)%2=0 and column 7%3=1; the two rows keep the
				// three attached neighbouring pages on different views.
				view = views[(position / count) % 2][position % count];
				((ViewPager) container).addView(view);
			}
			// One view serves many pages, so its listener is replaced on every instantiation to
			// report the page now using it. With count=3, a tap on page 7 reports image 1.
			view.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					if (imageListener != null) {
						imageListener.onClick(position % count);
					}
				}
			});
			return view;
		}

		public View[][] getViews() {
			return views;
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

		// The pending advance is removed before a new one is posted, so only one is ever queued
		// and every selection restarts the 3-second wait.
		handler.removeCallbacks(able);
		if (able == null) {
			able = new Runnable() {

				@Override
				public void run() {
					viewPager.setCurrentItem(selectPosition + 1);
				}
			};

		}
		handler.postDelayed(able, 3000);
	}

	private void setPointImage(int position) {

		// With count=3, page 7 darkens dot 1 and greys the others.
		int po = position % count;
		for (int i = 0; i < count; i++) {
			if (i == po) {
				points[i].setImageResource(R.drawable.balianban_dark);
			} else {
				points[i].setImageResource(R.drawable.balianban_gray);
			}
		}
	}

	public interface ImageOnClick {
		public void onClick(int position);
	}

	public ImageOnClick getImageListener() {
		return imageListener;
	}

	public void setImageListener(ImageOnClick imageListener) {
		this.imageListener = imageListener;
	}

	/**
	 * Returns 0 until onCreateView has created the pager.
	 */
	public int getHight() {
		if (viewPager != null) {
			return viewPager.getHeight();
		}
		return 0;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Every 3-second advance that onCreateView and onPageSelected posted stops with the view.
		handler.removeCallbacksAndMessages(null);
	}
}
