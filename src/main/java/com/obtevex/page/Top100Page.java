/*
 * Runs the main chart screen: a pager whose page 0 shows a top-100 song list, page 1 the latest
 * songs, page 2 a genre list and page 3 a sub-genre or search list, each held in its own
 * Top100ListPanel. Each list is fetched by a blocking load method that calls requestHelper and
 * installs a new adapter in the matching panel, while the matching request method only posts a
 * runnable on requestHelper. Purchase and event-consent work is a small state machine: the
 * pendingStep string selects which request getServiceError performs, and onError branches on a
 * result's code and pendingStep to show the next dialog or page and advance pendingStep. Static
 * fields carry the startup event (type, codes, URLs, texts and an image) into onCreate, which
 * decides whether to show a notice dialog, an event popup or a splash event. releaseViews drops
 * every adapter, panel and view reference, so code that can run after it checks for null.
 */
package com.obtevex.page;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obtevex.app.MusicBellRingApp;
import com.obtevex.common.model.Info;
import com.obtevex.common.model.Item;
import com.obtevex.common.model.element.HeaderElement;
import com.obtevex.common.model.element.LinkElement;
import com.obtevex.common.model.element.PairElement;
import com.obtevex.common.model.element.TaggedListElement;
import com.obtevex.common.model.element.Typed;
import com.obtevex.common.network.helper.ClientHelper;
import com.obtevex.common.network.helper.RequestInfoHelper;
import com.obtevex.component.contact.CustomDialogBuilder;
import com.obtevex.component.list.BellViewPager;
import com.obtevex.component.list.ThumbnailLoader;
import com.obtevex.component.list.adapter.BaseListAdapter;
import com.obtevex.component.list.adapter.KeywordListAdapter;
import com.obtevex.component.list.adapter.MusicListAdapter;
import com.obtevex.util.AppPrefs;
import com.obtevex.util.CommonUtil;
import com.obtevex.util.Logger;
import com.obtevex.util.TypedEntry;
import com.lgu070.R;
import com.priralio.emotionguitestapp.emotionhelper.EmotionHelper;
import com.priralio.emotionguitestapp.emotionhelper.listener.OnLoadEventListener;

import java.util.ArrayList;

public class Top100Page extends MenuAdapterPage implements OnLoadEventListener {

    /**
     * Consumed at most once: showEventPopup sets it as the popup background and then nulls it, and
     * releaseViews clears it as well, so it is never held across instances.
     */
    public static Bitmap popupImage;
    /**
     * Filled only through the static setters and set back to null in releaseViews.
     */
    static ArrayList top100Cache;
    static ArrayList latestCache;
    public static String eventTitle;
    public static String eventUrl;
    public static String noticeText;
    /**
     * Startup event settings shared by all instances. onCreate branches on eventType ("INFO" gives
     * a notice dialog, any other non-empty value gives the popup, an empty value loads the splash
     * event), and eventCode and eventBannerUrl feed the AgreeEvent steps and the EventMusicPage
     * launch.
     */
    public static String eventType = "";
    public static String noticeCode = "";
    public static String eventCode = "";
    public static String eventBannerUrl = "";
    public static String consentText = "";
    public static int defaultPageSize = 100;
    /**
     * Current step of the purchase or event flow. getServiceError reads it to choose a request,
     * and onError reads it and moves it to the next step. It starts as an empty string, which
     * matches no branch in either method.
     */
    String pendingStep = "";
    private ViewGroup eventPopup;
    /**
     * Page size for the latest list; loadLatestSongs sends it as a string, so the default of 100
     * becomes "100".
     */
    private int listCount = 100;
    private ImageView eventPopupImage;
    private LinearLayout okLayout;
    private Button okButton;
    private Button cancelButton;
    private Toast exitToast;
    private RelativeLayout topMenuLayout;
    private LinearLayout topTitleLayout;
    private TextView subTitleView;
    private LinearLayout subTitleLayout;
    Context context;
    LinearLayout footerLayout;
    String lastQuery;
    /**
     * One-based page of search results. loadSearchResult rolls it back by one when a later page
     * fails, and the back key resets it to 1 when leaving page 3.
     */
    int pageNo = 1;
    /**
     * When false, saveNoticeState writes nothing.
     */
    boolean noticeEnabled = true;
    final Object listLock = new Object();
    /**
     * Set by the first back press that reaches the exit path. A second press while it is still
     * true takes the exit branch in onKeyDown.
     */
    boolean backPressed = false;
    /**
     * Guards searchAdapter while loadSearchResult appends items, refreshSearchList clears them and
     * releaseViews nulls the adapters.
     */
    private Object adapterLock = new Object();
    boolean loadEnabled = true;
    int selectedPosition = -1;
    /**
     * Ring part chosen in the setRing step, kept so that the later dlgRing step can reuse it
     * without picking again.
     */
    private Info ringInfo2;
    private LinearLayout firstTab;
    private LinearLayout secondTab;
    private LinearLayout thirdTab;
    private TextView firstTabText;
    private TextView secondTabText;
    private TextView thirdTabText;
    private View firstUnderline;
    private View secondUnderline;
    private View thirdUnderline;
    MusicListAdapter top100Adapter;
    MusicListAdapter latestAdapter;
    MusicListAdapter searchAdapter;
    KeywordListAdapter genreAdapter;
    /**
     * Panels for pager pages 0, 1, 2 and 3 in the order declared. They are nulled by releaseViews,
     * which is why the load methods test them before touching them.
     */
    Top100ListPanel top100Section;
    Top100ListPanel latestSection;
    Top100ListPanel genreSection;
    Top100ListPanel searchSection;

    /**
     * Set only when OnLoadEventResult reports "22000000". The back key unloads the emotion GUI and
     * clears it.
     */
    private boolean emotionLoaded;
    private EmotionHelper emotionHelper;
    BellViewPager pager;
    Top100PagerAdapter pagerAdapter;

    AdapterView.OnItemClickListener itemClickListener = new Top100ItemClickListener(this);

