/*
 * Shows ranked Detail rows in the row_song_info layout; each row shows its rank, the wrapped
 * Item's title and duration, and a thumbnail. Thumbnails load through ThumbnailLoader with the
 * row's position and the adapter's handler. When an image is ready, handleWhat receives that
 * position and rebinds the visible row through bindThumbnail. Loads start when items are added,
 * when a SimpleList is set, and when getView meets an item without a thumbnail. The detail
 * button's listener passes on the product and box types given at construction.
 */
package com.obtevex.component.list.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.obtevex.common.model.Detail;
import com.obtevex.common.model.Item;
import com.obtevex.component.list.SimpleList;
import com.obtevex.component.list.ThumbnailLoader;
import com.obtevex.page.AdapterPage;
import com.lgu070.R;

import java.util.ArrayList;

/**
 * 순위가 붙은 아이템 목록을 표시하기 위한 ListAdapter. 
 */
public class Top100ListAdapter extends BaseListAdapter { 
	
	/** 빨간색 TEXT ColorStateList */
	private ColorStateList redTextColor;
	/** 검은색 TEXT ColorStateList */
	private ColorStateList blackTextColor;
	/** 회색 TEXT ColorStateList */
	private ColorStateList grayTextColor;

	private String productType;
	private String boxType;
	
	/**
	 * 생성자 
	 */
	public Top100ListAdapter(AdapterPage page, ArrayList items, String productType, String boxType) {
		super(page, R.layout.row_song_info, items);
		this.productType = productType;
		this.boxType = boxType;
		// Colors are loaded once here and then applied to each newly created row in getView.
		this.loadColors(page);
	}
	
	/**
	 * 색상 정보를 로드한다. 
	 */
	private void loadColors(Context context) {
		// member color instance variable
		Resources resources = context.getResources();
		redTextColor = resources.getColorStateList(R.drawable.row_item_red_text_xml);
		blackTextColor = resources.getColorStateList(R.drawable.row_item_black_text_xml);
		grayTextColor = resources.getColorStateList(R.drawable.row_item_gray_text_xml);
	}
	
	/**
	 * 썸네일을 연결한다. 
	 */
	public void bindThumbnail(int position, View row) {
		int length = itemCount();
		Drawable thumbnail = null;
		
		// For a position whose item or thumbnail is missing, the method returns without touching
		// the row.
		if ( position >= 0 && position < length ) {
			Item item = ((Detail) this.getItem(position)).getItem();
			if ( item == null )
				return;
			
			if ( (thumbnail=item.getThumbnail()) == null )
				return;
		}
		
		ImageView imageView = null;
		// Uses the holder's view first and falls back to a search by id when the row has no
		// holder.
		Top100ViewHolder holder = (Top100ViewHolder) row.getTag();
		
		if ( holder != null )
			imageView = holder.thumbnail;
		
		if ( imageView == null )
			imageView = (ImageView) row.findViewById(R.id.info_img_thumbnail_song);
		
		if ( imageView != null )
			imageView.setBackgroundDrawable(thumbnail);
		
		return;
	}
	
	/**
	 * 아이템을 추가한다. 
	 */
	public void addItem(Detail item) {
		ArrayList array = getItems();
		
		// The load starts with the current size before the item is stored, so its index equals the
		// position the item will take: with three items, the new one loads as position 3.
		ThumbnailLoader.startSingleTask(item.getItem(), array.size(), handler);
		
		super.addItem(item);
	}

	/**
	 * 썸네일 이미지를 로딩한다. 
	 */
	public void loadThumbnail(Item item, int position) {
		ThumbnailLoader.startSingleTask(item, position, handler);
		
		return;
	}

	/**
	 * SimpleList 객체를 설정한다. 
	 */
	@Override
	public void setSimpleList(SimpleList simpleList) {
		super.setSimpleList(simpleList);
		ArrayList array = getItems();
		
		// Every existing item is queued for loading once the list is set, each with its own index.
		for(int i=0;i<array.size();i++){
			ThumbnailLoader.startSingleTask(((Detail) array.get(i)).getItem(), i, handler);
		}
		
		return;
	}
	
	/**
	 * 아이템을 추가한다. 
	 */
	@Override
	public void addItem(Object item) {
		addItem((Detail) item);
		
		return;
	}

	/**
	 * Thumbnail 업데이트 
	 */
	@Override
	public void handleWhat(int position) {
		// Only a visible row is rebound; a row that is off screen gets its thumbnail the next time
		// getView binds it.
		View row = simpleList.getVisibleItemView(position);
		
		if ( row != null )
			bindThumbnail(position, row);
		
		return;
	}
	
	/**
	 * 아이템을 화면에 표시한다. 
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		Top100ViewHolder holder = null;
																		
		if (row == null) {
			holder = new Top100ViewHolder(this);						
			row = inflater.inflate(layoutRes, null);

			holder.rankView = row.findViewById(R.id.info_rank_song_num);			
			holder.rankText = (TextView)row.findViewById(R.id.info_text_rank);
			holder.rank100Text = (TextView)row.findViewById(R.id.info_text_rank_100);
			holder.titleText = (TextView) row.findViewById(R.id.info_text_title_song);
			holder.artistText = (TextView) row.findViewById(R.id.info_text_artist_song);
			holder.thumbnail = (ImageView) row.findViewById(R.id.info_img_thumbnail_song);			
			holder.detailButton = (ImageButton) row.findViewById(R.id.info_btn_detail);
			
			holder.detailButton.setFocusable(false);
			
			// color XML resource
			holder.rankText.setTextColor(redTextColor);
			holder.rank100Text.setTextColor(redTextColor);
			holder.titleText.setTextColor(blackTextColor);
			holder.artistText.setTextColor(grayTextColor);
			
			holder.rankView.setBackgroundResource(R.drawable.ranking_xml);

			row.setTag(holder);
		} else {
			holder = (Top100ViewHolder) row.getTag();
		}
		
		Item item =  ((Detail) getItem(position)).getItem();
		
		// The rank is position + 1. Positions 0 to 8 show "01" to "09" and positions 9 to 98 show
		// "10" to "99" in rankText. From position 99 on, the separate rank100Text shows "100" and
		// up instead.
		if(position >= 99){
			holder.rank100Text.setText(""+(position+1));
			holder.rank100Text.setVisibility(View.VISIBLE);
			holder.rankText.setVisibility(View.INVISIBLE);
		}else{
			holder.rank100Text.setVisibility(View.INVISIBLE);
			holder.rankText.setVisibility(View.VISIBLE);
			
			if (position < 9){
				holder.rankText.setText("0"+(position+1));
			}else{
				holder.rankText.setText(""+(position+1));
			}
		}
		
		
		if (item != null) {
			holder.titleText.setText(item.getTitle());
			holder.artistText.setText(item.getDuration());
								
			if (item.getThumbnail() != null)
				holder.thumbnail.setBackgroundDrawable(item.getThumbnail());
			else {
				holder.thumbnail.setBackgroundResource(R.drawable.list_thumb_loading);
				loadThumbnail(item, position);
			}
		}
		
		// The listener carries the current position, so a recycled row opens the detail of the
		// item it now shows.
		holder.detailButton.setOnTouchListener(new Top100DetailTouchListener(this, position));	
		
		return row;
	}

	public String getProductType() {
		return productType;
	}

	public String getBoxType() {
		return boxType;
	}

} // end of Top100ListAdapter class
