package com.zalrito.aplan.view.components.selectedimage.loader;

import in.srain.cube.image.ImageTask;
import in.srain.cube.image.iface.ImageDownloader;
import in.srain.cube.image.iface.ProgressUpdateHandler;
import in.srain.cube.image.impl.SimpleDownloader;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The picker's adapters load "file://" + path through cube-sdk's image loader, whose own
 * downloader reads http only: this one reads local files and hands other URLs to it.
 */
public final class LocalImageDownloader implements ImageDownloader {

	@Override
	public boolean downloadToStream(ImageTask task, String url, OutputStream out, ProgressUpdateHandler handler) {
		// Any URL that is not a local file goes to cube-sdk's http downloader unchanged.
		if (!url.startsWith("file://")) {
			return SimpleDownloader.getInstance().downloadToStream(task, url, out, handler);
		}
		try (InputStream in = new FileInputStream(url.substring("file://".length()))) {
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
			return true;
		} catch (IOException e) {
			// A missing or unreadable file is reported to the loader as a failed download rather
			// than thrown.
			return false;
		}
	}
}
