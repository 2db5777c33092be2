package com.obtevex.component.list.adapter;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import com.obtevex.common.model.Item;
import com.obtevex.page.ViewDetailPage;

/**
 * 앨범 정보가 포함된 목록의 Detail Button 클릭 시 호출 되는 Listener
 */
class SearchAlbumTouchListener implements View.OnTouchListener {
	
	final SongListAdapter adapter;
	private final Item item;
	
	/**
	 * 생성자 
	 */
	SearchAlbumTouchListener(SongListAdapter adapter, Item item) {
		this.adapter = adapter;
		this.item = item;		
	}
	
	/**
	 * 버튼 선택 시 호출된다. 
	 */
	@Override
	public boolean onTouch(View view, MotionEvent event) {
		// Opens the detail page only on ACTION_UP; returning false leaves the touch to the button.
		if ( event.getAction() == MotionEvent.ACTION_UP ) {
			Intent intent = new Intent(adapter.page, ViewDetailPage.class);
			intent.putExtra("MusicListInfo", item);
			intent.putExtra("CallPage", "SearchPage");
			adapter.page.startActivityForResult(intent, 200);		
		} 
		
		return false;
	}

} // end of SearchAlbumTouchListener
