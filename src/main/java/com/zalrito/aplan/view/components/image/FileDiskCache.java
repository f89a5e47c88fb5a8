/*
 * Universal Image Loader disk cache that stores image files under FileCache folders. Keys starting
 * with the local-image prefix resolve to their own folder, and all other keys resolve to the
 * shared cacheDir created at construction. File names come from CacheKeyFileNameGenerator in both
 * cases. Writes go to a ".tmp" file that is renamed into place only after a complete write, so an
 * interrupted write leaves no partial image under the final name.
 */
package com.zalrito.aplan.view.components.image;

import android.graphics.Bitmap;

import com.zalrito.aplan.model.storage.FileCache;
import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.FileNameGenerator;
import com.nostra13.universalimageloader.utils.IoUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Implementation of {@link DiskCache}. Provides basic file system
 * cache functionality.
 * 
 * @see DiskCache
 */
public final class FileDiskCache implements DiskCache {

 public static final Bitmap.CompressFormat DEFAULT_COMPRESS_FORMAT = Bitmap.CompressFormat.PNG;

 /**
  * 32 KB buffer used for both the stream copy and the bitmap output.
  */
 protected int bufferSize = 32768;
 protected Bitmap.CompressFormat compressFormat = FileDiskCache.DEFAULT_COMPRESS_FORMAT;
 protected File cacheDir;

 protected final FileNameGenerator nameGenerator = new CacheKeyFileNameGenerator();
 protected int quality = 100;

 public FileDiskCache() {
  FileCache.getInstance();
  String filedir = FileCache.dirPathFor(2);
  File file = new File(filedir);
  if (file.exists() == false) {
   file.mkdirs();
  }
  cacheDir = file;
 }
 
 @Override
 public final File get(String key) {
	 // Makes sure the folder matching the key exists before resolving the path; the returned File
	 // may not exist yet.
	 if (key != null && key.startsWith("35434999b9c990c0-")) {
		 FileCache.getInstance();
		 String filedir = FileCache.dirPathFor(1);
		 File file = new File(filedir);
		 if (file.exists() == false) {
			 file.mkdirs();
		 }
	 } else {
		 FileCache.getInstance();
		 String filedir = FileCache.dirPathFor(2);
		 File file = new File(filedir);
		 if (file.exists() == false) {
			 file.mkdirs();
		 }
	 }
	 return getCacheFile(key);
 }
 
 @Override
 public final File getDirectory() {
	 return this.cacheDir;
 }

 @Override
 public final boolean save(String imageUri, InputStream imageStream,
  IoUtils.CopyListener listener) throws IOException {
  File imageFile = getCacheFile(imageUri);
  File tmpFile = new File(imageFile.getAbsolutePath() + ".tmp");
  boolean loaded = false;
  try {
   OutputStream os = new BufferedOutputStream(new FileOutputStream(tmpFile),
    this.bufferSize);
   try {
    // copyStream returns false when the listener stops the copy, and the partial temp file is then
    // deleted.
    loaded = IoUtils.copyStream(imageStream, os, listener, this.bufferSize);
   } finally {
    IoUtils.closeSilently(os);
   }
  } finally {
   // The input stream is closed on every path, including failures.
   IoUtils.closeSilently(imageStream);
   // A failed rename also counts as a failure, so no temp file is left behind.
   if (loaded && !tmpFile.renameTo(imageFile)) {
    loaded = false;
   }
   if (!loaded) {
    tmpFile.delete();
   }
  }
  return loaded;
 }

 @Override
 public final boolean save(String imageUri, Bitmap bitmap) throws FileNotFoundException {
  File imageFile = getCacheFile(imageUri);
  File tmpFile = new File(imageFile.getAbsolutePath() + ".tmp");
  OutputStream os = new BufferedOutputStream(new FileOutputStream(tmpFile),
   this.bufferSize);
  boolean savedSuccessfully = false;
  try {
   savedSuccessfully = bitmap.compress(this.compressFormat,
    this.quality, os);
  } finally {
   IoUtils.closeSilently(os);
   if (savedSuccessfully && !tmpFile.renameTo(imageFile)) {
    savedSuccessfully = false;
   }
   if (!savedSuccessfully) {
    tmpFile.delete();
   }
  }
  // The bitmap is recycled once compress returns, whether or not it succeeded, so callers must not
  // use it afterwards.
  bitmap.recycle();
  return savedSuccessfully;
 }

 @Override
 public final boolean remove(String imageUri) {
  // Returns false when the file is absent or can't be deleted.
  return getCacheFile(imageUri).delete();
 }

 @Override
 public final void close() {
  // Do nothing
 }

 @Override
 public final void clear() {
  // Deletes only files directly in cacheDir and leaves the local-image folder alone. A missing
  // folder makes listFiles return null, and nothing is deleted.
  File[] files = this.cacheDir.listFiles();
  if (files != null) {
   for (File f : files) {
    f.delete();
   }
  }
 }

 private File getCacheFile(String imageUri) {
  String fileName = this.nameGenerator.generate(imageUri);
  // Local images (prefixed keys) have their own folder; the shared cacheDir is never switched.
  String dir = imageUri != null && imageUri.startsWith("35434999b9c990c0-") ? FileCache.dirPathFor(1) : this.cacheDir.toString();
  // Adds a separator only when the folder path lacks one; for example, "cache/img" and "a.png"
  // give "cache/img/a.png".
  if (dir.endsWith(File.separator)) {
   dir += fileName;
  } else {
   dir += File.separator + fileName;
  }
  return new File(dir);
 }
}
