/*
 * Turns an incoming URI into a start mode and up to two string parameters kept in static fields,
 * then either sends the app through LoadingPage or, when pages are already stacked, finishes them
 * and posts a status update. onCreate resets and fills startMode, startParam1 and startParam2 from
 * the URI host and path. createIntent later maps that mode to a target page and its extras, and
 * putPageData preloads chart caches or song info for some modes. Because the values are static,
 * each new URI overwrites the previous one, and onCreate must run before createIntent or
 * putPageData read them.
 */
package com.obtevex.page;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.obtevex.common.model.Item;
import com.obtevex.common.model.element.HeaderElement;
import com.obtevex.common.model.element.PairElement;
import com.obtevex.common.model.element.Typed;
import com.obtevex.common.network.helper.ClientHelper;
import com.obtevex.util.CommonUtil;
import com.obtevex.util.Logger;

import java.util.ArrayList;
import java.util.List;

public class ExternalPage extends Activity {

	static String TAG = "ExternalPage";
	
	/**
	 * start activity mode
	 */
	public static int startMode = 101;
	
	
	/**
	 * start activity parameter 1
	 */
	public static String startParam1 = "";
	
	/**
	 * start activity parameter 2
	 */
	public static String startParam2 = "";
	/*
	 * 접근 모드
	 * 101 : Top 100
	 * 102 : 최신곡
	 * 103 : 장르별차트
	 * 201 : 장르별 차트 (장르코드 넣어서 불러옴)
	 * 301 ~ 305 : 곡 상세보기
	 * 401 : 보관함
	 * 411 : 보관함.링백톤
	 * 421 : 보관함.링백톤(다운로드)
	 * 422 : 보관함.링백톤(선물수신)
	 * 423 : 보관함.링백톤(선물발신)
	 * 424 : 보관함.링백톤(링백톤설정내역)
	 * 431 : 보관함.감성알림
	 * 441 : 보관함.감성알림(태그현황)
	 * 442 : 보관함.감성알림(감성에티켓)
	 * 443 : 보관함.감성알림(설정내역)
	 * 444 : 보관함.감성알림(선물수신)
	 * 451 : 보관함.MP3
	 * 461 : 보관함.MP3(다운로드)
	 * 462 : 보관함.MP3(선물수신)
	 * 463 : 보관함.MP3(선물발신)
	 * 501 : 링벨문자
	 * 502 : 감성알림
	 * 503 : MP3
	 * 504 : 오늘의 추천
	 * 601 : 이벤트
	 * 602 : 공지사항
	 * 603 : 이벤트 상세보기 (이벤트코드)
	 * 701 : 환경설정
	 * 801 : 이용안내
	 * 802 : 이용안내 > MusicBellRing
	 * 803 : 이용안내 > Bell
	 * 804 : 이용안내 > Ring
	 * 805 : 이용안내 > mp3
	 * 901 : 검색
	 * 902 : 검색 > 아티스트목록 (검색어 입력하여 이동)
	 * 903 : 검색 > 앨범목록 (검색어 입력하여 이동)
	 */
	
	public static boolean hasBackStack = false;
	
