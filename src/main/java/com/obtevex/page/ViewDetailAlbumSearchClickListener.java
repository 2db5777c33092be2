/*
 * Album search click on ViewDetailPage. It logs the search_A event, pauses the current player,
 * sets CommonUtil.flag, marks the album button selected and starts SearchPage for a result with
 * request code 0.
 */
package com.obtevex.page;

import android.content.Intent;
import android.view.View;

import com.obtevex.util.CommonUtil;

/**
 * Album version of the search; it also needs productInfo to be non-null.
 */
class ViewDetailAlbumSearchClickListener implements View.OnClickListener {
    final ViewDetailPage page;

    ViewDetailAlbumSearchClickListener(ViewDetailPage viewDetailPage) {
        this.page = viewDetailPage;
    }

    public void onClick(View v) {
        CommonUtil.sendEvent("search", "search_A", "search_A");
        this.page.pauseCurrentPlayer();
        CommonUtil.flag = true;
        this.page.albumSearchBtn.setSelected(true);
        Intent albumSearchIntent = new Intent(this.page.context, SearchPage.class);
        // The album goes in as SearchName and the artist as SearchID, matching the fallback
        // pairing in AlbumSearchClickListener; CallView AlbumList marks the album variant.
        albumSearchIntent.putExtra("SearchName", this.page.productInfo.getAlbum());
        albumSearchIntent.putExtra("SearchID", this.page.productInfo.getArtist());
        albumSearchIntent.putExtra("CallPage", "DetailPage");
        albumSearchIntent.putExtra("CallView", "AlbumList");
        this.page.startActivityForResult(albumSearchIntent, 0);
    }
}
