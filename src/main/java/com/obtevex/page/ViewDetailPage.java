/*
 * Activity that shows the product passed in the MusicListInfo extra as a four-page ViewPager: ring
 * and bell together (page 0), MP3 (1), bell (2) and ring (3), each page with its own
 * MusicPlayerView. Loading and every purchase or setting step run through serviceState: a caller
 * sets a tag and calls loadBellFromUrl, getServiceError does the work for that tag, and onError
 * reads the resulting TypedEntry to update the screen or move to the next tag. The first pass,
 * sendBackKey, fills the section lists using worker threads. onError then hides the pages that
 * have nothing to offer and picks the opening tab. The chosen section lives in selectedSection and
 * the ring kind in sectionCode, and the pages share both.
 */
package com.obtevex.page;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obtevex.app.MusicBellRingApp;
import com.obtevex.common.model.Info;
import com.obtevex.common.model.Item;
import com.obtevex.common.model.MusicRequest;
import com.obtevex.common.model.element.PairElement;
import com.obtevex.common.model.element.ResultElement;
import com.obtevex.common.model.element.Typed;
import com.obtevex.common.network.helper.RequestInfoHelper;
import com.obtevex.component.contact.FriendRingDialogHelper;
import com.obtevex.component.dialog.PhoneFormatter;
import com.obtevex.component.ui.MusicPlayerView;
import com.obtevex.util.CommonUtil;
import com.obtevex.util.Logger;
import com.obtevex.util.TypedEntry;
import com.lgu070.R;

import java.util.ArrayList;

public class ViewDetailPage extends AdapterPage implements View.OnTouchListener 
{
	/**
	 * Tab headers in pager order; selectTab and onError toggle their selected state and show the
	 * matching underline view.
	 */
	LinearLayout tabFirst;
	LinearLayout tabSecond;
	LinearLayout tabThird;
	LinearLayout tabFourth;
	private TextView tabFirstText;
	private TextView tabSecondText;
	private TextView tabThirdText;
	private TextView tabFourthText;
	private View tabFirstUnderline;
	private View tabSecondUnderline;
	private View tabThirdUnderline;
	private View tabFourthUnderline;
	/**
	 * Page roots inflated once in loadBellAndRing; the layouts, buttons and players below are
	 * looked up inside them.
	 */
	View ringBellView, bellView, ringView, mp3View;
	/**
	 * Per-page content layouts. onError sets each one VISIBLE or GONE from its availability flag,
	 * and the check*Available methods read that visibility back.
	 */
	private LinearLayout ringBellLayout;
	private LinearLayout bellLayout;
	private LinearLayout ringLayout;
	private LinearLayout mp3Layout;
	/**
	 * One player per pager page. dismissLoading, pauseCurrentPlayer and onPause choose among them
	 * by the pager's current index, 0 to 3.
	 */
	private MusicPlayerView ringBellPlayer;
	private MusicPlayerView bellPlayer;
	private MusicPlayerView ringPlayer;
	private MusicPlayerView mp3Player;
	/**
	 * Section buttons of the ring page. The bell page has its own three, found by the same ids
	 * inside bellLayout.
	 */
	Button highlightBtn;
	Button firstHalfBtn;
	Button secondHalfBtn;
	private ImageButton presentMp3Btn;
	
	/**
	 * Section info for the two ring kinds, NMRG and LNRG, one field per section; null means that
	 * section is missing. updateRingTypeState and the ring-kind radios read them to enable buttons
	 * and to pick the kind.
	 */
	Info nmrgHighlightInfo, nmrgFirstHalfInfo, nmrgSecondHalfInfo;
	Info lnrgHighlightInfo, lnrgFirstHalfInfo, lnrgSecondHalfInfo;
	/**
	 * Bell sections, filled by onError from songList at the highlight, front and back indices.
	 * When all three are null, the bell page is unavailable.
	 */
	private Info bellHighlightSection, bellFirstHalfSection, bellSecondHalfSection;
	Context context;
	/**
	 * Prices of the two ring kinds. onError writes a price as the number followed by 원, so 700
	 * shows as 700원.
	 */
	int ringPriceValue;
	int longRingPriceValue;
	/**
	 * Page currently shown, set by each show*Tab method; refreshSelectedSection replays a section
	 * only for the ring and bell pages.
	 */
	private TabType tabMode;
	/**
	 * Ring kind in use, NMRG or LNRG. NMRG items are looked up in bellList, which sendBackKey
	 * fills from getRingList. Any other code uses ringList, which is filled from getLongRingList.
	 */
	String sectionCode;
	/**
	 * Chosen section index, one of RequestInfoHelper's highlight, front and back indices. The ring
	 * and bell pages share it, and getBellType returns it.
	 */
	int selectedSection;
	/**
	 * Set-ring option code chosen on the ring page. showRingTab resets it to B, and the ring flow
	 * in onError and getServiceError branches on it.
	 */
	private String setRingType;
	/**
	 * Caller tag from the CallPage extra. SearchPage and EventPage change the layout, and
	 * EventPage also brings the event banner.
	 */
	private String callPage;

	private LinearLayout longRingTypeLayout, ringTypeLayout;
	private LinearLayout setRingRingLayout, setRingFriendLayout, setRingTimeLayout, setRingDayLayout,
								setRingAnniversaryLayout;
	private TextView ringPrice, longRingPrice;
	private LinearLayout pressLongRingLayout, pressRingTypeLayout, pressSetRingRingLayout, 
								pressSetRingFriendLayout, pressSetRingTimeLayout,
								pressSetRingDayLayout, pressSetRingAnniversaryLayout;
	private ImageButton setRingBtn;
	private ImageButton presentRingBtn;
	Button bellHighlightBtn;
	Button bellFirstHalfBtn;
	Button bellSecondHalfBtn;
	private ImageButton setBellBtn;
	private ImageButton presentBellBtn;
	private ImageButton setRingBellBtn;
	private ImageButton downloadMp3Btn;
	private TextView titleText;
	ImageView thumbnailView;
	private TextView artistText;
	private TextView albumText;
    private TextView issueText;
	Button artistSearchBtn, albumSearchBtn;
	private LinearLayout searchLayout;
	/**
	 * Availability per page, all true until onError clears them; they decide page visibility and
	 * which toast the check methods show.
	 */
	boolean ringBellAvailable = true, bellAvailable = true, ringAvailable = true, 
							mp3Available = true, networkErrorShown = true;
	/**
	 * Stays true unless sendBackKey gets a code-4 result of RING0005. While it is true, the ring
	 * checks show the network-error toast; otherwise they show the unsupported-service toast.
	 */
	boolean ringRestricted = true;
	/**
	 * Current step of the load or purchase flow, one of RequestInfoHelper's tags; null until
	 * onCreate sets the loading tag.
	 */
	private String serviceState = null;
	/**
	 * Event banner, taken from the EVENTBANNER extra or, in getServiceError, from the cached
	 * value; onError applies it again after loading.
	 */
	private Drawable eventBanner = null;
	
	/**
	 * Holds the four pages. setOffscreenPageLimit(3) in onCreate keeps all four attached at once.
	 */
	ViewPager detailPager;
	/**
	 * Reports the ring-and-bell screen name, which matches tab 0, the tab loadBellAndRing selects
	 * first.
	 */
	@Override
	protected void onInitViews(){sendScreenName("detail_page_RF");}
	private OnPageChangeListener pageListener = new ViewDetailPageChangeListener(this);
	
