/*
 * Shows a usage guide in a ViewPager with four tabs keyed MusicBellRing, Bell, Ring and Mp3, each
 * backed by a panel with an expandable list. onCreate wires the tab buttons, the pager and its
 * page-change listener, then opens the tab named by the focussed_tab extra that
 * ExternalPage.createIntent sets. buildBellList, buildRingList, buildMusicList and buildInfoList
 * make guide requests, create adapters and then post a matching Show runnable to the UI thread.
 * The refresh methods post build runnables through requestHelper. The back and menu keys are
 * consumed while loading, and back first collapses an expanded group in the current panel.
 */
package com.obtevex.page;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obtevex.common.model.Ringtone;
import com.obtevex.common.model.element.DetailedElement;
import com.obtevex.common.model.element.ItemListElement;
import com.obtevex.common.model.element.PairElement;
import com.obtevex.common.model.element.Typed;
import com.obtevex.component.list.ExpandableList;
import com.obtevex.component.list.adapter.GuideExpandableAdapter;
import com.obtevex.util.CommonUtil;
import com.obtevex.util.Logger;
import com.lgu070.R;

import java.util.ArrayList;

public class GuidePage extends AdapterPage {

    private View firstUnderline;
	
	private View secondUnderline;
	
	private View thirdUnderline;
	
	private View fourthUnderline;
	
	ViewPager pager;
	
	private GuidePagerAdapter pagerAdapter;

	GuideListView musicBellRingPanel;
	
	GuideListView bellPanel;
	
	GuideListView ringPanel;

	GuideListView mp3Panel;
	
	GuideExpandableAdapter bellListAdapter;
	
	GuideExpandableAdapter ringListAdapter;
	
	private TextView firstTabText;
	
	private TextView secondTabText;
	
	private TextView thirdTabText;

	private TextView fourthTabText;
	
	private LinearLayout firstTabButton;
	
	private LinearLayout secondTabButton;
	
	private LinearLayout thirdTabButton;
	
	private LinearLayout fourthTabButton;
	
	private ArrayList bellItems;
	
	private ArrayList ringItems;

	GuideExpandableAdapter infoListAdapter;
	
	private ArrayList infoItems;

	GuideExpandableAdapter musicListAdapter;
	
	private ArrayList musicItems;
	
	/**
	 * These four names must match the focussed_tab values sent by ExternalPage.createIntent; any
	 * other value leaves the pager where it is in selectTabByName.
	 */
	private final String musicBellRingTab = "MusicBellRing";
	
	private final String bellTab = "Bell";
	
	private final String ringTab = "Ring";
	
	private final String mp3Tab = "Mp3";

	private String infoUrl;
	
	private String infoTitle;

		
	ExpandableListView.OnGroupClickListener groupClickListener = new GuideGroupClickListener(this);
	
	public GuidePage() {
		super();
	}
	
	/**
	 * Picks the list of the panel at the pager's current page, where any index outside 1–3 uses
	 * the first panel, and collapses its expanded group if it has one. Returning true tells
	 * onKeyDown that the back key was used.
	 */
	private boolean sendBackKey() {
		
		boolean sent = false;

		ExpandableList guidePanel = null;
		switch(pager.getCurrentItem()){
		case 0:
		default:
			guidePanel = musicBellRingPanel.getList();
			break;
		case 1:
			guidePanel = bellPanel.getList();
			break;
		case 2:
			guidePanel = ringPanel.getList();
			break;
		case 3:
			guidePanel = mp3Panel.getList();
			break;
		}
		
		if (guidePanel.canCollapseExpandedGroup()) {
			guidePanel.collapseExpandedGroup();
			sent = true;
		}

		return sent;
	}
	
	
	final void loadBellAndRing() {
		requestHelper.post(new GuideBellLoadRunnable(this));
	}

