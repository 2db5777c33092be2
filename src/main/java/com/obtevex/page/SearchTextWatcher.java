/*
 * Reacts to each edit of the search box; only onTextChanged has a body. An empty box switches the
 * page back to the history list, reloading it when needsRefresh is set. Non-empty text hides the
 * delete bar, shows the suggestion list and schedules autocomplete through searchDelayHandler.
 */
package com.obtevex.page;

import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.obtevex.component.list.adapter.KeywordListAdapter;
import com.lgu070.R;

import java.util.ArrayList;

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

		if (s == null || s.length() == 0) {
			page.logTag = "HistoryList";
			page.currentQuery = "";
			page.resultLayout.setVisibility(View.GONE);
			page.tabLayout.setVisibility(View.GONE);
			page.absenceLayout.setVisibility(View.GONE);

			if (page.autoCompleteList.getVisibility() == View.VISIBLE) {
				page.autoCompleteList.setVisibility(View.INVISIBLE);
			}
			if (page.resultList.getVisibility() == View.GONE) {
				page.resultList.setVisibility(View.VISIBLE);
				page.absenceLayout.setVisibility(View.GONE);
			}

			if (page.deleteLayout.getVisibility() == View.GONE) {
				page.deleteLayout.setVisibility(View.VISIBLE);
			}

			if (page.needsRefresh) {
				page.clearList();
				page.loadBellTask("History");
			} else {

				if (page.historyList != null) {
					if (page.keywordAdapter == null) {
						page.keywordAdapter = new KeywordListAdapter(page, R.layout.row_search_info, page.historyList, new ArrayList<>());
					}

					page.resultList.setListAdapter(page.keywordAdapter);
					page.resultList.setOnItemClickListener(page.historyClickListener);
					page.resultList.setTag(page.logTag);

					if (page.keywordAdapter.getCount() > 0 ) {
						page.deleteLayout.setVisibility(View.VISIBLE);
					} else {
						page.deleteLayout.setVisibility(View.GONE);
					}
				}

			}

		} else {

			// Text that is a prefix of the fixed string "##1031##", such as "##1", is kept out of
			// autocomplete.
			if (!"##1031##".startsWith(s.toString()) && s.length() > 0) {
				// 첫 타이핑 때 최초 정상 동작 시 자동완성 리스트가 보이도록 설정
				if (page.autoCompleteList.getVisibility() == View.INVISIBLE) {
					page.autoCompleteList.setVisibility(View.VISIBLE);
				}
				
				if (page.deleteLayout.getVisibility() == View.VISIBLE) {
					page.deleteLayout.setVisibility(View.GONE);
				}

				/**
				 *  허용하는 문자만 자동완성을 수행.
				 *  한글 완성 : 가 (0xAC00) ~ 힣 (0xD7A3)
				 *  대문자 : A (0x41) ~ Z (0x5A)
				 *  소문자 : a (0x61) ~ z (0x7A)
				 *  숫자 : 0 (0x30) ~ 9(0x39)
				 */
				char c = s.charAt(s.length() - 1);
				// Only the last character is tested. "ab" continues, while "ab " ends with a space
				// and returns early. No request is sent until the text ends in a letter, a digit
				// or a complete Hangul syllable.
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


				// A String tag of "ignore" means the text was set by code, as the suggestion and
				// history listeners do, so no autocomplete is scheduled.
				Object tag = page.searchEdit.getTag();
				if (tag != null) {
					if (tag instanceof String) {
						String str = (String) tag;
						if (str.equals("ignore"))
							return;
					}
				}

				// A new Message has what 0, so removing what-0 messages drops any pending request
				// and only the latest text is sent. After 300 ms the handler compares that text
				// with the box again.
				if (!s.toString().equals(page.currentQuery)) {
					Message msg = new Message();
					msg.obj = s.toString();

					page.searchDelayHandler.removeMessages(0);
					page.searchDelayHandler.sendMessageDelayed(msg, 300L);
				}
			}

		}
	}


}
