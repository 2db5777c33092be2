/*
 * Activity that shows either the event list or one event's detail, chosen in onCreate by whether a
 * non-empty eventCode extra is present. The list path calls loadBellTask with "event list":
 * getServiceResult fetches the records, loads one bitmap per record and builds the adapter, and
 * onServiceResult attaches it. The detail path sets logTag and calls loadBellFromUrl:
 * getServiceError picks its request by logTag, and onError acts on the result names it returns.
 * Fields filled by the detail load are read later by onError and handleConsentAgree.
 */
package com.obtevex.page;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.obtevex.app.MusicBellRingApp;
import com.obtevex.common.model.EventItem;
import com.obtevex.common.model.Record;
import com.obtevex.common.model.element.BooleanElement;
import com.obtevex.common.model.element.GroupElement;
import com.obtevex.common.model.element.LinkElement;
import com.obtevex.common.model.element.PairElement;
import com.obtevex.common.model.element.Typed;
import com.obtevex.component.contact.CustomDialogBuilder;
import com.obtevex.component.list.SimpleList;
import com.obtevex.component.list.adapter.EventBitmapAdapter;
import com.obtevex.util.CommonUtil;
import com.obtevex.util.Logger;
import com.obtevex.util.TypedEntry;
import com.lgu070.R;

import java.util.ArrayList;

public class EventListPage extends AdapterPage {
	private Context context;
	
	/**
	 * Its visibility is what onKeyDown uses to tell detail mode from list mode.
	 */
	ScrollView detailScroll;
	LinearLayout detailLayout;
	LinearLayout joinLayout;
	private LinearLayout okLayout;
	private LinearLayout downLayout;
	private ImageView bannerView2;
	private TextView subTitleView;
	
	SimpleList eventList;
	
	/**
	 * Built by getServiceResult, one EventItem per record, in the same order as the bitmap array
	 * handed to the adapter.
	 */
	ArrayList eventItems;
	/**
	 * Null until a list load succeeds and again after loadBellAndRing; onKeyDown reloads the list
	 * when it finds it null.
	 */
	EventBitmapAdapter listAdapter;
	
	/**
	 * Read when the detail result arrives; if it is still null then, the banner gets a flat grey
	 * background instead of an image.
	 */
	Drawable bannerDrawable;
	
	String eventCode;
	String consentText;

	/**
	 * This field and the next three are copied from the event-info record in getServiceError;
	 * callType decides which button shows and what agreeing does.
	 */
	private String detailText;
	private String outUrl;
	private String callType;
	private String linkUrl;
	String extraUrl; 	
	
	private final String TAG = "EventListPage";
 	
	
	/**
	 * Clears the list's items, but only when an adapter is attached, and drops the adapter
	 * reference so a later back key rebuilds it; called on list failures and in onDestroy.
	 */
	private void loadBellAndRing() {
		if(eventList != null && eventList.getAdapter() != null) {
			eventList.clearItems();
		}
		
		if(listAdapter != null) {
			listAdapter = null;
		}
		
	}
	
	private void showEventList() {
		logTag = "list";
		
		// "event list" is the only parameter getServiceResult answers; any other parameter gets
		// null.
		loadBellTask("event list");
		
	}
	
    /**
     * Kept in a field because the join button's listener is removed while the consent dialog is
     * up, then set again in onResume and after a detail result with callType "2".
     */
    View.OnClickListener clickListener = new EventButtonClickListener(this);
	
	/**
	 * Needs the three button layouts found first, so onCreate calls it after the findViewById
	 * lookups.
	 */
	private void bindButtons() {
		joinLayout.setOnClickListener(clickListener);
		
	    okLayout.setOnClickListener(new EventListClickListener(this));
	    downLayout.setOnClickListener(new EventOutUrlClickListener(this));
	}

    /**
     * Runs on a "cons agree" result, whether the user had already agreed or just did. callType "2"
     * opens the event's song page, "7" views linkUrl, and any other value does nothing.
     */
    final void handleConsentAgree() {
        Logger.logNewFeature("EventListPage", "onAgree outer url or inner intent");
        if(callType.equals("2"))
        {
            openEventMusic();
        } else
        if(callType.equals("7"))
        {
            startActivity(new Intent("android.intent.action.VIEW", Uri.parse(linkUrl)));
        }
    }

    void showConsentDialog() {
		// Detaching the join listener makes further taps do nothing while the dialog is open;
		// onResume and the next callType "2" detail result attach it again.
		joinLayout.setOnClickListener(null);
		
        com.obtevex.component.contact.CustomDialogBuilder custom1;
        TextView textview;
        View view = View.inflate(this, R.layout.dlg_cons_agree, null);
        textview = (TextView)view.findViewById(R.id.text_cons_agree_dlg);
        textview.setText(consentText);
        custom1 = new com.obtevex.component.contact.CustomDialogBuilder(this, view);
        custom1.setPositiveAction("동의함",  new EventConsentListener(this));
        custom1.setNegativeAction("동의안함", new EventListShowListener(this));
        custom1.setOnCancelListener(new EventListCancelListener(this));

        custom1.setView(view);
        custom1.showDialog();
    }
	
