/*
 * Serves as the shared base for the app's activity screens, holding per-page state such as the
 * selected product, its song, bell and ring lists, and the chosen bell and ring entries. Lifecycle
 * callbacks register each page on PageStack, attach the loading overlay and banner, and register a
 * network receiver from onResume until onPause. Bell, ring and MP3 actions are posted to the
 * ClientHelper worker as wrapped runnables; their methods call RequestInfoHelper, then show a
 * dialog through DialogHelper, a toast, or a result posted back to the UI thread. Popup and event
 * data gathered in loadMainPageInfo are handed to Top100Page through its static fields.
 */
package com.obtevex.page;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obtevex.app.MusicBellRingApp;
import com.obtevex.common.model.Info;
import com.obtevex.common.model.Item;
import com.obtevex.common.model.Link;
import com.obtevex.common.model.element.BooleanElement;
import com.obtevex.common.model.element.DetailedElement;
import com.obtevex.common.model.element.GroupElement;
import com.obtevex.common.model.element.LinkElement;
import com.obtevex.common.model.element.PairElement;
import com.obtevex.common.model.element.ResultElement;
import com.obtevex.common.model.element.SlotListElement;
import com.obtevex.common.model.element.TextQuadElement;
import com.obtevex.common.model.element.Typed;
import com.obtevex.common.network.helper.ClientHelper;
import com.obtevex.common.network.helper.ClientJsonHelper;
import com.obtevex.common.network.helper.RequestInfoHelper;
import com.obtevex.component.contact.CustomDialogBuilder;
import com.obtevex.component.dialog.DialogHelper;
import com.obtevex.component.dialog.PlayerState;
import com.obtevex.component.ui.LoadingView;
import com.obtevex.component.ui.LoopingHorizontalScrollView;
import com.obtevex.util.CommonUtil;
import com.obtevex.util.AppPrefs;
import com.obtevex.util.Logger;
import com.obtevex.util.TypedEntry;
import com.lgu070.R;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

/**
 * 1. Activity의 기본 lifecycle과 기본적인 데이터 (RequestInfoHelper, ClientHelper)
 * 2. Context의 참조를 가지고 있음
 */
public abstract class AdapterPage extends Activity {

	/**
	 * DialogHelper.getInstance() supplies this in onCreate, so every page reads the same dialog
	 * count and free flags.
	 */
	protected DialogHelper		dialogHelper;

	protected LoopingHorizontalScrollView bannerScrollView;

	/**
	 * Every log line this page writes is tagged with this value, which is empty unless a subclass
	 * sets it.
	 */
	protected String			logTagName		= "";
	protected ClientHelper		requestHelper;
	protected PlayerState		playerState;
	protected RequestInfoHelper	serviceHelper;

	protected LoadingView		loadingView;

	/**
	 * Used as a result code; a page that gets it back through onActivityResult sets it as its own
	 * result and finishes, so one finish can close a whole chain of pages.
	 */
	protected final int			defaultCode		= 101010;

	protected final int			resultCodeFinish	= 202020;

	/**
	 * The receiver is created with the page itself and is registered only between onResume and
	 * onPause.
	 */
	private NetworkStatusReceiver 	networkReceiver = new NetworkStatusReceiver(this);

	protected TextView titleView;
	boolean pendingFlag;
	private LinearLayout topBackLayout;

	/**
	 * Most bell, ring and MP3 requests read getId() and getTitle() from this without a null check,
	 * so it must be set before they run.
	 */
	protected Item productInfo;

	public ArrayList songList;

	public ArrayList bellList;
	public ArrayList ringList;
	protected Info			bellInfo;
	protected Info			ringInfo;

	protected String logTag;
	
	private FrameLayout bannerView;
	private ImageButton		bannerCloseButton;
	private boolean	bannerClosed;
	
	//asynctask
	private PageLoadTask currentTask;