	/**
	 * Maps the current startMode to an Intent for its page and adds the tab or parameter extras
	 * that case needs. For example, mode 201 with startParam1 "G1" and startParam2 "Rock" opens
	 * Top100Page on tab GenreListDepth2 with ListCode "G1" and GenreTitle "Rock". Modes 801 and
	 * 802 both open the MusicBellRing guide tab. A mode with no case, such as 0 or 205, leaves the
	 * intent null, which is logged and returned, so callers must check for null.
	 */
	public static Intent createIntent(Context context) {
		Intent intent = null;

		switch (startMode) {
		case 101: // top 100
			intent = new Intent(context, Top100Page.class);
			break;
		case 102: // 최신곡
			intent = new Intent(context, Top100Page.class);
			intent.putExtra("focussed_tab", "LatestList");
			break;
		case 103: // 장르별 차트
			intent = new Intent(context, Top100Page.class);
			intent.putExtra("focussed_tab", "GenreList");
			break;
		case 201:
			intent = new Intent(context, Top100Page.class);
			intent.putExtra("focussed_tab", "GenreListDepth2");
			intent.putExtra("ListCode", startParam1);
			intent.putExtra("GenreTitle", startParam2);
			break;
			
		case 301:
		case 302:
		case 303:
		case 304:
		case 305:
			intent = new Intent(context, ViewDetailPage.class);
			break;
			
		case 401:
		case 411:
		case 421:
		case 422:
		case 423:
		case 424:
		case 431:
		case 441:
		case 442:
		case 443:
		case 444:
		case 451:
		case 461:
		case 462:
		case 463:
			intent = new Intent(context, MyMusicPage.class);
			break;
		case 501:
		case 502:
		case 503:
		case 504:
			intent = new Intent(context, MonthlyFreeJoinPage.class);
			break;
		case 601:
			intent = new Intent(context, EventListPage.class);
			break;
		case 602:
			intent = new Intent(context, NoticeListPage.class);
			break;
		case 603:
			intent = new Intent(context, EventListPage.class);
			intent.putExtra("eventCode", startParam1);
			break;
		case 701:
			intent = new Intent(context, NoticeServicePage.class);
			break;
		case 801:
		case 802:
			intent = new Intent(context, GuidePage.class);
			intent.putExtra("focussed_tab", "MusicBellRing");
			break;
		case 803:
			intent = new Intent(context, GuidePage.class);
			intent.putExtra("focussed_tab", "Bell");
			break;
		case 804:
			intent = new Intent(context, GuidePage.class);
			intent.putExtra("focussed_tab", "Ring");
			break;
		case 805:
			intent = new Intent(context, GuidePage.class);
			intent.putExtra("focussed_tab", "Mp3");
			break;
		case 901:
			intent = new Intent(context, SearchPage.class);
			break;
		case 902:
			intent = new Intent(context, SearchPage.class);
			intent.putExtra("SearchName", startParam2);
			intent.putExtra("SearchID", startParam1);
			intent.putExtra("CallView", "ArtistList");
			break;
		case 903:
			intent = new Intent(context, SearchPage.class);
			intent.putExtra("SearchName", startParam2);
			intent.putExtra("SearchID", startParam1);
			intent.putExtra("CallView", "AlbumList");
			break;
		default:
			break;
		}

		// Every mapped page also receives the raw mode and both parameters, on top of whatever
		// extras its case added.
		if (intent != null) {
			intent.putExtra("start_mode", startMode);
			intent.putExtra("start_mode_param1", startParam1);
			intent.putExtra("start_mode_param2", startParam2);
		}
		else {
			Logger.logNewFeature(TAG, "null intent");
		}

		return intent;
	}
	
	
	/**
	 * Requests info for one song and returns the first entry of the response links when the result
	 * type is 2. Any other result is cast to PairElement, its secondary text is shown in a toast
	 * together with the song ID, and null is returned.
	 */
	private static Item fetchMusicInfo(Activity activity, String songId) {
		Typed requestResult = ClientHelper.getInstance(activity.getApplicationContext()).requestMusicInfo("620", songId, "RECO");
		
		Item item = null;
		
		if (requestResult.getType() == 2) {
			ArrayList list = ((HeaderElement) requestResult).getLinks();
			item = (Item) list.get(0);
		}
		else {
			PairElement pair = (PairElement) requestResult;
			CommonUtil.showToast(activity, "해당 곡에 대한 정보가 없습니다. (" + songId + ")" , pair.getSecondary());
		}
		return item;
	}

	
	/**
	 * Starts LoadingPage with the extra ExternalPage=yes and finishes the calling activity.
	 */
	public static void openLoadingPage(Activity activity) {
		Intent intent = new Intent(activity, LoadingPage.class);
		intent.putExtra("ExternalPage", "yes");
		activity.startActivity(intent);
		activity.finish();
	}
	
	public static void requestStatusUpdate(Activity activity, boolean sendRBT) {
		// sendRBT is handed to ProtocolResultRunnable unchanged, and the runnable is posted
		// through the shared ClientHelper rather than run here.
		ClientHelper.getInstance(activity.getApplicationContext()).post(new ProtocolResultRunnable(activity, sendRBT));
	}

	/**
	 * Calls finish on the page at the top of PageStack once for each stacked page, then empties
	 * PageStack. With an empty stack it does nothing.
	 */
	private void clearStack() {
		int count = PageStack.size();
		
		if (count > 0) {
			for (int i = 0; i < count; i++) {
				PageStack.peek().finish();
			}
			
			PageStack.clear();
		}
	}
	
	/**
	 * Preloads data for the modes that need it. Modes 101 and 102 fill the Top100Page chart
	 * caches, and modes 301–305 fetch the song named by startParam2 and attach it as MusicListInfo
	 * only when the fetch returns an item. All other modes leave the intent untouched. The
	 * requests run on the calling thread.
	 */
	static void putPageData(Activity activity, Intent intent) {
		switch (startMode) {
		case 101:
			loadTop100Chart(activity);
			break;
		case 102:
			loadLatestChart(activity);
			break;
		case 301:
		case 302:
		case 303:
		case 304:
		case 305:
			Item item = fetchMusicInfo(activity, startParam2);
			if (item != null) {
				intent.putExtra("MusicListInfo", item);
			}
			break;
		}
		
	}
	
	
	
	
	/**
	 * Only a type-2 result replaces the Top 100 cache; any other result leaves the cache as it
	 * was.
	 */
	private static void loadTop100Chart(Context context) {
		Typed listResult = ClientHelper.getInstance(context.getApplicationContext()).requestMusicList("N", "11022663", "620", "100", "1");
		if (listResult.getType() == 2) {
			ArrayList items = ((HeaderElement) listResult).getLinks();
			Top100Page.setTop100Cache(items);
		}
	}

