/*
 * Receives GCM push messages and drops them when the service is turned off in app settings or the
 * current time falls inside the stored quiet-hours range; otherwise it hands the bundle to
 * PushDispatchTask. The task calls back into sendTextNotification, sendImageNotification and
 * showPopup, which read ITITLE, ITXT, ILNK and PIMG from the same bundle. Notifications get sound
 * and vibration defaults and are posted under the single shared id. Image notifications and image
 * popups download their picture over HTTP first, and a popup's bitmap is left in a static field of
 * PopupPage.
 */
package com.obtevex.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

import com.google.android.gms.gcm.GcmListenerService;
import com.obtevex.page.PopupPage;
import com.obtevex.util.AppPrefs;
import com.obtevex.util.Logger;
import com.lgu070.R;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class PushListenerService extends GcmListenerService {

	private void showNotification(Notification nobj){
		NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		notificationManager.notify(PushConstant.notificationId, nobj);	// Remove notification : cancel, cancelAll
	}

	void sendTextNotification(Bundle bundle) {
		String title = PushConstant.getDecodedString(bundle, "ITITLE");
		String text = PushConstant.getDecodedString(bundle, "ITXT");
		String link = bundle.getString("ILNK");

		Logger.logNewFeature("MyGcmListenerService", "sendTextNotification");
		Logger.logNewFeature("MyGcmListenerService", "title : " + title);
		Logger.logNewFeature("MyGcmListenerService", "text : " + text);
		Logger.logNewFeature("MyGcmListenerService", "link : " + link);

		// A missing or undecodable ITITLE arrives here as an empty string, which this check
		// rejects, so no notification is posted.
		if(title == null || title.length() == 0){
			Logger.logNewFeature("MyGcmListenerService", "sendTextNotification cancled no title");
			return;
		}

		// Tapping opens the raw, undecoded ILNK with type=push appended as a query, e.g. a link
		// ending in /news becomes /news?type=push.
		Uri uri = Uri.parse(link + "?type=push");
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		// FLAG_ONE_SHOT lets the pending intent fire only once; the text path uses a request code
		// distinct from the image path's.
		PendingIntent pendingIntent = PendingIntent.getActivity(this, 20302, intent, PendingIntent.FLAG_ONE_SHOT);

		NotificationCompat.Builder notificationBuilder = new NotificationCompat
				.Builder(getApplicationContext())
				.setAutoCancel(true)
				.setSmallIcon(R.drawable.bell_icon)
				.setContentTitle(title)
				.setContentText(text)
				.setContentIntent(pendingIntent);
		postNotification(notificationBuilder );
	}

	void showPopup(Bundle bundle, boolean isImage) {
		// With isImage set, the picture is downloaded on the calling thread before the popup
		// starts and stored in PopupPage.popupImage; an absent or empty PIMG, or a failed
		// download, sets it to null, clearing any image left from an earlier popup.
		if(isImage){
			String receivedImage = bundle.getString("PIMG");
			if(receivedImage == null || receivedImage.length() <= 0){
				PopupPage.popupImage  = null;
			}else{
				PopupPage.popupImage = downloadBitmap(receivedImage);
			}
		}

		Logger.logNewFeature("MyGcmListenerService", "showPopup : " + isImage);

		// The whole push bundle goes along under com.obtevex.bundle.gcm, and
		// FLAG_ACTIVITY_NEW_TASK is required because the activity is started from a service, not
		// an activity.
		Intent intent = new Intent(this, PopupPage.class);
		intent.putExtra("popup_type", isImage ? "popup_type_image" : "popup_type_text");	// Intent extra 설정
		intent.putExtra("com.obtevex.bundle.gcm", bundle);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK	);
		this.startActivity(intent);
	}

	private void postNotification(NotificationCompat.Builder notificationBuilder) {
		// The flags and defaults are ORed onto what the builder produced, so auto-cancel, sound
		// and vibration are added without clearing other bits.
		Notification nobj = notificationBuilder.build();
		nobj.flags |= Notification.FLAG_AUTO_CANCEL;
		nobj.defaults |= Notification.DEFAULT_SOUND;
		nobj.defaults |= Notification.DEFAULT_VIBRATE;
		showNotification(nobj);
	}

	/**
	 * Fetches an image address and decodes it to a Bitmap, returning null on any exception or when
	 * the bytes are not a decodable image.
	 */
	private static Bitmap downloadBitmap(String link) {
		HttpURLConnection myConnection = null;
		BufferedInputStream is = null;
		try {
			myConnection = (HttpURLConnection) new URL(link).openConnection();
			myConnection.connect();
			// A positive length becomes the buffer size, so a 40,000-byte image is read through
			// one 40,000-byte buffer.
			int byteSize = myConnection.getContentLength();
			// content length is -1 when the server does not send it
			is = byteSize > 0
					? new BufferedInputStream(myConnection.getInputStream(), byteSize )
					: new BufferedInputStream(myConnection.getInputStream());
			return BitmapFactory.decodeStream(is);

		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally{
			// Cleanup runs on success and failure alike; a close error is ignored so the
			// connection is still disconnected.
			try {
				if(is != null) is.close();
			} catch (IOException ignored) {}

			if(myConnection != null) myConnection.disconnect();
		}
	}

	/**
	 * Both a title and a PIMG address are required, and the image is downloaded synchronously
	 * before anything is posted; a failed download cancels the notification instead of falling
	 * back to text.
	 */
	void sendImageNotification(Bundle bundle) {
		String title = PushConstant.getDecodedString(bundle, "ITITLE");
		String text = PushConstant.getDecodedString(bundle, "ITXT");
		String link = bundle.getString("ILNK");
		String imgStr = bundle.getString("PIMG");

		Logger.logNewFeature("MyGcmListenerService", "sendImageNotification");
		Logger.logNewFeature("MyGcmListenerService", "title : " + title);
		Logger.logNewFeature("MyGcmListenerService", "text : " + text);
		Logger.logNewFeature("MyGcmListenerService", "link : " + link);
		Logger.logNewFeature("MyGcmListenerService", "sendImageNotification(image) : " + imgStr);

		if(title == null || title.length() == 0 || imgStr == null || imgStr.length() == 0){
			Logger.logNewFeature("MyGcmListenerService", "sendImageNotification cancled no title or no image");
			return;
		}

		Uri uri = Uri.parse(link + "?type=push");
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		PendingIntent pendingIntent = PendingIntent.getActivity(this, 20303, intent, PendingIntent.FLAG_ONE_SHOT);

		// Expanded, the notification shows the bitmap with the title and ITXT as summary;
		// collapsed, it shows the plain title and text set below.
		NotificationCompat.BigPictureStyle s = new NotificationCompat.BigPictureStyle();
		NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this);
		Bitmap bitmap = downloadBitmap( imgStr );

		if(bitmap == null){
			Logger.logNewFeature("MyGcmListenerService", "sendImageNotification cancled no image");
			return;
		}

		s.bigPicture(bitmap);
		s.setBigContentTitle(title);
		s.setSummaryText(text);
		notificationBuilder.setStyle(s);
		notificationBuilder.setAutoCancel(true)
				.setSmallIcon(R.drawable.bell_icon)
				.setContentTitle(title)
				.setContentText(text)
				.setContentIntent(pendingIntent);
		postNotification(notificationBuilder );
	}

	@Override
	public void onMessageReceived(String from, Bundle data) {
		Logger.logNewFeature("MyGcmListenerService", "onMessageReceived");
		Logger.logNewFeature("MyGcmListenerService", "From: " + from);

		// A value that isn't a String is logged as null, since getString only returns String
		// values.
		for( String key : data.keySet() ) {
			String value = data.getString(key);
			Logger.logNewFeature("MyGcmListenerService", key + " : " + value);
		}

		// The on/off setting is checked first, so with the service off the quiet-hours logic never
		// runs.
		if(!AppPrefs.isServiceEnabled(this)) {
			Logger.logNewFeature("MyGcmListenerService", "Ignored by noti setting");
			return;
		}

		if(AppPrefs.isIgnoreNotiState(this)){
			String[] ignoreTimeRange = AppPrefs.getIgnoreTimeRange(this);
			String start = ignoreTimeRange[0];
			String end = ignoreTimeRange[1];

			Date date = new Date(System.currentTimeMillis());
			// The current time is a zero-padded HH:mm string, so compareTo against start and end
			// orders them as a clock would, given the stored values use the same form.
			SimpleDateFormat dd = new SimpleDateFormat("HH:mm", Locale.getDefault());
			String formattedDate = dd.format(date);
			String rangeStart = "24:00";        // max day
			String rangeEnd = "00:00";

			if("00:00".equals(end)){    // 종료시간이 00:00인 경우 종료시간을 24:00조건으로 수정
				end = rangeStart;
			}

			// Same-day range, e.g. 09:00 to 18:00: 12:30 is ignored, but the bounds are exclusive,
			// so exactly 09:00 or 18:00 gets through; 22:00 to 00:00 also lands here as 22:00 to
			// 24:00.
			if(end.compareTo(start) > 0){	// 시작시간이 종료시간보다 이른 경우
				Logger.logNewFeature("MyGcmListenerService", "수신거부시간 : " + start + " ~ " + end );
				if(formattedDate.compareTo(start) > 0
						&& formattedDate.compareTo(end) < 0){
					Logger.logNewFeature("MyGcmListenerService", "ignored 수신거부시간");
					return;
				}
			}else{    // 시작시간이 종료시간보다 늦은 경우
				// Overnight range, e.g. 22:00 to 07:00, splits into 22:00–24:00 and 00:00–07:00:
				// 23:30 matches the first check, 06:15 the second, and 12:00 is delivered. Equal
				// start and end also land here.
				Logger.logNewFeature("MyGcmListenerService", "수신거부시간 : " + start + " ~ " + rangeStart + " | " + rangeEnd + " ~ " + end);

				if((formattedDate.compareTo(start) > 0) && (formattedDate.compareTo(rangeStart) < 0)){
					Logger.logNewFeature("MyGcmListenerService", "ignored 수신거부시간");
					return;
				}
				if((formattedDate.compareTo(rangeEnd) > 0) && (formattedDate.compareTo(end) < 0)){
					Logger.logNewFeature("MyGcmListenerService", "ignored 수신거부시간");
					return;
				}
			}
		}

		// The AsyncTask moves notification and popup work, including any image download, onto its
		// worker thread.
		new PushDispatchTask(this).execute(data);
	}
}
