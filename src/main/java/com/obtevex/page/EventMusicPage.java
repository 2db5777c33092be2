/*
 * Activity that lists one event's songs under its banner. Only when the CallView extra is "EVENT"
 * does onCreate read the event code, show the banner area and start a load. getServiceResult then
 * fetches the song list for that code, builds the adapter and loads the banner bitmap, and
 * onServiceResult shows the banner and attaches the adapter. onActivityResult can hand off to
 * MyMusicPage, reload under a new logTag, or pass result 202020 back to the caller.
 */
package com.obtevex.page;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.obtevex.app.MusicBellRingApp;
import com.obtevex.common.model.Info;
import com.obtevex.common.model.element.HeaderElement;
import com.obtevex.common.model.element.PairElement;
import com.obtevex.common.network.helper.RequestInfoHelper;
import com.obtevex.component.list.SimpleList;
import com.obtevex.component.list.adapter.MusicListAdapter;
import com.obtevex.util.Logger;
import com.obtevex.util.CommonUtil;
import com.obtevex.util.TypedEntry;
import com.obtevex.common.model.element.Typed;
import com.lgu070.R;

public class EventMusicPage extends MenuAdapterPage {
	private Context context;
	
	private SimpleList songList2;
	private MusicListAdapter songAdapter;
	
	private ImageView bannerView3;
	
	/**
	 * Loaded in getServiceResult and cleared by onServiceResult once shown; while it is non-null,
	 * getServiceResult does not load it again.
	 */
	private Bitmap bannerBitmap;
	private String eventCode;
	
	private void resetSongList() {
		if(songList2 != null && songList2.getAdapter() != null) {
			songList2.clearItems();
		}
	}
	
    /**
     * Does nothing without both the view and a bitmap. Height follows the bitmap's aspect ratio at
     * the layout width, or at the screen width when that is not positive; for example, screen 720
     * and bitmap 640x200 give 720*200/640 = 225.
     */
    private void setBanner(Bitmap bitmap)
    {
        if(bannerView3 != null && bitmap != null)
        {
            BitmapDrawable drawable = new BitmapDrawable(bitmap);
            int height = drawable.getIntrinsicHeight();
            int width = drawable.getIntrinsicWidth();
            android.view.ViewGroup.LayoutParams bannerLayoutParams = bannerView3.getLayoutParams();
            bannerLayoutParams.height = ((bannerLayoutParams.width > 0) ? bannerLayoutParams.width : MusicBellRingApp.screenWidth) * height / width;
            bannerView3.setLayoutParams(bannerLayoutParams);
            bannerView3.setImageDrawable(drawable);
        }
    }
	@Override
	protected Info getRingInfo() {
		return findPreviewInfo();
	}

	
	@Override
	protected void dismissLoading() {
		if(songList2 != null) {
			songList2.resume();
		}
	}
	
	/**
	 * Tries six lookups in order, ring list then bell list at the highlight, front and back part
	 * indexes, and returns the first non-null item, or null when all miss.
	 */
	protected Info findPreviewInfo() {
		Info theRing = serviceHelper.getItemAt(this.ringList, RequestInfoHelper.highlightPartIndex);
		
		if(theRing == null) {
			
			theRing = serviceHelper.getItemAt(this.bellList, RequestInfoHelper.highlightPartIndex);
			
			if(theRing == null) {
				theRing = serviceHelper.getItemAt(this.ringList, RequestInfoHelper.frontPartIndex);
			
				if(theRing == null) {
					theRing = serviceHelper.getItemAt(this.bellList, RequestInfoHelper.frontPartIndex);
				
					if(theRing == null) {
						theRing = serviceHelper.getItemAt(this.ringList, RequestInfoHelper.backPartIndex);
					
						if(theRing == null) {
						
							theRing = serviceHelper.getItemAt(this.bellList, RequestInfoHelper.backPartIndex);
						
						}
					}
				}
			}
		}
		
		return theRing;
	}
	
	/**
	 * Empty on this page; clearing the song list goes through resetSongList instead.
	 */
	@Override
	protected void loadBellAndRing() {
	}

	/**
	 * Code 2 shows the banner once and releases the bitmap, then attaches the adapter with item
	 * clicks cleared and logTag as the tag. Code 10 returns to the top page when the page was
	 * opened as an event, and otherwise finishes.
	 */
	@Override
	public void onServiceResult(TypedEntry result) {
		
		if(result != null) {
			if(result.getCode() == 2) {
				if(bannerBitmap != null) {
					setBanner(bannerBitmap);
					
					bannerBitmap = null;
				}
				
				
				songList2.setOnItemClickListener(null);
				songList2.setListAdapter(songAdapter);
				
				songList2.setTag(logTag);
				
			} else if(result.getCode() == 1) {
				checkNetworkState();
			} else if(result.getCode() == 4) {
				if(result.getValue().length() > 0 && result.getValue().startsWith("DA-9"))
	    			showNoticeDialog(result.getValue(), result.getName());
	    		else {
	    			CommonUtil.showToast((Context) this, result.getName(), result.getValue());
	    		}
			} else if(result.getCode() == 3) {
				CommonUtil.showToast((Context) this, result.getName(), result.getValue());
			} else if(result.getCode() == 10) {
				if("EVENT".equals(logTag)) {
		    		returnToTopPage();
		    	} else {
		    		finish();
		    	}
			}
			hideLoading();
		} else {
			hideLoading();
		}
	}
	
