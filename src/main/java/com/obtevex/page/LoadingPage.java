/*
 * Runs the startup splash activity. It rotates the background, starts loader threads and steps
 * through checks for airplane mode, SimType.e070 with a matching phone number, roaming, device
 * auth and registration, the first-run shortcut prompt and the phone-state permission. Each check
 * either shows a blocking dialog or posts the next numbered message (2 to 7) to handler, so that
 * handler sequences the steps. The live-update paths launch an external store app and queue
 * delayed messages as timeouts. The store result, the broadcast receiver and the fallbacks all
 * converge on loadBellAndRing, which runs its body once.
 */
package com.obtevex.page;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.graphics.drawable.AnimationDrawable;
import android.lgt.handset.HandsetProperty;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.common.GooglePlayServicesUtil;
import com.obtevex.app.MusicBellRingApp;
import com.obtevex.common.network.helper.ClientHelper;
import com.obtevex.component.contact.CustomDialogBuilder;
import com.obtevex.service.RegistrationIntentService;
import com.obtevex.util.AppPrefs;
import com.obtevex.util.CommonUtil;
import com.obtevex.util.Logger;
import com.obtevex.util.SimType;
import com.lgu070.R;

/**
 * The helper listener, handler and thread classes used here all take this page as their
 * constructor argument and reach its package-private fields and methods.
 */
public class LoadingPage extends AdapterPage {

    /**
     * Package-private so the live-update receiver can remove message 100 from it. It is set to
     * null in onDestroy, after which checkLiveUpdate launches nothing.
     */
    Handler handler;
    private ImageView loadingBars;

    String TAG = "LoadingPage";
    /**
     * Version name set in onCreate. compareVersion splits it on dots and needs at least three
     * numeric parts.
     */
    String appVersion = "";

    private float[] animationValues;
    private boolean networkCheckDone = false;
    private Thread splashThread;
    /**
     * Guard for loadBellAndRing. The receiver, the activity result and the fallbacks may all call
     * it, but only the first call loads.
     */
    private boolean loadStarted;

    /**
     * Set when the store returns any result for LIVE_UPDATE_REQUEST_CODE.
     */
    boolean liveUpdateResultReceived = false;
    /**
     * Receives the empty message that launchOldLiveUpdate sends with a 10 s delay before starting
     * the store activity.
     */
    Handler timeoutHandler = new AppStoreCheckHandler(this);
    /**
     * Message 0 on this handler starts the next step once connectivity is confirmed. It is nulled
     * in onDestroy.
     */
    private Handler networkHandler = new LiveUpdateHandler(this);

