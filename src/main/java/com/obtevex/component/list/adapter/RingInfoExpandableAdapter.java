/*
 * Lists ring settings as an expandable list whose groups are the given names and whose children
 * are Profile objects added per group. The constructor prepares six child lists, and getGroupView
 * picks each group's icon by the same index, so group positions run from 0 to 5. addChild and
 * clearChildren fill or empty one group. getChildView turns each Profile's set type and parameter
 * into display text, and an empty group shows a placeholder message naming its ring type.
 */
package com.obtevex.component.list.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obtevex.common.model.Profile;
import com.obtevex.util.CommonUtil;
import com.lgu070.R;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * MyMusic링설정을 표시하기 위한 Expandable ListAdapter 
 */
public class RingInfoExpandableAdapter extends BaseExpandableListAdapter implements ListDataSource {
	
	private Context context;
	
	private String[] groupNames;

	private ArrayList children;
	
	/**
	 * Indexed by groupPosition - 1 in the empty-group message, so group 1 maps to the first name;
	 * group 0 has its own message.
	 */
	private static String[] ringTypeNames = { "기본링", "시간대링", "요일링", "친구번호별링", "기념일링" };
	/**
	 * Indexed directly by groupPosition, with one icon for each of six groups.
	 */
	private static int[] ringIcons = {
			R.drawable.mymusic_play_icon_nomal,
			R.drawable.mymusic_basic_icon_nomal,
			R.drawable.mymusic_time_icon_nomal,
			R.drawable.mymusic_day_icon_nomal,
			R.drawable.mymusic_friend_icon_nomal,
			R.drawable.mymusic_day_icon_nomal
	};
	
	/**
	 * 생성자 
	 */
	public RingInfoExpandableAdapter(Context context, String[] groupNames) {
		this.context = context;
		this.groupNames = groupNames;
		this.children = new ArrayList();
		
		// The six lists match the six icons. addChild, clearChildren and getChildrenCount index
		// this list directly, so a group position of 6 or more throws IndexOutOfBoundsException.
		for (int i = 0; i < 6; i++) {
			this.children.add(new ArrayList());
		}
	}
	
	/**
	 * 내부 데이터를 전달  
	 */
	@Override
	public ArrayList getItems(){
		// Returns a new list built from groupNames, so changing it does not alter the groups.
		return new ArrayList(Arrays.asList(groupNames));
	}
	
	/**
	 * 하위 트리 아이템 초기화 
	 */
	public void clearChildren(int groupPosition) {
		((ArrayList) children.get(groupPosition)).clear();
	}
	
	/**
	 * 하위 트리 아이템 추가 
	 */
	public void addChild(int groupPosition, Profile profile) {
		((ArrayList) children.get(groupPosition)).add(profile);
	}
	
	/**
	 * 상위 리스트 아이템을 제거한다 
	 */
	@Override
	public void clear() {
		// After clear, the adapter has no groups until it is rebuilt.
		groupNames=new String[0];
	}
		
	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return ((ArrayList) children.get(groupPosition)).get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		View view = null;
				
		view = View.inflate(context, R.layout.row_ring_info_child, null);
		
		TextView textView = (TextView)view.findViewById(R.id.ringTitle);
		ArrayList children = (ArrayList) this.children.get(groupPosition);
		
		if(children != null && children.size() > 0 && children.get(childPosition) != null){
			String date = ((Profile)children.get(childPosition)).getRingSetParam();
			// Any exception thrown while building the text is caught here, so the row keeps the
			// text from the layout.
			try{
				if("B".equals(((Profile)children.get(childPosition)).getRingSetType())){
					textView.setText(((Profile)children.get(childPosition)).getTitle());
				}
				else if("T".equals(((Profile)children.get(childPosition)).getRingSetType())){
					// The time parameter is split after two characters: "0918" becomes "09 시 ~ 18
					// 시 ".
					if(date != null && date.length() >= 4){
						String setTime = "";
						setTime = setTime + date.substring(0, 2) + " 시 ~ " + date.substring(2) + " 시 ";
						textView.setText(setTime);
					}
				}
				else if("W".equals(((Profile)children.get(childPosition)).getRingSetType())){
					// The first seven characters are a mask starting at Sunday, with one flag per
					// day: "0101010" gives "월, 수, 금".
					if(date != null && date.length() >= 7){
						String setDay = "";
						String[] day = {"일","월","화","수","목","금","토"};
						for(int i=0; i<7; i++){
							if("1".equals(date.substring(i, i+1))){
								if("".equals(setDay)){
									setDay = setDay + day[i];
								}
								else{
									setDay = setDay + ", " + day[i];
								}
							}
						}
						textView.setText(setDay);
					}
				}
				else if("N".equals(((Profile)children.get(childPosition)).getRingSetType())){
					// Parameters of at least twelve characters go to CommonUtil.formatPhoneNumber.
					// Shorter ones leave the text unset.
					if(date != null && date.length() >= 12){
						String phoneNumber = CommonUtil.formatPhoneNumber(date);
						textView.setText(phoneNumber);
					}
				}
				else if("D".equals(((Profile)children.get(childPosition)).getRingSetType())){
					// An eight-character yyyyMMdd value becomes yyyy-MM-dd. Any characters after
					// the eighth stay after the day.
					if(date != null && date.length() >= 8){
						date = date.substring(0,4)+"-"+date.substring(4, 6)+"-"+date.substring(6);
						textView.setText(date);
					}
				}
			}catch(Exception e){}
			
		}
		else{
			// Group 0 has its own message. Other groups name their ring type, so group 3 reads the
			// third entry, 요일링.
			if(groupPosition == 0 ){
				textView.setText("설정된 정보가  없습니다");
			}else{
				textView.setText("설정된 "+ringTypeNames[groupPosition-1]+ "이 없습니다");
			}
		}
		
		return view;
	}
	

	@Override
	public int getChildrenCount(int groupPosition) {		
		return ((ArrayList) children.get(groupPosition)).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groupNames[groupPosition];
	}

	@Override
	public int getGroupCount() {
		return groupNames.length;
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		View view = convertView;
		
		if (view == null) {
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = inflater.inflate(R.layout.row_ring_info_parent, null);
		}
		ImageView imgExpandedIcon = (ImageView) view.findViewById(R.id.ring_expandedIcon);
		TextView ringTitle = (TextView) view.findViewById(R.id.ring_info_TextView);
		ImageView imgIconView = (ImageView) view.findViewById(R.id.ring_info_icon);
		
		imgExpandedIcon.setVisibility(View.VISIBLE);
		ringTitle.setText(groupNames[groupPosition]);
		// The icon comes from ringIcons at the same index, so groupNames may hold no more than six
		// entries.
		imgIconView.setBackgroundResource(ringIcons[groupPosition]);
		if (isExpanded) {
			imgExpandedIcon.setBackgroundResource(R.drawable.list_arrowshut_btn_focused);
			ringTitle.setSelected(true);
		} else {
			imgExpandedIcon.setBackgroundResource(R.drawable.list_arrowopen_btn_nomal_pressed);
			ringTitle.setSelected(false);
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
