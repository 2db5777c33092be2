/*
 * Shows a push message as a dialog over a bare activity: onCreate reads the push bundle from the
 * launching intent and picks the image or text layout from the popup_type extra. Both variants
 * decode title, text and button labels from the bundle, read the two links raw, and wire a confirm
 * listener, an optional link listener and a cancel listener that each receive this page. openLink
 * opens a link when one is given, then clears the push notification and finishes in every case,
 * and onDestroy dismisses any dialog still held.
 */
package com.obtevex.page;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obtevex.component.contact.CustomDialogBuilder;
import com.obtevex.service.PushConstant;
import com.obtevex.util.Logger;
import com.lgu070.R;

public class PopupPage extends Activity {
    /**
     * Static, so it is shared by every instance; the image popup builds nothing when it is null at
     * display time.
     */
    public static Bitmap popupImage = null;

    private Bundle gcmBundle;

    /**
     * Holds the shown dialog so onDestroy can dismiss it.
     */
    private CustomDialogBuilder dialog;

    private void showImagePopup() {
        // Without an image the method returns before building any dialog, leaving dialog null.
        if (popupImage == null) {
            Logger.logNewFeature("PopupPage","showImagePopup is cancled because no img");
            return;
        }
        View inflateView = View.inflate(PopupPage.this, R.layout.dlg_image_indicator, null);
        ImageView image = (ImageView) inflateView.findViewById(R.id.image_dlg_push);
        image.setBackgroundDrawable(new BitmapDrawable(popupImage));

        // Labels and texts go through getDecodedString, while the two link values are read raw
        // with getString.
        String title = PushConstant.getDecodedString(gcmBundle, "PTITLE");
        String text = PushConstant.getDecodedString(gcmBundle, "PTXT1");
        String btn1Text = PushConstant.getDecodedString(gcmBundle, "BTN1");
        String btn1Link = gcmBundle.getString("BTN1LNK");
        String btn2Text = PushConstant.getDecodedString(gcmBundle, "BTN2");
        String btn2Link = gcmBundle.getString("BTN2LNK");
        
        Logger.logNewFeature("PopupPage","showImagePopup");
        Logger.logNewFeature("PopupPage","title : " + title);
        Logger.logNewFeature("PopupPage","text : " + text);
        Logger.logNewFeature("PopupPage","btn1text : " + btn1Text);
        Logger.logNewFeature("PopupPage","btn2text : " + btn2Text);
        Logger.logNewFeature("PopupPage","btn1link : " + btn1Link);
        Logger.logNewFeature("PopupPage","btn2link : " + btn2Link);

        TextView titleText = (TextView) inflateView.findViewById(R.id.text_subtitle_dlg_push);
        titleText.setText(title);
        TextView contentText = (TextView) inflateView.findViewById(R.id.text_message_dlg_push);
        contentText.setText(text);

        CustomDialogBuilder dialogBuilder = new CustomDialogBuilder(PopupPage.this, inflateView);
        dialogBuilder.setPositiveAction(btn1Text, new PopupImageConfirmListener(PopupPage.this, btn1Link));

        // Without a second label no negative button is added, leaving only the confirm action.
        if (btn2Text != null && btn2Text.length() > 0) {// optional link

            dialogBuilder.setNegativeAction(btn2Text, new PopupImageLinkListener(PopupPage.this, btn2Link));
        }

        dialogBuilder.setCancelable(false);
        dialogBuilder.setOnCancelListener(new PopupImageCancelListener(PopupPage.this));

        dialogBuilder.setView(inflateView);

        dialogBuilder.showDialog();

        this.dialog = dialogBuilder;
    }

    final void openLink(final String aUrl) {

        // A null or empty link opens nothing, but the notification is still cleared and the page
        // finished.
        if (aUrl != null && aUrl.length() > 0) {

            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(aUrl));

            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            startActivity(intent);
        }

