// Replacement for afinal's FinalBitmap (not served by any registry): loads pictures into ImageViews
// on a thread pool, with a disk cache in a configured folder and a memory cache.
package net.tsz.afinal;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FinalBitmap {
	private final Handler handler = new Handler(Looper.getMainLooper());
	/** The address each view waits for, so a recycled view shows only its latest picture. */
	private final Map<ImageView, String> pending = new WeakHashMap<ImageView, String>();
	private LruCache<String, Bitmap> memoryCache = new LruCache<String, Bitmap>(20);
	private ExecutorService pool;
	private int threadSize = 1;
	private File diskCachePath;
	private long diskCacheSize = Long.MAX_VALUE;
	private int loadingImage;
	private boolean recycleImmediately;

	private FinalBitmap(Context context) {
		diskCachePath = context.getCacheDir();
	}

	public static FinalBitmap create(Context context) {
		return new FinalBitmap(context);
	}

	/** Takes effect until the first display starts the pool. */
	public void configBitmapLoadThreadSize(int size) {
		threadSize = size;
	}

	public void configDiskCachePath(String path) {
		diskCachePath = new File(path);
	}

	public void configDiskCacheSize(int size) {
		diskCacheSize = size;
	}

	public void configLoadingImage(int resId) {
		loadingImage = resId;
	}

	/** The memory cache keeps this many pictures. */
	public void configMemoryCacheSize(int size) {
		// The stub's LruCache counts entries, so this size is a number of pictures, whereas
		// afinal's configMemoryCacheSize takes a size in bytes.
		memoryCache.resize(size);
	}

	/** When set, a picture leaves the memory cache as soon as its view has it. */
	public void configRecycleImmediately(boolean recycle) {
		recycleImmediately = recycle;
	}

	public void display(final ImageView view, final String url) {
		pending.put(view, url);
		Bitmap cached = memoryCache.get(url);
		if (cached != null) {
			view.setImageBitmap(cached);
			return;
		}
		view.setImageResource(loadingImage);
		if (pool == null) {
			pool = Executors.newFixedThreadPool(threadSize);
		}
		final File folder = diskCachePath;
		final long limit = diskCacheSize;
		pool.execute(new Runnable() {
			@Override
			public void run() {
				final Bitmap bitmap = load(folder, limit, url);
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (bitmap == null || !url.equals(pending.get(view))) {
							return;
						}
						if (!recycleImmediately) {
							memoryCache.put(url, bitmap);
						}
						view.setImageBitmap(bitmap);
					}
				});
			}
		});
	}

	public Bitmap getBitmapFromDiskCache(String key) {
		return BitmapFactory.decodeFile(cacheFile(diskCachePath, key).getPath());
	}

	private static File cacheFile(File folder, String key) {
		try {
			return new File(folder, URLEncoder.encode(key, "UTF-8"));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** The picture from the disk cache, else fetched and kept there; null when it can't be had. */
	private static Bitmap load(File folder, long limit, String url) {
		File file = cacheFile(folder, url);
		if (file.isFile()) {
			return BitmapFactory.decodeFile(file.getPath());
		}
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			InputStream in = new URL(url).openStream();
			try {
				byte[] buffer = new byte[8192];
				for (int n; (n = in.read(buffer)) > 0;) {
					bytes.write(buffer, 0, n);
				}
			} finally {
				in.close();
			}
			byte[] data = bytes.toByteArray();
			Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
			if (bitmap != null) {
				folder.mkdirs();
				FileOutputStream out = new FileOutputStream(file);
				out.write(data);
				out.close();
				trim(folder, limit);
			}
			return bitmap;
		} catch (Exception e) {
			return null;
		}
	}

	/** Deletes the oldest files until the folder fits the configured size. */
	private static synchronized void trim(File folder, long limit) {
		File[] files = folder.listFiles();
		Arrays.sort(files, new Comparator<File>() {
			@Override
			public int compare(File a, File b) {
				return Long.compare(a.lastModified(), b.lastModified());
			}
		});
		long total = 0;
		for (File f : files) {
			total += f.length();
		}
		for (int i = 0; total > limit && i < files.length; i++) {
			total -= files[i].length();
			files[i].delete();
		}
	}
}