	@Override
	protected void releaseViews() {
		// Assumes the event branch of onCreate set bannerView3; songAdapter is only set by a load
		// that succeeded.
		bannerView3.setImageDrawable(null);
		bannerView3 = null;
		
		if(songAdapter != null) {
			// Drops the adapter's banner reference before the adapter itself.
			songAdapter.setEventBanner((Bitmap) null);
			songAdapter = null;
		}
		
		super.releaseViews();
		
		resetSongList();
	}
	
	@Override
	public TypedEntry getServiceResult(String param) {
		// param is only logged; the request always uses the event code read in onCreate.
		Logger.log(1, logTagName, "loadingListRequest param : " + param);
		
		Typed bodyType = requestHelper.requestMusicList("E", eventCode, "620", "25", "1");
		if(bodyType.getType() == 2) {
			
			HeaderElement rootElement = (HeaderElement) bodyType;

        	songAdapter = new MusicListAdapter(this, R.layout.row_song_event_info, rootElement.getLinks());
	        
	        // Banner source order: a bitmap already held, then a non-empty EventBannerUrl extra,
	        // then the URL that EventListPage cached in CommonUtil.str_cachedValue.
	        String eventBannerUrl = getIntent().getStringExtra("EventBannerUrl");
	        if(bannerBitmap == null) {
		        if(eventBannerUrl != null && eventBannerUrl.length() > 0) {
		        	bannerBitmap = loadBitmap(eventBannerUrl);
		        } else {
		        	bannerBitmap = loadBitmap(CommonUtil.str_cachedValue);
		        }
	        }
	        
	        songAdapter.setEventBanner(bannerBitmap);
	        
	        return new TypedEntry((byte) 2, "", "");
		}
		
		// Any other body type is read as a PairElement giving the entry's code, name and value.
		PairElement rootElement = (PairElement) bodyType;
		
		return new TypedEntry(rootElement.getType(), rootElement.getPrimary(), rootElement.getSecondary());
	}

	/**
	 * Result 101010 with CallPage "MyMusicPage" switches to that page with no animation;
	 * "Top100Page" reloads under CallView or "Top100List"; with no CallPage, it reloads only when
	 * CallView is present. Result 202020 is passed to this page's caller and the page finishes;
	 * other codes are ignored.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		if(resultCode == 101010) {
			if(data != null) {
				String callPage = data.getStringExtra("CallPage");
				if(callPage != null && callPage.length() > 0) {
					if("MyMusicPage".equals(callPage)) {
						startActivity(new Intent(context, MyMusicPage.class));
						overridePendingTransition(0, 0);
						finish();
					} else if("Top100Page".equals(callPage)) {
						String callView = data.getStringExtra("CallView");
						if(callView != null && callView.length() > 0) {
							logTag = callView;
						} else {
							logTag = "Top100List";
						}
						resetSongList();
						
						loadBellTask(null);
					}
				} else {
					String callView = data.getStringExtra("CallView");
					if(callView != null && callView.length() > 0) {
						logTag = callView;
						resetSongList();
						
						loadBellTask(null);
					}
				}
			}
		} else if(resultCode == 202020) {
			setResult(202020);
			finish();
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		logTagName = "EventMusicPage";
		Logger.log(1, logTagName, "onCreate");
		
		setContentView(R.layout.page_eventmusic);
		
		context = this;
		
		songList2 = (SimpleList) findViewById(R.id.list_eventmusic_page);
		songList2.setFadingEdgeLength(0);
		
		// Only "EVENT" sets the event code and banner view and starts a load; with any other
		// value, onCreate starts no load itself.
		logTag = getIntent().getStringExtra("CallView");
		
		if("EVENT".equals(logTag)) {
			
			eventCode = getIntent().getStringExtra("EVENTCODE");
			
			//이벤트 이미지 설정
			bannerView3 = (ImageView) findViewById(R.id.banner_view_row);
			
			findViewById(R.id.gnb_title_Lay).setVisibility(View.GONE);;
			findViewById(R.id.layout_topmenu).setVisibility(View.GONE);;
			findViewById(R.id.layout_top_title).setVisibility(View.VISIBLE);
			setTitle("이벤트");
			
			
			// An optional bitmap extra is shown at once, before the load supplies one.
			if(getIntent().getParcelableExtra("EVENTBANNER") != null) {
				setBanner((Bitmap) getIntent().getParcelableExtra("EVENTBANNER"));
			}
			findViewById(R.id.event_top_banner).setVisibility(View.VISIBLE);
			
			loadBellTask(null);
			
		}
		
		initTopButtons(false);
		
		
	}
	
	@Override
	protected void onDestroy() {
		// Loading is stopped before the base teardown runs.
		stopLoading();
		
		super.onDestroy();
	}
	
	@Override
	protected void onPause() {
		Logger.log(1, logTagName, "onPause");
		super.onPause();
		
	}

	@Override
	protected void onResume() {
		super.onResume();
		
	}
}