        this.dismissNotification();
    }

    /**
     * Same flow as showImagePopup without the image check, using the text layout and the PopupText
     * listeners.
     */
    private void showTextPopup() {
    	
        View inflatedView = View.inflate(PopupPage.this, R.layout.dlg_text_indicator, null);

        String title = PushConstant.getDecodedString(gcmBundle, "PTITLE");
        String text = PushConstant.getDecodedString(gcmBundle, "PTXT1");
        String btn1Text = PushConstant.getDecodedString(gcmBundle, "BTN1");
        String btn1Link = gcmBundle.getString("BTN1LNK");
        String btn2Text = PushConstant.getDecodedString(gcmBundle, "BTN2");
        String btn2Link = gcmBundle.getString("BTN2LNK");
        
        Logger.logNewFeature("PopupPage","showTextPopup");
        Logger.logNewFeature("PopupPage","title : " + title);
        Logger.logNewFeature("PopupPage","text : " + text);
        Logger.logNewFeature("PopupPage","btn1text : " + btn1Text);
        Logger.logNewFeature("PopupPage","btn2text : " + btn2Text);
        Logger.logNewFeature("PopupPage","btn1link : " + btn1Link);
        Logger.logNewFeature("PopupPage","btn2link : " + btn2Link);

        TextView titleText = (TextView) inflatedView.findViewById(R.id.text_subtitle_dlg_push);
        titleText.setText(title);
        TextView contentText = (TextView) inflatedView.findViewById(R.id.text_message_dlg_push);
        contentText.setText(text);

        CustomDialogBuilder dialogBuilder = new CustomDialogBuilder(PopupPage.this, inflatedView);
        dialogBuilder.setPositiveAction(btn1Text, new PopupTextConfirmListener(PopupPage.this, btn1Link));

        if (btn2Text != null && btn2Text.length() > 0) {// optional link

            dialogBuilder.setNegativeAction(btn2Text, new PopupTextLinkListener(PopupPage.this, btn2Link));
        }

        dialogBuilder.setCancelable(false);
        dialogBuilder.setOnCancelListener(new PopupTextCancelListener(PopupPage.this));

        dialogBuilder.setView(inflatedView);
        dialogBuilder.showDialog();

        this.dialog = dialogBuilder;
    }

    private void dismissNotification() {

        // Cancels only the notification posted under PushConstant.notificationId, then finishes
        // this page.
        NotificationManager manager = (NotificationManager) this.getSystemService(NOTIFICATION_SERVICE);

        manager.cancel(PushConstant.notificationId);

        finish();
    }

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Intent intent = getIntent();

		// Calling equals on the literal means a missing popup_type counts as text instead of
		// throwing; only the exact value popup_type_image selects the image layout.
		boolean isImage = "popup_type_image".equals(intent
				.getStringExtra("popup_type"));

		Logger.logNewFeature("PopupPage", "isImage ? "
				+ isImage);

		gcmBundle = intent.getBundleExtra("com.obtevex.bundle.gcm");

		// finish only schedules closing; onCreate keeps running past this check.
		if (gcmBundle == null) {
			Logger.logNewFeature("PopupPage",
					"mGCMBundle is null");
			finish();
		}

		// Any exception while reading the bundle or building either dialog is printed, and the
		// activity finishes instead of staying open with nothing shown.
		try {

			if (isImage) {

				this.showImagePopup();
			} else {

				this.showTextPopup();
			}

		} catch (Exception e) {

			e.printStackTrace();

			finish();
		}
	}

    @Override
    protected void onDestroy() {

        // Dismissing before super.onDestroy keeps the dialog from outliving its activity; clearing
        // the field drops the reference.
        if (dialog != null) {
            this.dialog.dismiss();
            this.dialog = null;
        }

        super.onDestroy();
    }

    @Override
    protected void onPause() {

        Logger.logNewFeature("PopupPage","onPause ? ");
        super.onPause();
    }
}
