package kr.co.draralia.m.utils.ImageCashe;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Sets images from URLs on ImageViews. A download runs off the main thread and lands in the
 * ImageCache; later requests for the same URL are served from it. Call on the main thread.
 */
public class ImageCacheHandler {

	private final ImageCache mcache;
	/** The URL each view was last asked to show; a download for an older URL is not set. */
	private final Map<ImageView, String> mrequests = new WeakHashMap<ImageView, String>();

	protected ImageCacheHandler(ImageCache cache) {
		mcache = cache;
	}

	public ImageCache getImageCache() {
		return mcache;
	}

	/**
	 * Shows the image of url on view. An empty url clears the view.
	 */
	public void setImageBitmap(final String url, final ImageView view) {
		mrequests.put(view, url);
		view.setImageDrawable(null);
		if (url == null || url.length() == 0) {
			return;
		}
		byte[] cached = mcache.get(url);
		if (cached != null) {
			view.setImageBitmap(BitmapFactory.decodeByteArray(cached, 0, cached.length));
			return;
		}
		new AsyncTask<Void, Void, Bitmap>() {
			@Override
			protected Bitmap doInBackground(Void... params) {
				try {
					InputStream in = new URL(url).openStream();
					ByteArrayOutputStream out = new ByteArrayOutputStream();
					try {
						byte[] buf = new byte[4096];
						int n;
						while ((n = in.read(buf)) != -1) {
							out.write(buf, 0, n);
						}
					} finally {
						in.close();
					}
					byte[] data = out.toByteArray();
					Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
					if (bitmap != null) {
						mcache.put(url, data);
					}
					return bitmap;
				} catch (Exception e) {
					return null;
				}
			}

			@Override
			protected void onPostExecute(Bitmap bitmap) {
				if (bitmap != null && url.equals(mrequests.get(view))) {
					view.setImageBitmap(bitmap);
				}
			}
		}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}
}
