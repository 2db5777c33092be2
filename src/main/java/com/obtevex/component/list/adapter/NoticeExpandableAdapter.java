/*
 * Shows notices as an expandable list in which each Setting in items is one group with exactly one
 * child. The group row shows the setting's value as a title, its summary as a date, and a marker
 * when the setting is enabled. The child row shows either the drawable stored at the same index in
 * thumbnails or a text fallback. Callers fill the adapter through addItem and setThumbnails, clear
 * empties it, and the list view builds rows through the BaseExpandableListAdapter methods.
 */
package com.obtevex.component.list.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obtevex.common.model.Setting;
import com.lgu070.R;

import java.util.ArrayList;

/**
 * 공지사항을 표시하기 위한 Expandable ListAdapter
 */
public class NoticeExpandableAdapter extends BaseExpandableListAdapter implements ListDataSource {
	
	private Context context; 
	
	/**
	 * Holds one Setting per group. Every getter and view method reads it by position, and getItems
	 * returns this same list to callers.
	 */
	private ArrayList items;
	
	/**
	 * Holds drawables matched to items by index. It stays null until setThumbnails is called, and
	 * an entry may be null for a notice without an image.
	 */
	private ArrayList thumbnails;
	
	/**
	 * 생성자 
	 */
	public NoticeExpandableAdapter(Context context) {
		this.context = context;
		this.items = new ArrayList();
	}
	
	/**
	 * 내부 데이터를 전달  
	 */
	@Override
	public ArrayList getItems(){
		return items;
	}
	
	/**
	 * 아이템을 추가한다. 
	 */
	public void addItem(Setting setting) {
		items.add(setting);
	}

	/**
	 * 이미지를 저장 
	 */
	public void setThumbnails(ArrayList thumbnails){
		this.thumbnails = thumbnails;
	}
	
	/**
	 * 내부 아이템을 제거한다. 
	 */
	@Override
	public void clear() {
		if(items != null) {
			items.clear();
		}
	}

	/**
	 * Every group has one child, so the child is the group's own Setting and childPosition is not
	 * used.
	 */
	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return items.get(groupPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		View view = null;
		
		// A new child row is inflated on every call instead of reusing convertView, so nothing
		// from a previously shown notice remains in it.
		view = View.inflate(context, R.layout.row_notice_info_child, null);
		
		Setting item = (Setting)items.get(groupPosition);
		String url = item.getUrl();
		String description = item.getDescription();
		
		// With a description, the image is chosen over the URL. Because thumbnails is read at
		// groupPosition, it must hold at least as many entries as items whenever it is non-empty.
		// If there is neither an image nor a URL, the row stays as inflated.
		if(description != null && description.length() > 0){
			ImageView img =(ImageView)view.findViewById(R.id.notice_info_img);
			if(thumbnails != null && thumbnails.size() > 0  && thumbnails.get(groupPosition) != null){
				img.setBackgroundDrawable((Drawable)thumbnails.get(groupPosition));
				img.setVisibility(View.VISIBLE);
			}
			else if(url != null && url.length() > 0 ){
				TextView text = (TextView)view.findViewById(R.id.notice_info_text);
				text.setText(url);
				text.setVisibility(View.VISIBLE);
			}
		}
		else{
			// Without a description the text view always shows something: the URL if it is
			// non-empty, otherwise a fixed message that no notice is registered.
			TextView text = (TextView)view.findViewById(R.id.notice_info_text);
			if(url != null && url.length() > 0)
				text.setText(url);
			else
				text.setText("등록된 공지사항이 없습니다");
			text.setVisibility(View.VISIBLE);
		}
		return view;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return 1;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return items.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return items.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		View view = convertView;
		
		Setting setting = (Setting)items.get(groupPosition);
		
		if (view == null) {
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = inflater.inflate(R.layout.row_notice_info_parent, null);
		}
		
		TextView imgNewIcon = (TextView) view.findViewById(R.id.img_notice_title);
		TextView noticeTitle = (TextView) view.findViewById(R.id.text_notice_title);
		TextView noticeDate = (TextView) view.findViewById(R.id.text_notice_date);
		
		// Expanded rows get fixed colors and collapsed rows get the color state lists from
		// resources. The enabled flag shows or removes the marker.
		if (noticeTitle != null && noticeDate != null) {
			// title
			if (isExpanded) {
				noticeTitle.setTextColor(Color.parseColor("#f1583f"));
				noticeDate.setTextColor(Color.parseColor("#3e3e4a"));
			} else {
				noticeTitle.setTextColor(context.getResources().getColorStateList(R.color.mymusic_text_xml));
				noticeDate.setTextColor(context.getResources().getColorStateList(R.color.mymusic_text_xml2));
			}

			// icon
			if (setting.isEnabled() == true) {
				imgNewIcon.setVisibility(View.VISIBLE);
			} else {
				imgNewIcon.setVisibility(View.GONE);
			}
			
			noticeTitle.setText(setting.getValue());
			noticeDate.setText(setting.getSummary());	
		}
		
		return view;
	}
	
	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

}