	/**
	 * Builds the info list from two guide requests plus two fixed rows, so it holds 2 to 4 rows. A
	 * failed request goes to handleResultOnUi and its row is skipped. infoUrl and infoTitle keep
	 * the values of the last successful request.
	 */
	final void buildInfoList() {
			
			ItemListElement group = new ItemListElement((byte) 2, "GUIDE_LIST");
			
			Ringtone record;
			
			Typed guide1 = requestHelper.requestCreatGuideInfo2("INFO_BELLING");
			
			record = new Ringtone();
			if(guide1.getType() == 2){
				
				record = buildInfoItem(guide1);
				group.addItem(record);
				
			}else{
				handleResultOnUi((PairElement)guide1);
			}
			
			Typed guide2 = requestHelper.requestCreatGuideInfo2("INFO_CUST");
			record = new Ringtone();
			
			
			if(guide2.getType() == 2){
				
				record = buildInfoItem(guide2);
				group.addItem(record);
			}else{
				handleResultOnUi((PairElement)guide2);
			}
			
			
			// These two fixed rows always come after any fetched rows, so the list ends with them
			// whether or not the requests succeeded.
			record = new Ringtone();
			record.setArtist("1:1문의");
			group.addItem(record);
			
			record = new Ringtone();
			record.setArtist("신청곡접수");
			group.addItem(record);
			
			infoListAdapter = new GuideExpandableAdapter(this, group.getItems(), infoItems);
			record = null;
			group = null;

			runOnUiThread(new ShowInfoListRunnable(this));
	}

	
	
	final void refreshInfo() {
		
		requestHelper.post(new BuildInfoListRunnable(this));
		
	}

	/**
	 * bellItems is reset before the request. On a failed request bellListAdapter is not replaced,
	 * yet ShowBellListRunnable is still posted.
	 */
	final void buildBellList() {
		bellItems = new ArrayList();
		
		Typed guideList = requestHelper.requestCreatGuideList("BELL", "Y");
		
		if (guideList.getType() == 2) {

			ItemListElement group = (ItemListElement) guideList;
			fillItems(group, bellItems);
			bellListAdapter = new GuideExpandableAdapter(this, group.getItems(), bellItems);
		} else {
			handleResultOnUi((PairElement) guideList);
		}
		runOnUiThread(new ShowBellListRunnable(this));
	}
		
	final void refreshBell() { requestHelper.post(new BuildBellListRunnable(this)); }
	
	/**
	 * Same flow as buildBellList, for the RING list.
	 */
	final void buildRingList() {

		ringItems = new ArrayList();
		
		Typed guideList = requestHelper.requestCreatGuideList("RING", "Y");
		
		if (guideList.getType() == 2) {

			ItemListElement group = (ItemListElement) guideList;
			fillItems(group, ringItems);
			ringListAdapter = new GuideExpandableAdapter(this, group.getItems(), ringItems);
		} else {
			handleResultOnUi((PairElement) guideList);
		}

		runOnUiThread(new ShowRingListRunnable(this));
	}
		
	final void refreshRing() { requestHelper.post(new BuildRingListRunnable(this)); }

	/**
	 * Same flow again for the MUSIC list, feeding musicListAdapter and ShowMp3ListRunnable.
	 */
	final void buildMusicList() {

		musicItems = new ArrayList();
		
		Typed guideList = requestHelper.requestCreatGuideList("MUSIC", "Y");
		
		if (guideList.getType() == 2) {

			ItemListElement group = (ItemListElement) guideList;
			fillItems(group, musicItems);
			musicListAdapter = new GuideExpandableAdapter(this, group.getItems(), musicItems);
		} else {
			handleResultOnUi((PairElement) guideList);
		}

		runOnUiThread(new ShowMp3ListRunnable(this));
	}
	
	/**
	 * Reloads each panel that exists; a null panel is skipped.
	 */
	private void updatePanels() {

		final GuideListView[] views = new GuideListView[]{ musicBellRingPanel, bellPanel, ringPanel, mp3Panel };
		for (GuideListView view : views) {
			if (view != null) {
				view.reloadList();
			}
		}
	}
	