    /**
     * Must run after setContentView, because it looks up the popup views. It stretches the popup
     * to MusicBellRingApp.screenWidth, wires OK to the agree handler and Cancel to the reset
     * handler, and starts the check box in its selected image.
     */
    private void initEventPopup() {
        eventPopup = (ViewGroup) findViewById(R.id.view_event_popup);
        RelativeLayout.LayoutParams page = (RelativeLayout.LayoutParams) eventPopup.getLayoutParams();
        page.width = MusicBellRingApp.screenWidth;
        eventPopup.setLayoutParams(page);

        eventPopupImage = (ImageView) findViewById(R.id.img_event_popup);
        okLayout = (LinearLayout) findViewById(R.id.layout_ok_event_popup);
        okButton = (Button) findViewById(R.id.btn_ok_event_popup);
        okButton.setOnClickListener(new AgreeEventClickListener(this));
        cancelButton = (Button) findViewById(R.id.btn_cancel_event_popup);
        cancelButton.setOnClickListener(new Top100ResetClickListener(this));

        final ImageButton btn_b = (ImageButton) findViewById(R.id.check_allow);
        btn_b.setFocusable(true);
        btn_b.setImageResource(R.drawable.event_ask_box_sel);

        btn_b.setOnClickListener(new Top100CheckToggleClickListener(this, btn_b));
    }

    /**
     * Shows nothing unless both noticeCode and noticeText are non-empty. The check box starts
     * selected, and the confirm, toggle and cancel listeners all receive the same check box, so
     * they can read its state when the dialog closes.
     */
    private void showNoticeDialog() {
        if (noticeCode != null && noticeCode.length() > 0 && noticeText != null && noticeText.length() > 0) {
            ViewGroup panel = (ViewGroup) View.inflate(this, R.layout.dlg_notice, null);
            TextView msgView = (TextView) panel.findViewById(R.id.text_dlg_notice);

            msgView.setText(noticeText);

            ImageButton checkbox = (ImageButton) panel.findViewById(R.id.checkbox_never_notice_showdlg);

            TextView titleView = (TextView) panel.findViewById(R.id.text_title_dlg_notice);
            titleView.setText("알림");

            CustomDialogBuilder builder = new CustomDialogBuilder(this, panel);
            builder.setView(panel);
            checkbox.setSelected(true);
            builder.setPositiveAction("확인", new Top100InfoConfirmListener(this, checkbox));
            checkbox.setOnClickListener(new Top100ToggleClickListener(this, checkbox));
            builder.setOnCancelListener(new Top100InfoCancelListener(this, checkbox));
            builder.showDialog();
        }
    }

    /**
     * Shows consentText. Agreeing is wired to Top100ReloadConfirmListener and disagreeing to
     * Top100EmptyCallback.
     */
    final void showConsentDialog() {
        View panel = View.inflate(this, R.layout.dlg_cons_agree, null);
        TextView msgView = (TextView) panel.findViewById(R.id.text_cons_agree_dlg);
        msgView.setText(consentText);
        CustomDialogBuilder b = new CustomDialogBuilder(this, panel);
        b.setPositiveAction("동의함", new Top100ReloadConfirmListener(this));
        b.setNegativeAction("동의안함", new Top100EmptyCallback(this));
        b.setView(panel);
        b.showDialog();
    }

    private void showEventPopup() {
        // A pending image is applied and then released from the static field. A later call with no
        // new image keeps whatever background the popup already has.
        if (popupImage != null) {
            BitmapDrawable bg = new BitmapDrawable(popupImage);
            eventPopupImage.setBackgroundDrawable(bg);
            popupImage = null;
        }
        eventPopup.setVisibility(View.VISIBLE);
        // The touch listener is installed on each show. onResume and dispatchTouchEvent both test
        // the popup's visibility to decide how the banner behaves.
        eventPopup.setOnTouchListener(new PopupTouchListener(this));
    }

    /**
     * Saves the notice level only when notices are enabled and either the show limit for eventType
     * and noticeCode is not yet reached or notices are switched off for that type. For example, if
     * the limit is reached and notices are not off, nothing is written.
     */
    final void saveNoticeState() {
        if (noticeEnabled) {
            boolean needShow = !AppPrefs.isNotiLimitReached(context, eventType, noticeCode);
            boolean disabled = AppPrefs.isNotiOff(context, eventType);

            if (needShow || disabled) {
                AppPrefs.saveNotiLevel(context, eventType, noticeCode);
            }
        }
    }

    /**
     * Despite its name, this refreshes the current page's panel when its list is empty and returns
     * true so the back key counts as handled. Page 2 has no case, so the genre page never takes
     * this path. A missing pager or a non-empty list returns false.
     */
    private boolean closeCurrentSection() {
        if (pager != null) {
            int pageIndex = pager.getCurrentItem();

            Top100ListPanel section = null;

            switch (pageIndex) {
                case 0:
                    section = top100Section;
                    break;
                case 1:
                    section = latestSection;
                    break;
                case 3:
                    section = searchSection;
                    break;
            }

            if (section != null && section.isListEmpty()) {
                section.refresh();
                return true;
            }
        }

        return false;
    }

    public static void setTop100Cache(ArrayList list) {
        Top100Page.top100Cache = list;
    }

    /**
     * Restores both header areas before hiding the popup, then removes the background drawable so
     * the image view no longer holds the bitmap.
     */
    final void hideEventPopup() {
        setHeaderVisibility(View.VISIBLE);
        eventPopup.setVisibility(View.GONE);
        if (eventPopupImage != null) {
            eventPopupImage.setBackgroundDrawable(null);
        }
    }

    /**
     * Tab 0 starts selected. Each tab has its own listener class, and the visual state is switched
     * later by selectTab.
     */
    private void initTabs() {
        firstTab = (LinearLayout) findViewById(R.id.tabbtn_first);
        firstTab.setSelected(true);
        firstTab.setOnClickListener(new Top100TabZeroListener(this));
        secondTab = (LinearLayout) findViewById(R.id.tabbtn_sec);
        secondTab.setOnClickListener(new Top100TabOneListener(this));
        thirdTab = (LinearLayout) findViewById(R.id.tabbtn_third);
        thirdTab.setOnClickListener(new Top100TabTwoListener(this));
    }

