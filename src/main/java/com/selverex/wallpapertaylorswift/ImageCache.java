package com.selverex.wallpapertaylorswift;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.util.LruCache;

import java.io.IOException;
import java.io.InputStream;

/** Memory cache of the photos decoded from the app's assets, keyed by asset path. */
public final class ImageCache {
	private static ImageCache instance;

	private final Context context;
	/** Sized in KB to an eighth of the memory the app may use. */
	private final LruCache<String, BitmapDrawable> cache =
			new LruCache<String, BitmapDrawable>((int) (Runtime.getRuntime().maxMemory() / 1024 / 8)) {
				@Override
				protected int sizeOf(String path, BitmapDrawable drawable) {
					return drawable.getBitmap().getByteCount() / 1024;
				}
			};

	private ImageCache(Context context) {
		this.context = context;
	}

	public static synchronized ImageCache getInstance(Context context) {
		if (instance == null) {
			instance = new ImageCache(context.getApplicationContext());
		}
		return instance;
	}

	/**
	 * Returns the cached drawable for the asset at once. If it is not cached yet, returns null and
	 * starts the task, which loads it off the main thread.
	 */
	public BitmapDrawable getBitmap(String path, ImageLoadTask task) {
		BitmapDrawable drawable = cache.get(path);
		if (drawable == null) {
			task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		}
		return drawable;
	}

	/** Decodes the asset and caches it; null if it cannot be read. */
	BitmapDrawable load(String path) {
		try (InputStream in = context.getAssets().open(path)) {
			BitmapDrawable drawable = new BitmapDrawable(context.getResources(), BitmapFactory.decodeStream(in));
			cache.put(path, drawable);
			return drawable;
		} catch (IOException e) {
			return null;
		}
	}
}
