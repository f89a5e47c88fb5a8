/*
 * Streams the HTTP entity at url into path/saveTargetName on a background thread. It publishes a
 * START marker once the size is known, then the byte count after every 64 KiB. The volatile start
 * flag lets stopTask, called from another thread, end the copy loop; the partial file is then
 * deleted and null is returned. onPostExecute calls onFail first only when the fetch or copy
 * failed, then always calls end with the file path or null.
 */
package com.zalrito.aplan.view.update;

import android.os.AsyncTask;
import android.util.Log;

import com.zalrito.aplan.network.HttpRequester;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;

/**
 * 该类下载文件任务<br/>.
 */
public class FileDownloadTask extends AsyncTask<String, Long, String> {
	String path = null;
	String url = null;
	String saveTargetName = null;
	/**
	 * The sentinels are negative, so they cannot be mistaken for published byte counts, which are
	 * always multiples of 65536.
	 */
	final long START = -2l;
	final long FAIL = -1l;
	IDownloadListener listener = null;
	/**
	 * True from construction until stopTask, onCancelled or completion; the copy loop rechecks it
	 * for every byte.
	 */
	public volatile boolean start = false;
	/**
	 * Set only when no entity is returned or an exception is thrown; a user stop is not a failure.
	 */
	boolean isFail = false;
	public long allSize = 0;
	public long downedSize = 0;
	HttpEntity entity;

	public FileDownloadTask(String path, String url, String saveTargetName) {
		this.path = path;
		this.url = url;
		this.saveTargetName = saveTargetName;
		start = true;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	void clearSize() {
		allSize = 0;
		downedSize = 0;
	}

	@Override
	protected String doInBackground(String... params) {
		File file = null;
		HttpRequester httpservice = new HttpRequester();
		File folder = null;
		clearSize();
		// With a null url the entity stays null, nothing is written, and null is returned without
		// marking a failure.
		if (url != null) {
			entity = httpservice.fetchEntity(url);
			if (entity == null) {
				isFail = true;
				return null;
			}
			// HttpEntity reports a negative length when the size is unknown.
			allSize = entity.getContentLength();
			publishProgress(START);
		}
		if (path != null && entity != null) {
			try {
				InputStream is = entity.getContent();
				folder = new File(path);
				if (!folder.exists()) {
					folder.mkdirs();
				}
				file = new File(folder, saveTargetName);
				int c = 0;
				BufferedOutputStream baf = new BufferedOutputStream(
						new FileOutputStream(file));
				BufferedInputStream entitybaf = new BufferedInputStream(is);
				long downloaded = 0;
				// Reads one byte at a time through buffered streams. For a 200,000-byte file,
				// progress is published at 65536, 131072 and 196608; the last 3,392 bytes are not
				// reported.
				while ((c = entitybaf.read()) != -1) {
					if (start) {
						baf.write(c);
						++downloaded;
						if (downloaded % 65536 == 0) {
							baf.flush();
							downedSize = downloaded;
							publishProgress(downloaded);
						}
					} else {
						break;
					}
				}
				// 关闭网络连接和输入流，忽略关闭时的异常
				try {
					httpservice.shutdown();
					is.close();
					entitybaf.close();
				} catch (Exception e) {
				}
				baf.close();
				// start still being true means the loop ended at end of stream rather than by a
				// stop.
				if (start) {
					return file.getAbsolutePath();
				} else {
					if (file != null) {
						file.delete();
					}
				}
			} catch (IllegalStateException e) {
				e.printStackTrace();
				isFail = true;
			} catch (IOException e) {
				isFail = true;
				e.printStackTrace();
			}
		}
		// Reached after a stop, an exception or a missing path.
		start = false;
		return null;
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		clearSize();
		start = false;
		Log.e("ttt", "Post");
		if (listener != null) {
			if (isFail)
				listener.onFail();
			// end follows onFail, so listeners see the failure before the null path.
			listener.end(result);
		}
	}

	@Override
	protected void onProgressUpdate(Long... values) {
		super.onProgressUpdate(values);
		if (values[0] == START) {
			if (listener != null) {
				// The content length is cast to int for the listener's progress maximum.
				listener.start((int) entity.getContentLength());
			}
		} else {
			if (listener != null) {
				listener.update(values[0].intValue());
			}
		}
	}

	public IDownloadListener getListener() {
		return listener;
	}

	public void setListener(IDownloadListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
		start = false;
	}

	/**
	 * Only clears the flag; the background loop notices it on its next byte.
	 */
	public void stopTask() {
		start = false;
	}

	public interface IDownloadListener {
		public void start(int max);

		public void update(int pos);

		public void onFail();

		// 注意end方法调用的情况
		public void end(String path);
	}
}