	// Loads bell, ring and price info in parallel and returns the first result any loader reports
	private TypedEntry sendBackKey() {
		
		// The bell loader starts before the blocking product request below, so both run at the
		// same time. On the early returns further down, this thread is left running and is not
		// joined.
		InfoThread bellThread = new BellInfoLoader(this); 
		bellThread.start();
		
		// Blocking product request for the RING type, made on the thread running sendBackKey; its
		// type code picks the branch below.
		Typed rst = requestHelper.requestProductInfo(productInfo.getId(), "RING");
        
        // Code 2 is the success code here, as in onError. Only on success are the section
        // lists parsed.
        if (rst.getType() == 2) {
        	ResultElement element = (ResultElement)rst;
        	// The normal ring list goes into bellList and the long ring list into ringList, which
        	// is why getRingInfo and the ring flow read NMRG sections from bellList.
        	bellList = serviceHelper.getRingList(this, element);
        	ringList = serviceHelper.getLongRingList(this, element);
        } else if (rst.getType() == 1) {
            // Code 1 is passed back unchanged; onError answers it with checkNetworkState.
            PairElement pair = (PairElement)rst;
            return new TypedEntry(pair.getType(), pair.getPrimary(), pair.getSecondary());
        } else if (rst.getType() == 4) {
        	PairElement pair = (PairElement)rst;
        	// A "DA-9" prefix marks a service error that must reach showNoticeDialog, so it is
        	// returned unchanged. Other code-4 results fall through and loading goes on.
        	if((pair.getSecondary().length() > 0) && (pair.getSecondary().startsWith("DA-9"))){
        		return new TypedEntry(pair.getType(), pair.getPrimary(), pair.getSecondary());
        	}else if("RING0005".equals(pair.getSecondary())){
        		// Clearing the flag switches the ring checks to the unsupported-service toast, and
        		// loading continues.
        		ringRestricted = false;
        	}
        } else if (rst.getType() == 10){
        	// Code 10 is returned at once; onError answers it with returnToTopPage.
        	PairElement pair = (PairElement)rst;
        	return new TypedEntry(pair.getType(), pair.getPrimary(), pair.getSecondary());
        }
        // The ring and price loaders start only when the product request did not return early.
        InfoThread ringThread = new RingtoneInfoLoader(this);
        InfoThread priceThread = new RingPriceLoader(this);
        ringThread.start();
        priceThread.start();
	    
        // When several loaders report a result, array order decides which one wins: bell, then
        // ring, then price.
        InfoThread[] threads = new InfoThread[3];
        threads[0] = bellThread;
        threads[1] = ringThread;
        threads[2] = priceThread;
        
	    try {
            // All three threads are joined before any result is read, so the lists and fields the
            // loaders set are complete before this method returns.
            for (InfoThread t : threads) {
                t.join();
            }

            // The first loader with a non-null bellInfo decides the result; if none has one, the
            // success entry below is returned.
            for (InfoThread t : threads) {
                if (t.bellInfo != null) {
                    return t.bellInfo;
                }
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
	    
	    // Code 2 with an empty name and value is the success result that onError's loading branch
	    // expects.
	    return new TypedEntry((byte)2, "", "");
    }
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
        
        // -1 marks "price not loaded". onError writes a price label only for values above
        // 0, so a zero price is never shown either.
        ringPriceValue = -1;
        longRingPriceValue = -1;
        logTagName = "ViewDetailPage";
        Logger.log(1, logTagName, "onCreate()");

        // Kept for the toasts and resources used by the check methods and getServiceError.
        context = this;

        setContentView(R.layout.page_viewdetail);
        // Product passed by the caller. Without it the page finishes at once and none of the views
        // below are set up.
        productInfo = (Item)getIntent().getSerializableExtra("MusicListInfo");

        if (productInfo == null) {
            finish();
        } else {
            Logger.log(1, logTagName, "현재 곡의 CMID는 " +  productInfo.getId());

	        // Finds the views first. bindListeners uses the fields set here, so this order is
	        // required.
	        loadBellAndRing();
	        bindListeners();
	        
	        // Sets the state before loading starts. getServiceError and onError both
	        // branch on this tag, and the loading tag sends them down the detail-load path.
	        serviceState = RequestInfoHelper.loadingViewDetailTag;
	        
	        callPage = getIntent().getStringExtra("CallPage");
	        
	        // With CommonUtil.flag set, the artist and album search buttons are hidden. onResume
	        // clears the flag only while the search layout is visible.
	        if("SearchPage".equals(callPage)){
		        Logger.log(1, logTagName, "SearchPage에서  ViewDetail로 진입");
				if(CommonUtil.flag){
					searchLayout.setVisibility(View.GONE);
				}
			}else if("EventPage".equals(callPage)){
				Logger.log(1, logTagName, "EventPage에서  ViewDetail로 진입");
				
				// On an event entry, the normal banner is hidden and the passed bitmap, if any, is
				// scaled into the banner row by setBanner.
				hideBanner();
				
		        Bitmap eventBitmap = (Bitmap)(getIntent().getParcelableExtra("EVENTBANNER"));
		        if(eventBitmap != null){
		        	eventBanner = new BitmapDrawable(eventBitmap);
		        	setBanner(eventBanner);
		        }
				// Shows the event image view whether or not a banner bitmap came with the intent.
				findViewById(R.id.img_event_viewdetail).setVisibility(View.VISIBLE);
				
				if(CommonUtil.flag){
					searchLayout.setVisibility(View.GONE);
				}
			}
	        
	        // Starts the detail load with serviceState at the loading tag, which sends
	        // getServiceError into its sendBackKey branch.
	        if("EventPage".equals(callPage)){
	        	loadBellFromUrl(null);
	        } else {
				loadBellFromUrl(null);
			}
	        
			// The pager is set up last, after every page view exists. A limit of 3 keeps three
			// pages on each side of the current one, so all four stay in memory.
			detailPager = (ViewPager)findViewById(R.id.detail_view_pager);
			detailPager.setAdapter(new ViewPagerAdapter(this,getApplicationContext()));
			detailPager.addOnPageChangeListener(pageListener);
			detailPager.setOffscreenPageLimit(3);
        }
	}
	
	@Override
	public void onBackPressed() {
	    
	    // When PageStack holds another page, Back behaves normally. When this is the only page,
	    // Back opens Top100Page in a new task and finishes this one instead of simply closing.
	    if (PageStack.size() > 1) {
	        super.onBackPressed();
	    } else {

            Intent intent = new Intent(this, Top100Page.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();
	    }
	}
	
	/**
	 * Resolves the header views and the four page layouts, fills the header from productInfo, and
	 * wires the tab and action-button click listeners. It must run before bindListeners and before
	 * any show*Tab call.
	 */
	private void loadBellAndRing() { 
        titleText = (TextView)findViewById(R.id.text_title_viewdetail);
        titleText.setText(productInfo.getTitle());
        artistText = (TextView)findViewById(R.id.text_artist_viewdetail);
        artistText.setText(productInfo.getDuration());
        albumText = (TextView)findViewById(R.id.text_album_viewdetail);
        albumText.setText(productInfo.getAlbum());
        issueText = (TextView)findViewById(R.id.text_issue_viewdetail);
        issueText.setText(productInfo.getPath());
        
        thumbnailView = (ImageView)findViewById(R.id.img_thumnail_viewdetail);

        artistSearchBtn = (Button)findViewById(R.id.btn_artist_search_viewdetail);
        albumSearchBtn = (Button)findViewById(R.id.btn_album_search_viewdetail);
		searchLayout = (LinearLayout)findViewById(R.id.layout_searchbtn_viewdetail);

		tabFirst = (LinearLayout)findViewById(R.id.tabbtn_first);
		tabFirstText = (TextView)findViewById(R.id.tabbtn_first_text);
		tabFirstUnderline = findViewById(R.id.tabbtn_first_underline);
		tabSecond = (LinearLayout)findViewById(R.id.tabbtn_sec);
		tabSecondText = (TextView)findViewById(R.id.tabbtn_sec_text);
        tabSecondUnderline = findViewById(R.id.tabbtn_sec_underline);
		tabThird = (LinearLayout)findViewById(R.id.tabbtn_third);
		tabThirdText = (TextView)findViewById(R.id.tabbtn_third_text);
		tabThirdUnderline = findViewById(R.id.tabbtn_third_underline);
		tabFourth = (LinearLayout)findViewById(R.id.tabbtn_fourth);
		tabFourthText = (TextView)findViewById(R.id.tabbtn_fourth_text);
		tabFourthUnderline = findViewById(R.id.tabbtn_fourth_underline);
		// Each tab header gets its own listener class. The labels below follow pager order, 0 to
		// 3.
		tabFirst.setOnClickListener(new TabZeroClickListener(this));
		tabSecond.setOnClickListener(new TabOneClickListener(this));
		tabThird.setOnClickListener(new TabTwoClickListener(this));
		tabFourth.setOnClickListener(new TabThreeClickListener(this));
		tabFirstText.setText("링&벨");
		tabSecondText.setText("MP3");
		tabThirdText.setText("벨소리");
		tabFourthText.setText("필링");
		tabFourth.setVisibility(View.VISIBLE);
		// Tab 0 starts selected, matching the screen name sent in onInitViews.
		tabFirst.setSelected(true);
		
		LayoutInflater inflater =(LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Pages are inflated once here, without a parent; every later lookup goes through these
		// four roots.
		ringBellView = inflater.inflate(R.layout.view_viewdetail_ringbell, null);
		bellView = inflater.inflate(R.layout.view_viewdetail_bell, null);
		ringView = inflater.inflate(R.layout.view_viewdetail_ring, null);
		mp3View = inflater.inflate(R.layout.view_viewdetail_mp3, null);
		ringBellLayout = (LinearLayout)ringBellView.findViewById(R.id.layout_ringbell_viewdetail);
		bellLayout = (LinearLayout)bellView.findViewById(R.id.layout_bell_viewdetail);
		ringLayout = (LinearLayout)ringView.findViewById(R.id.layout_ring_viewdetail);
		mp3Layout = (LinearLayout)mp3View.findViewById(R.id.layout_mp3_viewdetail);
		// The ring and bell pages reuse the same section-button ids, so each lookup is scoped to
		// its own page layout to get separate buttons.
		highlightBtn = (Button)ringLayout.findViewById(R.id.sel_btn_highlight);
		firstHalfBtn = (Button)ringLayout.findViewById(R.id.sel_btn_first);
		secondHalfBtn = (Button)ringLayout.findViewById(R.id.sel_btn_last);
		longRingTypeLayout = (LinearLayout)ringLayout.findViewById(R.id.radio_layout_ringtype_longring);
		ringTypeLayout = (LinearLayout)ringLayout.findViewById(R.id.radio_layout_ringtype_ring);
		setRingRingLayout = (LinearLayout)ringLayout.findViewById(R.id.radio_layout_setring_ring);
		setRingFriendLayout = (LinearLayout)ringLayout.findViewById(R.id.radio_layout_setring_friend);
		setRingTimeLayout = (LinearLayout)ringLayout.findViewById(R.id.radio_layout_setring_time);
		setRingDayLayout = (LinearLayout)ringLayout.findViewById(R.id.radio_layout_setring_day);
		setRingAnniversaryLayout = (LinearLayout)ringLayout.findViewById(R.id.radio_layout_setring_anniversary);
		// The price labels keep their inflated text until onError writes a loaded price.
		ringPrice = (TextView)ringLayout.findViewById(R.id.text_ring_price_ringtype_ring);
		longRingPrice = (TextView)ringLayout.findViewById(R.id.text_longring_price_ringtype_ring);
		pressLongRingLayout = (LinearLayout)ringLayout.findViewById(R.id.radio_layout_press_ringtype_longring);
		pressRingTypeLayout = (LinearLayout)ringLayout.findViewById(R.id.radio_layout_press_ringtype_ring);
		pressSetRingRingLayout = (LinearLayout)ringLayout.findViewById(R.id.radio_layout_press_setring_ring);
		pressSetRingFriendLayout = (LinearLayout)ringLayout.findViewById(R.id.radio_layout_press_setring_friend);
		pressSetRingTimeLayout = (LinearLayout)ringLayout.findViewById(R.id.radio_layout_press_setring_time);
		pressSetRingDayLayout = (LinearLayout)ringLayout.findViewById(R.id.radio_layout_press_setring_day);
		pressSetRingAnniversaryLayout = (LinearLayout)ringLayout.findViewById(R.id.radio_layout_press_setring_anniversary);
		bellHighlightBtn = (Button)bellLayout.findViewById(R.id.sel_btn_highlight);
		bellFirstHalfBtn = (Button)bellLayout.findViewById(R.id.sel_btn_first);
		bellSecondHalfBtn = (Button)bellLayout.findViewById(R.id.sel_btn_last);
		setRingBtn = (ImageButton)ringLayout.findViewById(R.id.btn_set_ring_viewdetail);
		// These buttons also receive touch events through bind*Listeners. onRadioDown returns
		// false for them, so their click listeners still fire.
		setRingBtn.setOnClickListener(new PrimaryMusicClickListener(this));
		presentRingBtn = (ImageButton)ringLayout.findViewById(R.id.btn_present_ring_viewdetail);
		presentRingBtn.setOnClickListener(new ViewDetailRingGiftClickListener(this));
		setBellBtn = (ImageButton)bellLayout.findViewById(R.id.btn_set_bell_viewdetail);
		setBellBtn.setOnClickListener(new SecondaryMusicClickListener(this));
		presentBellBtn = (ImageButton)bellLayout.findViewById(R.id.btn_present_bell_viewdetail);
		presentBellBtn.setOnClickListener(new GiftClickListener(this));
		setRingBellBtn = (ImageButton)ringBellLayout.findViewById(R.id.btn_set_ringbell_viewdetail);
		setRingBellBtn.setOnClickListener(new ViewDetailPlayClickListener(this));
		downloadMp3Btn = (ImageButton)mp3Layout.findViewById(R.id.btn_download_mp3_viewdetail);
		downloadMp3Btn.setOnClickListener(new ViewDetailSecondClickListener(this));
		
		presentMp3Btn = (ImageButton)mp3Layout.findViewById(R.id.btn_present_mp3_viewdetail);
		presentMp3Btn.setOnClickListener(new ViewDetailGiftClickListener(this));
		
		ringBellPlayer = (MusicPlayerView)ringBellLayout.findViewById(R.id.music_player_ringbell_viewdetail);
		bellPlayer = (MusicPlayerView)bellLayout.findViewById(R.id.music_player_bell_viewdetail);
		ringPlayer = (MusicPlayerView)ringLayout.findViewById(R.id.music_player_ring_viewdetail);
		mp3Player = (MusicPlayerView)mp3Layout.findViewById(R.id.music_player_mp3_viewdetail);

		// initLayout runs on every player before setLoadingView and before any playback call.
		ringBellPlayer.initLayout();
		bellPlayer.initLayout();
		ringPlayer.initLayout();
		mp3Player.initLayout();
		
		// All four players share the base page's loadingView.
		ringPlayer.setLoadingView(loadingView);
		ringBellPlayer.setLoadingView(loadingView);
		bellPlayer.setLoadingView(loadingView);
		mp3Player.setLoadingView(loadingView);
	}
	
	/**
	 * Must follow loadBellAndRing, which assigns every view these listeners attach to.
	 */
	private void bindListeners() {
		bindSearchListeners();
		bindRingListeners();
		bindBellListeners();
		bindRingBellListeners();
		bindMp3Listeners();
	}
	
	private void bindSearchListeners() {
		artistSearchBtn.setOnClickListener(new ViewDetailArtistSearchClickListener(this));
		albumSearchBtn.setOnClickListener(new ViewDetailAlbumSearchClickListener(this));
	}
	
	private void bindRingListeners() {
		highlightBtn.setOnClickListener(new ViewDetailFirstTabClickListener(this));
		firstHalfBtn.setOnClickListener(new ViewDetailSecondTabClickListener(this));
		secondHalfBtn.setOnClickListener(new SecondHalfButtonListener(this));
		// The radio-like layouts take raw touch events so that the pressed look follows the
		// finger. onTouch sends each event to onRadioDown, onRadioUp or onRadioCancel.
		longRingTypeLayout.setOnTouchListener(this);
		ringTypeLayout.setOnTouchListener(this);
		setRingRingLayout.setOnTouchListener(this);
		setRingFriendLayout.setOnTouchListener(this);
		setRingTimeLayout.setOnTouchListener(this);
		setRingDayLayout.setOnTouchListener(this);
		setRingAnniversaryLayout.setOnTouchListener(this);
		setRingBtn.setOnTouchListener(this);
		presentRingBtn.setOnTouchListener(this);
	}
	
	private void bindBellListeners() {
		bellHighlightBtn.setOnClickListener(new HighlightButtonListener(this));
		bellFirstHalfBtn.setOnClickListener(new FirstHalfButtonListener(this));
		bellSecondHalfBtn.setOnClickListener(new AltSecondHalfButtonListener(this));
		setBellBtn.setOnTouchListener(this);
		presentBellBtn.setOnTouchListener(this);
	}
	
	private void bindRingBellListeners() {
		setRingBellBtn.setOnTouchListener(this);
	}
	
	private void bindMp3Listeners() {
		downloadMp3Btn.setOnTouchListener(this);
		presentMp3Btn.setOnTouchListener(this);
	}
	
	/**
	 * Returns each ring section button to its plain or dimmed look based only on isEnabled, which
	 * also removes any pressed-focused highlight. Callers apply the highlight for the chosen
	 * section again afterwards.
	 */
	final void updateRingButtons(){
		int enabledTextColor = getResources().getColor(R.color.section_text_xml);
		int disabledTextColor = Color.parseColor("#cacbd4");
		if (highlightBtn.isEnabled()) {
			highlightBtn.setBackgroundResource(R.drawable.section_highlight_btn_xml);
			highlightBtn.setTextColor(enabledTextColor);
        } else {
        	highlightBtn.setBackgroundResource(R.drawable.section_highlight_btn_dim);
        	highlightBtn.setTextColor(disabledTextColor);
        }
		
		if (firstHalfBtn.isEnabled()) {
			firstHalfBtn.setBackgroundResource(R.drawable.section_firsthalf_btn_xml);
			firstHalfBtn.setTextColor(enabledTextColor);
        } else {
        	firstHalfBtn.setBackgroundResource(R.drawable.section_firsthalf_btn_dim);
        	firstHalfBtn.setTextColor(disabledTextColor);
        }
		
		if (secondHalfBtn.isEnabled()) {
			secondHalfBtn.setBackgroundResource(R.drawable.section_secondhalf_btn_xml);
			secondHalfBtn.setTextColor(enabledTextColor);
        } else {
        	secondHalfBtn.setBackgroundResource(R.drawable.section_secondhalf_btn_dim);
        	secondHalfBtn.setTextColor(disabledTextColor);
        }
	}
	
	private void setBanner(Drawable eventBanner) {
		ImageView eventBannerImg = (ImageView) findViewById(R.id.banner_view_row);

		if (eventBanner != null) {
			int imgHeight = eventBanner.getIntrinsicHeight();
			int imgWidth = eventBanner.getIntrinsicWidth();
			ViewGroup.LayoutParams lp = eventBannerImg.getLayoutParams();
			// The height keeps the image's aspect ratio against the view width, or against
			// MusicBellRingApp.screenWidth when the width is not a fixed size. For example,
			// screenWidth 1080 and a 720 by 240 image give 1080 * 240 / 720 = 360.
			lp.height = (lp.width > 0) ? lp.width * imgHeight / imgWidth : MusicBellRingApp.screenWidth * imgHeight / imgWidth;
			eventBannerImg.setLayoutParams(lp);
			eventBannerImg.setImageDrawable(eventBanner);
		} else {
			// A null drawable just clears the image; clearBanner takes this path.
			eventBannerImg.setImageDrawable(null);
		}
	}
	
	/**
	 * Switches the ring page to one ring kind. It re-enables all three section buttons and dims
	 * those whose info is null. It keeps selectedSection if that section exists in the new kind,
	 * otherwise falls back to highlight, then front, then back. It then plays the result, stopping
	 * current playback.
	 */
	private void applySections(Info hl, Info first, Info second, String sectionCode)
	{
		highlightBtn.setEnabled(true);
		firstHalfBtn.setEnabled(true);
		secondHalfBtn.setEnabled(true);
        
        highlightBtn.setBackgroundResource(R.drawable.section_highlight_btn_xml);
        firstHalfBtn.setBackgroundResource(R.drawable.section_firsthalf_btn_xml);
        secondHalfBtn.setBackgroundResource(R.drawable.section_secondhalf_btn_xml);
        
        int disabledTextColor = Color.parseColor("#cacbd4");
        
        if (hl == null) {
        	highlightBtn.setEnabled(false);
        	highlightBtn.setBackgroundResource(R.drawable.section_highlight_btn_dim);
        	highlightBtn.setTextColor(disabledTextColor);
        }
        if (first == null) {
        	firstHalfBtn.setEnabled(false);
        	firstHalfBtn.setBackgroundResource(R.drawable.section_firsthalf_btn_dim);
        	firstHalfBtn.setTextColor(disabledTextColor);
        }
        if (second == null) {
        	secondHalfBtn.setEnabled(false);
        	secondHalfBtn.setBackgroundResource(R.drawable.section_secondhalf_btn_dim);
        	secondHalfBtn.setTextColor(disabledTextColor);
        }
        
        // Example: the back section is selected, then LNRG is chosen with only a highlight. The
        // back check fails and the fallback picks highlight. With all three null, the fallback
        // still lands on backPartIndex, and playRing only logs and returns.
        if (selectedSection == RequestInfoHelper.highlightPartIndex && hl != null) {
            selectedSection = RequestInfoHelper.highlightPartIndex;
            highlightBtn.setBackgroundResource(R.drawable.section_highlight_btn_pressed_focused);
        } else if (selectedSection == RequestInfoHelper.frontPartIndex && first != null) {
            selectedSection = RequestInfoHelper.frontPartIndex;
            firstHalfBtn.setBackgroundResource(R.drawable.section_firsthalf_btn_pressed_focused);
        } else if (selectedSection == RequestInfoHelper.backPartIndex && second != null) {
            selectedSection = RequestInfoHelper.backPartIndex;
            secondHalfBtn.setBackgroundResource(R.drawable.section_secondhalf_btn_pressed_focused);
        } else {
            if (hl != null) {
                selectedSection = RequestInfoHelper.highlightPartIndex;
                highlightBtn.setBackgroundResource(R.drawable.section_highlight_btn_pressed_focused);
            } else if (first != null) {
                selectedSection = RequestInfoHelper.frontPartIndex;
                firstHalfBtn.setBackgroundResource(R.drawable.section_firsthalf_btn_pressed_focused);
            } else {
                selectedSection = RequestInfoHelper.backPartIndex;
                secondHalfBtn.setBackgroundResource(R.drawable.section_secondhalf_btn_pressed_focused);
            }
        }
        // Stored before playback so that getRingInfo and the ring flow see the same kind.
        this.sectionCode = sectionCode;
        
        // LNRG plays from ringList and NMRG from bellList, as in getRingInfo.
        if ("LNRG".equals(this.sectionCode)) {
            playRing(ringList, selectedSection, true);
        } else {
            playRing(bellList, selectedSection, true);
        }
	}
	
	/**
	 * Resets the bell player and, when asked, stops what it is playing. It then prepares a BELL
	 * stream of the product for the section's item from sourceList. A missing item or a null
	 * author value leaves the player reset with nothing prepared.
	 */
	private void playBell(final ArrayList sourceList, final int section,
                          final boolean stopCurrentPlayBack)
	{
	    Info bellInfo = serviceHelper.getItemAt(sourceList, section);
	    
        bellPlayer.resetLayout2();
        if (stopCurrentPlayBack) {
            bellPlayer.stopService();
        }
        
        if (bellInfo == null) {
            Logger.log(1, logTagName, "bellInfo가 null입니다");
            return;
        }
        
        String pid = bellInfo.getAuthor();
        if (pid != null) {
        	ArrayList<MusicRequest> list = new ArrayList<MusicRequest>();
            // A single request built from the product id and the section item's author value.
            list.add(new MusicRequest(productInfo.getId(), pid, 0, ""));
            bellPlayer.setStreamParams("BELL", "MPBL", "P", list);
        } else {
            Logger.log(1, logTagName, "pid가 null입니다");
        }
	}
	
	/**
	 * Prepares the ring-and-bell page: selectRingPair picks a bell and ring pair, and the bell
	 * half is streamed. The pair is stored in the inherited bellInfo and ringInfo fields, which
	 * the later ring-bell steps in getServiceError read.
	 */
	private void playRingBell(final ArrayList sourceList, final int section,
                              final boolean stopCurrentPlayBack)
	{
        ringBellPlayer.resetLayout2();
        if (stopCurrentPlayBack) {
            ringBellPlayer.stopService();
        }
        
        // Ring and bell must share the same section to be set together
        Info[] infos = serviceHelper.selectRingPair(sourceList, bellList, ringList);
        bellInfo = infos[0];
        ringInfo = infos[1];
        // Both halves must exist. If either is missing, nothing is prepared and only a log line is
        // written.
        if (bellInfo != null && ringInfo != null) {
        	ArrayList<MusicRequest> list = new ArrayList<MusicRequest>();
            list.add(new MusicRequest(productInfo.getId(), bellInfo.getAuthor(), 0, ""));
            ringBellPlayer.setStreamParams("BELL", "MPBL", "P", list);
        } else {
            Logger.log(1, logTagName, "ring과 bell의 동일한 구간 정보가 없습니다");
        }
	}
	
	/**
	 * Handles ACTION_DOWN for the ring page radios: it marks the touched option and records the
	 * choice in sectionCode or setRingType at once. It returns true so that the rest of the
	 * gesture reaches onTouch; any other view gets false and is left to its click listener.
	 */
	private boolean onRadioDown(View view) {
		boolean runned = true;
		
		// Android calls a touch listener only while the view is enabled, so radios disabled by
		// updateRingTypeState never reach this switch.
		switch(view.getId()) {
    		case R.id.radio_layout_ringtype_longring:
    	    	hideRingTypeLayouts();
    	    	longRingTypeLayout.findViewById(R.id.img_ringtype_longring).setBackgroundResource(R.drawable.radio_btn_pressed_focused);
    	    	longRingTypeLayout.setVisibility(View.VISIBLE);
    	    	longRingPrice.setBackgroundResource(R.drawable.price_bg_focused);
    	    	// The other kind's price label shows as normal when its radio is enabled and as
    	    	// dimmed when it is not.
    	    	if(ringTypeLayout.isEnabled())
    	    		ringPrice.setBackgroundResource(R.drawable.price_bg_nomal);
    	    	else
    	    		ringPrice.setBackgroundResource(R.drawable.price_bg_dim);
    	    	
    	    	// applySections runs only when the kind changes, so pressing the current kind
    	    	// again does not restart playback.
    	    	if (!"LNRG".equals(sectionCode))
    	    		applySections(lnrgHighlightInfo, lnrgFirstHalfInfo, lnrgSecondHalfInfo, "LNRG");
    			
                break;
            
    		case R.id.radio_layout_ringtype_ring:
    			hideRingTypeLayouts();
    			ringTypeLayout.findViewById(R.id.img_ringtype_ring).setBackgroundResource(R.drawable.radio_btn_pressed_focused);
    			ringTypeLayout.setVisibility(View.VISIBLE);
    			ringPrice.setBackgroundResource(R.drawable.price_bg_focused);
    			if(longRingTypeLayout.isEnabled())
    				longRingPrice.setBackgroundResource(R.drawable.price_bg_nomal);
        		else
        			longRingPrice.setBackgroundResource(R.drawable.price_bg_dim);
    			
    			if (!"NMRG".equals(sectionCode))
    	    		applySections(nmrgHighlightInfo, nmrgFirstHalfInfo, nmrgSecondHalfInfo, "NMRG");
                
    			break;

            case R.id.radio_layout_setring_ring:
                hideSetRingLayouts();
                setRingRingLayout.findViewById(R.id.img_setring_ring).setBackgroundResource(R.drawable.radio_btn_pressed_focused);
                setRingRingLayout.setVisibility(View.VISIBLE);
                // Set-ring codes: B ring, T time, W day, N friend, D anniversary. onError
                // uses these codes to pick popup ids.
                setRingType = "B";
                break;

            case R.id.radio_layout_setring_time:
                hideSetRingLayouts();
                setRingTimeLayout.findViewById(R.id.img_setring_time).setBackgroundResource(R.drawable.radio_btn_pressed_focused);
                setRingTimeLayout.setVisibility(View.VISIBLE);
                setRingType = "T";
                break;
            
            case R.id.radio_layout_setring_day:
                hideSetRingLayouts();
                setRingDayLayout.findViewById(R.id.img_setring_day).setBackgroundResource(R.drawable.radio_btn_pressed_focused);
                setRingDayLayout.setVisibility(View.VISIBLE);
                setRingType = "W";
                break;
            
            case R.id.radio_layout_setring_friend:
                hideSetRingLayouts();
                setRingFriendLayout.findViewById(R.id.img_setring_friend).setBackgroundResource(R.drawable.radio_btn_pressed_focused);
                setRingFriendLayout.setVisibility(View.VISIBLE);
                setRingType = "N";
                break;
            
            case R.id.radio_layout_setring_anniversary:
                hideSetRingLayouts();
                setRingAnniversaryLayout.findViewById(R.id.img_setring_anniversary).setBackgroundResource(R.drawable.radio_btn_pressed_focused);
                setRingAnniversaryLayout.setVisibility(View.VISIBLE);
                setRingType = "D";
                break;
            
        	default:
        		// Not a radio: returning false leaves the event to the view's own click handling.
        		runned = false;
        	    break; 
    	}   
		return runned;
	}

	/**
	 * Maps 0, 1 and 2 to the same page numbers and every other value, negatives included, to page
	 * 3.
	 */
	private void setPagerPage(int index) {
		if(index == 0) {
			detailPager.setCurrentItem(0);
		} else if (index == 1) {
			detailPager.setCurrentItem(1);
		} else if (index == 2) {
			detailPager.setCurrentItem(2);
		} else {
			detailPager.setCurrentItem(3);
		}
	}
	
	/**
	 * Same steps as playBell, but on ringPlayer with a RING stream, passing the section item's
	 * title where playBell passes MPBL. The caller chooses bellList or ringList from sectionCode.
	 */
	private void playRing(final ArrayList sourceList, final int section,
            final boolean stopCurrentPlayBack)
	{
	    Info ringInfo = serviceHelper.getItemAt(sourceList, section);

        ringPlayer.resetLayout2();
        if (stopCurrentPlayBack) {
            ringPlayer.stopService();
        }
        
        if (ringInfo == null) {
            Logger.log(1, logTagName, "ringInfo가 null입니다");
            return;
        }
        
        String pid = ringInfo.getAuthor();
        if (pid != null) {
        	ArrayList<MusicRequest> list = new ArrayList<MusicRequest>();
            list.add(new MusicRequest(productInfo.getId(), pid, 0, ""));
            ringPlayer.setStreamParams("RING", ringInfo.getTitle(), "P", list);
        } else {
            Logger.log(1, logTagName, "pid가 null입니다");
        }
	}
	
	/**
	 * Clears the ring page's section highlights and every press overlay before showRingTab
	 * rebuilds the state.
	 */
	private void resetRingTab() {
		updateRingButtons();
		hideSetRingLayouts();
		hideRingTypeLayouts();
	}
	
	/**
	 * Hides all set-ring press overlays. onRadioUp and onRadioCancel then show only the touched
	 * option's overlay, so exactly one option stays marked.
	 */
	private void hideSetRingLayouts()
	{
        pressSetRingRingLayout.setVisibility(View.INVISIBLE);
		pressSetRingFriendLayout.setVisibility(View.INVISIBLE);
		pressSetRingTimeLayout.setVisibility(View.INVISIBLE);
		pressSetRingDayLayout.setVisibility(View.INVISIBLE);
		pressSetRingAnniversaryLayout.setVisibility(View.INVISIBLE);
	}
	
	/**
	 * Hides both ring-kind overlays, with the same role for the kind radios.
	 */
	private void hideRingTypeLayouts()
	{
		pressLongRingLayout.setVisibility(View.INVISIBLE);
		pressRingTypeLayout.setVisibility(View.INVISIBLE);
	}

	/**
	 * Bell-page counterpart of updateRingButtons, driven by each bell button's isEnabled.
	 */
	final void updateBellButtons(){
		int enabledTextColor = getResources().getColor(R.color.section_text_xml);
		int disabledTextColor = Color.parseColor("#cacbd4");
		if (bellHighlightBtn.isEnabled()) {
			bellHighlightBtn.setBackgroundResource(R.drawable.section_highlight_btn_xml);
			bellHighlightBtn.setTextColor(enabledTextColor);
        } else {
        	bellHighlightBtn.setBackgroundResource(R.drawable.section_highlight_btn_dim);
        	bellHighlightBtn.setTextColor(disabledTextColor);
        }
		
		if (bellFirstHalfBtn.isEnabled()) {
			bellFirstHalfBtn.setBackgroundResource(R.drawable.section_firsthalf_btn_xml);
			bellFirstHalfBtn.setTextColor(enabledTextColor);
        } else {
        	bellFirstHalfBtn.setBackgroundResource(R.drawable.section_firsthalf_btn_dim);
        	bellFirstHalfBtn.setTextColor(disabledTextColor);
        }
		
		if (bellSecondHalfBtn.isEnabled()) {
			bellSecondHalfBtn.setBackgroundResource(R.drawable.section_secondhalf_btn_xml);
			bellSecondHalfBtn.setTextColor(enabledTextColor);
        } else {
        	bellSecondHalfBtn.setBackgroundResource(R.drawable.section_secondhalf_btn_dim);
        	bellSecondHalfBtn.setTextColor(disabledTextColor);
        }
	}
	
	/**
	 * Always plays the highlight section of songList, whatever selectedSection holds. The flag is
	 * also passed on as the stop-playback argument.
	 */
	void showRingBellTab(boolean setCurrentPageFlag) {
		tabMode = TabType.TAB_RINGBELL;
		setPagerPage(0);
		playRingBell(songList, RequestInfoHelper.highlightPartIndex, setCurrentPageFlag);
	}
	
	/**
	 * Refreshes the bell buttons. If the bell page is unavailable, it dims all three; otherwise it
	 * selects the first present section in highlight, front, back order and dims the missing ones.
	 * It then plays selectedSection from songList.
	 */
	void showBellTab(boolean setCurrentPageFlag) {
		tabMode = TabType.TAB_BELL;
		setPagerPage(2);
		refreshBellSection();
		
        int disabledTextColor = Color.parseColor("#cacbd4");
        
		if (!bellAvailable) {
        	bellHighlightBtn.setEnabled(false);
        	bellFirstHalfBtn.setEnabled(false);
        	bellSecondHalfBtn.setEnabled(false);
        	
        	bellHighlightBtn.setBackgroundResource(R.drawable.section_highlight_btn_dim);
        	bellFirstHalfBtn.setBackgroundResource(R.drawable.section_firsthalf_btn_dim);
        	bellSecondHalfBtn.setBackgroundResource(R.drawable.section_secondhalf_btn_dim);
        	
        	bellHighlightBtn.setTextColor(disabledTextColor);
            bellFirstHalfBtn.setTextColor(disabledTextColor);
            bellSecondHalfBtn.setTextColor(disabledTextColor);
        } else {
			if (bellHighlightSection != null) {
	            selectedSection = RequestInfoHelper.highlightPartIndex;
	            bellHighlightBtn.setBackgroundResource(R.drawable.section_highlight_btn_pressed_focused);
	            bellHighlightBtn.setTextColor(Color.WHITE);
	        } else if (bellFirstHalfSection != null) {
	        	selectedSection = RequestInfoHelper.frontPartIndex;
	            bellFirstHalfBtn.setBackgroundResource(R.drawable.section_firsthalf_btn_pressed_focused);
	            bellFirstHalfBtn.setTextColor(Color.WHITE);
	        } else if (bellSecondHalfSection != null) {
	        	selectedSection = RequestInfoHelper.backPartIndex;
	            bellSecondHalfBtn.setBackgroundResource(R.drawable.section_secondhalf_btn_pressed_focused);
	            bellSecondHalfBtn.setTextColor(Color.WHITE);
	        }
	        
	        if (bellHighlightSection == null) {
	        	bellHighlightBtn.setEnabled(false);
	        	bellHighlightBtn.setBackgroundResource(R.drawable.section_highlight_btn_dim);
	        	bellHighlightBtn.setTextColor(disabledTextColor);
	        }
	        if (bellFirstHalfSection == null) {
	        	bellFirstHalfBtn.setEnabled(false);
	        	bellFirstHalfBtn.setBackgroundResource(R.drawable.section_firsthalf_btn_dim);
	        	bellFirstHalfBtn.setTextColor(disabledTextColor);
	        }
	        if (bellSecondHalfSection == null) {
	        	bellSecondHalfBtn.setEnabled(false);
	        	bellSecondHalfBtn.setBackgroundResource(R.drawable.section_secondhalf_btn_dim);
	        	bellSecondHalfBtn.setTextColor(disabledTextColor);
	        }
		} 
		// Passing false, as onError does, prepares the section without stopping the current
		// player.
		playBell(songList, selectedSection, setCurrentPageFlag);
	}

	/**
	 * Resets the ring page to plain radios with the B option's overlay shown. updateRingTypeState
	 * then chooses the kind and section from the loaded info. Finally setRingType goes back to B
	 * and playback starts from bellList for NMRG or from ringList otherwise.
	 */
	void showRingTab(boolean setCurrentPageFlag)
	{
		tabMode = TabType.TAB_RING;
		setPagerPage(3);
		resetRingTab();
		int color = Color.parseColor("#595959");

		((ImageView)longRingTypeLayout.findViewById(R.id.img_ringtype_longring)).setBackgroundResource(R.drawable.radio_btn_nomal);
		((ImageView)ringTypeLayout.findViewById(R.id.img_ringtype_ring)).setBackgroundResource(R.drawable.radio_btn_nomal);
		((TextView)longRingTypeLayout.findViewById(R.id.text_ringtype_longring)).setTextColor(color);
		((TextView)ringTypeLayout.findViewById(R.id.text_ringtype_ring)).setTextColor(color);
		
		// B is the default set-ring option; updateRingTypeState hides this overlay again when no
		// ring info exists.
		pressSetRingRingLayout.setVisibility(View.VISIBLE);
		((ImageView)setRingRingLayout.findViewById(R.id.img_setring_ring)).setBackgroundResource(R.drawable.radio_btn_nomal);
		((ImageView)setRingFriendLayout.findViewById(R.id.img_setring_friend)).setBackgroundResource(R.drawable.radio_btn_nomal);
		((ImageView)setRingTimeLayout.findViewById(R.id.img_setring_time)).setBackgroundResource(R.drawable.radio_btn_nomal);
		((ImageView)setRingDayLayout.findViewById(R.id.img_setring_day)).setBackgroundResource(R.drawable.radio_btn_nomal);
		((ImageView)setRingAnniversaryLayout.findViewById(R.id.img_setring_anniversary)).setBackgroundResource(R.drawable.radio_btn_nomal);
		((TextView)setRingRingLayout.findViewById(R.id.text_setring_ring)).setTextColor(Color.parseColor("#595959"));
		((TextView)setRingFriendLayout.findViewById(R.id.text_setring_friend)).setTextColor(Color.parseColor("#595959"));
		((TextView)setRingTimeLayout.findViewById(R.id.text_setring_time)).setTextColor(color);
		((TextView)setRingDayLayout.findViewById(R.id.text_setring_day)).setTextColor(color);
		((TextView)setRingAnniversaryLayout.findViewById(R.id.text_setring_anniversary)).setTextColor(color);
		
    	// Sets selectedSection and sectionCode, both of which the playRing call below depends on.
    	updateRingTypeState();
		
		setRingType = "B";
		if ("NMRG".equals(sectionCode)) {
			playRing(bellList, selectedSection, setCurrentPageFlag);
		} else {
			playRing(ringList, selectedSection, setCurrentPageFlag);
		}
	}
	
	void showMp3Tab(boolean setCurrentPageFlag) {
		tabMode = TabType.TAB_MP3;
		setPagerPage(1);
		playMp3(setCurrentPageFlag);
	}
	
	/**
	 * Prepares an MMP3 stream of the whole product. The request carries only the product id, with
	 * an empty second field, unlike the bell and ring requests.
	 */
	private void playMp3(boolean setCurrentPageFlag) {
    	mp3Player.resetLayout2();
		if(setCurrentPageFlag){
			mp3Player.stopService();
		}
        
        ArrayList<MusicRequest> targetsList = new ArrayList<MusicRequest>();
        targetsList.add(new MusicRequest(productInfo.getId(), "", 0, ""));
        mp3Player.setStreamParams("MUSIC", "MMP3", "P", targetsList);
	}
	
	/**
	 * Only updates the tab visuals and sends the screen name; the pager page and playback are not
	 * touched here. An index outside 0 to 3 deselects every tab and sends nothing.
	 */
	void selectTab(int tabIndex)
	{
		tabFirst.setSelected(tabIndex == 0);
		tabSecond.setSelected(tabIndex == 1);
		tabThird.setSelected(tabIndex == 2);
		tabFourth.setSelected(tabIndex == 3);
        tabFirstUnderline.setVisibility(tabIndex == 0? View.VISIBLE : View.GONE);
        tabSecondUnderline.setVisibility(tabIndex == 1? View.VISIBLE : View.GONE);
        tabThirdUnderline.setVisibility(tabIndex == 2? View.VISIBLE : View.GONE);
        tabFourthUnderline.setVisibility(tabIndex == 3? View.VISIBLE : View.GONE);
        
		switch(tabIndex)
		{
		case 0:
			sendScreenName("detail_page_RF");
			break;
		case 1:
			sendScreenName("detail_page_M");
			break;
		case 2:
			sendScreenName("detail_page_B");
			break;
		case 3:
			sendScreenName("detail_page_F");
			break;
		}
	}
	private void refreshBellSection() {
    	updateBellButtons();
	}
	
	/**
	 * Replays the chosen section on the ring or bell page, stopping current playback first. On the
	 * ring-and-bell and MP3 pages it does nothing.
	 */
	final void refreshSelectedSection()
	{
		if (tabMode == TabType.TAB_RING)
		{
			if ("NMRG".equals(sectionCode)) {
				playRing(bellList, selectedSection, true);
			} else {
				playRing(ringList, selectedSection, true);
			}
		}
		else if (tabMode == TabType.TAB_BELL)
		{
			playBell(songList, selectedSection, true);
		}
	}

    /**
     * Sets up the ring page from the six section infos, in one of four cases. If none is present,
     * everything is dimmed and disabled. If LNRG has none, NMRG is forced; if NMRG has none, LNRG
     * is forced. If both have some, a fixed order picks the kind and section. In each forced case,
     * the first present section of that kind, in highlight, front, back order, is selected.
     */
    private void updateRingTypeState() 
    {
		// Defaults that remain in effect when no section exists at all: the highlight index and
		// LNRG.
		selectedSection = RequestInfoHelper.highlightPartIndex;
		sectionCode = "LNRG";
		int dimText = Color.parseColor("#b2b2b2");
		int disabledTextColor = Color.parseColor("#cacbd4");
    	// Case one, nothing to offer: both kind radios, all section buttons and all set-ring
    	// options are disabled and dimmed.
    	if((lnrgHighlightInfo == null) &&
    		(lnrgFirstHalfInfo == null) &&
    		(lnrgSecondHalfInfo == null) &&
    		(nmrgHighlightInfo == null) &&
    		(nmrgFirstHalfInfo == null) &&
    		(nmrgSecondHalfInfo == null)){
    			longRingTypeLayout.setEnabled(false);
        		ringTypeLayout.setEnabled(false);
        		((ImageView)longRingTypeLayout.findViewById(R.id.img_ringtype_longring)).setBackgroundResource(R.drawable.radio_btn_dim);
        		((ImageView)ringTypeLayout.findViewById(R.id.img_ringtype_ring)).setBackgroundResource(R.drawable.radio_btn_dim);
        		((TextView)longRingTypeLayout.findViewById(R.id.text_ringtype_longring)).setTextColor(dimText);
        		((TextView)ringTypeLayout.findViewById(R.id.text_ringtype_ring)).setTextColor(dimText);
        		ringPrice.setBackgroundResource(R.drawable.price_bg_dim);
	    		longRingPrice.setBackgroundResource(R.drawable.price_bg_dim);
	    	    highlightBtn.setEnabled(false);
	    		firstHalfBtn.setEnabled(false);
	    		secondHalfBtn.setEnabled(false);
	            highlightBtn.setBackgroundResource(R.drawable.section_highlight_btn_dim);
	        	highlightBtn.setTextColor(disabledTextColor);
	            firstHalfBtn.setBackgroundResource(R.drawable.section_firsthalf_btn_dim);
	        	firstHalfBtn.setTextColor(disabledTextColor);
	        	secondHalfBtn.setBackgroundResource(R.drawable.section_secondhalf_btn_dim);
	        	secondHalfBtn.setTextColor(disabledTextColor);
	        	
	        	// Also hides the B overlay that showRingTab made visible.
	        	pressSetRingRingLayout.setVisibility(View.INVISIBLE);
	    		setRingRingLayout.setEnabled(false);
	    		setRingFriendLayout.setEnabled(false);
	    		setRingTimeLayout.setEnabled(false);
	    		setRingDayLayout.setEnabled(false);
	    		setRingAnniversaryLayout.setEnabled(false);
	    		((ImageView)setRingRingLayout.findViewById(R.id.img_setring_ring)).setBackgroundResource(R.drawable.radio_btn_dim);
	    		((ImageView)setRingFriendLayout.findViewById(R.id.img_setring_friend)).setBackgroundResource(R.drawable.radio_btn_dim);
	    		((ImageView)setRingTimeLayout.findViewById(R.id.img_setring_time)).setBackgroundResource(R.drawable.radio_btn_dim);
	    		((ImageView)setRingDayLayout.findViewById(R.id.img_setring_day)).setBackgroundResource(R.drawable.radio_btn_dim);
	    		((ImageView)setRingAnniversaryLayout.findViewById(R.id.img_setring_anniversary)).setBackgroundResource(R.drawable.radio_btn_dim);
	    		((TextView)setRingRingLayout.findViewById(R.id.text_setring_ring)).setTextColor(dimText);
	    		((TextView)setRingFriendLayout.findViewById(R.id.text_setring_friend)).setTextColor(dimText);
	    		((TextView)setRingTimeLayout.findViewById(R.id.text_setring_time)).setTextColor(dimText);
	    		((TextView)setRingDayLayout.findViewById(R.id.text_setring_day)).setTextColor(dimText);
	    		((TextView)setRingAnniversaryLayout.findViewById(R.id.text_setring_anniversary)).setTextColor(dimText);
    	} else if((lnrgHighlightInfo == null) &&
        			(lnrgFirstHalfInfo == null) &&
        			(lnrgSecondHalfInfo == null)){
    			// No LNRG info: the long-ring radio is dimmed and NMRG becomes the kind, with its
    			// price label focused. Case one already failed, so at least one NMRG section
    			// exists.
    			longRingTypeLayout.setEnabled(false);
                ((ImageView)longRingTypeLayout.findViewById(R.id.img_ringtype_longring)).setBackgroundResource(R.drawable.radio_btn_dim);
                ((TextView)longRingTypeLayout.findViewById(R.id.text_ringtype_longring)).setTextColor(dimText);
                
                pressRingTypeLayout.setVisibility(View.VISIBLE);
                sectionCode = "NMRG";
                ringPrice.setBackgroundResource(R.drawable.price_bg_focused);
	    		longRingPrice.setBackgroundResource(R.drawable.price_bg_dim);
                
                if(nmrgHighlightInfo == null){
    				highlightBtn.setEnabled(false);
    				highlightBtn.setBackgroundResource(R.drawable.section_highlight_btn_dim);
    				highlightBtn.setTextColor(disabledTextColor);
    			}
    	        if(nmrgFirstHalfInfo == null){
    	        	firstHalfBtn.setEnabled(false);
    	        	firstHalfBtn.setBackgroundResource(R.drawable.section_firsthalf_btn_dim);
    	        	firstHalfBtn.setTextColor(disabledTextColor);
    	        }
    	        if(nmrgSecondHalfInfo == null){
    	        	secondHalfBtn.setEnabled(false);
    	        	secondHalfBtn.setBackgroundResource(R.drawable.section_secondhalf_btn_dim);
    	        	secondHalfBtn.setTextColor(disabledTextColor);
    	        }
    	        
    	        // Because at least one NMRG section exists here, one of these branches always sets
    	        // selectedSection.
    	        if (nmrgHighlightInfo != null) {
    	            selectedSection = RequestInfoHelper.highlightPartIndex;
    	            highlightBtn.setBackgroundResource(R.drawable.section_highlight_btn_pressed_focused);
    	            highlightBtn.setTextColor(Color.WHITE);
    	        } else if (nmrgFirstHalfInfo != null) {
    	        	selectedSection = RequestInfoHelper.frontPartIndex;
    	            firstHalfBtn.setBackgroundResource(R.drawable.section_firsthalf_btn_pressed_focused);
    	            firstHalfBtn.setTextColor(Color.WHITE);
    	        } else if (nmrgSecondHalfInfo != null) {
    	        	selectedSection = RequestInfoHelper.backPartIndex;
    	            secondHalfBtn.setBackgroundResource(R.drawable.section_secondhalf_btn_pressed_focused);
    	            secondHalfBtn.setTextColor(Color.WHITE);
    	        }
    	} else if((nmrgHighlightInfo == null) &&
    				(nmrgFirstHalfInfo == null) &&
    				(nmrgSecondHalfInfo == null)){
    			// No NMRG info: the mirror of the case above, with LNRG forced.
    			ringTypeLayout.setEnabled(false);
                ((ImageView)ringTypeLayout.findViewById(R.id.img_ringtype_ring)).setBackgroundResource(R.drawable.radio_btn_dim);
                ((TextView)ringTypeLayout.findViewById(R.id.text_ringtype_ring)).setTextColor(dimText);
                
                pressLongRingLayout.setVisibility(View.VISIBLE);
                sectionCode = "LNRG";
                ringPrice.setBackgroundResource(R.drawable.price_bg_dim);
	    		longRingPrice.setBackgroundResource(R.drawable.price_bg_focused);
                
                if(lnrgHighlightInfo == null){
    				highlightBtn.setEnabled(false);
    				highlightBtn.setBackgroundResource(R.drawable.section_highlight_btn_dim);
    				highlightBtn.setTextColor(disabledTextColor);
    			}
    	        if(lnrgFirstHalfInfo == null){
    	        	firstHalfBtn.setEnabled(false);
    	        	firstHalfBtn.setBackgroundResource(R.drawable.section_firsthalf_btn_dim);
    	        	firstHalfBtn.setTextColor(disabledTextColor);
    	        }
    	        if(lnrgSecondHalfInfo == null){
    	        	secondHalfBtn.setEnabled(false);
    	        	secondHalfBtn.setBackgroundResource(R.drawable.section_secondhalf_btn_dim);
    	        	secondHalfBtn.setTextColor(disabledTextColor);
    	        }
    	        
    	        if (lnrgHighlightInfo != null) {
    	            selectedSection = RequestInfoHelper.highlightPartIndex;
    	            highlightBtn.setBackgroundResource(R.drawable.section_highlight_btn_pressed_focused);
    	            highlightBtn.setTextColor(Color.WHITE);
    	        } else if (lnrgFirstHalfInfo != null) {
    	        	selectedSection = RequestInfoHelper.frontPartIndex;
    	            firstHalfBtn.setBackgroundResource(R.drawable.section_firsthalf_btn_pressed_focused);
    	            firstHalfBtn.setTextColor(Color.WHITE);
    	        } else if (lnrgSecondHalfInfo != null) {
    	        	selectedSection = RequestInfoHelper.backPartIndex;
    	            secondHalfBtn.setBackgroundResource(R.drawable.section_secondhalf_btn_pressed_focused);
    	            secondHalfBtn.setTextColor(Color.WHITE);
    	        }
    	} else {
    		// Both kinds have info. The buttons are re-enabled, then this order picks the first
    		// present section: LNRG highlight, NMRG highlight, LNRG front, NMRG front, LNRG back,
    		// NMRG back. Example: if LNRG has only a back section and NMRG has a highlight, NMRG
    		// highlight wins.
    		highlightBtn.setEnabled(true);
    		firstHalfBtn.setEnabled(true);
    		secondHalfBtn.setEnabled(true);
    		updateRingButtons();
    		String type = "";
    		if (lnrgHighlightInfo != null) {
	            selectedSection = RequestInfoHelper.highlightPartIndex;
	            highlightBtn.setBackgroundResource(R.drawable.section_highlight_btn_pressed_focused);
	            highlightBtn.setTextColor(Color.WHITE);
	            type = "LNRG";
	        } else if (nmrgHighlightInfo != null) {
	            selectedSection = RequestInfoHelper.highlightPartIndex;
	            highlightBtn.setBackgroundResource(R.drawable.section_highlight_btn_pressed_focused);
	            highlightBtn.setTextColor(Color.WHITE);
	            type = "NMRG";
	        } else if (lnrgFirstHalfInfo != null) {
	        	selectedSection = RequestInfoHelper.frontPartIndex;
	            firstHalfBtn.setBackgroundResource(R.drawable.section_firsthalf_btn_pressed_focused);
	            firstHalfBtn.setTextColor(Color.WHITE);
	            type = "LNRG";
	        } else if (nmrgFirstHalfInfo != null) {
	        	selectedSection = RequestInfoHelper.frontPartIndex;
	            firstHalfBtn.setBackgroundResource(R.drawable.section_firsthalf_btn_pressed_focused);
	            firstHalfBtn.setTextColor(Color.WHITE);
	            type = "NMRG";
	        } else if (lnrgSecondHalfInfo != null) {
	        	selectedSection = RequestInfoHelper.backPartIndex;
	            secondHalfBtn.setBackgroundResource(R.drawable.section_secondhalf_btn_pressed_focused);
	            secondHalfBtn.setTextColor(Color.WHITE);
	            type = "LNRG";
	        } else if (nmrgSecondHalfInfo != null) {
	        	selectedSection = RequestInfoHelper.backPartIndex;
	            secondHalfBtn.setBackgroundResource(R.drawable.section_secondhalf_btn_pressed_focused);
	            secondHalfBtn.setTextColor(Color.WHITE);
	            type = "NMRG";
	        }

	        // The chosen kind gets its overlay, a focused price label and sectionCode, and its own
	        // missing sections are dimmed. The other price label stays normal because that kind is
	        // also available.
	        if("LNRG".equals(type)){
	        	pressLongRingLayout.setVisibility(View.VISIBLE);
	            sectionCode = "LNRG";
	            ringPrice.setBackgroundResource(R.drawable.price_bg_nomal);
	    		longRingPrice.setBackgroundResource(R.drawable.price_bg_focused);
	        
		        if(lnrgHighlightInfo == null){
					highlightBtn.setEnabled(false);
					highlightBtn.setBackgroundResource(R.drawable.section_highlight_btn_dim);
					highlightBtn.setTextColor(disabledTextColor);
				}
		        if(lnrgFirstHalfInfo == null){
		        	firstHalfBtn.setEnabled(false);
		        	firstHalfBtn.setBackgroundResource(R.drawable.section_firsthalf_btn_dim);
		        	firstHalfBtn.setTextColor(disabledTextColor);
		        }
		        if(lnrgSecondHalfInfo == null){
		        	secondHalfBtn.setEnabled(false);
		        	secondHalfBtn.setBackgroundResource(R.drawable.section_secondhalf_btn_dim);
		        	secondHalfBtn.setTextColor(disabledTextColor);
		        }
	        } else {
	        	pressRingTypeLayout.setVisibility(View.VISIBLE);
                sectionCode = "NMRG";
                ringPrice.setBackgroundResource(R.drawable.price_bg_focused);
	    		longRingPrice.setBackgroundResource(R.drawable.price_bg_nomal);
                
                if(nmrgHighlightInfo == null){
    				highlightBtn.setEnabled(false);
    				highlightBtn.setBackgroundResource(R.drawable.section_highlight_btn_dim);
    				highlightBtn.setTextColor(disabledTextColor);
    			}
    	        if(nmrgFirstHalfInfo == null){
    	        	firstHalfBtn.setEnabled(false);
    	        	firstHalfBtn.setBackgroundResource(R.drawable.section_firsthalf_btn_dim);
    	        	firstHalfBtn.setTextColor(disabledTextColor);
    	        }
    	        if(nmrgSecondHalfInfo == null){
    	        	secondHalfBtn.setEnabled(false);
    	        	secondHalfBtn.setBackgroundResource(R.drawable.section_secondhalf_btn_dim);
    	        	secondHalfBtn.setTextColor(disabledTextColor);
    	        }
	        }
    	}
    }
    
    /**
     * Returns whether the ring-and-bell page is visible, which onError sets from
     * ringBellAvailable. When the page is hidden and ringBellAvailable is false, the toast is the
     * network-error text if networkErrorShown and ringRestricted are both true, and the
     * unsupported-service text otherwise. If the flag is still true, no toast is shown.
     */
    final boolean checkRingBellAvailable()
	{
		if(ringBellLayout.getVisibility() != View.VISIBLE){
			if(!ringBellAvailable && networkErrorShown && ringRestricted){
		    	CommonUtil.showToast(context, context.getResources().getString(R.string.network_error_comment2), "");
		    }else if(!ringBellAvailable){
		    	CommonUtil.showToast(context, context.getResources().getString(R.string.unsupported_service_music), "");
		    }
			return false;
		}else
			return true;
	}
	
	/**
	 * Returns the MP3 page's visibility; a toast appears only when productInfo is null.
	 */
	final boolean checkMp3Available()
	{
		if(mp3Layout.getVisibility() != View.VISIBLE){
			if(productInfo == null){
		    	CommonUtil.showToast(context, context.getResources().getString(R.string.unsupported_service_music), "");
		    }
			return false;
		}else
			return true;
	}
	
    /**
     * Same as checkRingBellAvailable for the bell page, without the ringRestricted condition.
     */
    final boolean checkBellAvailable(){
		if(bellLayout.getVisibility() != View.VISIBLE){
			if(!bellAvailable && networkErrorShown){
		    	CommonUtil.showToast(context, context.getResources().getString(R.string.network_error_comment2), "");
		    }else if(!bellAvailable){
		    	CommonUtil.showToast(context, context.getResources().getString(R.string.unsupported_service_music), "");
		    }
			return false;
		}else
			return true;
	}
    
    /**
     * Same pattern for the ring page; here ringRestricted alone, not networkErrorShown, selects
     * the network-error toast.
     */
    final boolean checkRingAvailable(){
		if(ringLayout.getVisibility() != View.VISIBLE){
			if(!ringAvailable && ringRestricted){
		    	CommonUtil.showToast(context, context.getResources().getString(R.string.network_error_comment2), "");
		    }else if(!ringAvailable){
		    	CommonUtil.showToast(context, context.getResources().getString(R.string.unsupported_service_music), "");
		    }
			return false;
		}else
			return true;
	}

	/**
	 * Returns the shared section index, so it reflects the last choice on either the ring or the
	 * bell page.
	 */
	@Override
	protected int getBellType() {
		return selectedSection;
	}

	/**
	 * Section item for the current kind. sectionCode must already be set, which showRingTab does
	 * through updateRingTypeState.
	 */
	@Override
	protected Info getRingInfo() {
		return (sectionCode.equals("NMRG")) ?
                serviceHelper.getItemAt(bellList, selectedSection) :
                serviceHelper.getItemAt(ringList, selectedSection);
	}

	/**
	 * Returns the last set-ring code chosen on the ring page.
	 */
	@Override
	protected String getRingType() {
		return setRingType;
	}

	/**
	 * On release, the touched radio's image returns to normal and its press overlay is shown as
	 * the lasting mark. The choice itself was already recorded on ACTION_DOWN.
	 */
	private boolean onRadioUp(View view) {
		boolean runned = true;
		
		switch(view.getId()) {
    		case R.id.radio_layout_ringtype_longring:
    	    	hideRingTypeLayouts();
    			longRingTypeLayout.findViewById(R.id.img_ringtype_longring).setBackgroundResource(R.drawable.radio_btn_nomal);
    			pressLongRingLayout.setVisibility(View.VISIBLE);
                break;
            
    		case R.id.radio_layout_ringtype_ring:
    			hideRingTypeLayouts();
    			ringTypeLayout.findViewById(R.id.img_ringtype_ring).setBackgroundResource(R.drawable.radio_btn_nomal);
    			pressRingTypeLayout.setVisibility(View.VISIBLE);
                break;
    		
            case R.id.radio_layout_setring_ring:
                hideSetRingLayouts();
                setRingRingLayout.findViewById(R.id.img_setring_ring).setBackgroundResource(R.drawable.radio_btn_nomal);
                pressSetRingRingLayout.setVisibility(View.VISIBLE);
                break;

            case R.id.radio_layout_setring_time:
                hideSetRingLayouts();
                setRingTimeLayout.findViewById(R.id.img_setring_time).setBackgroundResource(R.drawable.radio_btn_nomal);
                pressSetRingTimeLayout.setVisibility(View.VISIBLE);
                break;
            
            case R.id.radio_layout_setring_day:
                hideSetRingLayouts();
                setRingDayLayout.findViewById(R.id.img_setring_day).setBackgroundResource(R.drawable.radio_btn_nomal);
                pressSetRingDayLayout.setVisibility(View.VISIBLE);
                break;
            
            case R.id.radio_layout_setring_friend:
                hideSetRingLayouts();
                setRingFriendLayout.findViewById(R.id.img_setring_friend).setBackgroundResource(R.drawable.radio_btn_nomal);
                pressSetRingFriendLayout.setVisibility(View.VISIBLE);
                break;
            
            case R.id.radio_layout_setring_anniversary:
                hideSetRingLayouts();
                setRingAnniversaryLayout.findViewById(R.id.img_setring_anniversary).setBackgroundResource(R.drawable.radio_btn_nomal);
                pressSetRingAnniversaryLayout.setVisibility(View.VISIBLE);
                break;
            
        	default:
        		runned = false;
        	    break; 
    	}   
		return runned;
	}

	@Override
	protected void dismissLoading()
	{
		// Restores the play button only for the player on the current pager page, and only when
		// the loading overlay was showing.
		if (isLoading()) {
			loadingView.hide();
			
			// The indices match pager order: 0 ring-and-bell, 1 MP3, 2 bell, 3 ring.
			switch(detailPager.getCurrentItem()) {
				case 0:
					ringBellPlayer.showPlayButton();
					break;
				case 1:
					mp3Player.showPlayButton();
					break;
				case 2:
					bellPlayer.showPlayButton();
					break;
				case 3:
					ringPlayer.showPlayButton();
					break;
			}
		}
	}

	/**
	 * Identical to onRadioUp, so a cancelled touch still leaves the option chosen on ACTION_DOWN
	 * marked and in effect.
	 */
	private boolean onRadioCancel(View view) {
		boolean runned = true;
		
		switch(view.getId()) {
    		case R.id.radio_layout_ringtype_longring:
    	    	hideRingTypeLayouts();
    			longRingTypeLayout.findViewById(R.id.img_ringtype_longring).setBackgroundResource(R.drawable.radio_btn_nomal);
    			pressLongRingLayout.setVisibility(View.VISIBLE);
                break;
            
    		case R.id.radio_layout_ringtype_ring:
    			hideRingTypeLayouts();
    			ringTypeLayout.findViewById(R.id.img_ringtype_ring).setBackgroundResource(R.drawable.radio_btn_nomal);
    			pressRingTypeLayout.setVisibility(View.VISIBLE);
                break;
    		
            case R.id.radio_layout_setring_ring:
                hideSetRingLayouts();
                setRingRingLayout.findViewById(R.id.img_setring_ring).setBackgroundResource(R.drawable.radio_btn_nomal);
                pressSetRingRingLayout.setVisibility(View.VISIBLE);
                break;

            case R.id.radio_layout_setring_time:
                hideSetRingLayouts();
                setRingTimeLayout.findViewById(R.id.img_setring_time).setBackgroundResource(R.drawable.radio_btn_nomal);
                pressSetRingTimeLayout.setVisibility(View.VISIBLE);
                break;
            
            case R.id.radio_layout_setring_day:
                hideSetRingLayouts();
                setRingDayLayout.findViewById(R.id.img_setring_day).setBackgroundResource(R.drawable.radio_btn_nomal);
                pressSetRingDayLayout.setVisibility(View.VISIBLE);
                break;
            
            case R.id.radio_layout_setring_friend:
                hideSetRingLayouts();
                setRingFriendLayout.findViewById(R.id.img_setring_friend).setBackgroundResource(R.drawable.radio_btn_nomal);
                pressSetRingFriendLayout.setVisibility(View.VISIBLE);
                break;
            
            case R.id.radio_layout_setring_anniversary:
                hideSetRingLayouts();
                setRingAnniversaryLayout.findViewById(R.id.img_setring_anniversary).setBackgroundResource(R.drawable.radio_btn_nomal);
                pressSetRingAnniversaryLayout.setVisibility(View.VISIBLE);
                break;
            
        	default:
        		runned = false;
        	    break; 
    	}   
		return runned;
	}

	/**
	 * Clears the event banner and the thumbnail background.
	 */
	protected void clearBanner() {
		setBanner(null);
		thumbnailView.setBackgroundDrawable(null);
	}

	/**
	 * Stops and resets only the player on the current page and leaves the others alone. Each
	 * action method calls this before starting its flow.
	 */
	public void pauseCurrentPlayer() {
		switch(detailPager.getCurrentItem()) {
			case 0:
				ringBellPlayer.stopService();
				ringBellPlayer.resetLayout2();
				break;
			case 1:
				mp3Player.stopService();
				mp3Player.resetLayout2();
				break;
			case 2:
				bellPlayer.stopService();
				bellPlayer.resetLayout2();
				break;
			case 3:
				ringPlayer.stopService();
				ringPlayer.resetLayout2();
				break;
		}
	}

	// The action buttons start the first step of a flow; getServiceError and onError carry it on
	// from serviceState.
	void selectRingBell() {
		pauseCurrentPlayer();
		// Ring-bell flow: setRingBellTag, then dlgRingBellTag after the join check, then
		// dlgRingBell2Tag to download the bell half.
		serviceState = RequestInfoHelper.setRingBellTag;
		loadBellFromUrl(null);
	}

	void playBellAction() {
		pauseCurrentPlayer();
		// Bell flow: setBellTag buys the bell, then dlgBellTag downloads it.
		serviceState = RequestInfoHelper.setBellTag;
		loadBellFromUrl(null);
	}

	void playRingAction() {
		pauseCurrentPlayer();
		// Ring flow: setRingTag sends the request, then dlgRingTag applies the setting according
		// to setRingType.
		serviceState = RequestInfoHelper.setRingTag;
		loadBellFromUrl(null);
	}

	void selectMp3() {
		pauseCurrentPlayer();
		// MP3 flow: downloadMp3Tag, then dlgMp3Tag, then dlgMp3PriceCheckTag.
		serviceState = RequestInfoHelper.downloadMp3Tag;
		loadBellFromUrl(null);
	}

	/**
	 * Reacts to each step's result by code. Code 2 is success and is handled per serviceState;
	 * code 1 checks the network; codes 3, 4 and 5 show the message; code 10 returns to the top
	 * page. Loading is hidden at the end for every non-null result.
	 */
	@Override
	public void onError(TypedEntry result) {
		// A null result, which getServiceError returns for a tag it does not handle, only hides
		// loading.
		if (result == null) {
			hideLoading();
			return;
		}

		// Failed detail load: bell, ring and ring-bell are marked unavailable and the MP3 page is
		// shown without stopping playback. The method then falls through to the code checks below.
		if (RequestInfoHelper.loadingViewDetailTag.equals(serviceState)) {
			if(result.getCode() != 2) {
				ringBellAvailable = false; 
				bellAvailable = false; 
				ringAvailable = false; 
				if(productInfo == null)
				mp3Available = false;
				if(mp3Available){
					showMp3Tab(false);
				}else
					showRingBellTab(false);
			}
		}

		if (result.getCode() == 2) {
			if (RequestInfoHelper.loadingViewDetailTag.equals(serviceState)) {
                if("EventPage".equals(callPage)){
					if(eventBanner != null)
						setBanner(eventBanner);
				}
				// Only positive prices are written; -1 and 0 leave the label as inflated.
				if (ringPriceValue > 0)
                    ringPrice.setText(ringPriceValue + "원");
                if (longRingPriceValue > 0)
                    longRingPrice.setText(longRingPriceValue + "원");
                // Ring-and-bell needs a matching bell and ring pair, the same pair playRingBell
                // looks for.
                Info[] infos = serviceHelper.selectRingPair(songList, bellList, ringList);
	        	Info bellSection = infos[0];
	        	Info ringSection = infos[1];
	        	if (bellSection == null || ringSection == null) {
	        		ringBellAvailable = false;
	        	}
	            Logger.log(1, logTagName, "벨의 구간별 정보를 얻어옵니다");
                bellHighlightSection = serviceHelper.getItemAt(songList, RequestInfoHelper.highlightPartIndex);
                bellFirstHalfSection = serviceHelper.getItemAt(songList, RequestInfoHelper.frontPartIndex);
                bellSecondHalfSection = serviceHelper.getItemAt(songList, RequestInfoHelper.backPartIndex);
                
                if (bellHighlightSection == null &&
                    bellFirstHalfSection == null &&
                    bellSecondHalfSection == null) {
                    bellAvailable = false;
                }
                // Ring is unavailable only when all six NMRG and LNRG sections are missing.
                if(nmrgHighlightInfo == null && 
                		nmrgFirstHalfInfo == null && 
                		nmrgSecondHalfInfo == null && 
                		lnrgHighlightInfo == null && 
                		lnrgFirstHalfInfo == null && 
                		lnrgSecondHalfInfo == null)
                    ringAvailable = false;
                
                if(productInfo == null)
                    mp3Available = false;
                
                // The check*Available methods test these visibilities before any action starts.
                ringBellLayout.setVisibility((ringBellAvailable)? View.VISIBLE : View.GONE);
                mp3Layout.setVisibility((mp3Available)? View.VISIBLE : View.GONE);
                bellLayout.setVisibility((bellAvailable)? View.VISIBLE : View.GONE);
                ringLayout.setVisibility((ringAvailable)? View.VISIBLE : View.GONE);
				
				// Without ring-and-bell, the opening tab falls back to bell, then ring, then MP3,
				// and back to ring-and-bell only when nothing else is available. The tab headers
				// are switched here directly.
				if (!ringBellAvailable) {
					tabFirstUnderline.setVisibility(View.GONE);
					tabFirst.setSelected(false);
					if (bellAvailable){
						showBellTab(false);
						tabThirdUnderline.setVisibility(View.VISIBLE);
						tabThird.setSelected(true);
					}else if (ringAvailable) {
						showRingTab(false);
						tabFourthUnderline.setVisibility(View.VISIBLE);
						tabFourth.setSelected(true);
					}else if (mp3Available) {
						showMp3Tab(false);
						tabSecondUnderline.setVisibility(View.VISIBLE);
						tabSecond.setSelected(true);
					}else{
						showRingBellTab(false);
						tabFirstUnderline.setVisibility(View.VISIBLE);
						tabFirst.setSelected(true);
					}
				}else{
					Intent czIntent = getIntent();
		            if (czIntent != null) {
		                // Opening tab from the start_mode extra: 303 bell, 304 ring, 305 MP3, and
		                // anything else, including the default 301, ring-and-bell.
		                int startType = czIntent.getIntExtra("start_mode", 301);
		                
		                switch (startType) {
		                case 303:
		                    showBellTab(false);
		                    break;
		                    
		                case 304:
		                    showRingTab(false);
		                    break;
		                case 305:
		                    showMp3Tab(false);
		                    break;
		                default:
		                    showRingBellTab(false);
		                    break;
		                }
		            }
				}
			} else {
				
				if (RequestInfoHelper.setRingBellTag.equals(serviceState)) {
					// If the join check passes, a confirm popup is shown and the state moves on.
					// If not joined, the join page opens with request code 1 and the state stays
					// where it is.
					if (RequestInfoHelper.ringbellJoinOkTag.equals(result.getName())) {
						serviceState = RequestInfoHelper.dlgRingBellTag;
						dialogHelper.showOnUiThread(this, 0, 1, 0, 50);
					} else if (RequestInfoHelper.ringbellJoinNoTag.equals(result.getName())) {
						pauseCurrentPlayer();
						Intent monthlyFreeJoinPage = new Intent(context, MonthlyFreeJoinPage.class);
						monthlyFreeJoinPage.putExtra("focussed_tab", "Ring");
						startActivityForResult(monthlyFreeJoinPage, 1);
					}
				} else if (RequestInfoHelper.dlgRingBellTag.equals(serviceState)) {
					// After the setFilter step succeeds, a popup is shown and a new load starts
					// for the bell download step.
					if ("success".equals(result.getName())) {
						dialogHelper.showOnUiThread(this, 101, 0, 0, 50);
						serviceState = RequestInfoHelper.dlgRingBell2Tag;
						loadBellFromUrl(null);
					}
				} else if (RequestInfoHelper.setBellTag.equals(serviceState)) {
					// Both join results lead to dlgBellTag; only the popup differs.
					if (RequestInfoHelper.bellJoinOkTag.equals(result.getName())) {
						serviceState = RequestInfoHelper.dlgBellTag;
						dialogHelper.showOnUiThread(this, 1, 1, 0, 50);
					} 
					else if (RequestInfoHelper.bellJoinNoTag.equals(result.getName())) {
						serviceState = RequestInfoHelper.dlgBellTag;
						dialogHelper.showOnUiThread(this, 2, 1, 0, 50);
					}
				} else if (RequestInfoHelper.setRingTag.equals(serviceState)) {
					// The popup is chosen by setRingType; a code other than B, W, N, T or D
					// changes the state but shows nothing.
					if (RequestInfoHelper.ringJoinOkTag.equals(result.getName())) {
						serviceState = RequestInfoHelper.dlgRingTag;
						if ("B".equals(setRingType))
							dialogHelper.showOnUiThread(this, 5, 1, 0, 50);
						else if ("W".equals(setRingType))
							dialogHelper.showOnUiThread(this, 7, 1, 1, 50);
						else if ("N".equals(setRingType))
							dialogHelper.showOnUiThread(this, 8, 1, 1, 50);
						else if ("T".equals(setRingType))
							dialogHelper.showOnUiThread(this, 6, 1, 1, 50);
						else if ("D".equals(setRingType))
							dialogHelper.showOnUiThread(this, 9, 1, 1, 50);
					}
					else if (RequestInfoHelper.ringJoinNoTag.equals(result.getName())) {
						pauseCurrentPlayer();
						Intent monthlyFreeJoinPage = new Intent(context, MonthlyFreeJoinPage.class);
			            monthlyFreeJoinPage.putExtra("focussed_tab", "Ring");
			            startActivityForResult(monthlyFreeJoinPage, 1);
					}
				} else if (RequestInfoHelper.dlgRingTag.equals(serviceState)) {
					// Success popup per setRingType, mirroring the choice above; the state stays
					// at dlgRingTag.
					if ("success".equals(result.getName())) {
						if ("B".equals(setRingType))
							dialogHelper.showOnUiThread(this, 104, 0, 0, 50);
						else if ("W".equals(setRingType))
							dialogHelper.showOnUiThread(this, 106, 0, 0, 50);
						else if ("N".equals(setRingType))
							dialogHelper.showOnUiThread(this, 107, 0, 0, 50);
						else if ("T".equals(setRingType))
							dialogHelper.showOnUiThread(this, 105, 0, 0, 50);
						else if ("D".equals(setRingType))
							dialogHelper.showOnUiThread(this, 108, 0, 0, 50);
					}
				} else if (RequestInfoHelper.downloadMp3Tag.equals(serviceState)) {
	                // Any success here moves the state to dlgMp3Tag and shows popup 4, whatever
	                // the result's name is.
	                serviceState = RequestInfoHelper.dlgMp3Tag;
	                dialogHelper.showOnUiThread(this,
                        4,
                        1,
                        0,
                        50
                    );
				} else if (RequestInfoHelper.dlgMp3Tag.equals(serviceState)){
					// Only the price-ok name moves the flow on to the price-check step.
					if (RequestInfoHelper.mp3ProductPriceOkTag.equals(result.getName())) {
						serviceState = RequestInfoHelper.dlgMp3PriceCheckTag;
                        dialogHelper.showOnUiThread(this,
                            11,
                            1,
                            0,
                            50
                        );
					}
				}
			}
		} else if (result.getCode() == 1) {
			// Code 1, which sendBackKey also returns when the product request reports it.
			checkNetworkState();
		} else if (result.getCode() == 4) {
			// Values starting with DA-9 go to showNoticeDialog with the value as the first
			// argument; other values show a toast of name and value.
			if (result.getValue().length() > 0 && result.getValue().startsWith("DA-9")){
				showNoticeDialog(result.getValue(), result.getName());
			}else{
			CommonUtil.showToast((Context) this, result.getName(), result.getValue());
			}
		} else if (result.getCode() == 3) {
			CommonUtil.showToast((Context) this, result.getName(), result.getValue());
		} else if (result.getCode() == 5) {
			CommonUtil.showToast((Context) this, result.getName(), result.getValue());
		} else if (result.getCode() == 10) {
		    // Code 10, which sendBackKey may also return, leaves this page for the top page.
		    returnToTopPage();
		}
		hideLoading();
	}

    /**
     * Only stops the current page's player.
     */
    public void onRequestFailed(TypedEntry result) {
        pauseCurrentPlayer();
    }

    /**
     * Does the work for the current serviceState and returns its result, or null when no branch
     * matches. Steps that need a section item return a code-5 entry when the item is missing. The
     * errorMessage argument is used only by the ring-setting step, for options other than B.
     */
    @Override
	public TypedEntry getServiceError(String errorMessage) 
	{
		TypedEntry _result = null;

		if (RequestInfoHelper.loadingViewDetailTag.equals(serviceState)) {
	    	
	    	// An event entry without a banner bitmap takes its banner from the cached value.
	    	if("EventPage".equals(callPage)){
		    	if(eventBanner == null){
		    		eventBanner = getBannerDrawable(CommonUtil.str_cachedValue);
		    	}
	    	}
			// Image loading runs on its own thread while sendBackKey blocks on the section
			// loaders.
			new ImageLoadThread(this).start();
	        return sendBackKey();
		} else if (RequestInfoHelper.setRingBellTag.equals(serviceState)) {
			// The pair is stored in the inherited fields so that the next two ring-bell steps
			// reuse it without another lookup.
			Info[] infos = serviceHelper.selectRingPair(songList, bellList, ringList);
            bellInfo = infos[0];
            ringInfo = infos[1];
			if(bellInfo != null && ringInfo != null){
                 _result = serviceHelper.buyRing(this,
                                           productInfo.getId(),
                                           productInfo.getTitle(),
                                           ringInfo.getAuthor(),
                                           bellInfo.getAuthor(),
                                           ringInfo.getTitle(),
                	                       ringInfo.getCover());
			}
			else{
				Logger.log(1, logTagName, "ring이나 bell정보가 없습니다");
				// Code 5 with the unsupported-service text is used for every missing-section case.
				// onError shows it as a toast.
				_result = new TypedEntry((byte)5, context.getResources().getString(R.string.unsupported_service_music), "");
			}
		} else if (RequestInfoHelper.dlgRingBellTag.equals(serviceState)){
			// Applies the ring half with option B, using the pair saved by the previous step.
			if(ringInfo != null){
                _result = serviceHelper.setFilter(this,
                        productInfo.getId(),
                        ringInfo.getAuthor(),
                        ringInfo.getLink(),
                        ringInfo.getTitle(),
                    "B",
                    "",
                        "",
                    "");
			}
			else{
				Logger.log(1, logTagName, "ring 정보가 없습니다");
				_result = new TypedEntry((byte)5, context.getResources().getString(R.string.unsupported_service_music), "");
			}
		} else if (RequestInfoHelper.dlgRingBell2Tag.equals(serviceState)) {
			// The last ring-bell step downloads the saved bell half.
			if(bellInfo != null){
				_result = serviceHelper.downloadBell(this, productInfo.getId(), bellInfo.getAuthor());
			}else{
				Logger.log(1, logTagName, "bell 정보가 없습니다");
				_result = new TypedEntry((byte)5, context.getResources().getString(R.string.unsupported_service_music), "");
			}
		} else if (RequestInfoHelper.setBellTag.equals(serviceState)) {
			// This local bellInfo shadows the field, so the ring-bell pair is left untouched.
			Info bellInfo = serviceHelper.getItemAt(songList, selectedSection);
            
            if(bellInfo != null){
                // The section is sent as the label getPartLabel gives for its index.
                _result = serviceHelper.buyBell(this,
                        productInfo.getId(),
                        productInfo.getTitle(),
                        serviceHelper.getPartLabel(String.valueOf(selectedSection)),
                        bellInfo.getAuthor());       
			}else{
				Logger.log(1, logTagName, "bell 정보가 없습니다");
				_result = new TypedEntry((byte)5, context.getResources().getString(R.string.unsupported_service_music), "");
			}
		} else if (RequestInfoHelper.dlgBellTag.equals(serviceState)) {
			Info bellInfo = serviceHelper.getItemAt(songList, selectedSection);
            
            if(bellInfo != null){
                _result = serviceHelper.downloadBell(this, productInfo.getId(), bellInfo.getAuthor());
			}
			else{
				Logger.log(1, logTagName, "bell 정보가 없습니다");
				_result = new TypedEntry((byte)5, context.getResources().getString(R.string.unsupported_service_music), "");
			}
		} else if (RequestInfoHelper.setRingTag.equals(serviceState)){
			Info ringInfo = null;
			// NMRG looks in bellList and other kinds in ringList, matching getRingInfo.
			if(sectionCode.equals("NMRG"))
				ringInfo = serviceHelper.getItemAt(bellList, selectedSection);
			else
				ringInfo = serviceHelper.getItemAt(ringList, selectedSection);
			if(ringInfo != null){
				_result = serviceHelper.sendRingGift(this, 
												productInfo.getId(),
												productInfo.getTitle(),
                                                serviceHelper.getPartLabel(String.valueOf(selectedSection)),
                                                serviceHelper.getRingTypeName(sectionCode),
												ringInfo.getAuthor(),
												sectionCode);
			}
			else{
				Logger.log(1, logTagName, "ring 정보가 없습니다");
				_result = new TypedEntry((byte)5, context.getResources().getString(R.string.unsupported_service_music), "");
			}
        } else if (RequestInfoHelper.dlgRingTag.equals(serviceState)) {
            Info ringInfo = null;
            if(sectionCode.equals("NMRG"))
            	ringInfo = serviceHelper.getItemAt(bellList, selectedSection);
            else
            	ringInfo = serviceHelper.getItemAt(ringList, selectedSection);
            if (ringInfo != null) {
                // Option B needs no extra value; the other options pass errorMessage as the extra
                // setFilter argument.
                if (setRingType.equals("B")) {
					_result = serviceHelper.setFilter(this, 
							productInfo.getId(),
							ringInfo.getAuthor(),
                            ringInfo.getLink(),
							sectionCode,
							setRingType,
							"",
							"",
							""
					);
				}
                else {
                    _result = serviceHelper.setFilter(this, 
							productInfo.getId(),
							ringInfo.getAuthor(),
                            ringInfo.getLink(),
							sectionCode,
							setRingType,
							errorMessage,
							"",
							""
					);
                }
            } else {
                Logger.log(1, logTagName, "ring 정보가 없습니다");
                _result = new TypedEntry((byte)5, context.getResources().getString(R.string.unsupported_service_music), "");
            }
		} else if(RequestInfoHelper.downloadMp3Tag.equals(serviceState)){
			_result = serviceHelper.buyMp3(this, productInfo.getId(), productInfo.getTitle(), productInfo.getDuration());
		} else if(RequestInfoHelper.dlgMp3Tag.equals(serviceState)){
			_result = serviceHelper.buyMp3FromPage(this, productInfo.getId());
			
			// When no dialog is showing, a result value of 8303 makes this step retry as
			// downloadMp3Only for the same product.
			if(dialogHelper.getShowingCount() < 1){
				if("8303".equals(_result.getValue())){
					if(productInfo != null){
						_result = serviceHelper.downloadMp3Only(this, 
								productInfo.getId(), 
								productInfo.getTitle(), 
								productInfo.getDuration());
					}
					else{
						Logger.log(1, logTagName, "_productInfo null입니다");
						_result = new TypedEntry((byte)5, "선택하신 서비스는 이용이 불가합니다", "");
					}
				}
			}
		}else if(RequestInfoHelper.dlgMp3PriceCheckTag.equals(serviceState)){
			_result = serviceHelper.buyMp3FromPage(this, productInfo.getId());
		}

		return _result;
	}

	/**
	 * Chooses a branch by resultCode only, whatever the request code. RESULT_OK with a contact URI
	 * refills the friend ring dialog. 101010 passes the CallPage value up to this page's caller
	 * and closes the page.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Logger.log(1, logTagName, "onActivityResult");
		if (resultCode == RESULT_OK) {
			if (data != null) {

				Uri result = data.getData();
				if (result != null) {
                    Cursor c;
                    try {
					    // Reads the display name and number of the picked contact. A
					    // SecurityException ends handling without touching the dialog.
					    c = getContentResolver().query(result, new String[] { ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER }, null, null, null);
                    } catch (SecurityException e) {
                        Logger.logNewFeature(logTagName, "SecurityException while accessing " + result);
                        return;
                    }
					String name = "";
					String tel = "";
					if (c != null) {
						// Only the first row is used. An empty cursor leaves the name and number
						// empty, and the dialog is still refilled.
						if (c.moveToFirst()) {
							name = c.getString(c.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
							tel = c.getString(c.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
						}
						c.close();
						// Dashes are removed first; both the formatted and the plain number go to
						// restoreInput.
						String cleanTel = CommonUtil.removeDashes(tel);					
						String fTel = PhoneFormatter.format(cleanTel);
						FriendRingDialogHelper.getInstance().restoreInput(this, name, fTel, cleanTel);
					} else {
						Logger.log(1, logTagName, "전화번호의 쿼리 결과가 null입니다");
					}
				}
			}
		} else if (resultCode == 101010){
			Logger.log(1, logTagName, "resultCode:EXIT 액티비티를 종료하고 callpage를 넘깁니다");
			String callPageResult = data.getStringExtra("CallPage");
			Intent searchPageResult = new Intent();
			searchPageResult.putExtra("CallPage", callPageResult);
			setResult(101010, searchPageResult);
			// No transition animation, so the page closes without a visible slide.
			overridePendingTransition(0, 0);
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		// Loading is stopped before the base teardown.
		stopLoading();
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// While loading, Back is swallowed; otherwise the base handler runs.
		return keyCode == KeyEvent.KEYCODE_BACK && isLoading() ? true : super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		Logger.log(1, logTagName, "onPause");
		super.onPause();
		// Resets the layout of the current page's player only; unlike pauseCurrentPlayer, it does
		// not call stopService.
		switch(detailPager.getCurrentItem()) {
			case 0:
				ringBellPlayer.resetLayout2();
				break;
			case 1:
				mp3Player.resetLayout2();
				break;
			case 2:
				bellPlayer.resetLayout2();
				break;
			case 3:
				ringPlayer.resetLayout2();
				break;
		}
		// Loading stops on every pause.
		stopLoading();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The search buttons go back to unselected each time the page returns.
		albumSearchBtn.setSelected(false);
		artistSearchBtn.setSelected(false);
		// The flag is cleared only while the search layout is visible; if onCreate hid the layout,
		// the flag stays set.
		if (CommonUtil.flag && searchLayout.getVisibility() == View.VISIBLE) {
			CommonUtil.flag = false;
		}
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		// Returns the handler's result: true for the ring page radios, false for the action
		// buttons and for any other action, such as ACTION_MOVE.
		boolean handled;
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				Logger.log(1, logTagName, "터치! 버튼을 누르셨습니다");
				handled = onRadioDown(view);
				break;
			case MotionEvent.ACTION_UP:
				Logger.log(1, logTagName, "터치! 버튼을 떼셨습니다");
				handled = onRadioUp(view);
				break;
			case MotionEvent.ACTION_CANCEL:
				Logger.log(1, logTagName, "터치! 버튼 Cancel하셨습니다.");
				handled = onRadioCancel(view);
				break;
			default:
				handled = false;
				break;
		}
		return handled;
	}
}
