/*
 * Opens the detail page for a clicked Profile child of the grouped list, passing TAB_CODES at the
 * group's index as ring type, so groups must line up with that array.
 */
package com.obtevex.page;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

import com.obtevex.common.model.Profile;
import com.obtevex.util.CommonUtil;

class MyMusicChildClickListener implements ExpandableListView.OnChildClickListener {

	final MyMusicPage page;

	MyMusicChildClickListener(MyMusicPage page) {
		this.page = page;
	}

	public boolean onChildClick(ExpandableListView parent, View v,
									int groupPosition, int childPosition, long id) {
		Profile child = (Profile) this.page.groupAdapter.getChild(groupPosition, childPosition);
		if (child != null) {
			// A null or whitespace-only name shows a toast instead; a null child does nothing.
			if (child.getName() != null && child.getName().trim().length() > 0) {
				Intent intent = new Intent(this.page, MyMusicViewDetailPage.class);
				intent.putExtra("RingType", MyMusicPage.TAB_CODES[groupPosition]);
				intent.putExtra("FRInfo", child);
				intent.putExtra("BoxType", "none");
				this.page.startActivityForResult(intent, 0);
			} else {
				CommonUtil.showToast(this.page.context, "선택하신 콘텐츠 상세정보는\n홈페이지>폰꾸미기>필링에서\n확인하세요", "");
			}
		}

		// Returns false, leaving the click unconsumed.
		return false;
	}
}
