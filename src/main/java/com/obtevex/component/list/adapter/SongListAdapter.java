/*
 * Shows Item rows in one of two layouts chosen by layoutRes: the latest-song layout or the
 * search-album layout. Rows are reused through a SongViewHolder stored as the view's tag. A row
 * without a thumbnail shows a loading image and asks loadThumbnail for one, and bindView later
 * puts the loaded drawable into the matching row. Each bind attaches a new touch listener holding
 * the current Item, which opens the detail page.
 */
package com.obtevex.component.list.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.obtevex.common.model.Item;
import com.obtevex.page.AdapterPage;
import com.lgu070.R;

import java.util.ArrayList;

/**
 * 악곡 정보를 리스트 형태로 표시하기 위한 ListAdapter
 */
public class SongListAdapter extends ThumbnailListAdapter { 
	
	/**
	 * Only the value "ArtistList" changes anything: it hides the album name in the search-album
	 * layout.
	 */
	private String listType;

	/**
	 * 생성자 
	 */
	public SongListAdapter(AdapterPage page, int layoutRes, ArrayList items) {
		// Without a view type listType stays null, and the search-album layout then shows
		// the album name.
		super(page, layoutRes, items);
	}
	
	/**
	 * 생성자 
	 */
	public SongListAdapter(AdapterPage page, int layoutRes, ArrayList items, String viewtype) {
		super(page, layoutRes, items);
		this.listType = viewtype;
	}
	
	/**
	 * 썸네일 이미지를 표시한다. 
	 */
	@Override
	protected void bindView(int position, View row) {
		// The thumbnail view is looked up in this order: the holder's field, then the latest
		// layout's id, then the search layout's id. This lets one method serve both layouts.
		Object holder = row.getTag();
		ImageView thumbView = null;
		
		if ( holder != null )
			thumbView = ((SongViewHolder) holder).thumbnail;
		
		if ( thumbView == null )
			thumbView = (ImageView) row.findViewById(R.id.latest_img_thumbnail_song);
		
		if ( thumbView == null )
			thumbView = (ImageView) row.findViewById(R.id.img_thumbnail_song);
		
		int length = itemCount();
		
		// Positions outside the item range are ignored, as are items whose thumbnail is still
		// null.
		if ( position >= 0 && position < length ) {
			Item item = (Item) getItem(position);
			
			if ( item != null && item.getThumbnail() != null && thumbView != null )
				thumbView.setBackgroundDrawable(item.getThumbnail());
		}
		
		return;
	}
	
	/**
	 * 아이템을 화면에 표시한다. 
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		SongViewHolder holder = null; 
		Item item = (Item) getItem(position);
		
		// For any other layout, no binding happens and convertView is returned as passed.
		if(layoutRes == R.layout.row_song_latest_info){	
			if (row == null) {
				holder = new SongViewHolder(this);						
				row = inflater.inflate(layoutRes, null);
				
				holder.recentDateText = (TextView) row.findViewById(R.id.latest_text_recent_date);
				holder.recentDateText.setVisibility(View.GONE);
 
				holder.titleText = (TextView) row.findViewById(R.id.latest_text_title_song);
				holder.artistText = (TextView) row.findViewById(R.id.latest_text_artist_song);
				holder.thumbnail = (ImageView) row.findViewById(R.id.latest_img_thumbnail_song);
				holder.detailButton = (ImageButton) row.findViewById(R.id.latest_btn_detailsetting);
				
				// A non-focusable button leaves focus to the list row, so clicks on the row keep
				// working.
				holder.detailButton.setFocusable(false);

				row.setTag(holder);
			} else {
				holder = (SongViewHolder) row.getTag();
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
			
			// A new listener is set on every bind, so a recycled row's button refers to the item
			// now shown and not the one the row was created for.
			holder.detailButton.setOnTouchListener(new SearchSongTouchListener(this, item));
		}
		else if(layoutRes == R.layout.row_song_search_album){
			if (row == null) {
				holder = new SongViewHolder(this);						
				row = inflater.inflate(layoutRes, null);
				
				holder.titleText = (TextView) row.findViewById(R.id.text_title_song);
				holder.artistText = (TextView) row.findViewById(R.id.text_artist_song);
				holder.albumText = (TextView) row.findViewById(R.id.text_album_name);
				holder.thumbnail = (ImageView) row.findViewById(R.id.img_thumbnail_song);
				holder.detailButton = (ImageButton) row.findViewById(R.id.btn_detailsetting);
				
				holder.detailButton.setFocusable(false);

				row.setTag(holder);
			} else {
				holder = (SongViewHolder) row.getTag();
			}			
			
			if (item != null) {
				holder.titleText.setText(item.getTitle());
				holder.artistText.setText(item.getDuration());
				
				if("ArtistList".equals(listType)){
					holder.albumText.setVisibility(View.GONE);
				}
				else{
					// A view already set to GONE stays GONE here; only a view that is not GONE is
					// made visible.
					if(holder.albumText.getVisibility() != View.GONE){
						holder.albumText.setVisibility(View.VISIBLE);
					}
					holder.albumText.setText(item.getAlbum());
				}
								
				if (item.getThumbnail() != null)
					holder.thumbnail.setBackgroundDrawable(item.getThumbnail());
				else {
					holder.thumbnail.setBackgroundResource(R.drawable.list_thumb_loading);
					loadThumbnail(item, position);
				}
			}
			
			holder.detailButton.setOnTouchListener(new SearchAlbumTouchListener(this, item));
		}
		
		return row;
	}


} // end of SongListAdapter class
