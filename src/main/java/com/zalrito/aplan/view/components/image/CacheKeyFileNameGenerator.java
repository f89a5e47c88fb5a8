/*
 * Maps an image URI to its disk-cache file name through FileCache.buildUrlPattern, so the loader
 * configuration and FileDiskCache name files the same way.
 */
package com.zalrito.aplan.view.components.image;

import com.zalrito.aplan.model.storage.FileCache;
import com.nostra13.universalimageloader.cache.disc.naming.FileNameGenerator;

/**
 * Generate image file name from uri
 * 
 */
public final class CacheKeyFileNameGenerator implements FileNameGenerator {

 /**
  * Empty constructor
  */
 public CacheKeyFileNameGenerator() {
  super();
 }

 @Override
 public final String generate(String imageUri) {
  return FileCache.getInstance().buildUrlPattern(imageUri);
 }

}
