/*
 * Group click handler for the notice list that opens the clicked group and closes the previously
 * open one, with page.expandedGroup tracking it and -1 meaning none.
 */
package com.obtevex.page;

import android.view.View;
import android.widget.ExpandableListView;

class NoticeGroupClickListener implements ExpandableListView.OnGroupClickListener {
    final NoticeListPage page;

    NoticeGroupClickListener(NoticeListPage noticeListPage) {
        this.page = noticeListPage;
    }

    public boolean onGroupClick(ExpandableListView parent, View view, int groupPosition, long id) {
        // Only a click on the tracked group while it is still expanded collapses it; e.g. tracked
        // 2, click 2 collapses 2 and resets to -1, while click 4 collapses 2, expands 4 and tracks
        // 4.
        if (this.page.expandedGroup == -1 || this.page.expandedGroup != groupPosition || !this.page.noticeList.isGroupExpanded(this.page.expandedGroup)) {
            if (!(this.page.expandedGroup == -1 || !this.page.noticeList.isGroupExpanded(this.page.expandedGroup))) {
                this.page.noticeList.collapseGroup(this.page.expandedGroup);
                this.page.expandedGroup = -1;
            }
            this.page.noticeList.expandGroup(groupPosition);
            // Scrolls the newly opened group's header to the top of the list.
            this.page.noticeList.setSelectionFromTop(groupPosition, 0);
            this.page.expandedGroup = groupPosition;
        } else {
            this.page.noticeList.collapseGroup(this.page.expandedGroup);
            this.page.expandedGroup = -1;
        }
        // Returning true marks the click handled, so the list does not also run its own default
        // expand or collapse.
        return true;
    }
}
