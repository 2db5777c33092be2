/*
 * Opens the detail page for the ranked row at a fixed position when its detail button is released.
 * It passes that row's item and the adapter's product and box types, using request code 0. The
 * touch is never consumed.
 */
package com.obtevex.component.list.adapter;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import com.obtevex.page.MyMusicViewDetailPage;

import java.io.Serializable;

/**
 * 순위 목록의 Detail Button 선택 시 호출 되는 Listener
 */
class Top100DetailTouchListener implements View.OnTouchListener {
	
	final Top100ListAdapter adapter;
	private final int position;
	
	/**
	 * 생성자 
	 */
	Top100DetailTouchListener(Top100ListAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}
	
	/**
	 * 버튼 선택 시 호출된다. 
	 */
	@Override
	public boolean onTouch(View view, MotionEvent event) {
		if ( event.getAction() == MotionEvent.ACTION_UP ) {
			Intent intent = new Intent(adapter.page, MyMusicViewDetailPage.class);
			// The item is looked up when the button is released, not when the listener is created.
			intent.putExtra("BoxProductListInfo",(Serializable)adapter.getItem(position));
			intent.putExtra("ProductType", adapter.getProductType());
			intent.putExtra("BoxType", adapter.getBoxType());
			adapter.page.startActivityForResult(intent, 0);	 
		} 
		
		return false;
	}
	

}
