/*
 * Lets an activity ask a separate service app for an event of a given type, show it through a
 * loader and report statistics back. loadEvent stores the type and binds to the service.
 * onServiceConnected keeps the binder and calls getEventInfos, which picks one EventInfo at random
 * and hands it to loadEventView for file checks and display. Outcomes reach the activity as result
 * codes and the service as statistics logs. mEventInfo, mBinder and mBound are shared across these
 * steps and are reset by unBindEmotionGUIService.
 */
package com.priralio.emotionguitestapp.emotionhelper;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;

import com.priralio.emotiongui.service.aidl.EventInfo;
import com.priralio.emotiongui.service.aidl.IEmotionGUIService;
import com.priralio.emotiongui.service.aidl.IntegratedStatisticsLogInfo;
import com.priralio.emotionguitestapp.emotionhelper.emotioguiloader.EmotioGUILoader;
import com.priralio.emotionguitestapp.emotionhelper.listener.OnIntegratedStatisticsLogListener;
import com.priralio.emotionguitestapp.emotionhelper.listener.OnLoadEventListener;
import com.priralio.emotionguitestapp.emotionhelper.util.FileUtil;
import com.priralio.emotionguitestapp.emotionhelper.util.SBApplicationInfo;
import com.priralio.emotionguitestapp.emotionhelper.util.SBDate;
import com.priralio.emotionguitestapp.emotionhelper.util.SBDebugLog;

import java.util.List;
import java.util.Random;

public class EmotionHelper implements OnIntegratedStatisticsLogListener {
	public static final String TAG = EmotionHelper.class.getSimpleName();
	public static final String TYPE_SPLASH = "TYPE_SPLASH";
	public static final String TYPE_MAIN = "TYPE_MAIN";
	private static final String EMOTION_GUI_SERVICE_ACTION_NAME = "com.priralio.emotiongui.service";
	private static final String EMOTION_GUI_SERVICE_APP_PACKAGE_NAME = "com.priralio.emotiongui";
	private Context mContext = null;
	private Activity mActivity = null;

	private EmotioGUILoader loader = null;

	IEmotionGUIService mBinder = null;

	private boolean mBound = false;

	private EventInfo mEventInfo = new EventInfo();

	private OnLoadEventListener mLoadEventListener = null;

	private String mEventType = null;

	/**
	 * The listener is set only when the activity itself implements OnLoadEventListener; otherwise
	 * results go nowhere. The loader is given this object as its statistics listener.
	 */
	public EmotionHelper(Activity p_activity) {
		mActivity = p_activity;
		mContext = mActivity.getApplicationContext();
		if (mActivity instanceof OnLoadEventListener) {
			mLoadEventListener = (OnLoadEventListener)mActivity;
		}
		initLoader();
	}

	/**
	 * Both the CRC and the length must match; the && skips the length check once the CRC check
	 * fails.
	 */
	private boolean checkEventFile() {
		return FileUtil.isCheckFileCRC(mEventInfo.getmDownloadPath(), mEventInfo.getmCrc())
				&& FileUtil.isCheckFileLength(mEventInfo.getmDownloadPath(), mEventInfo.getmFileLength());
	}


	/**
	 * Returns null for an empty list and index 0 for a single element; otherwise it draws an index
	 * from a time-seeded Random. For example, with three events nextInt(3) yields 0, 1 or 2.
	 */
	private EventInfo getEventInfo(List<EventInfo> p_clsListInfo) {
		EventInfo clsEventInfo = null;
		if (p_clsListInfo.size() > 0) {
			int nRandom = 0;
			if (p_clsListInfo.size() == 1) nRandom = 0;
			else {
				Random rand = new Random(System.currentTimeMillis());
				nRandom = rand.nextInt(p_clsListInfo.size());
			}
			clsEventInfo = p_clsListInfo.get(nRandom);
		}
		return clsEventInfo;
	}

