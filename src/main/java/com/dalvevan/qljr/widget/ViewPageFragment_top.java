/*
 * Shows a self-advancing, endlessly wrapping image carousel with one indicator dot per image. A
 * factory stores the image URLs in the fragment arguments; onCreateView reads them and calls
 * initData, which builds two copies of every image view plus the dots. It then attaches an adapter
 * that maps any pager position back to a copy and an image index. Each page selection moves the
 * dark dot and restarts a 3-second timer on the shared handler, and the timer moves the pager one
 * page forward. onDestroyView cancels the timer, and taps report the image index to the
 * ImageOnClick listener if one is set.
 */
package com.dalvevan.qljr.widget;

import android.annotation.SuppressLint;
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

@SuppressLint("HandlerLeak")
public class ViewPageFragment_top extends Fragment implements
		ViewPager.OnPageChangeListener {

	// 图片列表
	private ImageView[][] imagviews;
	// 图片索引列表
	private ImageView[] points;
	private ImageLoader imageLoader;
	/**
	 * Number of images, set in initData; the adapter's page count, view lookup and click index all
	 * depend on it.
	 */
	private int count;
	private Context context;
	private AutoScrollViewPager viewPager;
	private String[] images;
	private ImageOnClick imageListener;
	/**
	 * Last position passed to onPageSelected; the auto-advance runnable reads it to pick the next
	 * page.
	 */
	private int selectPosition;

	public static ViewPageFragment_top getInstance(String[] images) {
		ViewPageFragment_top fragment = new ViewPageFragment_top();
		Bundle bundle = new Bundle();
		bundle.putStringArray("images", images);
		fragment.setArguments(bundle);
		return fragment;
	}

	public static ViewPageFragment_top getInstance(String[] images,
			View.OnClickListener listener) {
		ViewPageFragment_top fragment = new ViewPageFragment_top();
		Bundle bundle = new Bundle();
		bundle.putStringArray("images", images);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		imageLoader = ImageLoader.getInstance();
	}

	private LinearLayout layout;

	@Override
	public View onCreateView(LayoutInflater inflater, final ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.viewpager_image_top, null);

		context = this.getActivity().getApplicationContext();

		Bundle b = getArguments();
		images = b.getStringArray("images");

		viewPager = (AutoScrollViewPager) view.findViewById(R.id.viewpager);
		layout = (LinearLayout) view.findViewById(R.id.bt_layout);
		initData();
		viewPager.setAdapter(new MyPagerAdapter(imagviews));
		viewPager.setOnPageChangeListener(this);
		// Starting at index count puts the pager on the second copy of the images, so the user can
		// swipe backward at once. With 3 images it opens on page 3, which shows image 0 of copy 1.
		// With one image the pager has one page, and this clamps to page 0.
		viewPager.setCurrentItem(count);
		// The runnable is kept in able so onPageSelected can cancel this first pending advance
		// before posting its own.
		handler.postDelayed(
				(able = new Runnable() {

					@Override
					public void run() {
						viewPager.setCurrentItem(selectPosition + 1);
					}
				}),
				3000);// 每3秒切換下一頁
		return view;
	}

	/**
	 * 初始化圖片資料
	 */
	private void initData() {
		count = images.length;

		// Pages p and p+count take views from different copies because a View can have only one
		// parent. With 2 images, neighbouring pages 1, 2 and 3 use copy 0 image 1, copy 1 image 0
		// and copy 1 image 1, all distinct.
		imagviews = new ImageView[2][];
		imagviews[0] = new ImageView[count];
		imagviews[1] = new ImageView[count];

		points = new ImageView[count];

		// With no images the arrays stay empty and no views or dots are created.
		if (count > 0) {
			ImageView imageView = null;
			for (int i = 0; i < 2; i++) {
				for (int j = 0; j < count; j++) {
					// 图片
					imageView = new ImageView(context);
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.MATCH_PARENT,
							LinearLayout.LayoutParams.WRAP_CONTENT);

					imageView.setScaleType(ImageView.ScaleType.FIT_XY);
					imageView.setLayoutParams(params);

					imageView.setTag(j);
					imagviews[i][j] = imageView;
					imageLoader.displayImage(images[j],
							imagviews[i][j], QljrApp.options);

					// 索引
					if (i == 0) {
						points[j] = new ImageView(context);
						LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
								30, 30);
						params1.setMargins(0, 10, 10, 10);
						points[j].setLayoutParams(params1);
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
		// A single image gets no visible dot, since there is nothing to switch between.
		if (points.length == 1) {
			points[0].setVisibility(View.GONE);
		}
	}

	// 数据适配器
	public class MyPagerAdapter extends PagerAdapter {

		private View[][] views;

		/**
		 * Keeps the array built by initData; items are added to and removed from the pager, never
		 * rebuilt.
		 */
		public MyPagerAdapter(View[][] views) {
			this.views = views;
		}

		@Override
		public int getCount() {
			// No image is no page and one image is one page. Otherwise a near-endless count makes
			// the pager wrap without limit, and real positions are mapped back with position % count.
			return count <= 1 ? count : Integer.MAX_VALUE;
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			if (count == 1) {
				((ViewPager) container).removeView(views[position / count % 2][0]);
			} else {
				((ViewPager) container)
						.removeView(views[position / count % 2][position % count]);
			}

		}

		/**
		 * 载入图片进去，用当前的position 除以 图片数组长度取余数是关键
		 */
		@Override
		public Object instantiateItem(ViewGroup container, final int position) {
			View view;
			if (count == 1) {
				view = views[position / count % 2][0];
				((ViewPager) container).addView(view);
			} else {
				// Example: with 3 images, position 7 gives 7/3=2 and 2%2=0, so copy 0, and 7%3=1,
				// so image 1.
				view = views[position / count % 2][position % count];
				((ViewPager) container).addView(view);
			}

			// The listener is set again each time a view is instantiated, so the reported index
			// follows the current position. For instance, position 7 with 3 images reports 1.
			view.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (imageListener != null)
						imageListener.onClick(position % count);
				}
			});
			return view;
		}

		public View[][] getViews() {
			return views;
		}
	}

	public interface ImageOnClick {
		public void onClick(int index);
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int position) {
		selectPosition = position;
			setPointImage(position);
		// Cancelling first means only one advance is ever pending, and a manual swipe postpones
		// the next automatic move by a full 3 seconds.
		handler.removeCallbacks(able);
		// Creates the runnable if none exists yet, so a timer can still be posted.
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

	/**
	 * 设置被选中的小图标显示
	 */
	private void setPointImage(int position) {
		// Example: with 3 images, position 4 maps to dot 1, which turns dark while the others turn
		// gray.
		int po = position % count;
		for (int i = 0; i < count; i++) {
			if (i == po) {
				points[i].setImageResource(R.drawable.balianban_dark);
			} else {
				points[i].setImageResource(R.drawable.balianban_gray);
			}
		}
	}

	/**
	 * Created with the fragment, so it runs posted runnables on the looper of the thread that
	 * constructs it.
	 */
	private Handler handler = new Handler() {
	};
	Runnable able;

	public ImageOnClick getImageListener() {
		return imageListener;
	}

	public void setImageListener(ImageOnClick imageListener) {
		this.imageListener = imageListener;
	}

	/**
	 * Returns 0 until onCreateView has found the pager.
	 */
	public int getHight() {
		return viewPager != null ? viewPager.getHeight() : 0;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Every 3-second advance that onCreateView and onPageSelected posted stops with the view.
		handler.removeCallbacksAndMessages(null);
	}
}
