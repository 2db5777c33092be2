/*
 * Click handler on the MyMusic detail page that starts an artist search. It logs search_S, resets
 * the player, picks a name and ID, marks the artist button selected, sets CommonUtil.flag and
 * opens SearchPage for a result with request code 0.
 */
package com.obtevex.page;

import android.content.Intent;
import android.view.View;

import com.obtevex.util.CommonUtil;

class ArtistSearchClickListener implements View.OnClickListener {
    final MyMusicViewDetailPage page;

    ArtistSearchClickListener(MyMusicViewDetailPage myMusicViewDetailPage) {
        this.page = myMusicViewDetailPage;
    }

    public void onClick(View v) {
        String searchName;
        String searchID;
        CommonUtil.sendEvent("search", "search_S", "search_S");
        this.page.resetPlayer();
        // frSetInfo takes priority; only a null frSetInfo makes the code read boxProductListInfo's
        // item, which must then exist.
        if (this.page.frSetInfo != null) {
            searchName = this.page.frSetInfo.getArtistName();
            searchID = this.page.frSetInfo.getArtistId();
        } else {
            // The fallback sends the item's getDuration value as the name and its getUrl value as
            // the ID, the same getters ViewDetailArtistSearchClickListener reads from productInfo.
            searchName = this.page.boxProductListInfo.getItem().getDuration();
            searchID = this.page.boxProductListInfo.getItem().getUrl();
        }
        this.page.artistSearchButton.setSelected(true);
        CommonUtil.flag = true;
        Intent searchIntent = new Intent(this.page, SearchPage.class);
        searchIntent.putExtra("SearchName", searchName);
        searchIntent.putExtra("SearchID", searchID);
        searchIntent.putExtra("CallPage", "DetailPage");
        searchIntent.putExtra("CallView", "ArtistList");
        this.page.startActivityForResult(searchIntent, 0);
    }
}
