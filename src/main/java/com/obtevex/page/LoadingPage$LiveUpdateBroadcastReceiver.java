/*
 * Routes the store's automatic live-update broadcast back into its LoadingPage. On each broadcast
 * it cancels the page's pending message 100. It then either shows an update dialog or continues
 * loading, depending on IS_UPDATE and how the reported version compares with the current one.
 */
package com.obtevex.page;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**********************************************
 * 라이브 업데이트 결과를 받는 리시버
 **********************************************/
public class LoadingPage$LiveUpdateBroadcastReceiver extends BroadcastReceiver {

    final LoadingPage loadingPage;

    private String TAG = "LiveUpdateBroadcastReceiver";

    private boolean isUpdate = false;
    private String updateVersionName;

    public LoadingPage$LiveUpdateBroadcastReceiver(LoadingPage page) {
        loadingPage = page;
    }

    /**
     * =============================================
     * 라이브 업데이트 후 브로드케스트로 넘어 온 변수로 구분
     * <p/>
     * 업데이트가 없을경우 : isUpdate == false (그냥 실행) 업데이트가 있을경우 : isUpdate ==
     * true , updateVersionName : String
     * =============================================
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bd = intent.getExtras();
        String mAction = intent.getAction();

        // Removing message 100 cancels the 3 s delayed message queued by checkLiveUpdate, so that
        // message only fires when no broadcast arrives in time.
        loadingPage.handler.removeMessages(100);
        isUpdate = false;

        if (mAction.equals("android.lgt.appstore.LIVE_UPDATE_AUTO")) {
            isUpdate = bd.getBoolean("IS_UPDATE");

            if (isUpdate) {
                // 업데이트가 있는 경우

                updateVersionName = bd.getString("UPDATE_VERSION_NAME");

                // For example, with current 1.2.3 an update of 1.2.5 gives 10 (download dialog)
                // and 1.3.0 gives 20 (live-update dialog). A null or older name gives -1 and
                // loading simply continues.
                switch (loadingPage.compareVersion(updateVersionName)) {
                    case 10:
                        loadingPage.showDownloadDialog();
                        break;

                    case 20:
                        loadingPage.showUpdateLiveDialog();
                        break;

                    default:
                        loadingPage.loadBellAndRing();
                        break;
                }

            } else {
                loadingPage.loadBellAndRing();
            }
        }
    }
}