    /**
     * Only posts Top100ReloadRunnable on requestHelper. The network fetch itself is done in
     * loadTop100Songs.
     */
    final void requestTop100() {
        requestHelper.post(new Top100ReloadRunnable(this));
    }

    final void loadTop100Songs() {
        // Blocking request with fixed arguments, asking for 100 items on page "1". The result is
        // cast by type, and the else branch relies on every non-2 result being a PairElement.
        Typed e = requestHelper.requestMusicList("N", "11022663", "620", "100", "1");
        if (top100Section != null) {
            // Type 2 is the success result. Any other type is passed to handleResultOnUi. The
            // loading indicator is hidden either way, but only while the section still exists, so
            // a page released during the request is left alone.
            if (e.getType() == 2) {
                HeaderElement songs = (HeaderElement) e;
                // A new adapter is built on each load rather than refilling the old one, and the
                // field keeps it so releaseViews can clear it.
                top100Adapter = new MusicListAdapter(this, R.layout.row_song_top100_info, songs.getLinks());

                top100Section.setAdapter(top100Adapter);
            } else {
                handleResultOnUi((PairElement) e);
            }
            top100Section.hideLoading();
        }
    }

    /**
     * Only posts Top100ShowRunnable; the fetch is done in loadLatestSongs.
     */
    final void requestLatest() {
        requestHelper.post(new Top100ShowRunnable(this));
    }

    final void loadLatestSongs() {
        // Same request shape as the top-100 list with a different list id, and the size taken from
        // listCount. The type-2, error and hideLoading handling mirrors loadTop100Songs.
        Typed e = requestHelper.requestMusicList("N", "11013407", "620", "" + listCount, "1");
        if (latestSection != null) {
            if (e.getType() == 2) {
                HeaderElement songs = (HeaderElement) e;
                latestAdapter = new MusicListAdapter(this, R.layout.row_song_latest_info, songs.getLinks());

                latestSection.setAdapter(latestAdapter);
            } else {
                handleResultOnUi((PairElement) e);
            }
            latestSection.hideLoading();
        }
    }

    /**
     * Only posts Top100RefreshRunnable; the fetch is done in loadGenres.
     */
    final void requestGenres() {
        requestHelper.post(new Top100RefreshRunnable(this));
    }

    final void loadGenres() {
        Typed e = requestHelper.requestGenreInfo();
        if (genreSection != null) {
            if (e.getType() == 2) {
                TaggedListElement genres = (TaggedListElement) e;
                // A successful genre result carries genre values and tags as two lists, and both
                // go to KeywordListAdapter together.
                genreAdapter = new KeywordListAdapter(this, R.layout.row_genrelist_p_info, genres.getValues(), genres.getTags());

                genreSection.setAdapter(genreAdapter);
            } else {
                handleResultOnUi((PairElement) e);
            }
            genreSection.hideLoading();
        }
    }

    /**
     * Posts the query wrapped in Top100DeferredMessageRunnable; the fetch itself is done in
     * loadSearchResult.
     */
    final void requestSearch(String query) {
        requestHelper.post(new Top100DeferredMessageRunnable(this, query));
    }

    /**
     * Clears the items under adapterLock so that a concurrent append in loadSearchResult cannot
     * interleave with the clear. It does nothing if no search adapter exists yet.
     */
    private void refreshSearchList() {
        synchronized (adapterLock) {
            if (searchAdapter != null) {
                searchAdapter.clearItems();
                searchAdapter.notifyDataSetChanged();
            }
        }
    }

    final void loadSearchResult(String query) {
        // Asks for 50 items per page, with pageNo sent as a string. lastQuery is recorded only
        // when the request succeeds.
        Typed e = requestHelper.requestMusicList("N", query, "620", "50", "" + pageNo);
        if (e.getType() == 2) {
            lastQuery = query;
            HeaderElement songs = (HeaderElement) e;
            // Pages after the first append to the existing adapter under adapterLock and then
            // remove the footer. Page 1 replaces the adapter and adds the footer. Footer changes
            // go through runOnUiThread.
            if (pageNo > 1) {
                ArrayList addedList = songs.getLinks();
                int length = addedList.size();

                synchronized (adapterLock) {
                    if (searchAdapter != null) {
                        for (int i = 0; i < length; i++) {
                            searchAdapter.addItem((Item) addedList.get(i));
                        }
                    }
                }

                runOnUiThread(new RemoveFooterRunnable(this));
            } else {
                searchAdapter = new MusicListAdapter(this, -1, songs.getLinks());

                runOnUiThread(new AddFooterRunnable(this));
            }
        } else {
            // On failure a later page rolls pageNo back by one, so a failed page 3 leaves pageNo
            // at 2. The search panel's loading indicator is hidden only on this failure path.
            if (pageNo > 1) {
                pageNo--;
            }

            handleResultOnUi((PairElement) e);
            if (searchSection != null) {
                searchSection.hideLoading();
            }
        }
    }

    /**
     * Sets the sub-title text first, then opens the fourth pager page for the given list value.
     */
    void showSubGenre(String title, String value) {
        subTitleView.setText(title);
        showGenreDepth(value);
    }

    public static void setLatestCache(ArrayList list) {
        Top100Page.latestCache = list;
    }

    /**
     * 헤더 영역의 가시성을 한번에 설정
     */
    private void setHeaderVisibility(int visibility) {
        findViewById(R.id.gnb_title_Lay).setVisibility(visibility);
        findViewById(R.id.listView_rootLayout).setVisibility(visibility);
    }

