/*
 * Holds one shared ImageRepository whose cache is built at class load from a fixed file path, or
 * is a new ImageCache when no file exists there; save() passes that path and the current cache to
 * ImageCache.fromImageCache.
 */
package kr.co.draralia.m.utils.ImageCashe;

import java.io.File;

public class ImageRepository extends ImageCacheHandler {
    public static final ImageRepository INSTANCE = new ImageRepository();

    private static final String FILE_NAME = "/data/data/kr.co.draralia.m/cache/resource_image.cache";

    private ImageRepository() {
        super(new File(FILE_NAME).exists() ? ImageCache.toImageCache(FILE_NAME) : new ImageCache());
    }

    public void save() {
        File f = new File(FILE_NAME);
        File parent = f.getParentFile();
        // mkdir creates only the immediate parent, so the folder above it must already exist.
        if (!parent.isDirectory())
            parent.mkdir();
        ImageCache.fromImageCache(FILE_NAME, getImageCache());
    }

}
