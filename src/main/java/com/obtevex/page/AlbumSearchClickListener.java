/*
 * Click handler on the MyMusic detail page that starts an album search. It logs the search_A
 * event, resets the player, picks an album name and ID, marks the album button selected, sets the
 * shared CommonUtil.flag and opens SearchPage for a result with request code 0.
 */
package com.obtevex.page;

import android.content.Intent;
import android.view.View;

import com.obtevex.util.CommonUtil;

class AlbumSearchClickListener implements View.OnClickListener {
    final MyMusicViewDetailPage page;

    AlbumSearchClickListener(MyMusicViewDetailPage myMusicViewDetailPage) {
        this.page = myMusicViewDetailPage;
    }

    public void onClick(View v) {
        String searchName;
        String searchID;
        CommonUtil.sendEvent("search", "search_A", "search_A");
        this.page.resetPlayer();
        // frSetInfo wins when present; only when it is null are both values read from
        // boxProductListInfo's item, which then must be non-null or this throws
        // NullPointerException.
        if (this.page.frSetInfo != null) {
            searchName = this.page.frSetInfo.getAlbumName();
            searchID = this.page.frSetInfo.getAlbumId();
        } else {
            // In the fallback the item's album becomes the name and its artist becomes the ID;
            // ViewDetailAlbumSearchClickListener uses the same pairing.
            searchName = this.page.boxProductListInfo.getItem().getAlbum();
            searchID = this.page.boxProductListInfo.getItem().getArtist();
        }
        this.page.albumSearchButton.setSelected(true);
        CommonUtil.flag = true;
        Intent searchIntent = new Intent(this.page, SearchPage.class);
        searchIntent.putExtra("SearchName", searchName);
        searchIntent.putExtra("SearchID", searchID);
        // CallPage and CallView extras mark this as a DetailPage AlbumList search; the artist
        // listener differs only in sending ArtistList.
        searchIntent.putExtra("CallPage", "DetailPage");
        searchIntent.putExtra("CallView", "AlbumList");
        this.page.startActivityForResult(searchIntent, 0);
    }
}
