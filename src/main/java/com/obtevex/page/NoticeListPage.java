/*
 * Shows notices in an expandable list. onCreate starts a "NoticeList" task, which getServiceResult
 * answers. It fetches the list and orders enabled entries before the rest. It then fills a new
 * NoticeExpandableAdapter and loads thumbnails on one thread per item that has an image, before
 * returning a success entry. onServiceResult attaches that adapter on success, or otherwise resets
 * the list and reports the error, and it hides loading in every case. expandedGroup and the
 * adapter are shared between these steps, and sendBackKey resets both.
 */
package com.obtevex.page;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ExpandableListView;

import com.obtevex.common.model.element.PairElement;
import com.obtevex.common.model.element.SectionedElement;
import com.obtevex.common.model.element.Typed;
import com.obtevex.common.model.Setting;
import com.obtevex.common.network.helper.ClientHelper;
import com.obtevex.component.list.ExpandableList;
import com.obtevex.component.list.adapter.NoticeExpandableAdapter;
import com.obtevex.util.CommonUtil;
import com.obtevex.util.Logger;
import com.obtevex.util.TypedEntry;
import com.lgu070.R;

import java.util.ArrayList;

public class NoticeListPage extends AdapterPage {
	private final String tag = "NoticeListPage";
	/**
	 * Index of the open group, or -1 when none; sendBackKey resets it to -1.
	 */
	int expandedGroup = -1;

	ExpandableList noticeList;
	private NoticeExpandableAdapter noticeAdapter;

	private void sendBackKey() {
		// Only a list that has an adapter is collapsed and cleared. The adapter reference is
		// dropped either way, so the next success builds a new one.
		if (noticeList != null && noticeList.getAdapter() != null) {
			noticeList.collapseGroup(expandedGroup);

			expandedGroup = -1;
			noticeList.clearItems();
		}

		if (noticeAdapter != null) {
			noticeAdapter = null;
		}
	}

	@Override
	public void onServiceResult(TypedEntry result) {
		if (result.getCode() == 2) {
			if ("NoticeList".equals(result.getName())) {
				// noticeAdapter was built by getServiceResult before this success entry was
				// returned.
				noticeList.setListAdapter(noticeAdapter);
			}
		} else if (result.getCode() == 1) {
			// Codes 1, 3 and 4 reset the list through sendBackKey before reporting; code 10 goes
			// straight back to the top page.
			sendBackKey();
			checkNetworkState();
		} else if (result.getCode() == 4) {
			sendBackKey();
			if (result.getValue().length() > 0 && result.getValue().startsWith("DA-9")) {
				showNoticeDialog(result.getValue(), result.getName());
			} else {
				CommonUtil.showToast(this, result.getName(), result.getValue());
			}
		} else if (result.getCode() == 3) {
			sendBackKey();
			CommonUtil.showToast(this, result.getName(), result.getValue());
		} else if (result.getCode() == 10) {
			returnToTopPage();
		}

		hideLoading();
	}

	@Override
	public TypedEntry getServiceResult(String serviceName) {
		TypedEntry result = null;

		if ("NoticeList".equals(serviceName)) {
			final ClientHelper helper = ClientHelper.getInstance(this);

			Typed listResult = helper.requestNoticeList("25", "1", "Y");
			if (listResult.getType() == 2) {
				SectionedElement sectionedResult = (SectionedElement) listResult;
				ArrayList<Setting> sections = sectionedResult.getSections();

				noticeAdapter = new NoticeExpandableAdapter(NoticeListPage.this);
				// enabled entries first, then the rest
				ArrayList<Setting> settings = new ArrayList<Setting>();
				// Two passes keep the source order within each group: enabled A, disabled B and
				// enabled C become A, C, B.
				for (Object element : sections) {
					Setting setting = (Setting) element;
					if (setting.isEnabled()) {
						settings.add(setting);
					}
				}
				for (Object element : sections) {
					Setting setting = (Setting) element;
					if (!setting.isEnabled()) {
						settings.add(setting);
					}
				}

				for (Setting setting : settings) {
					noticeAdapter.addItem(setting);
				}

				int size = settings.size();
				// Filled with one null per item so every index exists for its loader thread; items
				// without an image keep null.
				ArrayList entries = new ArrayList(size);
				for (int i = 0; i < size; i++) {
					entries.add(null);
				}

				// threads[i] stays null for an item whose description is null or empty.
				Thread[] threads = new Thread[size];
				for (int i = 0; i < size; i++) {
					String img = settings.get(i).getDescription();
					if (img != null && img.length() > 0) {
						threads[i] = new ListItemLoaderThread(NoticeListPage.this, entries, i, img);
						threads[i].start();
					}
				}

				try {
					// Waits for every started loader before the thumbnails go to the adapter; if
					// the wait is interrupted, the remaining threads are not waited for.
					for (int i = 0; i < size; i++) {
						if (threads[i] != null) {
							threads[i].join();
						}
					}
				} catch (InterruptedException e) {
					e.printStackTrace();
				}

				noticeAdapter.setThumbnails(entries);

				result = new TypedEntry((byte) 2, "NoticeList", "");
			} else {
				PairElement listError = (PairElement) listResult;
				result = new TypedEntry(listError.getType(), listError.getPrimary(), listError.getSecondary());
			}
		}

		return result;
	}

	@Override
	public void onBackPressed() {
		// With more than one page on PageStack, back works as normal. On the last page, Top100Page
		// opens in a new task and this page finishes.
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
		Logger.log(1, tag, "EventListPage");

		setContentView(R.layout.page_noticelist);
		setTitle("공지사항");

		noticeList = (ExpandableList) findViewById(R.id.notice_list);
		// groupClickListener is declared below, but its field initializer runs when the page is
		// constructed, before onCreate.
		noticeList.setOnGroupClickListener(groupClickListener);

		loadBellTask("NoticeList");
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		// The menu key is swallowed while loading.
		case KeyEvent.KEYCODE_MENU:
			if (isLoading()) {
				return true;
			}
			break;
		case KeyEvent.KEYCODE_BACK:
			// Back is consumed while loading; otherwise it first collapses an expanded group and
			// only then falls through to normal handling.
			if (!isLoading()) {
				if (noticeList.canCollapseExpandedGroup()) {
					noticeList.collapseExpandedGroup();
					return true;
				}
			} else {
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
	}

	@Override
	protected void onInitViews() {
		sendScreenName("noti");
	}

	private ExpandableListView.OnGroupClickListener groupClickListener = new NoticeGroupClickListener(this);

}
