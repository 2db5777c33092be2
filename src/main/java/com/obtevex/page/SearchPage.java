/*
 * Runs a search screen that shows saved keyword history, loads keyword search results 25 at a
 * time, and can instead list an artist's or album's songs when opened with a "CallView" extra.
 * getServiceResult picks a loader from an action string and returns a TypedEntry. onServiceResult
 * then branches on that entry's code to show history, show results, or report a message. The
 * loaders build or extend songAdapter and leave totalCount and moreItems for showResults, which
 * appends rows and decides whether the paging footer stays. pageNo, queryText, orderCode and
 * logTag are shared state: doSearch and the back key reset them before a new load, and a loader
 * that gets a non-success response steps pageNo back. A hidden keyword opens a password prompt,
 * and three radio-button dialogs read and show settings from AppPrefs.
 */
package com.obtevex.page;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obtevex.common.model.Item;
import com.obtevex.common.model.ItemList;
import com.obtevex.common.model.SearchOption;
import com.obtevex.common.model.element.CountedElement;
import com.obtevex.common.model.element.HeaderElement;
import com.obtevex.common.model.element.PairElement;
import com.obtevex.common.model.element.Typed;
import com.obtevex.component.list.SimpleList;
import com.obtevex.component.list.adapter.KeywordListAdapter;
import com.obtevex.component.list.adapter.SearchSuggestAdapter;
import com.obtevex.component.list.adapter.SongListAdapter;
import com.obtevex.util.AppPrefs;
import com.obtevex.util.CommonUtil;
import com.obtevex.util.Logger;
import com.obtevex.util.TypedEntry;
import com.lgu070.R;

import java.util.ArrayList;

/**
 * Registers itself as the editor-action listener, so the keyboard's Done key on the search field
 * runs doSearch.
 */