	/**
	 * Drops the rows whose artist text contains the keyword checked below. It then fills list so
	 * that entry i is the banner drawable for row i's album URL, or null when that URL is empty.
	 */
	private void fillItems(Typed group, ArrayList list) {
		ArrayList items = ((ItemListElement) group).getItems();
		
		for (int i = 0; i < items.size(); i++) {
			
			//월정액 아이템 제거
			if(((Ringtone) items.get(i)).getArtist().contains("월정액")){
				items.remove(i);
				// Stepping back stops the row that shifted into slot i from being skipped. With
				// [A, X, B] and X removed at i = 1, i goes back to 0 and the loop next checks B at
				// index 1.
				i--;
			}
		}
		
		for (int i = 0; i < items.size(); i++) {
			String url = ((Ringtone) items.get(i)).getAlbum();

			if (url != null && url.length() > 0) {
				// list is empty on entry in all three builders, so add(i, …) appends and each
				// index stays aligned with items.
				list.add(i, getBannerDrawable(url));
			}
			else {
				list.add(i, null);
			}
		}
	}
	
	/**
	 * Takes the URL from the element's text and the title from its kind, and unescapes XML
	 * entities only in a non-empty URL. It also writes both values to infoUrl and infoTitle. The
	 * row carries the title as artist and the URL as genre.
	 */
	private Ringtone buildInfoItem(Typed group){
		
		Ringtone record = new Ringtone();
		DetailedElement item = (DetailedElement) group;
		
		infoUrl = item.getText();
		infoTitle = item.getKind();
		
		if (infoUrl != null && infoUrl.length() > 0) {
			infoUrl = CommonUtil.unescapeXml(infoUrl);
		}
		
		record.setArtist(infoTitle);
		record.setGenre(infoUrl);
			
		return record;
	}