	/**
	 * Sends a back key press as a down event followed by an up event. Activity completes back
	 * handling on the up that follows a tracked down, so sending only one of the two would not
	 * trigger it.
	 */
	void handleActionClick() {
		KeyEvent down = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		dispatchKeyEvent(down);
		KeyEvent up = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK);
		dispatchKeyEvent(up);
	}
	
	/**
	 * Fetches the bell and ring lists for the current product only when either list is still null.
	 * setProductInfo clears both lists, so the next call here fetches them again.
	 */
	void prepareRefresh() {
		if (bellList == null || ringList == null) {
			// A type of 2 marks a ResultElement that holds both lists; any other type is treated
			// as a PairElement.
			Typed typed = requestHelper.requestProductInfo(productInfo.getId(), "RING");
			if (typed.getType() == 2) {
				ResultElement resultElement = (ResultElement) typed;
				bellList = serviceHelper.getRingList(this, resultElement);
				ringList = serviceHelper.getLongRingList(this, resultElement);
			} else {
				PairElement pairElement = (PairElement) typed;
				if (pairElement.getType() != 1 && !pairElement.getSecondary().startsWith("DA-9")) {
					pairElement.getType();
				}
			}
		}
	}

	/**
	 * The next few request methods each wrap a runnable in postRequest, so the network work runs
	 * on the ClientHelper worker and not on the UI thread.
	 */
	public void requestBellAction() {
		postRequest(new ApplyRunnable(this));
	}

	protected void checkBannerService() {
		// With no product set, no status is requested and typedEntry stays null, so the check
		// below reduces to the dialog count alone.
		TypedEntry typedEntry = this.productInfo != null ? serviceHelper.buyMp3FromPage(this, productInfo.getId()) : null;
		// The download starts only when no dialog is showing and the status value matches. The
		// status is requested only when productInfo is set.
		if (dialogHelper.getShowingCount() < 1 && (typedEntry == null || "8303".equals(typedEntry.getValue()))) {
			// Example: with no dialog showing and productInfo null, the condition passes and this
			// branch posts an unavailable-service result instead of downloading.
			if (this.productInfo != null) {
				serviceHelper.downloadMp3Only(this, productInfo.getId(), productInfo.getTitle(), productInfo.getDuration());
			} else {
				Logger.log(1, logTagName, "_productInfo null입니다");
				showResultOnUi(new TypedEntry((byte) 5, "선택하신 서비스는 이용이 불가합니다", ""));
			}
		}
	}

	public void requestRingAction() {
		postRequest(new ApplyCurrentRunnable(this));
	}

	public void requestSetAction() {
		postRequest(new LoadRunnable(this));
	}

	public void requestCancelAction() {
		postRequest(new SyncRunnable(this));
	}

	/**
	 * The quick player's bell, ring and MP3 buttons start the bell, ring and MP3 flows.
	 */
	public void onFirstAction() {
		requestBellAction();
	}

	public void onSecondAction() {
		requestRingAction();
	}

	public void onThirdAction() {
		requestCancelAction();
	}

	/**
	 * Picks the song at getBellType() from songList and downloads it as a bell. A code of 2 is
	 * treated as success here; any other code is shown as a toast built from the entry's name and
	 * value.
	 */
	protected void applyBell() {
		Info info = serviceHelper.getItemAt(songList, getBellType());
		if (info != null) {
			TypedEntry typedEntry = serviceHelper.downloadBell(this, productInfo.getId(), info.getAuthor());
			if (typedEntry.getCode() != 2) {
				CommonUtil.showToast(this, typedEntry.getName(), typedEntry.getValue());
			}
		} else {
			Logger.log(1, logTagName, "bell 정보가 없습니다");
			showResultOnUi(new TypedEntry((byte) 5, getResources().getString(R.string.unsupported_service_music), ""));
		}
	}

	/**
	 * Subclasses can override this; by default it returns the shared static index on
	 * RequestInfoHelper.
	 */
	protected int getBellType() {
		return RequestInfoHelper.highlightPartIndex;
	}

	/**
	 * Returns null here, so requestRingAction(String) takes its unavailable branch unless a
	 * subclass overrides this.
	 */
	protected Info getRingInfo() {
		return null;
	}

	/**
	 * Used as the ring type by applyRingInfo and requestRingAction(String). Only "B", "W", "N",
	 * "T" and "D" map to a dialog.
	 */
	protected String getRingType() {
		return "B";
	}

	public synchronized Item getProductInfo() {
		return productInfo;
	}

	protected void onNetworkLost() {
		showNetworkDialog();
	}

	/**
	 * Despite the name, this stops the shared player when it is playing; it is called from onPause
	 * and when the loading view is hidden.
	 */
	protected void dismissLoading() {
		if (playerState != null && playerState.isPlaying()) {
			playerState.stop();
		}
	}
	
	/**
	 * Default timeout of 10000 ms, or ten seconds, used by the one-argument bitmap and banner
	 * loaders.
	 */
	final int timeoutMillis = 10000;

	protected void showNetworkDialog() {
		View view = dialogHelper.createTitledView(this, "네트워크 연결 없음", "데이터 네트워크 연결상태를 확인해주세요");
		CustomDialogBuilder builder = new CustomDialogBuilder(this, view);
		builder.setView(view);
		builder.setPositiveAction("확인", new ScreenListener(this));
		builder.setOnCancelListener(new PageCancelListener(this));
		builder.showDialog();
	}
	
	public Drawable getBannerDrawable(String url) {
		return getBannerDrawable(url, timeoutMillis);
	}

	/**
	 * Returns null when the download or decode fails or the bitmap has no height, so callers must
	 * allow for a missing banner image.
	 */
	public Drawable getBannerDrawable(String url, int timeoutMillis) {
		Bitmap bitmap = loadBitmap(url, timeoutMillis);
		if (bitmap == null || bitmap.getHeight() <= 0) {
			return null;
		}
		return new BitmapDrawable(bitmap);
	}

	protected void onReady() {}

	/**
	 * Buys the bell at index i of songList, then updates the free flags from a product-existence
	 * check and shows a dialog that depends on the join tag in the purchase result.
	 */
	protected void applyBellById(int i) {
		Info info = serviceHelper.getItemAt(songList, i);
		if (info != null) {
			String partLabel = serviceHelper.getPartLabel(String.valueOf(i));
			TypedEntry typedEntry = serviceHelper.buyBell(this, productInfo.getId(), productInfo.getTitle(),partLabel, info.getAuthor());

			Typed typed1 = requestHelper.requestProductExist("BELL", info.getAuthor());
			// Any other element type leaves the free flags at their previous values.
			if (typed1 instanceof TextQuadElement) {
				TextQuadElement textQuadElement = (TextQuadElement) typed1;
				String str1 = textQuadElement.getNote();
				// Example: a note of "DOWNLOAD" gives flags (true, false); a null note or any
				// other text gives (false, false).
				if ((str1 != null) && (str1.equals("DOWNLOAD"))) {
					this.dialogHelper.setFreeFlags(true, false);
				} else {
					this.dialogHelper.setFreeFlags(false, false);
				}
			}

			// A name that matches neither join tag shows no dialog at all.
			if (RequestInfoHelper.bellJoinOkTag.equals(typedEntry.getName())) {
				dialogHelper.showOnUiThread(this, 1, 1, 0, 50);
			} else if (RequestInfoHelper.bellJoinNoTag.equals(typedEntry.getName())) {
				dialogHelper.showOnUiThread(this, 2, 1, 0, 50);
			}
			return;
		}
		Logger.log(1, logTagName, "bell 정보가 없습니다");
		showResultOnUi(new TypedEntry((byte) 5, getResources().getString(R.string.unsupported_service_music), ""));
	}

	public void onServiceResult(TypedEntry paramTypedEntry) {}

	/**
	 * The element must be a PairElement or the cast throws. Code 1 shows the generic network-error
	 * text, code 2 shows nothing, and any other code shows the server's name and value.
	 */
	protected void showPairError(Typed element) {
		PairElement pairElement = (PairElement) element;
		TypedEntry typedEntry = new TypedEntry(pairElement.getType(), pairElement.getPrimary(), pairElement.getSecondary());
		if (typedEntry.getCode() == 1) {
			CommonUtil.showToast(this, getResources().getString(R.string.network_error_comment), "");
		} else if (typedEntry.getCode() != 2) {
			CommonUtil.showToast(this, typedEntry.getName(), typedEntry.getValue());
		}
	}

	protected void handleResultOnUi(PairElement pairElement) {
		runOnUiThread(new ResultHandler(this, pairElement));
	}

	/**
	 * Sends the ring for info with labels derived from its cover and title, sets the free flags
	 * from a "RING" existence check where the note "RINGRSET" gives (true, false), and then picks
	 * a dialog by getRingType().
	 */
	protected void applyRingInfo(Info info) {
		if (info != null) {
			String partLabel = serviceHelper.getPartLabel(info.getCover());
			String ringLabel = serviceHelper.getRingTypeName(info.getTitle());
			String bellName = info.getAuthor();
			String ringName = info.getTitle();
			TypedEntry typedEntry = serviceHelper.sendRingGift(this, productInfo.getId(), productInfo.getTitle(),partLabel, ringLabel,bellName, ringName);

			Typed typed1 = requestHelper.requestProductExist("RING", info.getAuthor());
			if (typed1 instanceof TextQuadElement) {
				TextQuadElement textQuadElement = (TextQuadElement) typed1;
				String str1 = textQuadElement.getNote();
				if ((str1 != null) && (str1.equals("RINGRSET"))) {
					this.dialogHelper.setFreeFlags(true, false);
				} else {
					this.dialogHelper.setFreeFlags(false, false);
				}
			}

			if (RequestInfoHelper.ringJoinOkTag.equals(typedEntry.getName())) {
				String str2 = getRingType();
				// With the default getRingType() of "B", a successful join shows dialog 5; a type
				// outside the five listed shows nothing.
				if ("B".equals(str2)) {
					dialogHelper.showOnUiThread(this, 5, 1, 0, 50);
				} else if ("W".equals(str2)) {
					dialogHelper.showOnUiThread(this, 7, 1, 1, 50);
				} else if ("N".equals(str2)) {
					dialogHelper.showOnUiThread(this, 8, 1, 1, 50);
				} else if ("T".equals(str2)) {
					dialogHelper.showOnUiThread(this, 6, 1, 1, 50);
				} else if ("D".equals(str2)) {
					dialogHelper.showOnUiThread(this, 9, 1, 1, 50);
				}
			} else if (RequestInfoHelper.ringJoinNoTag.equals(typedEntry.getName())) {
				// Request code 1; if the join page returns resultCodeFinish, onActivityResult
				// finishes this page as well.
				Intent localIntent = new Intent(this, MonthlyFreeJoinPage.class);
				localIntent.putExtra("focussed_tab", "Ring");
				startActivityForResult(localIntent, 1);
			}
			return;
		}
		Logger.log(1, logTagName, "ring 정보가 없습니다");
		showResultOnUi(new TypedEntry((byte) 5, "선택하신 서비스는 이용이 불가합니다", ""));
	}

	/**
	 * Changing the product clears every list and selection derived from the previous one. This
	 * forces prepareRefresh and loadBellAndRingInfo to fetch again for the new product instead of
	 * reusing stale entries.
	 */
	public synchronized void setProductInfo(Item item) {
		productInfo = item;
		songList = null;
		bellList = null;
		ringList = null;
		bellInfo = null;
		ringInfo = null;
	}

	/**
	 * Both posting helpers hand work to the shared ClientHelper worker; this one wraps it in
	 * ProgressRunnable, while postSafely uses SafeRunnable.
	 */
	public void postRequest(final Runnable runnable) {
		requestHelper.post(new ProgressRunnable(this, runnable));
	}

	/**
	 * The notice text fills the dialog body. The confirm and cancel actions get their own
	 * listeners, and the log text marks the notice as ending the app.
	 */
	public void showNoticeDialog(String title, String notice) {
		Logger.log(1, logTagName, title + " : " + notice + " - app 종료");
		View view = dialogHelper.createTitledView(this, "공지사항", notice);
		CustomDialogBuilder builder = new CustomDialogBuilder(this, view);
		builder.setView(view);
		builder.setPositiveAction("확인", new AdapterRefreshCallback(this));
		builder.setOnCancelListener(new AdapterCancelListener(this));
		builder.showDialog();
	}

	public void setKeepScreenOn( boolean on) {
		runOnUiThread(new KeepScreenOnRunnable(this, on));
	}

	public Bitmap loadBitmap(String url) {
		return loadBitmap(url, timeoutMillis);
	}

	/**
	 * Downloads the whole body into a buffer sized from Content-Length and decodes it. An empty
	 * URL returns null at once, and a null URL fails inside the try at replaceAll, so it is logged
	 * and null is returned as well.
	 */
	public Bitmap loadBitmap(String paramString, int paramInt) {
	    Bitmap localBitmap = null;
	    InputStream is = null;
	    URL imageUrl = null;
	    HttpURLConnection conn = null;
	    int bytesRead;
	    if (!"".equals(paramString)) {
	    	try {
				// Spaces are escaped as %20 because the URL string is passed as-is and is not
				// otherwise encoded.
				paramString = paramString.replaceAll(" ", "%20");
				imageUrl = new URL(paramString);
				conn = (HttpURLConnection)imageUrl.openConnection();
				conn.setReadTimeout(timeoutMillis);
				conn.setConnectTimeout(paramInt);
				conn.connect();
				int cnt = conn.getContentLength();
				// A missing length such as -1, for example on a chunked response, returns null
				// here; the finally block still disconnects.
				if (cnt <= 0) {
					return null;
				}
				byte[] bytes = new byte[cnt];
				is = conn.getInputStream();
				bytesRead = 0;
				// A single read may return fewer bytes than asked for, so this loop repeats until
				// the buffer is full. Example: with a length of 5000, reads of 4096 and 904 fill
				// it.
				while (bytesRead < bytes.length) {
					int read = is.read(bytes, bytesRead, bytes.length - bytesRead);
					// 스트림이 먼저 끝나면 중단
					if (read < 0) {
						break;
					}
					bytesRead += read;
				}
				localBitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
			} catch (Exception e) {
				Logger.logException(e);
			} finally {
				// This runs on every path, including the early return, so the connection and
				// stream are released even when nothing is decoded.
				if (conn != null)
					try {
						conn.disconnect();
					} catch (Exception ex) {}
				if (is != null) {
					try {
						is.close();
					} catch (Exception ex) {}
				}
			}
		}
		return localBitmap;
	}

	/**
	 * Called from onDestroy. It stops and destroys the banner scroller before dropping the
	 * reference, and nulling loadingView makes isLoading return false from then on.
	 */
	protected void releaseViews() {
        if (bannerScrollView != null) {
        	bannerScrollView.stopAutoScroll();
        	bannerScrollView.destroy();
        	bannerScrollView = null;
        }
        
        if (bannerView != null) {
			bannerView = null;
		}
        
		loadingView = null;

		ClientHelper.getInstance(getApplicationContext());
		ClientJsonHelper.getInstance(getApplicationContext());
	}

	public void onError(TypedEntry paramTypedEntry) {}

	public void postSafely(Runnable paramRunnable) {
		requestHelper.post(new SafeRunnable(this, paramRunnable));
	}

	/**
	 * Only hiding has an effect here; hiding stops any playing audio through dismissLoading.
	 */
	protected void onLoadingToggle(boolean visible) {
		if (!visible) {
			dismissLoading();
		}
	}

	public TypedEntry getServiceStatus(String key) {
		return null;
	}

	public void onResultChanged(TypedEntry paramTypedEntry) {}

	/**
	 * The banner is wired up when it is not closed or when either view is missing from the layout.
	 * Only when it is closed and both views exist is it hidden, paused and destroyed.
	 */
	protected void initBanner() {
		bannerView = (FrameLayout) findViewById(R.id.banner_view);

		bannerScrollView = (LoopingHorizontalScrollView) findViewById(R.id.banner_img_scrollview);
		if ((!bannerClosed) || (bannerView == null) || (bannerScrollView == null)) {
			if (bannerScrollView != null) {
				bannerScrollView.setHorizontalScrollBarEnabled(false);
				bannerScrollView.setClickEvent(new AdapterBannerClickListener(this));
			}
			bannerCloseButton = (ImageButton) findViewById(R.id.banner_closeBut);
			if (bannerCloseButton != null) {
				bannerCloseButton.setOnClickListener(new DismissClickListener(this));
			}
			return;
		}
		bannerView.setVisibility(View.GONE);
		pauseBanner();
		bannerScrollView.destroy();
	}

	public TypedEntry getServiceResult(String key) {
		return null;
	}

	/**
	 * Called from onResume. Once hideBanner has set bannerClosed, this does nothing for the rest
	 * of the page's life.
	 */
	protected void showBanner() {
		Logger.logNewFeature(logTagName, "showBanner");
		if (bannerView != null && !bannerClosed) {
			if (AppPrefs.isBannerEnabled(this)) {
				initBannerImage();
			} else {
				Logger.logNewFeature(logTagName, "closeBanner");
				hideBanner();
			}
		}
	}

	protected void showResultOnUi(TypedEntry typedEntry) {
		runOnUiThread(new BellResultHandler(this, typedEntry));
	}

	public TypedEntry getServiceError(String key) {
		return null;
	}

	protected void initBannerImage() {
		Logger.logNewFeature(logTagName, "initilizeBanner");
		// loadBanners runs once per scroll view. Later calls only restart auto-scroll.
		if (!bannerClosed && bannerScrollView != null) {
			if (!bannerScrollView.isBannersReady()) {
				Logger.logNewFeature(logTagName, "_eventBannerImg is Not Initilized");
				bannerScrollView.loadBanners();
			}
			startBanner();
		}
	}

	/**
	 * The closed state is recorded even when the views are missing, so a later initBanner or
	 * showBanner will not show the banner again.
	 */
	protected void hideBanner() {
		bannerClosed = true;
		if (bannerView != null && bannerScrollView != null) {
			bannerView.setVisibility(View.GONE);
			pauseBanner();
			bannerScrollView.destroy();
		}
	}

	/**
	 * The current layout must contain top_title and top_back_lay, or this throws a
	 * NullPointerException.
	 */
	protected void setTitle(String title){
		titleView = (TextView) findViewById(R.id.top_title);
		topBackLayout = (LinearLayout)findViewById(R.id.top_back_lay);
		titleView.setText(title);
		topBackLayout.setOnClickListener(new ActionClickListener(this));
	}

	/**
	 * Every page is pushed on PageStack in onCreate and popped here, so the stack follows pages
	 * that are still open.
	 */
	@Override
	public void finish() {
		PageStack.pop((Activity)this);
		super.finish();
	}

	protected void pauseBanner() {
		if (bannerScrollView != null) {
			bannerScrollView.stopAutoScroll();
		}
	}

	/**
	 * Nothing is sent or logged for a null or empty name.
	 */
	protected void sendScreenName(String name) {
		if (name != null && !name.isEmpty()) {
			com.google.android.gms.analytics.r tracker = MusicBellRingApp.getAnalyticsTracker();
			tracker.a(name);
			tracker.a(new com.google.android.gms.analytics.o().a());
			Logger.logAnalytics("sendScreenNameEvent", name);
		}
	}

	protected void startBanner() {
		if (bannerScrollView != null) {
			bannerScrollView.startAutoScroll();
		}
	}

	public void requestPlayAction( String url) {
		postRequest(new ShowTextRunnable(this, url));
	}

	/**
	 * Returns the package of the top activity in the foreground task, or an empty string if the
	 * lookup throws for any reason.
	 */
	String getTopPackageName() {
		String topPkgName = "";
		try {
			ActivityManager actvityManager = (ActivityManager) getSystemService("activity");
			topPkgName = ((ActivityManager.RunningTaskInfo) actvityManager.getRunningTasks(1).get(0)).topActivity.getPackageName();
		} catch (Exception e2) {
		}
		return topPkgName;
	}

	/**
	 * For type "B" the caller's ringType is cleared to an empty string before the filter request,
	 * so it applies only to the other types.
	 */
	protected void requestRingAction(String ringType) {
		Info info = getRingInfo();
		if (info != null) {
			String type = getRingType();
			if (type.equals("B")) {
				ringType = "";
			}
			TypedEntry typedEntry = serviceHelper.setFilter(this, productInfo.getId(), info.getAuthor(), info.getLink(), info.getTitle(), type, ringType, "", "");
			if (typedEntry.getCode() == 2) {
				if ("B".equals(type)) {
					dialogHelper.showOnUiThread(this, 104, 0, 0, 50);
				} else if ("W".equals(type)) {
					dialogHelper.showOnUiThread(this, 106, 0, 0, 50);
				} else if ("N".equals(type)) {
					dialogHelper.showOnUiThread(this, 107, 0, 0, 50);
				} else if ("T".equals(type)) {
					dialogHelper.showOnUiThread(this, 105, 0, 0, 50);
				} else if ("D".equals(type)) {
					dialogHelper.showOnUiThread(this, 108, 0, 0, 50);
				}
			} else {
				String str1 = typedEntry.getValue();
				String str2 = typedEntry.getName();
				// A failure is shown as dialog 111 only when the value is exactly "DA-1022" and
				// the name contains "PHONE_NUMBER"; any other failure becomes a toast.
				if ("DA-1022".equals(str1) && str2 != null && str2.contains("PHONE_NUMBER")) {
					dialogHelper.showOnUiThread(this, 111, 0, 0, 50);
				} else {
					CommonUtil.showToast(this, str2, str1);
				}
			}
			return;
		}
		Logger.log(1, logTagName, "ring 정보가 없습니다");
		showResultOnUi(new TypedEntry((byte) 5, getResources().getString(R.string.unsupported_service_music), ""));
	}

	// Cancels the pending load and hides the loading view, so no result arrives for a page that
	// is leaving the screen.
	protected void stopLoading() {
		if (currentTask != null) {
			currentTask.cancel(true);
		}
		hideLoading();
	}

	protected void releasePlayer() {
		if (playerState != null) {
			playerState.release();
		}
	}

	//bell asynctask
	protected void loadBellTask(String from){
		currentTask = new PageLoadTask(this, true, 0);
		currentTask.execute(from);
	}

	// 실행 중인 태스크의 시작 화면으로 이동
	public void returnToTopPage() {
		// The finish result is set before finishing so that the page below also closes through
		// onActivityResult.
		setResult(resultCodeFinish);
		finish();
		ActivityManager manager = (ActivityManager)getSystemService(Context.ACTIVITY_SERVICE);

		// getRunningTasks(1) returns at most one task, so this loop looks only at the foreground
		// task.
		for(int i =0 ; i < manager.getRunningTasks(1).size() ; i++){
			ActivityManager.RunningTaskInfo taskinfo = manager.getRunningTasks(1).get(i);

			if(getPackageName().equals(taskinfo.baseActivity.getPackageName())){
				String runClassName = taskinfo.baseActivity.getClassName();

				// CLEAR_TOP with SINGLE_TOP brings the existing root page forward. The
				// NETWORK_MWLAN_FINISH extra then makes onNewIntent on that page call finish.
				if("com.obtevex.page.Top100Page".equals(runClassName)){
					Intent intent = new Intent(this,Top100Page.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
					intent.putExtra("NETWORK_MWLAN_FINISH", true);
					startActivity(intent);
				}else if("com.obtevex.page.MyMusicPage".equals(runClassName)){
					Intent intent = new Intent(this,MyMusicPage.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
					intent.putExtra("NETWORK_MWLAN_FINISH", true);
					startActivity(intent);
				}
				break;
			}
		}
	}

	protected void loadRingTask(String from){
		currentTask = new PageLoadTask(this, false, 0);
		currentTask.execute(from);
	}

	protected void loadMainInfo(){
		requestHelper.post(new AdapterRefreshRunnable(this));
	}

	public void loadBellFromUrl( String paramString) {
		currentTask = new PageLoadTask(this, true, 2);
		currentTask.execute(paramString);
	}

	public TypedEntry checkEventResult() {
		// 이벤트 요청
		ArrayList localArrayList = CommonUtil.getEventBanners();
		if (localArrayList != null && localArrayList.size() > 0) {
			return null;
		}
		Typed typed = requestHelper.requestEventList("10", "1", "N", "N");
		if (typed.getType() == 2) {
			GroupElement localGroupElement = (GroupElement) typed;
			int cnt = 0;
			if (localGroupElement.getLabel() != null) {
				try {
					// The label holds the event count. Example: "3" stores the cells and reloads
					// the page, while a missing or non-numeric label leaves the count at 0 and
					// returns null.
					cnt = Integer.parseInt(localGroupElement.getLabel());
				} catch (Exception e) {
				}
			}
			if (cnt <= 0) {
				return null;
			}
			CommonUtil.setEventBanners(localGroupElement.getCells());
			runOnUiThread(new PageReloadTask(this));
			return null;
		}
		PairElement pairElement = (PairElement) typed;
		// Because of operator precedence, this condition reads as type 10, or type 4 together with
		// one of the two listed codes. The type-10 check after it therefore never adds a case.
		if (pairElement.getType() == 10 || pairElement.getType() == 4 && ("DA-9000".equals(pairElement.getSecondary()) || "DA-9001".equals(pairElement.getSecondary()))) {
			return new TypedEntry(pairElement.getType(), pairElement.getPrimary(), pairElement.getSecondary());
		}
		if (pairElement.getType() == 10) {
			return new TypedEntry(pairElement.getType(), pairElement.getPrimary(), pairElement.getSecondary());
		}
		return null;
	}

	public void checkNetworkState() {
		// Airplane mode is checked first and shows its own dialog, so the connectivity check below
		// runs only when it is off.
		if (Settings.System.getInt(getContentResolver(), "airplane_mode_on", 0) == 1) {
			View localView = dialogHelper.createTitledView(this, "네트워크 연결 없음", "데이터 네트워크 연결상태를 확인해주세요");
			CustomDialogBuilder localCustomDialogBuilder = new CustomDialogBuilder(this, localView);
			localCustomDialogBuilder.setView(localView);
			localCustomDialogBuilder.setPositiveAction("확인", new EmptyPositiveListener(this));
			localCustomDialogBuilder.setNegativeAction("취소", new EmptyNegativeListener(this));
			localCustomDialogBuilder.showDialog();
			return;
		}
		ConnectivityManager localConnectivityManager = (ConnectivityManager) getSystemService("connectivity");
		NetworkInfo localNetworkInfo1 = localConnectivityManager.getActiveNetworkInfo();
		NetworkInfo localNetworkInfo2 = localConnectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		// The blocking dialog appears only when Wi-Fi is not connected and there is no active
		// network at all. Example: Wi-Fi off but mobile data active gives a non-null active
		// network, so nothing is shown.
		if (((localNetworkInfo2 == null) || (!localNetworkInfo2.isConnected())) && (localNetworkInfo1 == null)) {
			View localView = dialogHelper.createTitledView(this, "데이터 네트워크 설정", "데이터 접속이 차단되어 있습니다\nWi-Fi 네트워크 연결 상태를 확인\n하신 후 사용하시기 바랍니다");
			CustomDialogBuilder localCustomDialogBuilder = new CustomDialogBuilder(this, localView);
			localCustomDialogBuilder.setView(localView);
			localCustomDialogBuilder.setPositiveAction("Wi-Fi", new WifiSettingsAction(this));
			localCustomDialogBuilder.setNegativeAction("종료", new FinishOnNegativeListener(this));
			localCustomDialogBuilder.setOnCancelListener(new FinishOnCancelListener(this));
			localCustomDialogBuilder.showDialog();
		}
	}

	protected void loadBannerInfo() {
		requestHelper.post(new UpdateRunnable(this));
	}

	/**
	 * selectRingPair must return an array of at least two entries, holding the bell at 0 and the
	 * ring at 1. The purchase goes ahead only when both are non-null.
	 */
	protected void loadBellAndRingInfo() {
		Info[] localArrayOfInfo = serviceHelper.selectRingPair(songList, bellList, ringList);
		bellInfo = localArrayOfInfo[0];
		ringInfo = localArrayOfInfo[1];
		if ((bellInfo != null) && (ringInfo != null)) {
			DownloadCheckTask localDownloadCheckTask = new DownloadCheckTask(this, this);
			RingsetCheckTask localRingsetCheckTask = new RingsetCheckTask(this, this);
			// Both check threads are started before either join, so they run at the same time;
			// this method blocks until both finish.
			localDownloadCheckTask.start();
			localRingsetCheckTask.start();
			try {
				localDownloadCheckTask.join();
				localRingsetCheckTask.join();
			} catch (InterruptedException localInterruptedException) {
				localInterruptedException.printStackTrace();
			}
			dialogHelper.setFreeFlags(localDownloadCheckTask.isDone(), localRingsetCheckTask.isDone());
			TypedEntry typedEntry = serviceHelper.buyRing(this, productInfo.getId(), productInfo.getTitle(), ringInfo.getAuthor(), bellInfo.getAuthor(), ringInfo.getTitle(), ringInfo.getCover());
			if (RequestInfoHelper.ringbellJoinOkTag.equals(typedEntry.getName())) {
				dialogHelper.showOnUiThread(this, 0, 1, 0, 50);
			} else if (RequestInfoHelper.ringbellJoinNoTag.equals(typedEntry.getName())) {
				Intent localIntent = new Intent(this, MonthlyFreeJoinPage.class);
				localIntent.putExtra("focussed_tab", "Ring");
				startActivityForResult(localIntent, 1);
			}
		} else {
			Logger.log(1,logTagName, "bell이나 ring 정보가 없습니다");
			showResultOnUi(new TypedEntry((byte) 5, "선택하신 서비스는 이용이 불가합니다", ""));
		}
	}
	
	@Override
	protected void onActivityResult(int paramInt1, int resultCode, Intent paramIntent) {
		if (resultCode == resultCodeFinish) {
			setResult(resultCodeFinish);
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle paramBundle) {
		super.onCreate(paramBundle);
		PageStack.push(this);
		loadingView = new LoadingView(this);
		Context localContext = getApplicationContext();
		playerState = PlayerState.getInstance(localContext);
		requestHelper = ClientHelper.getInstance(localContext);
		serviceHelper = RequestInfoHelper.getInstance(localContext);
		dialogHelper = DialogHelper.getInstance();
		onInitViews();
	}

	@Override
	protected void onDestroy() {
		Logger.log(1, logTagName, "onDestroy");
		releaseViews();
		super.onDestroy();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Pages brought forward by returnToTopPage receive this extra and close themselves.
		if (intent.getBooleanExtra("NETWORK_MWLAN_FINISH", false)){
			finish();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		Logger.log(1, logTagName, "onPause");
		setKeepScreenOn(false);
		// Must stay paired with registerReceiver in onResume, because unregistering a receiver
		// that is not registered throws IllegalArgumentException.
		unregisterReceiver(networkReceiver);
		dismissLoading();
	}

	@Override
	protected void onPostCreate(Bundle paramBundle) {
		// The content view's first child must already be a ViewGroup at this point, for example
		// set in onInitViews; otherwise the cast or addView fails.
		ViewGroup localViewGroup = (ViewGroup) findViewById(android.R.id.content);
		ViewGroup localChildView = (ViewGroup) localViewGroup.getChildAt(0);
		localChildView.addView(loadingView);
		// Banner views are looked up only after the layout exists, and main info loads last.
		initBanner();
		loadMainInfo();

		super.onPostCreate(paramBundle);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		Logger.log(1, logTagName, "onRestart");
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		Logger.log(1, logTagName, "onResume");
		showBanner();
		IntentFilter filter = new IntentFilter();
		filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		// The receiver is registered for connectivity changes as well as headset-plug and
		// audio-becoming-noisy events.
		filter.addAction(Intent.ACTION_HEADSET_PLUG);
		filter.addAction(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
		
		registerReceiver(networkReceiver, filter);
	}

	@Override
	protected void onStart() {
		super.onStart();
		Logger.log(1,logTagName, "onStart");
	}

	@Override
	protected void onStop() {
		super.onStop();
		Logger.log(1,logTagName, "onStop");
		
		// The shared toast may be null or already gone, so any exception from cancelling it is
		// ignored.
		try{
			CommonUtil.toast.cancel();
		}catch(Exception e){
			
		}
	}

	/**
	 * Fetches the main popup over the network and, like loadBitmap, blocks while doing so, so it
	 * must run off the UI thread. Results go into Top100Page's static fields rather than being
	 * returned.
	 */
	protected void loadMainPageInfo() {
		// The event type is reset first so that an early return leaves no popup from an earlier
		// run.
		Top100Page.eventType = "";
		Typed popupInfo = requestHelper.requestPopupInfo("MAIN");
		if (popupInfo.getType() == 2) {
			ArrayList slots = ((SlotListElement) popupInfo).getSlots();
			Link popupLink;
			String noticeType;
			// Zero or more than two slots returns without a popup.
			if (slots.size() == 1) {
				popupLink = (Link) slots.get(0);
				noticeType = popupLink.getShareUrl();
			} else if (slots.size() != 2) {
				return;
			} else {
				Link firstLink = (Link) slots.get(0);
				Link secondLink = (Link) slots.get(1);
				// Example: with slots INFO code "a" and EVENT code "b", if shouldNotify returns
				// true for ("INFO", "a"), the EVENT slot is chosen. In every branch, noticeType
				// equals the chosen link's share URL.
				if ("INFO".equals(firstLink.getShareUrl())) {
					String firstCode = firstLink.getThumbnail();
					if ((firstCode != null) && (firstCode.length() > 0) && (AppPrefs.shouldNotify(this, "INFO", firstCode))) {
						noticeType = secondLink.getShareUrl();
						popupLink = secondLink;
					} else {
						noticeType = firstLink.getShareUrl();
						popupLink = firstLink;
					}
				} else if ("INFO".equals(secondLink.getShareUrl())) {
					String secondCode = secondLink.getThumbnail();
					if ((secondCode != null) && (secondCode.length() > 0) && (AppPrefs.shouldNotify(this, "INFO", secondCode))) {
						noticeType = firstLink.getShareUrl();
						popupLink = firstLink;
					} else {
						noticeType = secondLink.getShareUrl();
						popupLink = secondLink;
					}
				} else {
					noticeType = secondLink.getShareUrl();
					popupLink = secondLink;
				}
			}
			String serverNoticeCode = popupLink.getThumbnail();
			// The popup is prepared only when the chosen link has no code, or when shouldNotify
			// returns false for its type and code.
			if ((serverNoticeCode == null) || (serverNoticeCode.length() <= 0) || (!AppPrefs.shouldNotify(this, popupLink.getShareUrl(), serverNoticeCode))) {
				if ("INFO".equals(noticeType)) {
					// The URL field is read as HTML and turned into plain notice text. Both the
					// text and the code must be non-empty, or no INFO popup is set.
					String eventUrl = Html.fromHtml(popupLink.getUrl()).toString();
					String eventCode = popupLink.getThumbnail();
					if ((eventUrl == null) || (eventUrl.length() <= 0) || (eventCode == null) || (eventCode.length() <= 0)) {
						return;
					}
					Top100Page.eventType = "INFO";
					Top100Page.noticeCode = eventCode;
					Top100Page.noticeText = eventUrl;
				} else if ("EVENT".equals(noticeType) || "OUTER".equals(noticeType) || "INTENT".equals(noticeType)) {
					// The image may be null here; EVENT, OUTER and INTENT popups are still
					// recorded without it.
					Bitmap popupBitmap = this.loadBitmap(popupLink.getSourceUrl());
					String joinEventCode = popupLink.getDownloadUrl();
					Top100Page.eventType = noticeType;
					Top100Page.noticeCode = serverNoticeCode;
					Top100Page.popupImage = popupBitmap;

					if ("OUTER".equals(noticeType) || "INTENT".equals(noticeType)) {
						String outerUrl = popupLink.getUrl();
						if ((outerUrl == null) || (outerUrl.length() <= 0)) {
							Logger.logNewFeature(logTagName, "_outerUrl is empty");
						}
						// This is stored even when empty; an empty value is only logged.
						Top100Page.eventUrl = outerUrl;
					}
					if ((joinEventCode != null) && (joinEventCode.length() > 0)) {
						Typed consentInfo = requestHelper.requestCreatGuideInfo2("EVENT_JOIN");
						if (consentInfo.getType() == 2) {
							String consentText = ((DetailedElement) consentInfo).getText();
							Top100Page.eventCode = joinEventCode;
							Top100Page.consentText = consentText;
						}
						if ("EVENT".equals(noticeType) || "INTENT".equals(noticeType)) {
							Typed eventInfo = requestHelper.requestEventInfo(joinEventCode, "");
							// The join check runs only when the event info reports "Y"
							// (case-insensitive). eventTitle becomes "N" when the user has already
							// joined and "Y" when they have not.
							if ((eventInfo.getType() == 2) && ("Y".equalsIgnoreCase(((LinkElement) eventInfo).getLink().getNote()))) {
								Typed joinCheck = requestHelper.requestEventJoinCheck(joinEventCode);
								if (joinCheck.getType() == 2) {
									if (((BooleanElement) joinCheck).getFlag()) {
										Logger.logNewFeature(logTagName, "이벤트 수탁동의 이미 했음");
										Top100Page.eventTitle = "N";
									} else {
										Logger.logNewFeature(logTagName, "이벤트 수탁동의 안 했음 - 수탁동의 팝업 표시 필요");
										Top100Page.eventTitle = "Y";
									}

								}
							}
						}
					}
				} else if ("NOTI".equals(noticeType)) {
					Bitmap popupBitmap = this.loadBitmap(popupLink.getSourceUrl());
					// NOTI is recorded only when its image loaded and the notice code is
					// non-empty.
					if ((popupBitmap != null) && (serverNoticeCode != null) && (serverNoticeCode.length() > 0)) {
						Top100Page.eventType = noticeType;
						Top100Page.noticeCode = serverNoticeCode;
						Top100Page.popupImage = popupBitmap;
					}
				}
			}
		}else {
			// Any result other than type 2 must be a PairElement, and it is posted to the UI as a
			// result entry.
			PairElement pairElement = (PairElement) popupInfo;
			showResultOnUi(new TypedEntry(pairElement.getType(), pairElement.getPrimary(), pairElement.getSecondary()));
		}
	}

	public void showLoading() {
		runOnUiThread(new ShowProgressRunnable(this));
	}

	public void hideLoading() {
		runOnUiThread(new HideProgressRunnable(this));
	}

	public boolean isLoading() {
		return loadingView != null && loadingView.getVisibility() == View.VISIBLE;
	}

	protected void onInitViews() {
	}

	public void requestSetBell() {
		postRequest(new ReloadBellAndRingRunnable(this));
	}

	public void requestCancelBell() {
		postSafely(new CheckBannerServiceRunnable(this));
	}

	/**
	 * Applies the ring with type "B" while the loading view shows, then downloads the bell. The
	 * bell download runs whether or not the ring step succeeded, and a missing ringInfo skips both
	 * steps.
	 */
	protected void applyRing() {
		if (ringInfo != null) {
			showLoading();
			TypedEntry typedEntry = serviceHelper.setFilter(this, productInfo.getId(), ringInfo.getAuthor(),ringInfo.getLink(), ringInfo.getTitle(), "B", "", "","");
			hideLoading();
			if (typedEntry.getCode() == 2) {
				dialogHelper.showOnUiThread(this, 101, 0, 0, 50);
			} else {
				CommonUtil.showToast(this, typedEntry.getName(), typedEntry.getValue());
			}
			if (bellInfo != null) {
				TypedEntry localTypedEntry = serviceHelper.downloadBell(this, productInfo.getId(), bellInfo.getAuthor());
				if (localTypedEntry.getCode() != 2) {
					CommonUtil.showToast(this, localTypedEntry.getName(), localTypedEntry.getValue());
				}
			} else {
				Logger.log(1, logTagName, "bell 정보가 없습니다");
				showResultOnUi(new TypedEntry((byte) 5, getResources().getString(R.string.unsupported_service_music), ""));
			}
		} else {
			Logger.log(1, logTagName, "ring 정보가 없습니다");
			showResultOnUi(new TypedEntry((byte) 5, getResources().getString(R.string.unsupported_service_music), ""));
		}
	}

	public void requestRingSetting() {
		postRequest(new RefreshUiRunnable(this));
	}

	/**
	 * Runs buyMp3 for the current product. Code 2 shows dialog 4; any other code shows a toast
	 * built from the entry's name and value.
	 */
	protected void requestRingCancel() {
		TypedEntry typedEntry = serviceHelper.buyMp3(this, productInfo.getId(), productInfo.getTitle(), productInfo.getDuration());
		if (typedEntry.getCode() == 2) {
			dialogHelper.showOnUiThread(this, 4, 1, 0, 50);
		} else {
			CommonUtil.showToast(this, typedEntry.getName(), typedEntry.getValue());
		}
	}
}
