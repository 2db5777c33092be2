/*
 * Advances pageNo by one before calling requestSearch with lastQuery, so that call sees the next
 * page number.
 */
package com.obtevex.page;

import android.view.View;

class Top100NextPageClickListener implements View.OnClickListener {
   final Top100Page page;

   Top100NextPageClickListener(Top100Page page) {
      this.page = page;
   }

   public void onClick(View view) {
      Top100Page owner = this.page;
      owner.pageNo++;
      this.page.requestSearch(this.page.lastQuery);
   }
}
