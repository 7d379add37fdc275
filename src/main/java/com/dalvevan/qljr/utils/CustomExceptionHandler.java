package com.dalvevan.qljr.utils;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Writes the trace of an uncaught exception to a file in the given folder, then hands the
 * exception on to the handler that was in place before.
 */
public class CustomExceptionHandler implements Thread.UncaughtExceptionHandler {
	private final Thread.UncaughtExceptionHandler defaultHandler;
	private final String localPath;

	/** url: where a log would be sent; the app passes null and nothing is sent. */
	public CustomExceptionHandler(String localPath, String url) {
		this.localPath = localPath;
		// The handler is captured when this is built, before it is installed. The chain then ends
		// at the handler that was the default at that time.
		this.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
	}

	@Override
	public void uncaughtException(Thread t, Throwable e) {
		// The file is named by local time to the second.
		String name = "crash_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date()) + ".txt";
		try {
			new File(localPath).mkdirs();
			PrintWriter out = new PrintWriter(new FileWriter(new File(localPath, name)));
			e.printStackTrace(out);
			out.close();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		// Handing on keeps the platform's own crash handling.
		if (defaultHandler != null) {
			defaultHandler.uncaughtException(t, e);
		}
	}
}