	/**
	 * Needs mEventType to be set by loadEvent first, since it is sent with the package name to
	 * select the service's events. An exception from the service call is printed and swallowed,
	 * and then no result reaches the listener.
	 */
	final void getEventInfos() {
		try {
			mEventInfo = getEventInfo(mBinder.getEventInfos(mActivity.getPackageName(), mEventType));
			if (mEventInfo != null) {
				loadEventView();
			} else {
				if (checkEmotionGUIServiceApp() == false) {
					installEmotionGUIServiceApp();
					if (mLoadEventListener != null) {
						mLoadEventListener.OnLoadEventResult("30000201");
					}
				} else {
					if (mLoadEventListener != null) {
						mLoadEventListener.OnLoadEventResult("30000101");
					}
					sendIntegratedStatisticsLog("", "30000101", false);
				}
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void initLoader() {
		if (loader == null) loader = new EmotioGUILoader(mActivity, this);
	}

	private void installEmotionGUIServiceApp() {
	}

	/**
	 * Checks run in order: empty id, missing file, bad CRC or length, then the load itself. The
	 * first failure decides the result code, which is both logged and passed to the listener.
	 */
	private void loadEventView() {
		initLoader();
		String clsResultCode = null;
		if (TextUtils.isEmpty(mEventInfo.getmEventId())) {
			clsResultCode = "30000101";
			sendIntegratedStatisticsLog("", clsResultCode, false);
		} else {
			if (loader.isFileExists(mEventInfo.getmDownloadPath()) == false) {
				clsResultCode = "30000103";
				sendIntegratedStatisticsLog("", clsResultCode, false);
			} else {
				if (checkEventFile() == false) {
					clsResultCode = "30000104";
					sendIntegratedStatisticsLog("", clsResultCode, false);
				} else {
					// If an event is already loaded, this returns without logging or notifying the
					// listener.
					if (loader.getEventLoaded()) return;
					if (loader.loadView(mEventInfo)) {
						clsResultCode = "22000000";
						// Success is logged with an empty result code and a start time, not with
						// the code held in clsResultCode.
						sendIntegratedStatisticsLog("", "", true);
					} else {
						clsResultCode = "30000105";
						sendIntegratedStatisticsLog("", clsResultCode, false);
					}
				}
			}
		}

		if (mLoadEventListener != null) {
			mLoadEventListener.OnLoadEventResult(clsResultCode);
		}
	}

	/**
	 * Does nothing while mEventInfo is null, for example after unLoadEmotionGUI or a failed
	 * loadEvent. A true p_blnTime fills the start time and a false one fills the end time.
	 */
	private void sendIntegratedStatisticsLog(String p_clsActionType, String p_clsResultCode, boolean p_blnTime) {
		if (mEventInfo != null) {
			String clsStartTime = "";
			String clsEndTime = "";
			if (p_blnTime) clsStartTime = SBDate.getToday2String("yyyyMMddHHmmssSSS");
			else clsEndTime = SBDate.getToday2String("yyyyMMddHHmmssSSS");
			IntegratedStatisticsLogInfo clsIntegratedStatisticsLogInfo = new IntegratedStatisticsLogInfo(
					mEventInfo.getmEventId(), mEventInfo.getmEventName(), mActivity.getPackageName(),
					SBApplicationInfo.getAppVersionName(mContext), clsStartTime, clsEndTime, p_clsActionType,
					p_clsResultCode, mEventInfo.getmEventType());


			try {
				mBinder.sendIntegratedStatisticsLog(clsIntegratedStatisticsLogInfo);
			} catch (RemoteException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override public void OnIntegratedStatisticsLog(String p_clsActionType, String p_clsResultCode,
			boolean p_blnTime) {
		sendIntegratedStatisticsLog(p_clsActionType, p_clsResultCode, p_blnTime);
	}

	/**
	 * Any earlier binding is torn down first, which also unloads the current event. Each call
	 * therefore starts a new connection, whose onServiceConnected runs getEventInfos again.
	 */
	public void bindEmotionGUIService() {
		unBindEmotionGUIService();
		if (mBinder == null && checkEmotionGUIServiceApp()) {
			Intent intent;
			intent = new Intent().setAction(EMOTION_GUI_SERVICE_ACTION_NAME)
					.setPackage(EMOTION_GUI_SERVICE_APP_PACKAGE_NAME);
			mBound = mActivity.bindService(intent, mConnection, Context.BIND_AUTO_CREATE);
		}
	}

	public boolean checkEmotionGUIServiceApp() {
		return SBApplicationInfo.installAppCheck(mContext, EMOTION_GUI_SERVICE_APP_PACKAGE_NAME);
	}

	public boolean isLoaded() {
		if (loader != null) return loader.getEventLoaded();
		else return false;
	}

	/**
	 * If the service app is missing, the event info and type are cleared before the listener gets
	 * 30000201, so later statistics calls are skipped.
	 */
	public void loadEvent(String p_eventType) {
		mEventType = p_eventType;
		if (checkEmotionGUIServiceApp()) bindEmotionGUIService();
		else {
			installEmotionGUIServiceApp();
			mEventInfo = null;
			mEventType = null;
			if (mLoadEventListener != null) {
				mLoadEventListener.OnLoadEventResult("30000201");
			}
		}
	}

	private ServiceConnection mConnection = new ServiceConnection() {
		@Override public void onServiceConnected(ComponentName name, IBinder service) {
			mBinder = IEmotionGUIService.Stub.asInterface(service);


			getEventInfos();

		}

		@Override public void onServiceDisconnected(ComponentName name) {
			SBDebugLog.d(TAG, "서비스 죽음");
		}
	};

	/**
	 * Unloads the current event first, then releases the binding and drops the binder, so the next
	 * bind starts from nothing.
	 */
	public void unBindEmotionGUIService() {
		unLoadEmotionGUI();
		if (mBound) {
			// This is reached whenever a bind is in place, whether or not the service has
			// connected yet.
			mActivity.unbindService(mConnection);
			mBound = false;
			mBinder = null;
		}
	}

	/**
	 * mEventInfo is cleared only when a loader exists.
	 */
	public void unLoadEmotionGUI() {
		if (loader != null) {
			loader.unLoadEvent();
			mEventInfo = null;
		}
	}
}
