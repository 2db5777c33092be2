/*
 * Handles taps on a group header in the guide page's expandable lists. It takes the list and
 * adapter of the pager's current tab and reads the tapped group's Ringtone. If its year value is
 * non-empty, it opens the monthly free join page. Otherwise, on tab 0 groups 2 and 3 open the
 * inquiry and request pages. Every other group is expanded and scrolled to the top.
 */
package com.obtevex.page;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

import com.obtevex.common.model.Ringtone;
import com.obtevex.component.list.ExpandableList;
import com.obtevex.component.list.adapter.GuideExpandableAdapter;
import com.obtevex.util.CommonUtil;

class GuideGroupClickListener implements
	ExpandableListView.OnGroupClickListener {
final GuidePage page;

GuideGroupClickListener(GuidePage page) {
	this.page = page;
}

@Override
public boolean onGroupClick(ExpandableListView parent, final View v,
		int groupPosition, long id) 
{
	ExpandableList eList = null;
	GuideExpandableAdapter listAdapter = null;
	
	switch(page.pager.getCurrentItem())
	{
	// Any tab index other than 1 to 3, including 0, uses the combined music/bell/ring panel and
	// the info adapter.
	default:
		eList   = page.musicBellRingPanel.getList();
		listAdapter = page.infoListAdapter; 
		break;
	case 1:
		eList   = page.bellPanel.getList();
		listAdapter = page.bellListAdapter; 
		break;
	case 2:
		eList   = page.ringPanel.getList();
		listAdapter = page.ringListAdapter; 
		break;
	case 3:
		eList   = page.mp3Panel.getList();
		listAdapter = page.musicListAdapter; 
		break;
	}
	
	Object object = listAdapter.getGroup(groupPosition);
	
	String isOpened = "";
	
	// A null group leaves isOpened empty, so the tap takes the non-join path below.
	if(object != null)
	{
		Ringtone freeringInfo = (Ringtone) object;
		isOpened = freeringInfo.getYear();
	}
	Intent myIntent;
	// A null or empty year value skips the join page.
	if(isOpened != null && isOpened.length() > 0)
	{
		myIntent = new Intent(page, MonthlyFreeJoinPage.class);
		myIntent.putExtra("focussed_tab", page.logTag);
		page.startActivityForResult(myIntent, 0);
		eList.collapseExpandedGroup();
		
	}
	else
	{
		if(page.pager.getCurrentItem() == 0){
			switch (groupPosition) {
			
			case 2:	//1:1문의
				CommonUtil.sendEvent("info", "inquiry_btn", "inquiry_btn");
				myIntent = new Intent(page, InquirePage.class);
				page.startActivityForResult(myIntent, 0);
				eList.collapseExpandedGroup();
				break;
			case 3:	//요청게시판
				CommonUtil.sendEvent("info", "request_btn", "request_btn");
				myIntent = new Intent(page, ReqMusicPage.class);
				page.startActivityForResult(myIntent, 0);
				eList.collapseExpandedGroup();
				break;
				
			default:
				
				
				eList.expandGroup(groupPosition);
				eList.setSelectionFromTop(groupPosition, 0);
				break;
			}
		}else{
			eList.expandGroup(groupPosition);
			eList.setSelectionFromTop(groupPosition, 0);
		}

	}
	
	
	
	// Returning true consumes the click, so the list's own expand/collapse handling does not also
	// run.
	return true;
}
}
