/*
 * An image-loader disk cache that adds nothing to BaseDiskCache: each constructor passes its cache
 * directory, reserve directory and file name generator straight to the matching superclass
 * constructor.
 */
package unnamed;

import com.nostra13.universalimageloader.cache.disc.impl.BaseDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.FileNameGenerator;

import java.io.File;

public class FileStore extends BaseDiskCache {
  public FileStore(File cacheDir) {
    super(cacheDir);
  }

  public FileStore(File cacheDir, File reserveCacheDir) {
    super(cacheDir, reserveCacheDir);
  }

  public FileStore(File cacheDir, File reserveCacheDir, FileNameGenerator fileNameGenerator) {
    super(cacheDir, reserveCacheDir, fileNameGenerator);
  }
}
