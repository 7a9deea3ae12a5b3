/*
 * Image view whose setUrl clears the picture and queues a download on a pool shared by all
 * instances. The worker fetches through BannerDownloader, runs the optional processor and posts
 * the result to the main thread. There it is shown only if the view still wants that url. While
 * the view is paused, setUrl only marks the request pending, and setPaused(false) starts it.
 */
package livewallpaper.catalog;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;

import greendroid.image.ImageProcessor;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * ImageView that loads its bitmap from a url off the UI thread, through BannerDownloader, and
 * shows it after the image processor has run. Loading waits while the view is paused.
 */
public class MyAsyncImageView extends ImageView {

	/**
	 * Shared by every instance, so at most two downloads run at once across all views.
	 */
	private static final ExecutorService sExecutor = Executors.newFixedThreadPool(2);
	private final Handler mHandler = new Handler(Looper.getMainLooper());

	/**
	 * The url last asked for; a result for any other url is dropped.
	 */
	private volatile String mUrl;
	private boolean mPaused;
	private boolean mPending;
	private ImageProcessor mImageProcessor;

	public MyAsyncImageView(Context context) {
		super(context);
	}

	public MyAsyncImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyAsyncImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setImageProcessor(ImageProcessor imageProcessor) {
		mImageProcessor = imageProcessor;
	}

	public void setUrl(String url) {
		// The same url with nothing pending does nothing, so binding a row again doesn't blank it.
		// A null url always clears the image.
		if (url != null && url.equals(mUrl) && !mPending)
			return;
		mUrl = url;
		setImageDrawable(null);
		mPending = true;
		if (!mPaused)
			load();
	}

	public void setPaused(boolean paused) {
		mPaused = paused;
		if (!paused && mPending)
			load();
	}

	private void load() {
		mPending = false;
		// Url and processor are captured now, so later setter calls don't change this load.
		final String url = mUrl;
		final ImageProcessor processor = mImageProcessor;
		if (url == null)
			return;
		sExecutor.execute(new Runnable() {
			public void run() {
				Bitmap bitmap = BannerDownloader.getBitmapFromCache(url);
				if (bitmap != null && processor != null)
					bitmap = processor.processImage(bitmap);
				final Bitmap result = bitmap;
				mHandler.post(new Runnable() {
					public void run() {
						// A recycled row may want another url by now.
						if (result != null && url.equals(mUrl))
							setImageBitmap(result);
					}
				});
			}
		});
	}
}
