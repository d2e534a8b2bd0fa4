package in.garmevo.app.imagedownload;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Shows images from the server in image views: each is fetched off the main thread with the
 * session headers, scaled to the size asked and kept in memory for the next time.
 */
public class ImageLoader {

	private static final LruCache<String, Bitmap> memoryCache = new LruCache<String, Bitmap>(100);
	// Daemon threads, so that a pending fetch keeps no process alive.
	private static final ExecutorService executorService = Executors.newFixedThreadPool(3,
			new ThreadFactory() {
				@Override
				public Thread newThread(Runnable runnable) {
					Thread thread = new Thread(runnable, "ImageLoader");
					thread.setDaemon(true);
					return thread;
				}
			});

	// The image each view should show now; a list row reused for another image drops the old one.
	private final Map<ImageView, String> imageViews = Collections
			.synchronizedMap(new WeakHashMap<ImageView, String>());
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final String cookie, token;

	public ImageLoader(Context context) {
		SharedPreferences sharedPreferences = context.getSharedPreferences("garmevo_login_check",
				Context.MODE_PRIVATE);
		cookie = sharedPreferences.getString("Cookie", "");
		token = sharedPreferences.getString("token", "");
	}

	/**
	 * Shows the image at url in imageView, its longer side scaled to size pixels; the view stays
	 * empty until the image is there, and when it cannot be fetched.
	 */
	public void DisplayImage(final String url, final ImageView imageView, final int size) {
		final String cacheKey = size + " " + url;
		imageViews.put(imageView, cacheKey);
		Bitmap cachedBitmap = memoryCache.get(cacheKey);
		if (cachedBitmap != null) {
			imageView.setImageBitmap(cachedBitmap);
			return;
		}
		imageView.setImageDrawable(null);
		executorService.submit(new Runnable() {
			@Override
			public void run() {
				Bitmap bitmap = ImageDownloader.getBitmapFromURLProduct(url, cookie, token, "1");
				if (bitmap == null) {
					return;
				}
				float scale = (float) size / Math.max(bitmap.getWidth(), bitmap.getHeight());
				final Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap,
						Math.max(1, Math.round(bitmap.getWidth() * scale)),
						Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
				memoryCache.put(cacheKey, scaledBitmap);
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (cacheKey.equals(imageViews.get(imageView))) {
							imageView.setImageBitmap(scaledBitmap);
						}
					}
				});
			}
		});
	}
}
