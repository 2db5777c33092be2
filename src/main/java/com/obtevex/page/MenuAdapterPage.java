/*
 * Base activity for pages that share a top button bar and a drop-down menu. onCreate inflates the
 * menu view and wires its six items to click listeners. initTopButtons, which needs the content
 * view in place, finds the three top buttons and wires them, together with the identity view,
 * through setupTopButtons. showDropDownMenu builds the popup once on first use and reuses it
 * afterwards, and dismissDropDownMenu closes it while it is shown. onResume and clearSelection
 * reset the selected look of the three top buttons.
 */
package com.obtevex.page;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lgu070.R;

public abstract class MenuAdapterPage extends AdapterPage {
	//drop down menu
	private PopupWindow.OnDismissListener dismissListener = new MenuPopupDismissListener(this);

	//top menu button
	private ImageView identityButton;
	ImageButton searchButton;
	ImageButton myButton;
	ImageButton menuButton;

	//drop down menu items
	private TextView noticeServiceItem;
	private TextView monthlyItem;
	private TextView guideItem;
	private TextView eventMenuItem;
	private TextView noticeMenuItem;
	private TextView reqMusicMenuItem;

	//inflate drop down menu view
	private LayoutInflater layoutInflater;
	private View dropMenuView;

	//root and drop down menu layout
	private LinearLayout topMenuPopupLayout;
	/**
	 * Popup size in dp, converted to pixels for the screen density when the popup is built.
	 */
	private static final float menuWidthDp = 195;
	private static final float menuHeightDp = 319;

	//drop down menu 
	PopupWindow dropDownWindow;

	/**
	 * CLEAR_TASK together with NEW_TASK clears the current task's activities, so Top100Page starts
	 * as the root of a fresh task.
	 */
	protected void loadBellAndRing() {
		Intent intent = new Intent(this, Top100Page.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivityForResult(intent, 0);
	}

	//identity, search, my, menu
	public void setupTopButtons() {
		// searchButton, myButton and menuButton must already be assigned, as initTopButtons does,
		// or the listener calls below throw NullPointerException.
		identityButton = (ImageView) findViewById(R.id.top_menu_btn_identity);
		identityButton.setOnClickListener(new MenuRefreshClick(this));
		searchButton.setOnClickListener(new SearchClickListener(this));
		myButton.setOnClickListener(new MyMusicClickListener(this));
		menuButton.setOnClickListener(new AddClickListener(this));
	}

	//notice service, monthly, guide, event, notice, request music
	public void setupMenuItems() {
		// dropMenuView must be inflated first; onCreate does this just before calling here.
		noticeServiceItem = (TextView) dropMenuView.findViewById(R.id.menu_notice_service_page);
		noticeServiceItem.setOnClickListener(new NoticeClickListener(this));

		monthlyItem = (TextView) dropMenuView.findViewById(R.id.menu_monthly_page);
		monthlyItem.setOnClickListener(new MonthlyFreeMenuClickListener(this));

		guideItem = (TextView) dropMenuView.findViewById(R.id.menu_guide_page);
		guideItem.setOnClickListener(new GuideClickListener(this));

		eventMenuItem = (TextView) dropMenuView.findViewById(R.id.menu_event_page);
		eventMenuItem.setOnClickListener(new EventClickListener(this));

		noticeMenuItem = (TextView) dropMenuView.findViewById(R.id.menu_notice_page);
		noticeMenuItem.setOnClickListener(new MenuOpenNoticeListClick(this));

		reqMusicMenuItem = (TextView) dropMenuView.findViewById(R.id.menu_req_music_page);
		reqMusicMenuItem.setOnClickListener(new MenuOpenReqMusicClick(this));
	}

	public synchronized void dismissDropDownMenu() {
		// Does nothing before the popup is first built or while it is hidden.
		if (dropDownWindow != null && dropDownWindow.isShowing()) {
			dropDownWindow.dismiss();
		}
	}

	/**
	 * Clears the selected look of the top buttons, as onResume does.
	 */
	void clearSelection() {
		searchButton.setSelected(false);
		myButton.setSelected(false);
		menuButton.setSelected(false);
	}

	protected void initTopButtons(boolean hideSearch) {
		searchButton = (ImageButton) findViewById(R.id.top_search_btn);
		myButton = (ImageButton) findViewById(R.id.top_my_btn);
		menuButton = (ImageButton) findViewById(R.id.top_menu_btn);

		if (hideSearch) {
			// Only hides the search button; setupTopButtons still gives it a click listener.
			searchButton.setVisibility(LinearLayout.GONE);
		}
		setupTopButtons();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		topMenuPopupLayout = (LinearLayout) findViewById(R.id.layout_topmenu_popup);
		layoutInflater = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The subclass sets its content view only after this, so topMenuPopupLayout is null here
		// and inflate returns the menu view itself, which the item lookups then search.
		dropMenuView = layoutInflater.inflate(R.layout.view_drop_menu, topMenuPopupLayout);

		setupMenuItems();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The three buttons must have been found by initTopButtons before the page resumes.
		searchButton.setSelected(false);
		myButton.setSelected(false);
		menuButton.setSelected(false);
	}

	public synchronized void showDropDownMenu(View view) {
		if (dropDownWindow == null) {
			dropDownWindow = new PopupWindow(getApplicationContext());
			dropDownWindow.setTouchable(true);
			dropDownWindow.setFocusable(true);
			dropDownWindow.setOutsideTouchable(true);
			// MenuOutsideTouchListener sees touch events on the popup before the popup handles
			// them.
			dropDownWindow.setTouchInterceptor(new MenuOutsideTouchListener(this));
			// Gives the popup a background drawable made from a fresh 1x1 bitmap; on older Android
			// releases PopupWindow only handles outside touches and the back key when it has a
			// background.
			dropDownWindow.setBackgroundDrawable(new BitmapDrawable(getApplicationContext().getResources(), Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)));
			dropDownWindow.setContentView(dropMenuView);

			// applyDimension multiplies dp by the screen density, and the cast truncates: at
			// density 2.0 the menu is 390 x 638 px, and at 1.5 it is 292 x 478 px (292.5 and 478.5
			// cut down).
			int pxMenuWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, menuWidthDp, getResources().getDisplayMetrics());
			int pxMenuHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, menuHeightDp, getResources().getDisplayMetrics());
			dropDownWindow.setWidth(pxMenuWidth);
			dropDownWindow.setHeight(pxMenuHeight);
			// This later call replaces the true set above, so the popup ends up not
			// outside-touchable.
			dropDownWindow.setOutsideTouchable(false);
			dropDownWindow.setOnDismissListener(dismissListener);
		}

		// Shows the popup below the anchor view, aligned to its left edge with no offset; every
		// call reuses the same popup and content view.
		dropDownWindow.showAsDropDown(view, 0, 0);

	}

}