	/**
	 * Same request shape as loadTop100Chart but with another list code; only a type-2 result
	 * replaces the latest cache.
	 */
	private static void loadLatestChart(Context context) {
		Typed listResult = ClientHelper.getInstance(context.getApplicationContext()).requestMusicList("N", "11013407", "620", "100", "1");
		if (listResult.getType() == 2) {
			ArrayList items = ((HeaderElement) listResult).getLinks();
			Top100Page.setLatestCache(items);
		}
	}
	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		int stacksize = PageStack.size(); 
		
		Logger.logNewFeature(TAG, "stacksize : " + stacksize);
		
		// Whether pages were already open when this URI arrived decides the last step of onCreate.
		if(stacksize > 0){
			hasBackStack = true;
		}else
			hasBackStack = false;
		
		Intent intent = getIntent();

		if (intent == null) {
			finish();
			return;
		}

		Uri uri = intent.getData();

		if (uri != null) {
			String host = uri.getHost();
			String data = uri.getPath();
			String query = uri.getQuery();
			
			// The query must equal "type=push" ignoring case. replace() is case-sensitive, so only
			// the lower-case "?type=push" is stripped from the URL given to ExternalRequestThread.
			if (query != null && query.equalsIgnoreCase("type=push")) {
				String surfURL = uri.toString().replace("?type=push", "");
				// start() returns at once, so routing below continues without waiting for the push
				// request.
				new ExternalRequestThread(this, surfURL).start();
			}

			int numSegments = 0;
			int submode = 0;
			List<String> segments = uri.getPathSegments();

			// A path of just "/" counts as data even though it yields no segments.
			boolean hasData = (data != null && data.length() > 0);


			Logger.logNewFeature(TAG, "uri : " + uri);
			Logger.logNewFeature(TAG, "host : " + host);
			Logger.logNewFeature(TAG, "data : " + data);

			Logger.logNewFeature(TAG, "segment =============== START");
			for (String item : segments) {
				Logger.logNewFeature(TAG, "item : " + item);
			}
			Logger.logNewFeature(TAG, "segment =============== END");
			Logger.logNewFeature(TAG, "query : " + query);
			
			
				
			numSegments = segments.size();
			
			// Reset first so values from an earlier URI never carry over. A branch that sets
			// nothing, such as an unknown host, keeps mode 101.
			startMode = 101;
			startParam1 = "";
			startParam2 = "";
			
			try {
				
				if ("RECO".equalsIgnoreCase(host) // RECO or top100
						|| "top100".equalsIgnoreCase(host)) {
					startMode = 101;
				}
				else if ("MYRING".equalsIgnoreCase(host)) {
					startMode = 431;
				}
				else if ("latest".equalsIgnoreCase(host)) {
					startMode = 102;
				}
				else if ("genre".equalsIgnoreCase(host)) {
					// For example, path "/G1/Rock" gives startParam1 "G1", startParam2 "Rock" and
					// mode 201. Without a path the genre chart tab (103) opens instead.
					if (hasData) {
						startMode = 201;
						submode = 0;
						if (numSegments > submode) {
							startParam1 = segments.get(submode);
						}
						submode = 1;
						if (numSegments > submode) {
							startParam2 = segments.get(submode);
						}
					}
					else {
						startMode = 103;
					}
				}
				else if ("detail".equalsIgnoreCase(host)) {
					// For example, path "/bell/12345" gives segments [bell, 12345], so startParam1
					// is "bell", startParam2 is "12345" and the mode is 303. A detail URI without
					// a path keeps 101.
					if (hasData) {
						submode = 0;
						if (numSegments > submode) {
							startParam1 = segments.get(submode);
						}
						submode = 1;
						if (numSegments > submode) {
							startParam2 = segments.get(submode);
						}
						
						if ("ringandbell".equalsIgnoreCase(startParam1)) {
							startMode = 302;
						}
						else if ("bell".equalsIgnoreCase(startParam1)) {
							startMode = 303;
						}
						else if ("feelring".equalsIgnoreCase(startParam1)) {
							startMode = 304;
						}
						else if ("mp3".equalsIgnoreCase(startParam1)) {
							startMode = 305;
						}
						else { // 그외 값은 기본값으로
							startMode = 301; 
						}
					}
				}
				else if ("mymusic".equalsIgnoreCase(host)) {
					// mymusic and month compare the whole path, not its segments, so "/bell/" or
					// "/bell/download/x" match nothing here and keep mode 101.
					if (hasData) {
						
						if ("/bell".equalsIgnoreCase(data)) {
							startMode = 411;
						}
						else if ("/bell/download".equalsIgnoreCase(data)) {
							startMode = 421;
						}
						else if ("/bell/gift".equalsIgnoreCase(data)) {
							startMode = 422;
						}
						else if ("/bell/sent".equalsIgnoreCase(data)) {
							startMode = 423;
						}
						else if ("/bell/setting".equalsIgnoreCase(data)) {
							startMode = 424;
						}
						else if ("/feelring".equalsIgnoreCase(data)) {
							startMode = 431;
						}
						else if ("/feelring/status".equalsIgnoreCase(data)) {
							startMode = 441;
						}
						else if ("/feelring/etiquette".equalsIgnoreCase(data)) {
							startMode = 442;
						}
						else if ("/feelring/setting".equalsIgnoreCase(data)) {
							startMode = 443;
						}				
						else if ("/feelring/gift".equalsIgnoreCase(data)) {
							startMode = 444;
						}
						else if ("/mp3".equalsIgnoreCase(data)) {
							startMode = 451;
						}
						else if ("/mp3/download".equalsIgnoreCase(data)) {
							startMode = 461;
						}
						else if ("/mp3/gift".equalsIgnoreCase(data)) {
							startMode = 462;
						}
						else if ("/mp3/sent".equalsIgnoreCase(data)) {
							startMode = 463;
						}
					}
					else {
						startMode = 401;
					}
				}
				else if ("month".equalsIgnoreCase(host)) {
					// A month URI with no path, or with a path that is not listed, keeps mode 101.
					if (hasData) {
						
						if ("/bellringmoa".equalsIgnoreCase(data)) {
							startMode = 501;
						}
						else if ("/feelring".equalsIgnoreCase(data)) {
							startMode = 502;
						}
						else if ("/mp3".equalsIgnoreCase(data)) {
							startMode = 503;
						}
						else if ("/recommend".equalsIgnoreCase(data)) {
							startMode = 504;
						}
					}
				}
				else if ("event".equalsIgnoreCase(host)) {
					// Path "/E01" gives mode 603 and startParam1 "E01". A bare "/" has no segment,
					// so get(0) throws and the catch below sets mode 101.
					if (hasData) {
						startMode = 603;
						startParam1 = segments.get(0);
					}
					else {
						startMode = 601;
					}
				}
				else if ("noticelist".equalsIgnoreCase(host)) {
					startMode = 602;
				}
				else if ("settingpush".equalsIgnoreCase(host)) {
					startMode = 701;
				}
				else if ("guide".equalsIgnoreCase(host)) {
					
					// Unlike mymusic, a guide path that is not listed still opens the guide at
					// mode 801.
					if (hasData) {
						
						if ("/musicbellring".equalsIgnoreCase(data)) {
							startMode = 802;
						}
						else if ("/bell".equalsIgnoreCase(data)) {
							startMode = 803;
						}
						else if ("/feelring".equalsIgnoreCase(data)) {
							startMode = 804;
						}
						else if ("/mp3".equalsIgnoreCase(data)) {
							startMode = 805;
						}
						else {
							startMode = 801; 
						}
					}
					else {
						startMode = 801;
					}
				}
				else if ("search".equalsIgnoreCase(host)) {	
					if (hasData) {
						
						// startsWith is case-sensitive, unlike the other checks. "/artist/A1/Name"
						// gives mode 902 with startParam1 "A1" and startParam2 "Name". A path that
						// matches neither prefix keeps mode 101 but still sets both parameters.
						if (data.startsWith("/artist")) {
							startMode = 902;
						}
						else if (data.startsWith("/album")) {
							startMode = 903;
						}

						if (numSegments > 1) {
							startParam1 = segments.get(1);
						}
						if (numSegments > 2) {
							startParam2 = segments.get(2);
						}

					}
					else {
						startMode = 901;
					}
				}	
					
			}
			catch (Exception e) {
				// Only the mode is reset here; any parameter already read keeps its value.
				e.printStackTrace();
				// 오류 발생시 기본값으로 set
				startMode = 101;	
			}
			// This branch does not go through LoadingPage: it finishes the stacked pages and posts
			// a status update with sendRBT false.
			if(hasBackStack){
				clearStack();
				requestStatusUpdate(this, false);
			}else 
				openLoadingPage(this);
		}

		else {
			// A launch without a URI has nothing to route, so the page just closes.
			finish();
		}
	}
}
