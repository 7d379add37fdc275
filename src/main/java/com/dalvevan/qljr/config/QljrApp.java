/*
 * Sets up process-wide state when the application starts: it restores the saved session, installs
 * a crash handler that writes under external storage, builds two shared image display option sets
 * and configures the image loader. In the messaging service process, onCreate stops right after
 * registering with SysUtil, so none of that setup happens there. The messaging SDK is initialised
 * only in the main process, and getYWIMKIT hands out one cached kit.
 */
package com.dalvevan.qljr.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Handler;
import android.view.WindowManager;
import android.widget.ImageView;

import com.alibaba.mobileim.YWAPI;
import com.alibaba.mobileim.YWIMKit;
import com.alibaba.wxlib.util.SysUtil;
import com.dalvevan.qljr.R;
import com.dalvevan.qljr.protocol.SESSION;
import com.dalvevan.qljr.utils.CustomExceptionHandler;
import com.external.activeandroid.app.Application;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.decode.BaseImageDecoder;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;

public class QljrApp extends  Application {
	private boolean flag = true;
	public static DisplayImageOptions options;
	public static DisplayImageOptions options_head;
	public Context currContext;
	public Handler messageHandler;
	private ImageView bugImage;
	private WindowManager wManager;
	private static QljrApp instance;

	
	/**
	 * Returns the instance stored by onCreate, so code running after start-up gets the live
	 * application.
	 */
	public static QljrApp getInstance() {
		if (instance == null) {
			instance = new QljrApp();
		}
		return instance;
	}
	public static YWIMKit mImkit;
	public final static String APP_KEY = "YOUR_APP_KEY";
	/**
	 * Only the first call creates the kit; later calls return that same kit even when they pass a
	 * different uid.
	 */
	public static YWIMKit getYWIMKIT(String uid){
		if(mImkit==null){
        	mImkit = YWAPI.getIMKitInstance(uid,APP_KEY);
		}
        return mImkit;
	}

	
	/**
	 * Copies the saved uid and sid into the SESSION singleton, using empty strings when nothing
	 * was stored, so values saved earlier are available from start-up.
	 */
	void initConfig(){

		SharedPreferences sharedPreferences = getSharedPreferences("userInfo",
				MODE_PRIVATE);
		SESSION.getInstance().uid=sharedPreferences.getString("uid", "");
		SESSION.getInstance().sid=sharedPreferences.getString("sid", "");
	}

	@Override
	 public void onCreate() {
	        super.onCreate();  
	        instance = this; 
	        SysUtil.setApplication(this);
			// Returning here leaves options, options_head and the image loader unset in the
			// service process.
			if(SysUtil.isTCMSServiceProcess(this)) {
				return;
				}
			//初始化
			//必须首先执行这部分代码, 如果在":TCMSSevice"进程中, 无需进行openSDK和app业务方面的初始化
			if(SysUtil.isMainProcess()) {
				//此处需要将appKey替换成应用在云旺控制台上申请的appKey
				YWAPI.init(this, APP_KEY);
			}
			
			//获取系统配置
			this.initConfig();
			
			//崩溃日志
			String crashFilePath=Environment.getExternalStorageDirectory()
			  .getAbsolutePath() + "/qljr/cache/log";
			// The directory is created before the handler is installed, so crash logs have
			// somewhere to be written.
			File fileo = new File(crashFilePath);  
			fileo.mkdirs(); 
			Thread.setDefaultUncaughtExceptionHandler(new CustomExceptionHandler(crashFilePath,null));

			// Display options for ordinary images: one placeholder covers loading, an empty URI
			// and failure, and RGB_565 uses two bytes per pixel instead of the four of ARGB_8888.
			options = new DisplayImageOptions.Builder()  
		        // 设置图片在下载期间显示的图片   
		        .showStubImage(R.drawable.default_image)  
		        // 设置图片Uri为空或是错误的时候显示的图片   
		        .showImageForEmptyUri(R.drawable.default_image)  
		        // 设置图片加载或解码过程中发生错误显示的图片      
		        .showImageOnFail(R.drawable.default_image)  
		       
		        // 设置下载的图片是否缓存在内存中   
		        .cacheInMemory(true)  
		       
		        // 设置下载的图片是否缓存在SD卡中   
		        .cacheOnDisc(true)   
		         // 设置图片以如何的编码方式显示    
		        .bitmapConfig(Bitmap.Config.RGB_565)
		        .build();
			// Same caching as options, but with the head drawable as placeholder and the default
			// bitmap config.
			options_head = new DisplayImageOptions.Builder()  
	        // 设置图片在下载期间显示的图片   
	        .showStubImage(R.drawable.myebuy_head)  
	        // 设置图片Uri为空或是错误的时候显示的图片   
	        .showImageForEmptyUri(R.drawable.myebuy_head)  
	        // 设置图片加载或解码过程中发生错误显示的图片      
	        .showImageOnFail(R.drawable.myebuy_head)   
	        // 设置下载的图片是否缓存在内存中   
	        .cacheInMemory(true)  
	        // 设置下载的图片是否缓存在SD卡中   
	        .cacheOnDisc(true)   
	        .build();

			initImageLoader(getApplicationContext());
	 }

	public static void initImageLoader(Context context) {
	        // This configuration tuning is custom. You can tune every option, you may tune some of them,
	        // or you can create default configuration by
	        //  ImageLoaderConfiguration.createDefault(this);
	        // method.
		StorageUtils.getCacheDirectory(context);  
		// Images are loaded by three threads at priority NORM_PRIORITY - 1, which is 4, and are
		// decoded for memory at no more than 480 by 800.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)  
		        .threadPriority(Thread.NORM_PRIORITY - 1)  
		        .threadPoolSize(3) 
		        .memoryCacheExtraOptions(480, 800)  
		        // 当同一个Uri获取不同大小的图片，缓存到内存时，只缓存一个。默认会缓存多个不同的大小的相同图片  
		        .denyCacheImageMultipleSizesInMemory() 
		        .memoryCache(new LruMemoryCache(8*1024*1024))
		        .memoryCacheSize(8*1024*1024)
		        .memoryCacheSizePercentage(13)
		        .discCacheFileCount(200)
		        .discCacheFileNameGenerator(new Md5FileNameGenerator())  
		        .discCacheSize(100* 1024 * 1024)  
		        .tasksProcessingOrder(QueueProcessingType.LIFO)  
		        .imageDownloader(new BaseImageDownloader(context)) // default  
		        .imageDecoder(new BaseImageDecoder(true))  
		        .defaultDisplayImageOptions(DisplayImageOptions.createSimple()) // default  
		        .build();  
	        // Initialize ImageLoader with configuration.
	        ImageLoader.getInstance().init(config);
	    }

}
