package kr.co.draralia.m.utils.ImageCashe;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.HashMap;

/**
 * Downloaded image bytes by URL. Serializable, so the whole cache can be kept in a file.
 */
public class ImageCache implements Serializable {
	private static final long serialVersionUID = 1L;

	private final HashMap<String, byte[]> mimages = new HashMap<String, byte[]>();

	public synchronized byte[] get(String url) {
		return mimages.get(url);
	}

	public synchronized void put(String url, byte[] image) {
		mimages.put(url, image);
	}

	/** Reads a cache written by fromImageCache; an empty cache when the file can't be read. */
	public static ImageCache toImageCache(String fileName) {
		try {
			FileInputStream fin = new FileInputStream(fileName);
			try {
				ObjectInputStream in = new ObjectInputStream(fin);
				return (ImageCache) in.readObject();
			} finally {
				fin.close();
			}
		} catch (Exception e) {
			return new ImageCache();
		}
	}

	/** Writes the cache to the file; false when it can't be written. */
	public static boolean fromImageCache(String fileName, ImageCache cache) {
		try {
			FileOutputStream fout = new FileOutputStream(fileName);
			try {
				ObjectOutputStream out = new ObjectOutputStream(fout);
				synchronized (cache) {
					out.writeObject(cache);
				}
				out.close();
			} finally {
				fout.close();
			}
			return true;
		} catch (Exception e) {
			return false;
		}
	}
}