    /**
     * Shared by every dialog on this page. It consumes the search key so that key does nothing to
     * the dialog, while other keys fall through.
     */
    private DialogInterface.OnKeyListener keyListener = new DialogInterface.OnKeyListener() {

        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

            if (keyCode == KeyEvent.KEYCODE_SEARCH) {
                return true;
            }
            return false;
        }
    };

    /**
     * Cycles through three backgrounds across launches using a saved index. Stored 1 shows bg_2
     * and saves 2; stored 2 shows bg_3 and wraps to 0. An out-of-range stored value such as 5 is
     * treated as 0, so it shows bg_1 and saves 1.
     */
    private void setupBackground() {

        int[] backgroundIds = new int[]{R.drawable.ic_splash_bg_1,
                R.drawable.ic_splash_bg_2, R.drawable.ic_splash_bg_3};

        RelativeLayout layout = (RelativeLayout) findViewById(R.id.loadingLay);

        int index = AppPrefs.getStartLogoIndex(this);

        if (index >= backgroundIds.length) {
            index = 0;
        }

        layout.setBackgroundResource(backgroundIds[index]);

        index++;

        if (index >= backgroundIds.length) {
            index = 0;
        }

        AppPrefs.saveStartLogoIndex(this, index);
    }

    /**
     * 비행기 모드로 네트워크에 접속할 수 없는 상태인 경우 다이얼로그를 보여준다.
     */
    final void checkAirplaneMode() {
        // Airplane mode is read as an integer setting where 1 means on; a missing setting defaults
        // to 0 and lets startup continue.
        int state = Settings.System.getInt(getContentResolver(),
                Settings.System.AIRPLANE_MODE_ON, 0);

        if (state == 1) {

            View view = dialogHelper.createTitledView(this, "네트워크 연결 없음",
                    "데이터 네트워크 연결상태를 확인해주세요");

            CustomDialogBuilder alertBuilder = new CustomDialogBuilder(this, view);
            alertBuilder.setView(view);
            alertBuilder.setPositiveAction("확인",
                    new LoadingFinishCallbackOne(this));
            alertBuilder
                    .setOnCancelListener(new LoadingCancelFinishListenerOne(this));
            alertBuilder.setOnKeyListener(keyListener);
            alertBuilder.showDialog();

        } else {

            // Message 2 hands control back to handler rather than calling the next check directly.
            handler.sendEmptyMessage(2);
        }
    }

    /**
     * 070 사용자가 아니거나 070 서비스를 사용할 수 없는 상태인 경우 다이얼로그를 보여준다.
     */
    final void checkCarrierService() {

        // Only a SimType.e070 SIM can continue. Other SIM types get a dialog that cannot be
        // cancelled, so only its confirm callback leaves it.
        if (CommonUtil.getSimType(this) == SimType.e070) {

            // Headers are refreshed first so the phone number compared below is current.
            ClientHelper.getInstance(this).refreshPhoneHeaders();

            // 단말의 전화번호와 일치하는 경우에만 진행한다
            if (ClientHelper.getInstance(this).getPhoneNumber() != null
                    && HandsetProperty.LGUP_getSystemProperty("PHONE_NUMBER").equals(
                    ClientHelper.getInstance(this).getPhoneNumber())) {

                // Reached only when the client's number is non-null and equal to the handset's
                // PHONE_NUMBER property.
                handler.sendEmptyMessage(3);

            } else {

                View view = dialogHelper.createTitledView(this, "공지사항",
                        "LG U+고객만이 이용할 수 있습니다");

                CustomDialogBuilder alertBuilder = new CustomDialogBuilder(this, view);
                alertBuilder.setView(view);
                alertBuilder
                        .setOnCancelListener(new LoadingCancelFinishListenerTwo(this));
                alertBuilder.setOnKeyListener(keyListener);
                alertBuilder.setPositiveAction("확인",
                        new LoadingFinishCallbackThree(this));
                alertBuilder.showDialog();
            }

        } else {

            View view = dialogHelper.createTitledView(this, "안내",
                    "070 번호 상태에서만 이용할 수 있습니다. 010으로 이용하고자 하는 경우 스토어에서"
                            + " 모바일용 뮤직벨링을 다운로드 받아 사용해 주시기 바랍니다.");

            CustomDialogBuilder alertBuilder = new CustomDialogBuilder(this, view);
            alertBuilder.setView(view);
            alertBuilder.setCancelable(false);
            alertBuilder.setPositiveAction("확인",
                    new LoadingFinishCallbackTwo(this));
            alertBuilder.showDialog();
        }
    }

    /**
     * 로밍 상태인 경우 사용자에게 경고를 보여준다.
     */
    final void checkRoamingState() {

        String roamingArea = HandsetProperty
                .LGUP_getSystemProperty("ROAMING_AREA");

        // Only "0" and "-1" count as not roaming. Any other value, including a null property,
        // shows the overseas warning.
        if ("0".equals(roamingArea) || "-1".equals(roamingArea)) {

            handler.sendEmptyMessage(4);

        } else {

            View view = dialogHelper.createTitledView(this, "공지사항",
                    "LG U+ 벨링 서비스는 저작권 사유로 해외에서 이용할 수 없습니다");

            CustomDialogBuilder alertBuilder = new CustomDialogBuilder(this, view);
            alertBuilder.setView(view);
            alertBuilder.setPositiveAction("확인",
                    new LoadingFinishCallbackFour(this));
            alertBuilder
                    .setOnCancelListener(new LoadingCancelFinishListenerThree(this));
            alertBuilder.setOnKeyListener(keyListener);
            alertBuilder.showDialog();
        }
    }

    /**
     * auth 와 reg 상태가 1인지 확인한다. 1이 아닌경우 사용자에게 경고를 보여준다
     */
    final void checkAuthAndRegistration() {

        String auth = HandsetProperty.LGUP_getSystemProperty("AUTH");
        String reg = HandsetProperty.LGUP_getSystemProperty("REG");

        // Both properties must equal "1". The constant-first equals treats a missing property as
        // not set instead of throwing.
        if ("1".equals(auth) && "1".equals(reg)) {

            handler.sendEmptyMessage(5);

        } else {

            View view = null;

            // Registration is checked first, so when both fail only the registration message
            // shows. One branch always matches because the outer test failed, so view is never
            // null here.
            if (!"1".equals(reg)) {

                view = dialogHelper.createTitledView(this, "공지사항",
                        "LG U+ 벨링\n서비스를 이용하기 위해서\n단말등록이 필요합니다");

            } else if (!"1".equals(auth)) {

                view = dialogHelper.createTitledView(this, "공지사항",
                        "LG U+ 벨링\n서비스를 이용하기 위해서\n인증이 필요합니다");
            }

            CustomDialogBuilder alertBuilder = new CustomDialogBuilder(this, view);
            alertBuilder.setView(view);
            alertBuilder
                    .setOnCancelListener(new LoadingCancelFinishListener(this));
            alertBuilder.setOnKeyListener(keyListener);
            alertBuilder.setPositiveAction("확인",
                    new LoadingFinishCallbackFive(this));
            alertBuilder.showDialog();
        }
    }

    /**
     * 바로가기 추가에 대한 다이얼로그를 보여준다.
     */
    final void promptAddShortcut() {

        if (AppPrefs.isFirstRun(this)) {

            View view = dialogHelper.createSimpleView(this,
                    "바탕화면에 빠른 실행을 위한 \n아이콘을 추가하시겠습니까?");

            CustomDialogBuilder alertBuilder = new CustomDialogBuilder(this, view);
            alertBuilder.setView(view);
            alertBuilder
                    .setOnCancelListener(new LoadingCancelSendMessageListener(this));
            alertBuilder.setPositiveAction("추가", new LoadingRetryListener(this));
            alertBuilder.setNegativeAction("취소", new LoadingMessageListener(this));
            alertBuilder.setOnKeyListener(keyListener);

            // The first-run flag is cleared before the dialog is shown, so the prompt appears once
            // even if it is cancelled or the app closes while it is open.
            AppPrefs.markFirstRunDone(this);

            alertBuilder.showDialog();

        } else {

            // Later launches skip the prompt and post message 6 directly.
            handler.sendEmptyMessage(6);
        }
    }

    /**
     * 네트워크 연결 상태를 확인하고 연결된 경우 다음 단계로 진행한다
     */
    final void checkNetworkAndProceed() {

        if (CommonUtil.isNetworkConnected((ConnectivityManager) this
                .getSystemService(Context.CONNECTIVITY_SERVICE))) {

            // The Wi-Fi MAC address is saved only after a connection is confirmed, and before
            // message 0 starts the next step.
            CommonUtil.saveWifiMacAddress(this.getApplicationContext());

            networkHandler.sendEmptyMessage(0);

        } else {

            // With no connection, the user can open Wi-Fi settings or quit.
            showNetworkSettingsDialog();
        }
    }

    /**
     * Asks the launcher, through the install-shortcut broadcast, for a home-screen icon that
     * starts this same activity. The duplicate extra set to false asks it not to add a second
     * copy.
     */
    void createShortcut(Context context) {
        Intent shortcutIntent = new Intent(Intent.ACTION_MAIN);
        shortcutIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        shortcutIntent.setClassName(context, this.getClass().getName());

        Intent shortcutLaunchIntent = new Intent();
        shortcutLaunchIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
        shortcutLaunchIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, getResources()
                .getString(R.string.app_name));
        shortcutLaunchIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
                Intent.ShortcutIconResource.fromContext(context,
                        R.drawable.bell_icon));
        shortcutLaunchIntent.putExtra("duplicate", false);
        shortcutLaunchIntent.setAction("com.android.launcher.action.INSTALL_SHORTCUT");

        this.sendBroadcast(shortcutLaunchIntent);
    }

    /*********************************************
     * Live Update 분기처리
     *********************************************/
    final void checkLiveUpdate() {
        // Status 0 means no eligible store app was found, or the found one is too old; in that
        // case loading continues without an update check.
        oldVersionStatus = getOldAppstoreVersionStatus();

        Logger.log(1, TAG, "버전 네임 : "
                + MusicBellRingApp.versionName);
        Logger.log(1, TAG, "버전 코드 : "
                + MusicBellRingApp.versionCode);

        if (oldVersionStatus != 0
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            Logger.log(1, TAG, "LiveUpdate OLD VERSION");

            Intent i = new Intent("ozstore.external.linked");
            // The manual live-update URI carries the app ID, current version name, version code
            // and package name, separated by slashes.
            String uri = "ozstore://LIVEUPDATE_MANUAL/"
                    + "LIVE_UPDATE_APP_ID_PLACEHOLDER" + "/"
                    + MusicBellRingApp.versionName
                    + "/"
                    + MusicBellRingApp.versionCode
                    + "/" + this.getPackageName();
            i.setData(Uri.parse(uri));
            // After onDestroy the handler is null and nothing is launched.
            if (handler != null) {
                try {
                    // Message 100 is queued 3 s ahead before the launch. The receiver removes it
                    // when a live-update broadcast arrives, so it fires only if none comes in
                    // time.
                    handler.sendEmptyMessageDelayed(100, 3000);

                    i.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    startActivity(i);
                } catch (Exception e) {
                    e.printStackTrace();

                    // If the store activity cannot be started, a CheckGoogleStoreTask runs instead
                    // and message 100 is queued again.
                    updateTask = new CheckGoogleStoreTask(this);
                    updateTask.execute();

                    handler.sendEmptyMessageDelayed(100, 3000);
                }
            }

        } else {
            loadBellAndRing();
        }
    }

    /**
     * Looks up the downloader package, trying the second name only when the first is missing. It
     * passes that package's version into the store's manual live-update URI.
     */
    final void launchOldLiveUpdate() {
        String strSchemeAddress = "ozstore://LIVEUPDATE_MANUAL/";
        String strFixedCode = getLiveUpdateCode();

        String strPkgFullName = null, strCurrVer = null;
        int nPkgVersionCode = 0;

        final String LGTFullPubicPackage = "com.priralio.downloader";
        final String LGTPubicPackage = "android.lgt.downloader";
        final int SDCARD = 0;

        PackageInfo pInfo = null;
        PackageManager pm = this.getPackageManager();

        try {
            pInfo = pm.getPackageInfo(LGTFullPubicPackage,
                    PackageManager.GET_META_DATA);
            if (null != pInfo) {
                strPkgFullName = LGTFullPubicPackage;
                strCurrVer = pInfo.versionName;
                nPkgVersionCode = pInfo.versionCode;
                Logger.log(SDCARD, TAG, LGTFullPubicPackage
                        + " :version : " + strCurrVer + " code : " + nPkgVersionCode);

            }
        } catch (NameNotFoundException e) {
            try {
                // Fullpublic 버전 찾다가 못찾았을 경우에만 찾는다.
                pInfo = pm.getPackageInfo(LGTPubicPackage,
                        PackageManager.GET_META_DATA);
                if (null != pInfo) {
                    strPkgFullName = LGTPubicPackage;
                    strCurrVer = pInfo.versionName;
                    nPkgVersionCode = pInfo.versionCode;
                    Logger.log(SDCARD, TAG, LGTPubicPackage
                            + " :version : " + strCurrVer + " code : " + nPkgVersionCode);
                }
            } catch (NameNotFoundException f) {
                // 두개 모두 못찾았을 경우 라이브 업데이트를 하지 않고,
                // 그대로 다음 절차를 진행한다.
                loadBellAndRing();
                return;
            }
        }

        Logger.log(1, TAG, "OMA LiveUpdate OLD VERSION , Device Model : " + android.os.Build.MODEL);

        Intent i = new Intent("ozstore.external.linked");
        // URI layout: scheme, the model-specific live-update code, downloader version name,
        // version code and package name, then the fixed segments N and 3.
        String strScheme = strSchemeAddress + strFixedCode + "/" + strCurrVer + "/" + nPkgVersionCode + "/" + strPkgFullName + "/N/3";
        i.setData(Uri.parse(strScheme));

        if (getPackageManager().resolveActivity(i,
                PackageManager.MATCH_DEFAULT_ONLY) == null) {
            // 오즈스토어가 설치되어 있지 않은 경우 업데이트 없이 진행시킨다.
            loadBellAndRing();
            return;
        }
        Message msg = new Message();

        // An empty message goes to timeoutHandler 10 s later. If the store returns first,
        // onActivityResult sets liveUpdateResultReceived and continues loading.
        timeoutHandler.sendMessageDelayed(msg, 10000);
        this.startActivityForResult(i, LIVE_UPDATE_REQUEST_CODE);
        // Zero transition animations, so the store activity appears without an animation.
        overridePendingTransition(0, 0);
    }

    /**
     * Offers Wi-Fi settings or quitting. When a result for NETWORK_REQUEST_CODE arrives,
     * onActivityResult re-checks the connection and shows this dialog again if still offline.
     */
    private void showNetworkSettingsDialog() {

        View view = dialogHelper.createTitledView(this, "데이터 네트워크 설정",
                "데이터 접속이 차단되어 있습니다\nWi-Fi 네트워크 연결 상태를 확인\n하신 후 사용하시기 바랍니다");

        CustomDialogBuilder alertBuilder = new CustomDialogBuilder(this, view);
        alertBuilder.setView(view);
        alertBuilder.setPositiveAction("Wi-Fi",
                new WifiSettingsListener(this));
        alertBuilder.setNegativeAction("종료", new LoadingFinishListener(this));
        alertBuilder.setOnKeyListener(keyListener);
        alertBuilder.setOnCancelListener(new LoadingCancelListener(this));
        alertBuilder.showDialog();
    }

    private boolean isGooglePlayServiceAvailable() {
        int resultCode = GooglePlayServicesUtil
                .isGooglePlayServicesAvailable(this);
        boolean available = false;

        // A result of 0 (success) means available. Other codes only log, telling a
        // user-recoverable error apart from an unsupported device, and return false.
        if (resultCode != 0) {

            if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
                Logger.logNewFeature(TAG, "Google Play Service CODE : " + resultCode);
            } else {
                Logger.logNewFeature(TAG, "This device is not supported Google PlayStore.");
            }
        } else {
            available = true;
        }
        return available;
    }

    @Override
    protected void onNetworkLost() {
    }

    /**
     * 로딩을 마치고 다음 화면으로 진행한다. 한 번만 실행된다.
     */
    public synchronized void loadBellAndRing() {
        // synchronized together with loadStarted lets several callers race here while only the
        // first runs the body; later calls return without effect.
        if (!loadStarted) {
            loadStarted = true;

            // When opened by an external page, the event banners are not loaded and the banner
            // strip is turned off instead.
            if (!externalPageMode) {
                loadBannerInfo();
            } else {
                AppPrefs.saveBannerEnabled(this, false);
            }

            // RegistrationIntentService is started only when Play services report success.
            if (isGooglePlayServiceAvailable()) {
                startService(new Intent(this, RegistrationIntentService.class));
            }

            // Requested in both modes, after the banner step.
            ExternalPage.requestStatusUpdate(this, true);
        }
    }

    /*********************************************
     * LiveUpdate Intent Method , Variable
     *********************************************/
    public String getLiveUpdateCode() {

        // Default code, replaced only for the device models listed below.
        String sLiveUpdateCode = "LIVE_UPDATE_CODE_PLACEHOLDER";

        // Matched exactly against Build.MODEL; any model not listed keeps the default code.
        if ("IM-A690L".equals(Build.MODEL) || "IM-A720L".equals(Build.MODEL) || "IM-A725L".equals(Build.MODEL)
                || "SHW-M130L".equals(Build.MODEL) || "SHW-M220L".equals(Build.MODEL)
                || "LG-LU2300".equals(Build.MODEL) || "LG-LU3000".equals(Build.MODEL) || "LG-LU3100".equals(Build.MODEL)
                || "LG-LU3700".equals(Build.MODEL)) {
            sLiveUpdateCode = "LIVE_UPDATE_CODE_AR_PLACEHOLDER";
        }

        return sLiveUpdateCode;
    }

    /**
     * 업데이트 버전과 현재 버전을 비교한다.
     * 주 또는 부 버전이 낮으면 20, 마지막 버전만 낮으면 10, 그 외에는 -1을 돌려준다.
     */
    public int compareVersion(String newVersion) {
        // -1 is also returned when either version is null.
        int status = -1;

        if (newVersion == null || appVersion == null) {
            return status;
        }

        // Both strings need at least three dot-separated integer parts. Fewer parts make the array
        // access throw and non-numeric parts make parseInt throw. Parts beyond the third are
        // ignored.
        String[] values = appVersion.split("\\.");
        String[] updateVersions = newVersion.split("\\.");

        int[] version = new int[3];
        int[] updateVersion = new int[3];

        for (int j = 0; j < 3; j++) {
            version[j] = Integer.parseInt(values[j]);
            updateVersion[j] = Integer.parseInt(updateVersions[j]);
        }

        // Parts are compared left to right. With current 1.2.3: 2.0.0 or 1.3.0 gives 20, 1.2.5
        // gives 10, and 1.2.3, 1.1.9 or 0.9.9 give -1.
        if (version[0] < updateVersion[0]) {
            status = 20;
        } else if (version[0] > updateVersion[0]) {
            status = -1;

        } else if (version[0] == updateVersion[0]
                && version[1] < updateVersion[1]) {
            status = 20;

        } else if (version[0] == updateVersion[0]
                && version[1] > updateVersion[1]) {
            status = -1;

        } else if (version[0] == updateVersion[0]
                && version[1] == updateVersion[1]
                && version[2] < updateVersion[2]) {
            status = 10;

        } else {
            status = -1;
        }

        return status;
    }

    /**
     * Returns 1 for the first store package. It returns 2 for the second, which is tried only when
     * the first is missing. It returns 0 when neither is installed or when the one found has
     * versionCode below 12 or versionName 01.10.00.
     */
    protected int getOldAppstoreVersionStatus() {

        int status = 0;

        try {
            PackageInfo pInfo = null;
            pInfo = getPackageManager().getPackageInfo(
                    "android.lgt.appstore",
                    PackageManager.GET_ACTIVITIES);

            if (pInfo.versionCode < 12
                    || pInfo.versionName
                    .equals("01.10.00")) {
                status = 0;
            } else {
                status = 1;
            }
        } catch (NameNotFoundException e) {
            try {
                PackageInfo pInfo = null;
                pInfo = getPackageManager().getPackageInfo(
                        "com.priralio.appstore",
                        PackageManager.GET_ACTIVITIES);

                if (pInfo.versionCode < 12
                        || pInfo.versionName
                        .equals("01.10.00")) {
                    status = 0;
                } else {
                    status = 2;
                }

            } catch (NameNotFoundException ee) {
                status = 0;
            }
        }
        return status;
    }

    /**
     * 다운로드 창 출력
     */
    public void showDownloadDialog() {

        // Shown for a patch-level update (compareVersion 10). The user can download now or
        // postpone; cancelling goes to LoadingCancelRetryListener.
        View view = dialogHelper
                .createTitledView(this, "업그레이드 알림",
                        "새로운 업데이트 버전이 있습니다\n 다운로드 하시겠습니까?");

        CustomDialogBuilder builder = new CustomDialogBuilder(this, view);
        builder.setView(view);
        builder.setPositiveAction("다운로드",
                new LoadingDownloadListener(this));
        builder.setNegativeAction("나중에 다운로드",
                new LoadingReloadListener(this));
        builder.setOnCancelListener(new LoadingCancelRetryListener(this));
        builder.setOnKeyListener(keyListener);

        builder.showDialog();
    }

    /**
     * Opens this app's page in the store for the update and closes the loading page.
     */
    final void openStoreUpdate() {
        // Opens this package's store listing via a market URI, then finishes so the splash is not
        // left behind it. startActivity throws ActivityNotFoundException if nothing handles that
        // URI.
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + getPackageName()));
        startActivity(intent);
        finish();
    }

    public void showUpdateLiveDialog() {

        // Shown for a major or minor update (compareVersion 20). It offers only a confirm action,
        // and cancelling uses LoadingCancelFinishListenerFour.
        View view = dialogHelper
                .createTitledView(this, "업그레이드 알림",
                        "새로운 버전의 뮤직벨링으로 업데이트를 수행합니다.");
        CustomDialogBuilder builder = new CustomDialogBuilder(this, view);
        builder.setOnKeyListener(keyListener);
        builder.setView(view);
        builder.setOnCancelListener(new LoadingCancelFinishListenerFour(this));
        builder.setPositiveAction("확인", new LoadingConfirmListener(this));
        builder.showDialog();

    }

    /**
     * Result of getOldAppstoreVersionStatus, refreshed on each checkLiveUpdate.
     */
    private int oldVersionStatus = 0;

    /**
     * Request codes that onActivityResult compares against to tell store and settings results
     * apart.
     */
    public static int DEFAULT_REQUEST_CODE = 9999;
    public static int LIVE_UPDATE_REQUEST_CODE = 9990;
    public static int NETWORK_REQUEST_CODE = 10000;
    /**
     * Fallback update check, created only when the store activity cannot be started.
     */
    CheckGoogleStoreTask updateTask;

    /**
     * Registered once in onResume and unregistered in onDestroy.
     */
    private LoadingPage$LiveUpdateBroadcastReceiver liveUpdateReceiver = null;

    /**
     * True when the launching intent's ExternalPage extra equals "yes", ignoring case. Banners are
     * then disabled instead of loaded.
     */
    boolean externalPageMode = false;

    @Override
    public void finish() {

        super.finish();
    }

    @Override
    protected void onActivityResult(int reqeustCode, int resultCode, Intent data) {

        super.onActivityResult(reqeustCode, resultCode, data);

        // A return from Wi-Fi settings re-runs the connection test. Message 0 is posted only while
        // networkCheckDone is false.
        if (reqeustCode == NETWORK_REQUEST_CODE) { // Wifi 설정화면에서 넘어옴

            // 인터넷 연결 검사
            if (CommonUtil.isNetworkConnected((ConnectivityManager) this
                    .getSystemService(Context.CONNECTIVITY_SERVICE))) {
                CommonUtil.saveWifiMacAddress(this.getApplicationContext());
                if (!networkCheckDone) {
                    networkHandler.sendEmptyMessage(0);
                }
            } else {
                showNetworkSettingsDialog();
            }

        } else if (reqeustCode == LIVE_UPDATE_REQUEST_CODE) {
            Logger.log(1, TAG,
                    "OMA LiveUpdateBroadcastReceiver onActivityResult()");
            // Any store result counts, whatever resultCode is, and loading continues.
            liveUpdateResultReceived = true;
            CommonUtil.saveWifiMacAddress(this.getApplicationContext());
            loadBellAndRing();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent requestIntent = this.getIntent();

        // When started from the launcher icon on top of an existing task, the activity finishes
        // instead of running a second splash.
        if (!isTaskRoot()) {

            final String intentAction = requestIntent.getAction();

            if (requestIntent.hasCategory(Intent.CATEGORY_LAUNCHER) && intentAction != null &&
                    intentAction.equals(Intent.ACTION_MAIN)) {
                Logger.log(1, TAG, "LoadingPage is not the root.  Finishing LoadingPage instead of launching");
                finish();
                return;
            }
        }

        externalPageMode = "yes".equalsIgnoreCase(requestIntent.getStringExtra(
                "ExternalPage"));

        appVersion = MusicBellRingApp.versionName;

        // Clears shared banner and cached values left from an earlier run before loading starts.
        CommonUtil.setEventBanners(null);
        CommonUtil.str_cachedValue = "";
        CommonUtil.str_cachedValue2 = "";

        splashThread = new SettingsLoaderThread(this);
        splashThread.start();

        LoadingLooperThread thread = new LoadingLooperThread(this);
        thread.start();

        setContentView(R.layout.page_loading);

        loadingBars = (ImageView) findViewById(R.id.loading_bars);
        // The frame animation is assigned here but started in onWindowFocusChanged, because an
        // AnimationDrawable usually does not run if started before its window is shown.
        loadingBars.setBackgroundResource(R.anim.loading_animation);

        setupBackground();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Undoes the registration made in onResume.
        if (liveUpdateReceiver != null) {
            unregisterReceiver(liveUpdateReceiver);
            liveUpdateReceiver = null;
        }

        if (handler != null) {

            // Message 10000 is posted before the reference is dropped. Code in this class that
            // checks handler for null then does nothing.
            handler.sendEmptyMessage(10000);
            handler = null;
        }

        // The settings loader is interrupted only while it is still running.
        if (splashThread != null) {
            if (splashThread.isAlive()) {
                splashThread.interrupt();
            }
            splashThread = null;
        }

        updateTask = null;
        networkHandler = null;

        // Drawables are detached to release them. loadingBars is already null once its animation
        // has started.
        if (loadingBars != null) {
            loadingBars.setBackgroundDrawable(null);
            loadingBars = null;
        }

        RelativeLayout loadingLay = (RelativeLayout) findViewById(R.id.loadingLay);

        if (loadingLay != null) {
            loadingLay.setBackgroundDrawable(null);
        }

        ImageView titleView = (ImageView) findViewById(R.id.loading_title);

        if (titleView != null) {
            titleView.setImageDrawable(null);
        }

        ImageView copy = (ImageView) findViewById(R.id.loading_copyright);

        if (copy != null) {
            copy.setImageDrawable(null);
        }

        if (animationValues != null) {
            CommonUtil.setAnimationScales(animationValues);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        switch (keyCode) {

            // Back is consumed, so the splash cannot be left with the back key while loading.
            case KeyEvent.KEYCODE_BACK:

                return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Final startup step. On Android 6.0 and later it requests READ_PHONE_STATE when that
     * permission is missing, and otherwise posts message 7 at once. Earlier versions and any
     * exception also post message 7.
     */
    public void sendBackKey() {

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {

            try {
                int needPermission = checkSelfPermission(
                        Manifest.permission.READ_PHONE_STATE);

                if (needPermission != PackageManager.PERMISSION_GRANTED) {

                    // The explanatory toast appears only when the system reports that a rationale
                    // should be shown.
                    if (shouldShowRequestPermissionRationale(Manifest.permission.READ_PHONE_STATE)) {
                        CommonUtil.showToastWithDuration(this, "앱 사용을 위해서는 권한이 허가되어야 합니다.",
                                "0", Toast.LENGTH_LONG);
                    }

                    requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE},
                            PERMISSION_REQUEST_CODE);

                } else {

                    handler.sendEmptyMessage(7);
                }

            } catch (Exception e) {

                handler.sendEmptyMessage(7);
            }

        } else {

            handler.sendEmptyMessage(7);
        }
    }

    private final int PERMISSION_REQUEST_CODE = 49492301;

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {

        switch (requestCode) {

            case PERMISSION_REQUEST_CODE:

                for (int i = 0; i < permissions.length; i++) {

                    // Only the READ_PHONE_STATE entry decides the outcome. On grant, headers are
                    // refreshed so the phone number can be read, then message 7 continues startup.
                    if (Manifest.permission.READ_PHONE_STATE.equals(permissions[i])) {

                        if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {

                            requestHelper.refreshPhoneHeaders();
                            handler.sendEmptyMessage(7);

                        } else {

                            CommonUtil.showToastWithDuration(this, "필요한 권한이 허가되지 않았습니다. " +
                                    "앱을 종료합니다..", "0", Toast.LENGTH_LONG);

                            // On denial the app quits after 3.5 s, leaving time for the long
                            // toast. finish and then System.exit end the process.
                            new Handler().postDelayed(new Runnable() {

                                @Override
                                public void run() {

                                    finish();
                                    System.exit(0);
                                }
                            }, 3500);

                            return;
                        }

                        break;
                    }
                }

                break;

            default:
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The null check keeps registration to one receiver even though onResume runs again after
        // every pause.
        if (liveUpdateReceiver == null) {
            liveUpdateReceiver = new LoadingPage$LiveUpdateBroadcastReceiver(this);
            IntentFilter liveUpdateIntentFilter = new IntentFilter();
            liveUpdateIntentFilter
                    .addAction("android.lgt.appstore.LIVE_UPDATE_AUTO");

            registerReceiver(liveUpdateReceiver, liveUpdateIntentFilter);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {

        super.onWindowFocusChanged(hasFocus);

        // Starts the loading animation on the first focus change only; nulling loadingBars stops
        // later focus changes from restarting it.
        if (loadingBars != null) {
            AnimationDrawable frameAnimation = (AnimationDrawable) loadingBars.getBackground();
            frameAnimation.start();
            loadingBars = null;
        }
    }
}