	/**
	 * Reloads every panel, then records the new tab in logTag. Any name other than the first
	 * three, including null, is recorded as the Mp3 tab.
	 */
	final synchronized void changeGuideList(String newTab) {
		Logger.logNewFeature(logTagName, "changeCurrentGuideList : " + newTab);
		
		updatePanels();
		
		if (musicBellRingTab.equals(newTab)) {
			logTag = musicBellRingTab;

		}
		else if (bellTab.equals(newTab)) {
			logTag = bellTab;

		}
		else if (ringTab.equals(newTab)) {
			logTag = ringTab;

		}
		else {
			logTag = mp3Tab;
		}
	}
	
	
	/**
	 * Only an index from 0 to 3 selects a tab and sends its screen name. Any other index deselects
	 * all four buttons and hides every underline.
	 */
	public void selectTab(int index ) {

		firstTabButton.setSelected(index == 0);
		secondTabButton.setSelected(index == 1);
		thirdTabButton.setSelected(index == 2);
		fourthTabButton.setSelected(index == 3);
		
		firstUnderline.setVisibility(index == 0 ? View.VISIBLE : View.GONE);
		
		secondUnderline.setVisibility(index == 1 ? View.VISIBLE : View.GONE);
		
		thirdUnderline.setVisibility(index == 2 ? View.VISIBLE : View.GONE);
		
		fourthUnderline.setVisibility(index == 3 ? View.VISIBLE : View.GONE);
		
		switch(index){
		case 0:
			
			sendScreenName("guide");
			
			break;
		case 1:
			
			sendScreenName("guide_B");
			
			
			break;
		case 2:
			
			sendScreenName("guide_F");
			
			
			break;
		case 3:
			
			sendScreenName("guide_M");
			
			
			break;
		}
		
	}
	
	
	/**
	 * An unknown name leaves the pager unchanged. Only the MusicBellRing branch sends a screen
	 * name directly here.
	 */
	public void selectTabByName(String newTab) {

		if (bellTab.equals(newTab)) {
			pager.setCurrentItem(1);			
		}
		else if (ringTab.equals(newTab)) {
			pager.setCurrentItem(2);			
		}
		else if (mp3Tab.equals(newTab)) {
			pager.setCurrentItem(3);			
		}
		else if (musicBellRingTab.equals(newTab)) {
			pager.setCurrentItem(0);
			
			sendScreenName("guide");
			
		}
	}

	
	@Override
	public void onBackPressed() {
		
		// With at most one page on PageStack, back opens Top100Page in a new task and finishes the
		// guide instead of the default handling.
		if(PageStack.size() > 1){
			super.onBackPressed();
		}else{
			
			Intent mIntent = new Intent(this, Top100Page.class);
			mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(mIntent);
			finish();
		}
		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		logTagName = "GuidePage";
		
		Logger.log(1, logTagName, "onCreate()");
		
		setContentView(R.layout.page_guide);
	
		firstTabButton = (LinearLayout)findViewById(R.id.tabbtn_first);
		firstTabButton.setSelected(true);
		
		firstTabText = (TextView)findViewById(R.id.tabbtn_first_text);
		
		secondTabButton = (LinearLayout)findViewById(R.id.tabbtn_sec);
		
		secondTabText = (TextView)findViewById(R.id.tabbtn_sec_text);
		
		thirdTabButton = (LinearLayout)findViewById(R.id.tabbtn_third);
		
		thirdTabText = (TextView)findViewById(R.id.tabbtn_third_text);
		
		fourthTabButton = (LinearLayout)findViewById(R.id.tabbtn_fourth);
		
		fourthTabText = (TextView)findViewById(R.id.tabbtn_fourth_text);
		
		firstUnderline = findViewById(R.id.tabbtn_first_underline);
		
		secondUnderline = findViewById(R.id.tabbtn_sec_underline);
		
		thirdUnderline = findViewById(R.id.tabbtn_third_underline);
		
		fourthUnderline = findViewById(R.id.tabbtn_fourth_underline);
		
		
		fourthTabButton.setVisibility(View.VISIBLE);
		
		// Falls back to the first tab when the launching intent names none.
		logTag = getIntent().getStringExtra("focussed_tab");
		
		if (logTag == null) { logTag = musicBellRingTab; }
		
		
		firstTabText.setText("뮤직벨링");
		secondTabText.setText("벨소리");
		thirdTabText.setText("필링");
		fourthTabText.setText("MP3");
		
		setTitle("이용안내");

		firstTabButton.setOnClickListener(new GuideTabZeroClick(this));
		
		secondTabButton.setOnClickListener(new GuideTabOneClick(this));
		
		thirdTabButton.setOnClickListener(new GuideTabTwoClick(this));

		fourthTabButton.setOnClickListener(new GuideTabThreeClick(this));
		
		pager = (ViewPager)findViewById(R.id.pager_guide);
		
		pagerAdapter = new GuidePagerAdapter(this, getApplicationContext());
		
		pager.setAdapter(pagerAdapter);
		
		pager.addOnPageChangeListener(new GuidePageChangeListener(this));
		
		// A limit of 3 on each side keeps all four pages alive at once, so every panel stays
		// created while tabs are switched.
		pager.setOffscreenPageLimit(3);
		
		selectTabByName(logTag);
		
		
	}
	
	@Override
	public boolean onKeyDown(int aKeyCode, KeyEvent aEvent) {
		
		boolean handled = false;
		
		switch(aKeyCode){
		
			case KeyEvent.KEYCODE_BACK:

				// While loading, the back key is swallowed. Otherwise a collapse in the current
				// panel uses it, and only when neither applies does the default handling run.
				if (isLoading() || sendBackKey()) { handled = true; } 
				else { handled = super.onKeyDown(aKeyCode, aEvent); }

				break;
			case KeyEvent.KEYCODE_MENU:
			
				handled = isLoading() || super.onKeyDown(aKeyCode, aEvent);
				
				break;
				
			default:
				
				handled = super.onKeyDown(aKeyCode, aEvent);
				
				break;
		}
		
		return handled;
		
	}
	
	
	
}