public class SearchPage extends AdapterPage implements
		TextView.OnEditorActionListener {

	EditText searchEdit;
	RelativeLayout resultLayout;
	TextView keywordText;
	TextView resultText;
	SimpleList resultList;
	SimpleList autoCompleteList;
	LinearLayout absenceLayout;
	LinearLayout tabLayout;
	private Button popularButton;
	private Button latestButton;
	private Button correctButton;
	ImageButton removeButton;

	private LinearLayout searchLinear;
	LinearLayout hiddenLayout;

	InputMethodManager inputManager;
	SongListAdapter songAdapter;
	KeywordListAdapter keywordAdapter;
	SearchSuggestAdapter suggestAdapter;

	/**
	 * Holds the keyword sent with the search request. Only the default branch of getServiceResult
	 * copies it from the edit text, so "Order" reloads reuse the last keyword even if the field
	 * has changed since.
	 */
	private String queryText;
	/**
	 * Set from the "SearchName" extra in loadListByType. When it is non-null, showResults shows it
	 * as the heading keyword instead of queryText.
	 */
	private String searchName;

	/**
	 * Tab identifiers that loadBellTaskFor compares against logTag to decide which sort button
	 * gets the focused background.
	 */
	String sectionPopular = "PopularList";
	String sectionLatest = "LatestList";
	String sectionCorrect = "CorrectList";

	/**
	 * One-based page of 25 rows. A value of 1 builds a fresh adapter, and any greater value
	 * appends rows to the existing one.
	 */
	int pageNo = 1;
	/**
	 * Total hit count taken from the first page's response; showResults compares it with pageNo *
	 * 25 to decide whether the footer is shown.
	 */
	private int totalCount;
	
	/**
	 * Makes sure the delayed keyboard message is posted only after the first service result,
	 * whether or not that result is null.
	 */
	private boolean firstRun = true;
	boolean needsRefresh = true;

	private ImageButton searchButton;
	private Button deleteKeywordButton;

	LinearLayout deleteLayout;
	ArrayList historyList;
	ArrayList tempList;
	private LinearLayout footerView;
	/**
	 * Rows from the latest page after the first; showResults appends them to songAdapter.
	 */
	ArrayList moreItems;
	String currentQuery;

	private View.OnClickListener editClickListener = new SearchCursorClickListener(this);

	/**
	 * Sort order passed to requestSearchMusic. resetSection sets "21", and onCreate sets "11" when
	 * the page is opened with a "CallView" extra.
	 */
	String orderCode = "21";

	AdapterView.OnItemClickListener historyClickListener = new SearchHistoryItemClickListener(this);
	
	private AdapterView.OnItemClickListener resultClickListener = new SearchListItemClickListener(this);

	AdapterView.OnItemClickListener suggestClickListener = new SearchSuggestionClickListener(this);
	
	/**
	 * Code 2 is the success path. The name "HISTORY" binds the keyword list, and any other name
	 * shows search results.
	 */
	@Override
	public void onServiceResult(TypedEntry entry) {
		
		// A null entry still hides the loading indicator and, on the first result only, posts the
		// keyboard message 100 ms later.
		if (entry == null) {
			hideLoading();
			if (firstRun) {
				showKeyboardHandler.sendEmptyMessageDelayed(0, 100);
				firstRun = false;
			}
		} else {
			if (entry.getCode() == 2) {
				if ("HISTORY".equals(entry.getName())) {
					// keywordAdapter is null when no history is stored, and in that case the list
					// is left as it was.
					if (keywordAdapter != null) {
						resultList.setListAdapter(keywordAdapter);
						resultList.setOnItemClickListener(historyClickListener);
						resultList.setTag(logTag);
						// The delete-all row appears only when at least one saved keyword exists.
						if (keywordAdapter.getCount() > 0) {
							deleteLayout.setVisibility(View.VISIBLE);
						} else {
							deleteLayout.setVisibility(View.GONE);
						}
					}
				} else {
					showResults();
				}
			} else if (entry.getCode() == 1) {
				checkNetworkState();
			} else if (entry.getCode() == 4) {
				// A value with the "DA-9" prefix gets a notice dialog instead of a toast. An empty
				// value goes to the toast.
				if (entry.getValue().length() > 0
						&& entry.getValue().startsWith("DA-9")) {
					showNoticeDialog(entry.getValue(), entry.getName());
				} else {
					CommonUtil.showToast(this, entry.getName(), entry.getValue());
				}
			} else if (entry.getCode() == 3) {
				CommonUtil.showToast(this, entry.getName(), entry.getValue());
			} else if (entry.getCode() == 10) {
				returnToTopPage();
			}
			// Runs after every non-null entry, including unknown codes, so the loading indicator
			// is dismissed on each path.
			hideLoading();
			if (firstRun) {
				showKeyboardHandler.sendEmptyMessageDelayed(0, 100);
				firstRun = false;
			}
		}

	}

	@Override
	public TypedEntry getServiceResult(String action) {
		
		// "History", "ArtistList", "AlbumList" and "Order" are matched by name. Any other action,
		// including null, is treated as a new keyword search from the edit text.
		TypedEntry result = null;

		if ("History".equals(action)) {
			needsRefresh = false;
			result = loadHistory();
		} else if ("ArtistList".equals(action)) {
			result = loadListByType("T");
		} else if ("AlbumList".equals(action)) {
			result = loadListByType("A");
		} else if ("Order".equals(action)) {
			// "Order" reruns the search with the current queryText, pageNo and orderCode without
			// rereading the edit text.
			result = loadSearchPage();
		} else {
			queryText = searchEdit.getText().toString();
			result = loadSearchPage();
		}

		return result;

	}

	// 저장된 검색어 목록으로 어댑터를 만든다
	private TypedEntry loadHistory() {
		// Returns code 2 even when no history is stored, so onServiceResult still takes the
		// history branch and can see the null adapter.
		String[] history = AppPrefs.getSearchHistory(appContext);
		if (history != null) {
			historyList = new ArrayList();
			for (String keyword : history) {
				historyList.add(keyword);
			}
			// Each call replaces both historyList and the adapter rather than updating them.
			keywordAdapter = new KeywordListAdapter(this,
					R.layout.row_search_info, historyList, new ArrayList());
		} else {
			keywordAdapter = null;
		}
		return new TypedEntry((byte) 2, "HISTORY", "");
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		
		return super.dispatchTouchEvent(event);
	}

	// 아티스트/앨범 검색 결과를 25개 단위로 불러온다
	public TypedEntry loadListByType(String category) {
		
		TypedEntry result;

		// The id and display name come from the launching intent, so this loader only serves pages
		// opened with those extras.
		String typeId = getIntent().getStringExtra("SearchID");

		searchName = getIntent().getStringExtra("SearchName");
		// Requests 25 rows for page pageNo. The category is "T" for artists and "A" for albums, as
		// chosen in getServiceResult.
		Typed values = requestHelper
				.requestMusicList(category, typeId, "620", "25", "" + pageNo);
		// Type 2 is read as a HeaderElement: its header carries the total count as text and its
		// links carry the rows.
		if (values.getType() == 2) {

			HeaderElement tempData = (HeaderElement) values;
			ArrayList items;

			// Pages after the first only store their rows in moreItems; showResults appends them
			// to the adapter built on page 1.
			if (pageNo > 1) {
				items = tempData.getLinks();
				moreItems = items;
			} else {
				// Integer.parseInt throws NumberFormatException if the header is not a decimal
				// number.
				totalCount = Integer.parseInt(tempData.getHeader());
				// No adapter is built when either the count or the row list is zero, which makes
				// showResults take its empty-result branch.
				if (totalCount > 0 && tempData.getLinks().size() > 0) {
					
					songAdapter = new SongListAdapter(SearchPage.this,
							R.layout.row_song_search_album, tempData
									.getLinks(), logTag);
				} else {
					songAdapter = null;
				}
			}

			result = new TypedEntry((byte) 2, "", "");
		} else {
			// For a page after the first, a non-success response steps pageNo back so the next
			// request asks for the same page again. Page 1 stays at 1.
			if (pageNo != 1) {
				pageNo--;
			}
			PairElement tempData = (PairElement) values;
			result = new TypedEntry(tempData.getType(), tempData.getPrimary(), tempData.getSecondary());
		}

		return result;
	}

	/**
	 * Empties the result list only when it has an adapter, and always detaches the footer so the
	 * next result set starts without it.
	 */
	final void clearList() {
		if (resultList != null) {
			if (null != resultList.getAdapter()) {
				resultList.clearItems();
			}
			resultList.removeFooterView(footerView);
		}
	}

	/**
	 * Called only in keyword mode, when no "CallView" extra was given and the search bar stays
	 * visible.
	 */
	private void setSearchListeners() {
		searchEdit.addTextChangedListener(new SearchTextWatcher(this));

		removeButton.setOnClickListener(new SearchClearClickListener(this));

		searchButton.setOnClickListener(new SearchActionClickListener(this));

		deleteKeywordButton.setOnClickListener(new ClearHistoryClickListener(this));
	}

	private void setTabListeners() {
		popularButton.setOnClickListener(new SearchSortPopularityClickListener(this));
		latestButton.setOnClickListener(new SearchSortLatestListener(this));
		correctButton.setOnClickListener(new SearchSortClickListener(this));
	}

	final void doSearch() {
		String searchName = "";
		searchName = searchEdit.getText().toString();

		// Blank input shows a message instead of searching. For example, "   " has length 3 but
		// trims to 0.
		if (searchName != null && searchName.length() > 0
				&& searchName.trim().length() > 0) {
			// Every accepted keyword, including the hidden-menu one, resets paging to the first
			// page, before the background load reads pageNo.
			pageNo = 1;
			// 숨김 설정 메뉴 진입 키워드
			if (searchName.equals("##1031##")) {
				AlertDialog.Builder builder = new AlertDialog.Builder(
						SearchPage.this);
				// The dialog's text field is passed to HiddenMenuPasswordDialogListener, which
				// handles the confirm button.
				EditText text = new EditText(SearchPage.this);
				text.setText("");

				builder.setView(text);
				builder.setTitle("PassWord 입력하세요");
				builder.setPositiveButton("확인",
						new HiddenMenuPasswordDialogListener(this, text));
				builder.show();
			} else {
				Logger.log(1, logTagName, "검색 버튼이 눌렸습니다");
				CommonUtil.sendEvent("search", "search_D", "search_D");
				// Switching logTag away from the history tag lets showResults and the back key
				// treat the screen as showing results.
				logTag = "SearchResultList";
				// Hiding the layouts and clearing the list before the load keeps the previous
				// results off screen while the new ones arrive.
				absenceLayout.setVisibility(View.GONE);
				resultLayout.setVisibility(View.GONE);
				tabLayout.setVisibility(View.GONE);
				deleteLayout.setVisibility(View.GONE);
				clearList();
				currentQuery = "";
				needsRefresh = true;

				inputManager.hideSoftInputFromWindow(
						searchEdit.getWindowToken(), 0);
				searchEdit.setCursorVisible(false);
				// Saves the keyword to history before the load starts, so it appears the next time
				// history is loaded.
				saveSearchQuery(searchName);

				// Each new keyword search returns to the popular sort and its highlighted tab.
				resetSection();
				// A null action reaches the default branch of getServiceResult, which copies the
				// edit text into queryText before searching.
				loadBellTask(null);
			}
		} else {
			dialogHelper.showMessage(SearchPage.this, "입력된 검색어가 없습니다");
		}
	}

	// 검색 결과를 25개 단위로 불러온다
	public TypedEntry loadSearchPage() {
		
		TypedEntry result;
		// Hides the keyboard here as well, because this loader also runs for "Order" reloads that
		// do not pass through doSearch.
		inputManager
				.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
		ArrayList categories = new ArrayList();
		categories.add(new SearchOption("CMID","620"));

		Typed values = requestHelper.requestSearchMusic(categories,
				queryText, "25", ""+pageNo, orderCode);

		// Type 2 is read as a CountedElement, whose first item is an ItemList holding the rows.
		if (values.getType() == 2) {
			
			CountedElement tempData = (CountedElement) values;
			ArrayList items;

			if (pageNo > 1) {
				items = ((ItemList) tempData.getItems().get(0)).getItems();
				moreItems = items;
			} else {
				totalCount = tempData.getCount();
				// Rows are read only when both the total count and the item count are positive, so
				// get(0) is not reached on an empty response.
				if (totalCount > 0 && tempData.getItemCount() > 0) {
					items = ((ItemList) tempData.getItems().get(0)).getItems();
					songAdapter = new SongListAdapter(SearchPage.this,
							R.layout.row_song_latest_info, items);
				} else {
					songAdapter = null;
				}
			}

			result = new TypedEntry((byte) 2, "", "");
		} else {
			// Any non-success response steps pageNo back. The PairElement's type and texts then
			// become the entry that onServiceResult reports.
			pageNo--;
			PairElement tempData = (PairElement) values;
			result = new TypedEntry(tempData.getType(), tempData.getPrimary(), tempData.getSecondary());
		}

		return result;
	}

	// 검색 결과를 화면에 표시한다
	public void showResults() {
		
		// The heading shows searchName when it is set, and otherwise queryText.
		String keyword = queryText;
		if (this.searchName != null) {
			keyword = searchName;
		}

		if (songAdapter != null) {
			if (1 < pageNo) {
				// Example for later pages: with totalCount 60, pageNo 2 gives 60 <= 50, which is
				// false, so the footer stays. pageNo 3 gives 60 <= 75, so the footer is removed.
				if (totalCount <= pageNo * 25) {
					resultList.removeFooterView(footerView);
				}
				if (moreItems != null) {
					int itemCount = moreItems.size();
					for (int i = 0; i < itemCount; i++) {
						songAdapter.addItem((Item) moreItems.get(i));
					}
					songAdapter.notifyDataSetChanged();
				}
			} else {
				if (searchName != null) {
					keyword = searchName;
				}
				// On page 1 the footer is added only when more than 25 rows exist. For example,
				// totalCount 30 adds it and totalCount 25 removes it.
				if (totalCount > pageNo * 25) {
					resultList.addFooterView(footerView);
				} else {
					resultList.removeFooterView(footerView);
				}
				keywordText.setText(keyword);
				keywordText.setTextColor(Color.parseColor("#ff8d7b"));
				SpannableStringBuilder builder = new SpannableStringBuilder(
						"에 대한 검색 결과 " + totalCount + " 건");
				ForegroundColorSpan fcs = new ForegroundColorSpan(0xfff1583f);
				// The span starts at index 10, the space just before the count, and stops two
				// characters from the end, before " 건". For totalCount 123 the text is 16
				// characters long and the span covers indices 10 to 14, " 123".
				builder.setSpan(fcs, 10, builder.length() - 2,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				resultText.setText(builder);
				resultList.setListAdapter(songAdapter);
				resultList.setOnItemClickListener(resultClickListener);
				resultList.setTag(logTag);
			}

			// The sort tabs stay hidden for artist and album lists and are shown for keyword
			// results.
			if (logTag.equals("ArtistList") || logTag.equals("AlbumList")) {
				tabLayout.setVisibility(View.GONE);
			} else {
				tabLayout.setVisibility(View.VISIBLE);
			}

		} else {
			if (this.searchName != null) {
				keyword = searchName;
			}

			// With no adapter, the heading shows a zero count, the absence layout appears, and the
			// sort tabs are hidden.
			keywordText.setText(keyword);
			keywordText.setTextColor(Color.parseColor("#ff8d7b"));
			SpannableStringBuilder builder = new SpannableStringBuilder(
					"에 대한 검색 결과 0 건");
			ForegroundColorSpan fcs = new ForegroundColorSpan(0xfff1583f);
			builder.setSpan(fcs, 10, builder.length() - 2,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			resultText.setText(builder);
			
			absenceLayout.setVisibility(View.VISIBLE);
			tabLayout.setVisibility(View.GONE);
		}
		deleteLayout.setVisibility(View.GONE);
		
		// Highlights the sort button that matches logTag; a tag that is not a section name leaves
		// the buttons unchanged.
		loadBellTaskFor(logTag);
		
		resultList.setVisibility(View.VISIBLE);
		autoCompleteList.setVisibility(View.GONE);
		resultLayout.setVisibility(View.VISIBLE);

		// onConfigurationChanged posts the same SearchLayoutHandler message.
		new SearchLayoutHandler(this).sendEmptyMessage(0);
	}

	// 정렬을 인기순으로 초기화한다
	public void resetSection() {

		// Pairs orderCode "21" with the popular tab, so the highlighted tab matches the sort sent
		// on the next request.
		orderCode = "21";
		logTag = sectionPopular;
		loadBellTaskFor(logTag);
	}

	public void saveSearchQuery(String query) {
		needsRefresh = true;
		AppPrefs.saveSearchHistory(appContext, query);
	}

	// 선택된 정렬 탭의 버튼만 강조 표시한다
	public void loadBellTaskFor(String section) {
		if (sectionPopular.equals(section)) {
			popularButton.setBackgroundResource(R.drawable.section_popular_btn_focused);
			latestButton.setBackgroundResource(R.drawable.section_latest_btn_xml);
			correctButton.setBackgroundResource(R.drawable.section_correct_btn_xml);
		} else if (sectionLatest.equals(section)) {
			popularButton.setBackgroundResource(R.drawable.section_popular_btn_xml);
			latestButton.setBackgroundResource(R.drawable.section_latest_btn_focused);
			correctButton.setBackgroundResource(R.drawable.section_correct_btn_xml);
		} else if (sectionCorrect.equals(section)) {
			popularButton.setBackgroundResource(R.drawable.section_popular_btn_xml);
			latestButton.setBackgroundResource(R.drawable.section_latest_btn_xml);
			correctButton.setBackgroundResource(R.drawable.section_correct_btn_focused);
		}
	}

	public void startAutocomplete() {
		
		// Blocks until any still-running autocomplete thread ends before starting a new one, so
		// the previous lookup finishes first.
		if (autocompleteThread != null && autocompleteThread.isAlive()) {
			try {
				autocompleteThread.join();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}

		}
		autocompleteThread = new AutocompleteSearchThread(this);
		autocompleteThread.start();
	}

	private Handler showKeyboardHandler = new ShowKeyboardHandler(this);

	Handler searchDelayHandler = new SearchDelayHandler(this);

	private AutocompleteSearchThread autocompleteThread = null;

	Context appContext;

	public void clearAutocomplete() {
		
		// Resetting currentQuery and dropping suggestAdapter means the next suggestion lookup
		// starts from scratch. onPause calls this so suggestions do not persist past the page.
		currentQuery = "";

		if (autoCompleteList != null) {
			if (null != autoCompleteList.getAdapter()) {
				autoCompleteList.clearItems();
			}
		}

		if (suggestAdapter != null) {
			suggestAdapter = null;
		}
	}

	public void showServerDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(SearchPage.this);
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final View layout = inflater.inflate(R.layout.dlg_hidden, null);

		LinearLayout detailLinear = (LinearLayout) layout
				.findViewById(R.id.hidden_server4_1);

		RadioButton hidden_server1 = (RadioButton) layout
				.findViewById(R.id.hidden_server1);
		hidden_server1.setOnClickListener(new HideLayoutClickListener(this,
				detailLinear));
		RadioButton hidden_server2 = (RadioButton) layout
				.findViewById(R.id.hidden_server2);
		hidden_server2.setOnClickListener(new HideLayoutSecondClickListener(this,
				detailLinear));
		RadioButton hidden_server3 = (RadioButton) layout
				.findViewById(R.id.hidden_server3);
		hidden_server3.setOnClickListener(new HideLayoutThirdClickListener(this,
				detailLinear));
		RadioButton hidden_server4 = (RadioButton) layout
				.findViewById(R.id.hidden_server4);
		hidden_server4.setOnClickListener(new ShowLayoutClickListener(this,
				detailLinear));

		String serverValue = AppPrefs.getHiddenServer(this);

		// The stored values "0" to "3" check the matching radio button, and an unknown or missing
		// value checks the first one. Only "3" also reveals the detail layout.
		if ("0".equals(serverValue)) {
			hidden_server1.setChecked(true);
		} else if ("1".equals(serverValue)) {
			hidden_server2.setChecked(true);
		} else if ("2".equals(serverValue)) {
			hidden_server3.setChecked(true);
		} else if ("3".equals(serverValue)) {
			hidden_server4.setChecked(true);
			detailLinear.setVisibility(View.VISIBLE);
		} else {
			hidden_server1.setChecked(true);
		}

		builder.setView(layout);
		builder.setTitle("선 택 하 세 요");
		builder.setPositiveButton("확인", new ServerSettingDialogListener(this,
				hidden_server1, hidden_server2, hidden_server3, hidden_server4,
				layout));
		builder.show();
	}

	public void showLogTypeDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(SearchPage.this);
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final View layout2 = inflater.inflate(R.layout.dlg_hidden2, null);

		RadioButton hidden_server1 = (RadioButton) layout2
				.findViewById(R.id.hidden_log0);
		RadioButton hidden_server2 = (RadioButton) layout2
				.findViewById(R.id.hidden_log1);
		RadioButton hidden_server3 = (RadioButton) layout2
				.findViewById(R.id.hidden_log2);
		RadioButton hidden_server4 = (RadioButton) layout2
				.findViewById(R.id.hidden_log3);
		RadioButton hidden_server5 = (RadioButton) layout2
				.findViewById(R.id.hidden_log4);

		builder.setView(layout2);

		String logTypeString = AppPrefs.getHiddenLog(this);

		// Each known log type name checks its own button, and any other value checks the first
		// button. The first button is not passed to the listener.
		if ("systemLog".equals(logTypeString)) {
			hidden_server2.setChecked(true);
		} else if ("networkLog".equals(logTypeString)) {
			hidden_server3.setChecked(true);
		} else if ("allLog".equals(logTypeString)) {
			hidden_server4.setChecked(true);
		} else if ("saveLog".equals(logTypeString)) {
			hidden_server5.setChecked(true);
		} else {
			hidden_server1.setChecked(true);
		}

		builder.setNegativeButton("확인", new LogTypeDialogListener(this,
				hidden_server2, hidden_server3, hidden_server4, hidden_server5));
		builder.show();
	}

	public void showPushDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(SearchPage.this);
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final View layout = inflater.inflate(R.layout.dlg_hidden_push, null);

		RadioButton hidden_server1 = (RadioButton) layout
				.findViewById(R.id.hidden_server0);
		RadioButton hidden_server2 = (RadioButton) layout
				.findViewById(R.id.hidden_server1);

		int pushConfirmKey = AppPrefs.getPushGwKey(this);

		// A stored key of 1 checks the second button, and any other value checks the first.
		switch (pushConfirmKey) {
		case 1:
			hidden_server2.setChecked(true);
			break;
		default:
			hidden_server1.setChecked(true);
		}

		builder.setView(layout);
		builder.setPositiveButton("확인",
				new ConnectionTypeDialogListener(this, hidden_server1));

		builder.show();
	}

	public void hideDeleteButton() {
		if (deleteLayout != null) {
			deleteLayout.setVisibility(View.GONE);
		}
	}

	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A child page's 101010 result is passed on to this page's caller and the page closes, so
		// that code can travel back through a chain of pages.
		if (resultCode == 101010) {
			setResult(101010, data);
			finish();
		}
	}

	@Override
	public void onBackPressed() {
		
		// When this is the only page on PageStack, back opens Top100Page in a new task instead of
		// just finishing.
		if (PageStack.size() > 1) {
			super.onBackPressed();
		} else {
			Intent intent = new Intent(this, Top100Page.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
			finish();
		}
	}

	public void onConfigurationChanged(Configuration config) {
		new SearchLayoutHandler(this).sendEmptyMessage(0);
		super.onConfigurationChanged(config);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		logTagName = "SearchPage";
		Logger.log(1, logTagName, "onCreate");

		setContentView(R.layout.page_search);

		appContext = this;
		InputFilter[] fiterArray = new InputFilter[1];
		// Limits the query by its byte length in the KSC5601 encoding, up to 146 bytes, rather
		// than by character count.
		fiterArray[0] = new ByteLengthInputFilter(this, 146, "KSC5601");

		searchEdit = (EditText) findViewById(R.id.searchEditText);
		searchEdit.setFilters(fiterArray);
		searchEdit.setSingleLine();
		searchEdit.setImeOptions(EditorInfo.IME_ACTION_DONE);
		searchEdit.setOnClickListener(editClickListener);
		searchEdit.setOnEditorActionListener(this);

		searchButton = (ImageButton) findViewById(R.id.searchButton);
		resultLayout = (RelativeLayout) findViewById(R.id.layout_search_result_text);
		keywordText = (TextView) findViewById(R.id.search_keyword_text);
		resultText = (TextView) findViewById(R.id.search_result_text);

		absenceLayout = (LinearLayout) findViewById(R.id.include_search_absence);

		searchLinear = (LinearLayout) findViewById(R.id.searchLinear);

		tabLayout = (LinearLayout) findViewById(R.id.include_search_tab);
		popularButton = (Button) findViewById(R.id.btn_section_popular);
		latestButton = (Button) findViewById(R.id.btn_section_latest);
		correctButton = (Button) findViewById(R.id.btn_section_correct);
		deleteKeywordButton = (Button) findViewById(R.id.delete_keyword_text);

		deleteLayout = (LinearLayout) findViewById(R.id.delete_keyword_button_lay);

		removeButton = (ImageButton) findViewById(R.id.btn_search_remove);

		loadBellTaskFor(sectionPopular);

		setTabListeners();

		setTitle("검색");

		resultList = (SimpleList) findViewById(R.id.list_search_page);
		autoCompleteList = (SimpleList) findViewById(R.id.list_autocomplete_page);
		inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

		// The "CallView" extra selects the mode. Without it, the page does keyword search starting
		// from history. With it, the page loads the list named by that tag, hides the search bar,
		// and uses orderCode "11".
		logTag = getIntent().getStringExtra("CallView");

		if (logTag == null) {
			logTag = "HistoryList";
			
			setSearchListeners();
			loadBellTask("History");
		} else {
			searchLinear.setVisibility(View.GONE);
			orderCode = "11";
			loadBellTask(logTag);
		}

		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		footerView = (LinearLayout) inflater.inflate(R.layout.footer, null,
				false);
		// The same footer view is reused for every result set, and its clicks go to
		// SearchOrderClickListener.
		footerView.setOnClickListener(new SearchOrderClickListener(this));

		if (logTag.equals("ArtistList") || logTag.equals("AlbumList")) {
			deleteLayout.setVisibility(View.GONE);
		}
	}

	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if (v.getId() == R.id.searchEditText
				&& actionId == EditorInfo.IME_ACTION_DONE) {
			doSearch();
		}
		// Returning false leaves the Done event unconsumed after doSearch has run.
		return false;
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result;
		switch (keyCode) {
		case KeyEvent.KEYCODE_MENU:
			// Menu is passed on only when hiddenLayout is null or not gone, the key is not a
			// repeat, and no load is running. Otherwise it is swallowed.
			if ((hiddenLayout == null || hiddenLayout.getVisibility() != View.GONE)
					&& event.getRepeatCount() <= 0 && !isLoading()) {
				result = super.onKeyDown(keyCode, event);
			} else {
				result = true;
			}
			break;

		case KeyEvent.KEYCODE_BACK:
			if (!isLoading()) {
				// While results are showing, back returns to the history view. It resets the page,
				// tag and text, and reloads history instead of leaving the page.
				if (tabLayout.getVisibility() == View.VISIBLE) {
					resultLayout.setVisibility(View.GONE);
					tabLayout.setVisibility(View.GONE);
					deleteLayout.setVisibility(View.VISIBLE);
					clearList();
					pageNo = 1;
					logTag = "HistoryList";
					loadBellTask("History");
					searchEdit.setText("");
					result = true;
				} else {
					result = super.onKeyDown(keyCode, event);
				}

			} else {
				// Back is swallowed while a load is running.
				result = true;
			}
			break;

		default:
			result = super.onKeyDown(keyCode, event);
			break;
		}

		return result;
	}

	protected void onPause() {
		super.onPause();
		clearAutocomplete();
	}

	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onInitViews() {
		sendScreenName("search");
	}
}
