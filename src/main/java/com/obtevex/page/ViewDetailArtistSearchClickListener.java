/*
 * Artist search click on ViewDetailPage. It logs search_S, pauses the player, sets
 * CommonUtil.flag, marks the artist button selected and opens SearchPage for a result with request
 * code 0.
 */
package com.obtevex.page;

import android.content.Intent;
import android.view.View;

import com.obtevex.util.CommonUtil;

/**
 * Unlike the other detail page, productInfo is used directly here with no null check.
 */
class ViewDetailArtistSearchClickListener implements View.OnClickListener {
    final ViewDetailPage page;

    ViewDetailArtistSearchClickListener(ViewDetailPage viewDetailPage) {
        this.page = viewDetailPage;
    }

    public void onClick(View v) {
        CommonUtil.sendEvent("search", "search_S", "search_S");
        this.page.pauseCurrentPlayer();
        CommonUtil.flag = true;
        this.page.artistSearchBtn.setSelected(true);
        Intent artistSearchIntent = new Intent(this.page.context, SearchPage.class);
        // Name and ID come from getDuration and getUrl, the same getters ArtistSearchClickListener
        // uses in its fallback; CallView ArtistList separates this from the album search.
        artistSearchIntent.putExtra("SearchName", this.page.productInfo.getDuration());
        artistSearchIntent.putExtra("SearchID", this.page.productInfo.getUrl());
        artistSearchIntent.putExtra("CallPage", "DetailPage");
        artistSearchIntent.putExtra("CallView", "ArtistList");
        this.page.startActivityForResult(artistSearchIntent, 0);
    }
}
