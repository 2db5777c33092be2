package com.obtevex.page;

import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.obtevex.component.list.adapter.KeywordListAdapter;
import com.lgu070.R;

import java.util.ArrayList;

/**
 * Watches the search field, switching between the history list and debounced suggestion requests
 * as the text changes.
 */
class SearchTextWatcher implements TextWatcher {

	final SearchPage page;

	SearchTextWatcher(SearchPage page) {
		this.page = page;
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

		// Empty text always returns the page to the history list and hides result-only layouts.
		if (s == null || s.length() == 0) {
			page.listType = "HistoryList";
			page.lastSuggestKeyword = "";
			page.resultHeaderLayout.setVisibility(View.GONE);
			page.sortLayout.setVisibility(View.GONE);
			page.moreLayout.setVisibility(View.GONE);

			if (page.suggestionList.getVisibility() == View.VISIBLE) {
				page.suggestionList.setVisibility(View.INVISIBLE);
			}
			if (page.searchList.getVisibility() == View.GONE) {
				page.searchList.setVisibility(View.VISIBLE);
				page.emptyView.setVisibility(View.GONE);
			}

			if (page.clearHistoryButton.getVisibility() == View.GONE) {
				page.clearHistoryButton.setVisibility(View.VISIBLE);
			}

			// When history must be reloaded, the list is reset before the request so stale rows
			// are not shown.
			if (page.historyRequired) {
				page.resetList();
				page.requestList("History");
			} else {

				if (page.historyKeywords != null) {
					// The history adapter is created once and reused on later clears.
					if (page.historyAdapter == null) {
						page.historyAdapter = new KeywordListAdapter(page, R.layout.row_search_info, page.historyKeywords, new ArrayList<>());
					}

					page.searchList.setListAdapter(page.historyAdapter);
					page.searchList.setOnItemClickListener(page.historyItemClickListener);
					page.searchList.setTag(page.listType);

					if (page.historyAdapter.getCount() > 0 ) {
						page.clearHistoryButton.setVisibility(View.VISIBLE);
					} else {
						page.clearHistoryButton.setVisibility(View.GONE);
					}
				}

			}

		} else {

			// Text that is a prefix of "##1031##" skips suggestions, so typing it character by
			// character never triggers a request.
			if (!"##1031##".startsWith(s.toString()) && s.length() > 0) {
				// 첫 타이핑 때 최초 정상 동작 시 자동완성 리스트가 보이도록 설정
				if (page.suggestionList.getVisibility() == View.INVISIBLE) {
					page.suggestionList.setVisibility(View.VISIBLE);
				}
				
				if (page.clearHistoryButton.getVisibility() == View.VISIBLE) {
					page.clearHistoryButton.setVisibility(View.GONE);
				}

				/**
				 *  허용하는 문자만 자동완성을 수행.
				 *  한글 완성 : 가 (0xAC00) ~ 힣 (0xD7A3)
				 *  대문자 : A (0x41) ~ Z (0x5A)
				 *  소문자 : a (0x61) ~ z (0x7A)
				 *  숫자 : 0 (0x30) ~ 9(0x39)
				 */
				char c = s.charAt(s.length() - 1);
				// Only the last typed character is checked; a trailing space or symbol suppresses
				// the request for this change.
				if (
					(c >= 0xAC00 && c <= 0xD7A3)
					|| (c >= 0x41 && c <= 0x5A)
					|| (c >= 0x61 && c <= 0x7A)
					|| (c >= 0x30 && c <= 0x39)
					) {
					// do nothing
				} else {
					return ;
				}


				// Programmatic setText calls tag the field "ignore" so filling in a chosen keyword
				// does not request suggestions.
				Object tag = page.searchEdit.getTag();
				if (tag != null) {
					if (tag instanceof String) {
						String str = (String) tag;
						if (str.equals("ignore"))
							return;
					}
				}

				// Debounce: each change cancels the pending message and schedules a new one 300 ms
				// later, so only the last keystroke in a burst is sent.
				if (!s.toString().equals(page.lastSuggestKeyword)) {
					Message msg = new Message();
					msg.obj = s.toString();

					page.suggestionHandler.removeMessages(0);
					page.suggestionHandler.sendMessageDelayed(msg, 300L);
				}
			}

		}
	}


}