    /**
     * Only reports a screen name and loads nothing. Positions 0 to 16 map to "genre_01" through
     * "genre_17" (position 4 gives "genre_05"), and any other position falls back to "genre".
     */
    void loadGenre(int position) {
        String pageName = "genre";

        switch (position) {
            case 0:
                pageName = "genre_01";
                break;
            case 1:
                pageName = "genre_02";
                break;
            case 2:
                pageName = "genre_03";
                break;
            case 3:
                pageName = "genre_04";
                break;
            case 4:
                pageName = "genre_05";
                break;
            case 5:
                pageName = "genre_06";
                break;
            case 6:
                pageName = "genre_07";
                break;
            case 7:
                pageName = "genre_08";
                break;
            case 8:
                pageName = "genre_09";
                break;
            case 9:
                pageName = "genre_10";
                break;
            case 10:
                pageName = "genre_11";
                break;
            case 11:
                pageName = "genre_12";
                break;
            case 12:
                pageName = "genre_13";
                break;
            case 13:
                pageName = "genre_14";
                break;
            case 14:
                pageName = "genre_15";
                break;
            case 15:
                pageName = "genre_16";
                break;
            case 16:
                pageName = "genre_17";
                break;
        }

        sendScreenName(pageName);
    }

    /**
     * Switches the header between two states: the main title bar and top menu, or the sub-title
     * bar and top title. Each call shows one pair and hides the other.
     */
    void setDepthLayout(boolean isDepth) {
        if (isDepth) {
            findViewById(R.id.gnb_title_Lay).setVisibility(View.GONE);
            subTitleLayout.setVisibility(View.VISIBLE);
            topMenuLayout.setVisibility(View.GONE);
            topTitleLayout.setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.gnb_title_Lay).setVisibility(View.VISIBLE);
            subTitleLayout.setVisibility(View.GONE);
            topMenuLayout.setVisibility(View.VISIBLE);
            topTitleLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The fourth page is enabled, selected and touch-locked first. The old search items are then
     * cleared before a new request is posted with the list value, so stale rows are not shown with
     * the new title.
     */
    private void showGenreDepth(String listTree) {
        pagerAdapter.setFourthPageEnabled(true);
        pager.setCurrentItem(3);
        pager.setTouchLocked(true);
        refreshSearchList();

        requestHelper.post(new Top100WaitingMessageRunnable(this, listTree));
    }

    /**
     * The ring info for this page is the same fallback choice that sendBackKey makes.
     */
    @Override
    protected Info getRingInfo() {
        return sendBackKey();
    }

    /**
     * Uses the same page-to-panel mapping as closeCurrentSection, where page 2 has no case.
     * Instead of refreshing, it resumes the panel's list when that list is empty and the list
     * object exists.
     */
    @Override
    protected void dismissLoading() {
        if (pager != null) {
            int pageIndex = pager.getCurrentItem();

            Top100ListPanel section = null;

            switch (pageIndex) {
                case 0:
                    section = top100Section;
                    break;
                case 1:
                    section = latestSection;
                    break;
                case 3:
                    section = searchSection;
                    break;
            }
            if (section != null && section.isListEmpty()) {
                if (section.list != null) {
                    section.list.resume();
                }
            }
        }
    }

    /**
     * Picks the first available part: highlight, then front, then back,
     * checking the ring list before the bell list each time.
     */
    protected Info sendBackKey() {

        Info info = serviceHelper.getItemAt(ringList, RequestInfoHelper.highlightPartIndex);
        if (info == null) {
            info = serviceHelper.getItemAt(bellList, RequestInfoHelper.highlightPartIndex);
            if (info == null) {
                info = serviceHelper.getItemAt(ringList, RequestInfoHelper.frontPartIndex);
                if (info == null) {
                    info = serviceHelper.getItemAt(bellList, RequestInfoHelper.frontPartIndex);
                    if (info == null) {
                        info = serviceHelper.getItemAt(ringList, RequestInfoHelper.backPartIndex);
                        if (info == null) {
                            info = serviceHelper.getItemAt(bellList, RequestInfoHelper.backPartIndex);
                        }
                    }
                }
            }
        }

        return info;
    }

    /**
     * Only returns the pager to the top-100 page.
     */
    @Override
    protected void loadBellAndRing() {
        pager.setCurrentItem(0);
    }

    /**
     * Every result is logged. Only the exact string "22000000" sets emotionLoaded, and other
     * values leave the flag as it was.
     */
    @Override
    public void OnLoadEventResult(String arg0) {

        Logger.logNewFeature(logTagName, "OnLoadEventResult :" + arg0);
        if ("22000000".equals(arg0)) {
            emotionLoaded = true;
        }
    }

    @Override
    protected void releaseViews() {
        // Static caches are cleared first so that no later instance sees this page's data.
        top100Cache = null;
        latestCache = null;

        if (top100Adapter != null) {
            top100Adapter.clearItems();
            top100Adapter = null;
        }
        if (latestAdapter != null) {
            latestAdapter.clearItems();
            latestAdapter = null;
        }
        if (searchAdapter != null) {
            searchAdapter.clearItems();
            searchAdapter = null;
        }
        if (genreAdapter != null) {
            genreAdapter.clearItems();
            genreAdapter = null;
        }

        // The adapter fields are nulled a second time inside adapterLock, so a search append that
        // holds the lock finishes before the reference is dropped.
        synchronized (adapterLock) {
            top100Adapter = null;
            latestAdapter = null;
            searchAdapter = null;
            genreAdapter = null;
        }

        // Panels are detached from their adapters before the panel references themselves are
        // nulled.
        if (top100Section != null) {
            top100Section.setAdapter((BaseListAdapter) null);
        }
        if (latestSection != null) {
            latestSection.setAdapter((BaseListAdapter) null);
        }
        if (genreSection != null) {
            genreSection.setAdapter((BaseListAdapter) null);
        }
        if (searchSection != null) {
            searchSection.setAdapter((BaseListAdapter) null);
        }

        top100Section = null;
        latestSection = null;
        genreSection = null;
        searchSection = null;
        eventPopup = null;

        if (eventPopupImage != null) {
            eventPopupImage.setBackgroundDrawable(null);
            eventPopupImage = null;
        }

        okLayout = null;
        okButton = null;
        cancelButton = null;
        exitToast = null;
        footerLayout = null;
        subTitleView = null;
        topMenuLayout = null;
        topTitleLayout = null;
        subTitleLayout = null;
        firstTab = null;
        secondTab = null;
        thirdTab = null;
        firstTabText = null;
        secondTabText = null;
        thirdTabText = null;
        firstUnderline = null;
        secondUnderline = null;
        thirdUnderline = null;
        emotionHelper = null;
        pager = null;
        pagerAdapter = null;
        popupImage = null;

        // The base class release runs last, after all of this page's references are gone.
        super.releaseViews();
    }

    /**
     * Only indexes 0 to 2 are meaningful. For example, i = 1 selects the second text and
     * underline, sets logTag to "LatestList" and reports "latest". Any other index deselects all
     * three tabs and leaves logTag and the screen name unchanged.
     */
    public void selectTab(int i) {
        firstTabText.setSelected(i == 0);
        secondTabText.setSelected(i == 1);
        thirdTabText.setSelected(i == 2);
        firstUnderline.setVisibility(i == 0 ? View.VISIBLE : View.GONE);
        secondUnderline.setVisibility(i == 1 ? View.VISIBLE : View.GONE);
        thirdUnderline.setVisibility(i == 2 ? View.VISIBLE : View.GONE);

        switch (i) {
            case 0:
                logTag = "Top100List";
                sendScreenName("top100");
                break;
            case 1:
                logTag = "LatestList";
                sendScreenName("latest");
                break;
            case 2:
                logTag = "GenreList";
                sendScreenName("genre");
                break;
        }
    }

    /**
     * A null result only hides loading. Otherwise code 2 is a successful step and is dispatched on
     * pendingStep; code 1 triggers a network check; codes 3, 4 and 5 show messages; code 10
     * finishes the page. Every non-null path ends with hideLoading.
     */
    @Override
    public void onError(TypedEntry object) {
        if (object == null) {
            hideLoading();
        } else {
            if (object.getCode() == 2) {
                // A successful ring-and-bell purchase moves on to its dialog step. A "no" answer
                // opens the monthly join page on its Ring tab with request code 1 and leaves
                // pendingStep unchanged.
                if (RequestInfoHelper.setRingBellTag.equals(pendingStep)) {
                    if (RequestInfoHelper.ringbellJoinOkTag.equals(object.getName())) {
                        pendingStep = RequestInfoHelper.dlgRingBellTag;

                        dialogHelper.showOnUiThread(this, 0, 1, 0, 50);
                    } else if (RequestInfoHelper.ringbellJoinNoTag.equals(object.getName())) {
                        Intent rtt = new Intent(this, MonthlyFreeJoinPage.class);
                        rtt.putExtra("focussed_tab", "Ring");
                        startActivityForResult(rtt, 1);
                    }
                } else if (RequestInfoHelper.dlgRingBellTag.equals(pendingStep)) {
                    if ("success".equals(object.getName())) {
                        dialogHelper.showOnUiThread(this, 101, 0, 0, 50);
                        // pendingStep becomes the second ring-and-bell step before loadBellFromUrl
                        // is called, so any later read of pendingStep, such as in getServiceError,
                        // sees the bell-download step.
                        pendingStep = RequestInfoHelper.dlgRingBell2Tag;
                        loadBellFromUrl(null);
                    }
                } else if (RequestInfoHelper.setBellTag.equals(pendingStep)) {
                    // For the bell purchase, both answers advance to the bell dialog step and
                    // differ only in which dialog is shown.
                    if (RequestInfoHelper.bellJoinOkTag.equals(object.getName())) {
                        pendingStep = RequestInfoHelper.dlgBellTag;

                        dialogHelper.showOnUiThread(this, 1, 1, 0, 50);
                    } else if (RequestInfoHelper.bellJoinNoTag.equals(object.getName())) {
                        pendingStep = RequestInfoHelper.dlgBellTag;

                        dialogHelper.showOnUiThread(this, 2, 1, 0, 50);
                    }
                } else if (RequestInfoHelper.setRingTag.equals(pendingStep)) {
                    if (RequestInfoHelper.ringJoinOkTag.equals(object.getName())) {
                        pendingStep = RequestInfoHelper.dlgRingTag;

                        dialogHelper.showOnUiThread(this, 5, 1, 0, 50);
                    } else if (RequestInfoHelper.ringJoinNoTag.equals(object.getName())) {
                        Intent rtt = new Intent(this, MonthlyFreeJoinPage.class);
                        rtt.putExtra("focussed_tab", "Ring");
                        startActivityForResult(rtt, 1);
                    }
                } else if (RequestInfoHelper.dlgRingTag.equals(pendingStep)) {
                    if ("success".equals(object.getName())) {
                        dialogHelper.showOnUiThread(this, 104, 0, 0, 50);
                    }
                } else if (RequestInfoHelper.downloadMp3Tag.equals(pendingStep)) {
                    pendingStep = RequestInfoHelper.dlgMp3Tag;
                    dialogHelper.showOnUiThread(this, 4, 1, 0, 50);
                } else if (RequestInfoHelper.dlgMp3Tag.equals(pendingStep)) {
                    if (RequestInfoHelper.mp3ProductPriceOkTag.equals(object.getName())) {
                        pendingStep = RequestInfoHelper.dlgMp3PriceCheckTag;
                        dialogHelper.showOnUiThread(this, 11, 1, 0, 50);
                    }
                } else if ("success_AgreeEvent".equals(object.getName())) {
                    if ("EVENT".equals(eventType)) {
                        Intent rtt = new Intent(this, EventMusicPage.class);
                        rtt.putExtra("CallView", "EVENT");
                        rtt.putExtra("EVENTCODE", eventCode);
                        rtt.putExtra("EventBannerUrl", eventBannerUrl);
                        startActivityForResult(rtt, 9999);
                    } else {
                        Logger.logNewFeature(logTagName, "이벤트 url 연결 : " + eventUrl);
                        Intent compIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(eventUrl));
                        if ("OUTER".equals(eventType)) {
                            compIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        }
                        startActivityForResult(compIntent, 9999);
                    }
                } else if ("fail_AgreeEvent".equals(pendingStep)) {
                    CommonUtil.showToast((Context) this, "이벤트 수탁 동의에 실패하였습니다", "");
                }
            } else if (object.getCode() == 1) {
                checkNetworkState();
            } else if (object.getCode() == 4) {
                // A non-empty value starting with "DA-9" goes to a notice dialog. Any other value,
                // including an empty one, is shown as a toast.
                if (object.getValue().length() > 0) {
                    if (object.getValue().startsWith("DA-9")) {
                        showNoticeDialog(object.getValue(), object.getName());
                    } else {
                        CommonUtil.showToast((Context) this, object.getName(), object.getValue());
                    }
                } else {
                    CommonUtil.showToast((Context) this, object.getName(), object.getValue());
                }
            } else if (object.getCode() == 3) {
                CommonUtil.showToast((Context) this, object.getName(), object.getValue());
            } else if (object.getCode() == 5) {
                CommonUtil.showToast((Context) this, object.getName(), object.getValue());
            } else if (object.getCode() == 10) {
                finish();
            }
            hideLoading();
        }
    }

