/*
 * On a genre tap, loads that genre and darkens the row's genre text. It then opens the sub-genre
 * from the adapter's item and the items list at the same position.
 */
package com.obtevex.page;

import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.lgu070.R;

class Top100ItemClickListener implements AdapterView.OnItemClickListener {
   final Top100Page page;

   Top100ItemClickListener(Top100Page page) {
      this.page = page;
   }

   public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
      this.page.loadGenre(position);
      ((TextView)view.findViewById(R.id.genre_p_text)).setTextColor(Color.parseColor("#1e1e1e"));
      // Both getItem and items must hold a String at this position, or the cast or the index
      // fails.
      this.page.showSubGenre((String)this.page.genreAdapter.getItem(position), (String)this.page.genreAdapter.items.get(position));
   }
}