	private void openEventMusic() {
		Intent theIntent = new Intent(this, EventMusicPage.class);
		// CallView "EVENT" is what makes EventMusicPage take its event branch and read EVENTCODE.
		theIntent.putExtra("CallView", "EVENT");
		theIntent.putExtra("EVENTCODE", eventCode);
		// The banner goes by its URL, which the detail load cached; a bitmap extra can pass the
		// binder's transaction limit.
		theIntent.putExtra("EventBannerUrl", CommonUtil.str_cachedValue);
		startActivityForResult(theIntent, 0);
	}
	
	/**
	 * Shows an ended-event notice with a single confirm button; it uses the context field, so
	 * onCreate must have run.
	 */
	public void sendBackKey() {
		View view;
		CustomDialogBuilder custom;
		view = dialogHelper.createTitledView(context, "종료된 이벤트", "종료된 이벤트 입니다. \n당첨자 발표는 공지사항을\n확인하세요");
		custom = new CustomDialogBuilder(context, view);
		custom.setView(view);
		custom.setPositiveAction("확인", new EventFinishListener(this));
		custom.showDialog();
	}

	
	/**
	 * Handles the entries built by getServiceResult. Codes 1, 3 and 4 first clear the list; code 2
	 * attaches the adapter only when the name is "success list".
	 */
	@Override
	public void onServiceResult(TypedEntry result) {
		if(result.getCode() == 2) {
			if("success list".equals(result.getName())) {
				eventList.setListAdapter(listAdapter);
				
				eventList.setOnItemClickListener(new EventListItemClickListener(this));
			}
    	} else if(result.getCode() == 1) {
    		loadBellAndRing();
    		
    		checkNetworkState();
    	} else if(result.getCode() == 4) {
    		loadBellAndRing();
    		
    		// Only values starting with "DA-9" go to showNoticeDialog; other errors are shown as a
    		// toast.
    		if(result.getValue().length() > 0 && result.getValue().startsWith("DA-9"))
    			showNoticeDialog(result.getValue(), result.getName());
    		else {
    			CommonUtil.showToast((Context) this, result.getName(), result.getValue());
    		}
    	} else if(result.getCode() == 3) {
    		loadBellAndRing();
    		
    		CommonUtil.showToast((Context) this, result.getName(), result.getValue());
    	} else if(result.getCode() == 10) {
    		
    		returnToTopPage();
    	}
		
		// Runs for every code, including ones no branch matches.
		hideLoading();
	}

	
	/**
	 * Handles the entries built by getServiceError, matching the names it returns. When
	 * bannerView2 is null, as after onDestroy, nothing runs, not even hideLoading; a null result
	 * only hides the loading view.
	 */
	@Override
	public void onError(TypedEntry result) {
		
		if(result != null) {
			if(bannerView2 != null) {
				if(result.getCode() == 2) {
					
					if("success detail".equals(result.getName())) {
					
					if(bannerDrawable != null) {

						android.view.ViewGroup.LayoutParams bannerLayoutParams = bannerView2.getLayoutParams();
						
						int height = bannerDrawable.getIntrinsicHeight();
						int width = bannerDrawable.getIntrinsicWidth();
						// Height keeps the image's aspect ratio at the layout width, or at the
						// screen width when that is not positive. Example: width -1, screen 1080,
						// image 720x240 gives 1080*240/720 = 360; multiplying first keeps integer
						// division from truncating.
						bannerLayoutParams.height = ((bannerLayoutParams.width > 0) ? bannerLayoutParams.width : MusicBellRingApp.screenWidth) * height / width;
						bannerView2.setLayoutParams(bannerLayoutParams);
						
						bannerView2.setImageDrawable(bannerDrawable);
					} else {
						bannerView2.setBackgroundColor(Color.parseColor("#eeeeee"));
					}
					
					// "2" shows the join button and rebinds its listener, "7" shows it without
					// rebinding, "6" shows the ok button and "5" the down button; any other
					// non-null value leaves visibility as it was.
					if(callType != null) {
						if(callType.equals("2")) {
							//이벤트 참여 레이아웃 노출하고 클릭리스너 동작하도록 함
							joinLayout.setVisibility(View.VISIBLE);
							okLayout.setVisibility(View.GONE);
							downLayout.setVisibility(View.GONE);
							
						    joinLayout.setOnClickListener(clickListener);
						} else if(callType.equals("6")) {
							joinLayout.setVisibility(View.GONE);
							okLayout.setVisibility(View.VISIBLE);
							downLayout.setVisibility(View.GONE);
						} else if(callType.equals("5")) {
							joinLayout.setVisibility(View.GONE);
							okLayout.setVisibility(View.GONE);
							downLayout.setVisibility(View.VISIBLE);
						} else if(callType.equals("7")) {
							joinLayout.setVisibility(View.VISIBLE);
							okLayout.setVisibility(View.GONE);
							downLayout.setVisibility(View.GONE);
						}
					} else {
						joinLayout.setVisibility(View.GONE);
						okLayout.setVisibility(View.VISIBLE);
						downLayout.setVisibility(View.GONE);
					}

					subTitleView.setText(detailText);
					
					detailLayout.setVisibility(View.VISIBLE);
					detailScroll.setVisibility(View.VISIBLE);
					detailScroll.scrollTo(0, 0);
					
					eventList.setVisibility(View.GONE);
						
					} else if("chk cons agree".equals(result.getName())) {
						showConsentDialog();
					} else if("cons agree".equals(result.getName())) {
						handleConsentAgree();
					} else if("success event out".equals(result.getName())) {
						Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(outUrl));
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(intent);
					}
					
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
		    		returnToTopPage();
		    	}
				
				hideLoading();
			}
		} else {
			hideLoading();
		}
		
	}
	
	/**
	 * Answers only the "event list" parameter; any other parameter gets null.
	 */
	@Override
	public TypedEntry getServiceResult(String param) {
		if("event list".equals(param)) {
			sendScreenName("event");
			
			Typed bodyType = requestHelper.requestEventList("25", "1", "N", "Y");
			
			if(bodyType.getType() == 2) {
				GroupElement rootElement = (GroupElement) bodyType;
				
				ArrayList eventElements = rootElement.getCells();				
				
				// The group's label must parse as the record count and not exceed the number of
				// cells; for example, label "3" loads bitmaps and items for cells 0 to 2.
				Bitmap[] images = new Bitmap[Integer.parseInt(rootElement.getLabel())];
				
				EventItem eventItem;
				
				eventItems = new ArrayList();

				for(int i = 0; i < images.length; i++) {
					images[i] = loadBitmap(((Record) eventElements.get(i)).getUrl());
					eventItem = new EventItem(((Record) eventElements.get(i)).getName(), ((Record) eventElements.get(i)).getTag());
					eventItems.add(eventItem);
				}
				
				listAdapter = new EventBitmapAdapter(this, R.layout.row_event_info, eventItems, images);
				

				return new TypedEntry((byte) 2, "success list", "");
			}
			
			// Any other body type is read as a PairElement whose type, primary and secondary
			// become the entry's code, name and value.
			PairElement rootPairElement = (PairElement) bodyType;
			
			return new TypedEntry(rootPairElement.getType(), rootPairElement.getPrimary(), rootPairElement.getSecondary());
			
		}
		
		return null;
	}
	
	/**
	 * Chooses its request by logTag; param is the event code for the detail and consent requests.
	 * Returns null for any other logTag, including "list".
	 */
	@Override
	public TypedEntry getServiceError(String param) {
		if("eventDetail".equals(logTag)) {
			sendScreenName("event_" + param);
			
			Typed bodyType = requestHelper.requestEventInfo(param, "");
			
			if(bodyType.getType() == 2) {
				
				LinkElement rootElement = (LinkElement) bodyType;
				
				Record element = rootElement.getLink();
				
				String eventImage = element.getImage();
			
				// Both threads start before the fields below are copied, and both are joined
				// before returning, so they have ended when "success detail" reaches onError; an
				// interrupted join only prints the trace and still reports success.
				Thread eventLoadThread = new EventLoadThread(this, eventImage);
				
				Thread eventJoinThread = new EventJoinThread(this);
				eventLoadThread.start();

				eventJoinThread.start();				
				
				callType = element.getCategory();
				detailText = element.getCode();
				outUrl = element.getType();
				linkUrl = element.getRegion();
				extraUrl = element.getNote();
				
				// Shared statics: EventMusicPage falls back to str_cachedValue for its banner URL.
				CommonUtil.str_cachedValue = element.getUrl();
				CommonUtil.str_cachedValue2 = element.getName();
				
				try {
					eventLoadThread.join();
					eventJoinThread.join();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				return new TypedEntry((byte) 2, "success detail", "");
			}
			
			PairElement rootPairElement = (PairElement) bodyType;
			
			return new TypedEntry(rootPairElement.getType(), rootPairElement.getPrimary(), rootPairElement.getSecondary());
			
		} else if("event cons agree chk".equals(logTag)) {
			Typed bodyType;
			
			bodyType = requestHelper.requestEventJoinCheck(param);
			
			if(bodyType.getType() == 2) {
				BooleanElement rootElement = (BooleanElement) bodyType;
				// Already agreed yields "cons agree", which goes straight to handleConsentAgree;
				// otherwise "chk cons agree" opens the consent dialog.
				if(rootElement.getFlag())
				{
					Logger.logNewFeature("EventListPage", "이벤트 수탁동의 이미 했음");
					return new TypedEntry((byte) 2, "cons agree", "");
				} else
				{
					Logger.logNewFeature("EventListPage", "이벤트 수탁동의 안 했음"); 
					return new TypedEntry((byte) 2, "chk cons agree", "");
				}
			} else
			{
				PairElement rootPairElement = (PairElement) bodyType;
				return new TypedEntry(rootPairElement.getType(), rootPairElement.getPrimary(), rootPairElement.getSecondary());
			}
		} else if("event cons agree".equals(logTag)) {
			Typed bodyType;
			
			bodyType = requestHelper.requestEventJoin(param);
			
			if(bodyType.getType() == 2) {
				return new TypedEntry((byte) 2, "cons agree", "");
			} else {
				PairElement rootPairElement = (PairElement) bodyType;
				return new TypedEntry(rootPairElement.getType(), rootPairElement.getPrimary(), rootPairElement.getSecondary());
			}
		} else if("event out url".equals(logTag)) {
			// No request here: the result only tells onError to open outUrl.
			return new TypedEntry((byte) 2, "success event out", "");
		}
		
		return null;
	}

	@Override
	public void onBackPressed() {
		// With no other page on PageStack, back opens Top100Page and finishes instead of just
		// closing this page.
		if(PageStack.size() > 1) {
			super.onBackPressed();
		} else {
			Intent intent = new Intent(this, Top100Page.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
			finish();
		}
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Logger.log(1, TAG, "EventListPage");
		
		setContentView(R.layout.page_eventlist);
		context = this;
		
		detailLayout = (LinearLayout) findViewById(R.id.gnb_page_detailtitle_lay);
		
		joinLayout = (LinearLayout)findViewById(R.id.layout_join_button);
		okLayout = (LinearLayout)findViewById(R.id.layout_ok_button);
		downLayout = (LinearLayout)findViewById(R.id.layout_down_button);
	    detailScroll = (ScrollView) findViewById(R.id.eventDetailLay);
	    bannerView2 = (ImageView)findViewById(R.id.event_view);
	    subTitleView = (TextView) findViewById(R.id.top_event_sub_title);
	    
	    // 이벤트 화면 버튼 클릭
	    bindButtons();

	    setTitle("이벤트");
	    
	    eventList = (SimpleList) findViewById(R.id.event_list);
	    
	    eventCode = getIntent().getStringExtra("eventCode");
	    
	    // A non-empty eventCode extra opens straight into detail mode; otherwise the list loads.
	    if(eventCode != null && eventCode.length() > 0) {
	    	// Must be set before loadBellFromUrl, since getServiceError picks the detail request
	    	// by logTag.
	    	logTag = "eventDetail";
	    	detailLayout.setVisibility(View.VISIBLE);
	    	subTitleView.setText("");
	    	detailScroll.setVisibility(View.VISIBLE);
	    	detailScroll.scrollTo(0, 0);
	    	
	    	eventList.setVisibility(View.GONE);
	    	
	    	loadBellFromUrl(eventCode);
	    	
	    } else {
	    	showEventList();
	    }
	}

	@Override
	protected void onDestroy() {
		// Clears the list before the views are dropped; nulling bannerView2 below turns later
		// onError calls into no-ops.
		loadBellAndRing();
		
		if(bannerView2 != null) {
			bannerView2.setImageDrawable(null);
			bannerView2 = null;
		}
		detailLayout = null;
		
		joinLayout = null;
		okLayout = null;
		downLayout = null;
	    detailScroll = null;
	    subTitleView = null;
	    
	    consentText = null;
	    bannerDrawable = null;
	    callType = null;
	    detailText = null;
	    outUrl = null;
	    linkUrl = null;
	    extraUrl = null;
	    
		super.onDestroy();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back and menu are swallowed while loading. Back in detail mode returns to the list,
		// loading it first if the page was opened straight into a detail.
		if(keyCode == KeyEvent.KEYCODE_BACK) {
			if(isLoading()) {
				return true;
			}
				if(detailScroll.getVisibility() == View.VISIBLE) {
					detailLayout.setVisibility(View.GONE);
					detailScroll.setVisibility(View.GONE);
					
					eventList.setVisibility(View.VISIBLE);
					if(listAdapter == null) {
						showEventList();
					}
					return true;
				}
		} else if(keyCode == KeyEvent.KEYCODE_MENU
				) {
			if(isLoading()) {
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		// Restores the join listener that showConsentDialog removes.
		joinLayout.setOnClickListener(clickListener);
	}

}