    @Override
    public TypedEntry getServiceError(String serviceTag) {
        // With no network the result is a code 1 entry whatever the step, which onError turns into
        // a network check. If pendingStep matches no branch the method returns null, and onError
        // then only hides loading.
        TypedEntry object = null;
        if (ClientHelper.getInstance(context).checkNetworkState() == 0) {
            object = new TypedEntry((byte) 1, "", "");
        } else if (RequestInfoHelper.setRingBellTag.equals(pendingStep)) {

            // selectRingPair returns the bell at index 0 and the ring at index 1. Both are stored
            // in fields because the later dlgRingBell and dlgRingBell2 steps reuse them without
            // looking them up again.
            Info[] objs = serviceHelper.selectRingPair(songList, bellList, ringList);
            bellInfo = objs[0];
            ringInfo = objs[1];

            // Both parts must exist before buyRing is called. If either is missing, the step ends
            // with a code 5 "service unavailable" entry and nothing is bought.
            if (bellInfo == null || ringInfo == null) {
                Logger.log(1, logTagName, "bell이나 ring 정보가 없습니다");
                object = new TypedEntry((byte) 5, "선택하신 서비스는 이용이 불가합니다", "");
            } else {
                object = serviceHelper.buyRing(this, productInfo.getId(), productInfo.getTitle(),
                        ringInfo.getAuthor(), bellInfo.getAuthor(), ringInfo.getTitle(), ringInfo.getCover());
            }
        } else if (RequestInfoHelper.dlgRingBellTag.equals(pendingStep)) {
            if (ringInfo == null) {
                Logger.log(1, logTagName, "ring 정보가 없습니다");
                object = new TypedEntry((byte) 5, "선택하신 서비스는 이용이 불가합니다", "");
            } else {
                object = serviceHelper.setFilter(this, productInfo.getId(), ringInfo.getAuthor(), ringInfo.getLink(),
                        ringInfo.getTitle(), "B", "", "", "");
            }
        } else if (RequestInfoHelper.dlgRingBell2Tag.equals(pendingStep)) {
            if (bellInfo == null) {
                Logger.log(1, logTagName, "bell 정보가 없습니다");
                object = new TypedEntry((byte) 5, "선택하신 서비스는 이용이 불가합니다", "");
            } else {
                object = serviceHelper.downloadBell(this, productInfo.getId(), bellInfo.getAuthor());
            }
        } else if (RequestInfoHelper.setBellTag.equals(pendingStep)) {

            // The bell steps use only the highlight part of songList, with no fallback to the
            // front or back parts.
            Info bell = serviceHelper.getItemAt(songList, RequestInfoHelper.highlightPartIndex);

            if (bell == null) {
                Logger.log(1, logTagName, "bell 정보가 없습니다");
                object = new TypedEntry((byte) 5, "선택하신 서비스는 이용이 불가합니다", "");
            } else {
                object = serviceHelper.buyBell(this, productInfo.getId(), productInfo.getTitle(), "하이라이트", bell.getAuthor());
            }
        } else if (RequestInfoHelper.dlgBellTag.equals(pendingStep)) {

            Info bell = serviceHelper.getItemAt(songList, RequestInfoHelper.highlightPartIndex);

            if (bell == null) {
                Logger.log(1, logTagName, "bell 정보가 없습니다");
                object = new TypedEntry((byte) 5, "선택하신 서비스는 이용이 불가합니다", "");
            } else {
                object = serviceHelper.downloadBell(this, productInfo.getId(), bell.getAuthor());
            }
        } else if (RequestInfoHelper.setRingTag.equals(pendingStep)) {

            // Same fallback order as sendBackKey, but the choice is stored in ringInfo2 so that
            // the dlgRing step applies the same part.
            ringInfo2 = serviceHelper.getItemAt(ringList, RequestInfoHelper.highlightPartIndex);
            if (ringInfo2 == null) {
                ringInfo2 = serviceHelper.getItemAt(bellList, RequestInfoHelper.highlightPartIndex);
                if (ringInfo2 == null) {
                    ringInfo2 = serviceHelper.getItemAt(ringList, RequestInfoHelper.frontPartIndex);
                    if (ringInfo2 == null) {
                        ringInfo2 = serviceHelper.getItemAt(bellList, RequestInfoHelper.frontPartIndex);
                        if (ringInfo2 == null) {
                            ringInfo2 = serviceHelper.getItemAt(ringList, RequestInfoHelper.backPartIndex);
                            if (ringInfo2 == null) {
                                ringInfo2 = serviceHelper.getItemAt(bellList, RequestInfoHelper.backPartIndex);
                            }
                        }
                    }
                }
            }

            if (ringInfo2 == null) {
                Logger.log(1, logTagName, "ring 정보가 없습니다");
                object = new TypedEntry((byte) 5, "선택하신 서비스는 이용이 불가합니다", "");
            } else {
                object = serviceHelper.sendRingGift(this, productInfo.getId(), productInfo.getTitle(),
                        serviceHelper.getPartLabel(ringInfo2.getCover()),
                        serviceHelper.getRingTypeName(ringInfo2.getTitle()), ringInfo2.getAuthor(), ringInfo2.getTitle());
            }
        } else if (RequestInfoHelper.dlgRingTag.equals(pendingStep)) {
            if (ringInfo2 == null) {
                Logger.log(1, logTagName, "ring 정보가 없습니다");
                object = new TypedEntry((byte) 5, "선택하신 서비스는 이용이 불가합니다", "");
            } else {
                object = serviceHelper.setFilter(this, productInfo.getId(), ringInfo2.getAuthor(), ringInfo2.getLink(),
                        ringInfo2.getTitle(), "B", "", "", "");
            }
        } else if (RequestInfoHelper.downloadMp3Tag.equals(pendingStep)) {
            object = serviceHelper.buyMp3(this, productInfo.getId(), productInfo.getTitle(), productInfo.getDuration());
        } else if (RequestInfoHelper.dlgMp3Tag.equals(pendingStep)) {
            object = serviceHelper.buyMp3FromPage(this, productInfo.getId());

            // When no dialog is showing and the purchase result's value is "8303", the result is
            // replaced by a download-only request for the same product.
            if (dialogHelper.getShowingCount() < 1 && "8303".equals(object.getValue())) {
                if (productInfo != null) {
                    object = serviceHelper.downloadMp3Only(this, productInfo.getId(), productInfo.getTitle(), productInfo.getDuration());
                } else {
                    Logger.log(1, logTagName, "_productInfo null입니다");
                    object = new TypedEntry((byte) 5, "선택하신 서비스는 이용이 불가합니다", "");
                }
            }
        } else if (RequestInfoHelper.dlgMp3PriceCheckTag.equals(pendingStep)) {
            object = serviceHelper.buyMp3FromPage(this, productInfo.getId());
        } else if ("AgreeEvent".equals(pendingStep)) {
            //이벤트 번들 url 가져오기 및 동의 처리후 결과
            if (eventCode != null && eventCode.length() > 0) {
                // Agreement takes two requests: join the event, then fetch its info for the banner
                // URL. If either fails, its PairElement is turned into a TypedEntry with the same
                // type and texts, so onError handles it like any other result.
                Typed ee = requestHelper.requestEventJoin(eventCode);
                if (ee.getType() == 2) {
                    ee = requestHelper.requestEventInfo(eventCode, "");
                    if (ee.getType() == 2) {
                        eventBannerUrl = ((LinkElement) ee).getLink().getUrl();
                        object = new TypedEntry((byte) 2, "success_AgreeEvent", "");
                    } else {
                        PairElement tmp = (PairElement) ee;
                        object = new TypedEntry(tmp.getType(), tmp.getPrimary(), tmp.getSecondary());
                    }
                } else {
                    PairElement tmp = (PairElement) ee;
                    object = new TypedEntry(tmp.getType(), tmp.getPrimary(), tmp.getSecondary());
                }
            } else {
                // With no event code there is nothing to agree to, so the flow reports success and
                // onError opens the event page or URL.
                object = new TypedEntry((byte) 2, "success_AgreeEvent", "");
            }
        } else if ("AgreeEvent_NoResult".equals(pendingStep)) {
            //이벤트 번들 url 가져오기 및 동의 처리후 결과 연결
            if (eventCode != null && eventCode.length() > 0) {
                // Skips the join request. The banner URL is refreshed only if the info request
                // succeeds, but success is reported either way.
                Typed ee = requestHelper.requestEventInfo(eventCode, "");
                if (ee.getType() == 2) {
                    eventBannerUrl = ((LinkElement) ee).getLink().getUrl();
                }
            }
            object = new TypedEntry((byte) 2, "success_AgreeEvent", "");
        }
        return object;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Reads eventPopup directly, so initEventPopup must have run first. While the popup is
        // hidden and the banner reports a touch in progress, every event goes to the banner so its
        // drag is not taken by other views.
        if (eventPopup.getVisibility() != View.VISIBLE && bannerScrollView.touching) {
            return bannerScrollView.dispatchTouchEvent(ev);
        } else {
            return super.dispatchTouchEvent(ev);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result codes are tested before the request code, so a 9999 request that returns 101010
        // or 202020 takes those branches instead of hiding the popup.
        if (resultCode == 101010) {
            if (data != null) {
                String callindName = data.getStringExtra("CallPage");
                // "MyMusicPage" swaps this page for MyMusicPage with no transition animation.
                // "Top100Page" reloads with the returned CallView, or "Top100List" if there is
                // none.
                if (callindName != null && callindName.length() > 0) {
                    if ("MyMusicPage".equals(callindName)) {
                        Intent rintent = new Intent(context, MyMusicPage.class);
                        startActivity(rintent);
                        overridePendingTransition(0, 0);
                        finish();
                    } else if ("Top100Page".equals(callindName)) {
                        String calling = data.getStringExtra("CallView");
                        if (calling != null && calling.length() > 0) {
                            logTag = calling;
                            loadBellTask(null);
                        } else {
                            logTag = "Top100List";
                            loadBellTask(null);
                        }
                    }
                } else {
                    // With no CallPage, a reload happens only when CallView is present.
                    String calling = data.getStringExtra("CallView");
                    if (calling != null && calling.length() > 0) {
                        logTag = calling;
                        loadBellTask(null);
                    }
                }

            }
        } else if (resultCode == 202020) {
            // 202020 is passed up to this page's caller before finishing, so the whole chain of
            // pages can close.
            setResult(202020);
            finish();
        } else if (requestCode == 9999) {
            hideEventPopup();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: the layout is set before any findViewById, context is set before the exit
        // toast is built, and initEventPopup runs before the startup branch, which uses the popup
        // views.
        super.onCreate(savedInstanceState);
        emotionHelper = new EmotionHelper(this);
        logTagName = "Top100Page";
        Logger.log(1, logTagName, "onCreate");


        setContentView(R.layout.page_top100);

        context = this;
        exitToast = Toast.makeText(context, "\u201c뒤로\u201d를 한번 더 누르면 종료됩니다", Toast.LENGTH_SHORT);
        firstTabText = (TextView) findViewById(R.id.tabbtn_first_text);
        secondTabText = (TextView) findViewById(R.id.tabbtn_sec_text);
        thirdTabText = (TextView) findViewById(R.id.tabbtn_third_text);
        firstUnderline = findViewById(R.id.tabbtn_first_underline);
        secondUnderline = findViewById(R.id.tabbtn_sec_underline);
        thirdUnderline = findViewById(R.id.tabbtn_third_underline);
        topMenuLayout = (RelativeLayout) findViewById(R.id.layout_topmenu);
        topTitleLayout = (LinearLayout) findViewById(R.id.layout_top_title);

        setTitle("장르별");
        // The focussed_tab extra sets the initial tab, and a missing extra counts as "Top100List".
        logTag = getIntent().getStringExtra("focussed_tab");
        if (logTag == null) {
            logTag = "Top100List";
        }
        subTitleView = (TextView) findViewById(R.id.top_sub_title);
        subTitleLayout = (LinearLayout) findViewById(R.id.view_subtitle_lay);
        footerLayout = (LinearLayout) ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.footer, null, false);
        footerLayout.setOnClickListener(new Top100NextPageClickListener(this));

        pager = (BellViewPager) findViewById(R.id.pager_top100);
        pagerAdapter = new Top100PagerAdapter(this, getApplicationContext());
        pager.setAdapter(pagerAdapter);
        pager.addOnPageChangeListener(new Top100PageChangeListener(this));
        initTabs();

        initTopButtons(false);
        initEventPopup();


        // The startup event runs only on the top-100 tab, only once (the shown flag is saved right
        // away), and only when eventType is non-null. For example, "NOTI" shows the popup with the
        // OK row hidden, while an empty type loads the splash event.
        if ("Top100List".equals(logTag) && !AppPrefs.hasShownDialog(this) && eventType != null) {
            sendScreenName("top100");
            AppPrefs.saveShowedDialog(this, true);

            if ("INFO".equals(eventType)) {
                // An INFO notice is shown only while its show limit for noticeCode is not yet
                // reached.
                if (!AppPrefs.isNotiLimitReached(context, "INFO", noticeCode)) {
                    showNoticeDialog();
                }
            } else if (eventType != null && !eventType.isEmpty()) {
                showEventPopup();
                if ("NOTI".equals(eventType)) {
                    okLayout.setVisibility(View.GONE);
                }
            } else {
                // no popup event: load the splash event instead
                try {
                    emotionHelper.loadEvent("TYPE_SPLASH");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if ("LatestList".equals(logTag)) {
            pager.setCurrentItem(1);
        } else if ("GenreList".equals(logTag)) {
            pager.setCurrentItem(2);
        } else if ("GenreListDepth2".equals(logTag)) {
            // Without a ListCode extra the page stays on the default tab.
            String subGenre = getIntent().getStringExtra("ListCode");
            String subTitle = getIntent().getStringExtra("GenreTitle");
            if (subGenre != null) {
                showSubGenre(subTitle, subGenre);
            }
        }

    }

    @Override
    protected void onDestroy() {
        // Loading is stopped before the emotion service is unbound and the base class is
        // destroyed.
        stopLoading();
        emotionHelper.unBindEmotionGUIService();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean consumed = false;

        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Back-key priorities, in order: a repeated press or a load in progress is
                // swallowed; a loaded emotion GUI is unloaded; an empty current list is refreshed;
                // page 3 returns to page 2.
                if (event.getRepeatCount() > 0 || isLoading()) {
                    consumed = true;
                    break;
                } else if (emotionLoaded) {
                    emotionHelper.unLoadEmotionGUI();
                    emotionLoaded = false;
                    consumed = true;
                    break;
                } else if (closeCurrentSection()) {
                    consumed = true;
                    break;
                } else if (pager.getCurrentItem() == 3) {
                    pager.setCurrentItem(2);
                    pageNo = 1;
                    topMenuLayout.setVisibility(View.VISIBLE);
                    topTitleLayout.setVisibility(View.GONE);
                    consumed = true;
                    break;
                } else if (eventPopup.getVisibility() == View.VISIBLE) {
                    Logger.log(1, "onKeyDown() 종료 토스트", "");
                    saveNoticeState();

                    hideEventPopup();
                    startBanner();
                    consumed = true;
                    break;
                }


                // From the latest or genre tab, back returns to the top-100 page instead of
                // starting the exit sequence.
                if ("LatestList".equals(logTag) || "GenreList".equals(logTag)) {
                    pager.setCurrentItem(0);
                    consumed = true;

                    break;
                }

                // On a second press the banner flag is saved and the shared caches and thumbnails
                // are purged, and the key is left unconsumed so super.onKeyDown handles it.
                if (exitToast != null && backPressed) {
                    AppPrefs.saveBannerEnabled(context, true);
                    if (exitToast != null && backPressed) {
                        CommonUtil.str_cachedValue = "";
                        CommonUtil.str_cachedValue2 = "";
                        ThumbnailLoader.purgeAll();
                    }
                } else {
                    if (exitToast == null) {
                        exitToast = Toast.makeText(context, "\u201c뒤로\u201d를 한번 더 누르면 종료됩니다", 2000);
                    }
                    // On a first press the toast is shown, backPressed is set and
                    // ResetFlagRunnable is posted on loadingView with a 2000 ms delay.
                    backPressed = true;
                    exitToast.show();

                    if (loadingView != null) {
                        loadingView.postDelayed(new ResetFlagRunnable(this), 2000);
                    }
                    consumed = true;
                }
                break;
            // The menu key is always swallowed.
            case KeyEvent.KEYCODE_MENU:
                consumed = true;
                break;
        }

        if (!consumed) {
            consumed = super.onKeyDown(keyCode, event);
        }

        return consumed;
    }

    @Override
    protected void onPause() {
        Logger.log(1, logTagName, "onPause");
        super.onPause();

    }

    @Override
    protected void onResume() {

        super.onResume();

        // Keeps the banner paused while the popup covers the page; closing the popup with the back
        // key restarts it through startBanner.
        if (eventPopup.getVisibility() == View.VISIBLE) {
            pauseBanner();
        }
    }

}
