/*
 * Shows one ongoing notification with a custom progress-bar layout under a fixed id. startProgress
 * builds it, setProgressBarPos redraws the bar, and stopProgress removes it. The Notification
 * object is static, so it is shared by all instances. setProgressBarPos uses the manager stored by
 * startProgress, while stopProgress fetches the manager itself, so any instance can remove the
 * notification.
 */
package com.zalrito.aplan.view.update;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.zalrito.aplan.R;

@SuppressWarnings("deprecation")
public class NotifiProgressManager {
	final int id = 2278464;
	/**
	 * Shared across instances; stopProgress sets it to null, which turns later setProgressBarPos
	 * calls into no-ops.
	 */
	static Notification notification = null;
	NotificationManager manager = null;
	String tickText = null;

	public NotifiProgressManager() {
	}

	// cancelAction 为取消时发出的动作，是一个ACTION
	public void startProgress(Context context, String ticker, int icon,
			int length, String cancelAction) {
		tickText = ticker;
		manager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// Tapping the notification broadcasts cancelAction; request code 0 with
		// FLAG_UPDATE_CURRENT reuses one pending intent.
		PendingIntent contentIntent = PendingIntent.getBroadcast(
				context, 0, new Intent(cancelAction), PendingIntent.FLAG_UPDATE_CURRENT);
		notification = new Notification();
		notification.contentView = new RemoteViews(context.getPackageName(), R.layout.notifiprogress);
		notification.icon = icon;
		notification.tickerText = tickText;
		// FLAG_ONGOING_EVENT keeps the user from swiping the notification away while the download
		// runs.
		notification.flags = Notification.FLAG_ONGOING_EVENT;
		notification.contentView.setProgressBar(R.id.progress, length, 0,
				false);
		notification.contentView.setImageViewResource(R.id.image, R.drawable.icon);
		notification.contentView.setTextViewText(R.id.label, ticker);
		notification.contentIntent = contentIntent;
		manager.notify(id, notification);
	}

	public void setProgressBarPos(int length, int pos) {
		// Does nothing before startProgress or after stopProgress.
		if (notification != null) {
			notification.contentView.setProgressBar(R.id.progress, length, pos,
					false);
			manager.notify(id, notification);
		}
	}

	public void stopProgress(Context context) {
		manager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		manager.cancel(id);
		notification = null;
	}
}
