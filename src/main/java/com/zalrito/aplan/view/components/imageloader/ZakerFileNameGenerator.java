/*
 * Names disk-cache files for the image loader by asking the OriginalDataFileManager singleton for
 * the media name mapped to each image URI.
 */
package com.zalrito.aplan.view.components.imageloader;

import com.zalrito.aplan.model.sharepreference.OriginalDataFileManager;
import com.nostra13.universalimageloader.cache.disc.naming.FileNameGenerator;

public class ZakerFileNameGenerator implements FileNameGenerator {

	@Override
	public String generate(String imageUri) {
		OriginalDataFileManager odfm = OriginalDataFileManager.getInstance(); 
		return odfm.getMediaName(imageUri);
	}

}
