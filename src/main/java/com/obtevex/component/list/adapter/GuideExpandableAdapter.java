/*
 * An expandable list of guide entries built from Ringtone objects. Each group shows the artist
 * field as its title and can have at most one child row. The children list runs parallel to groups
 * and holds drawables by group index. A child row shows that drawable when the entry's album field
 * is non-empty and a drawable exists; otherwise it shows the genre field as text. Entries with a
 * non-empty year field report zero children. Only the group list is exposed through ListDataSource
 * and emptied by clear.
 */
package com.obtevex.component.list.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obtevex.common.model.Ringtone;
import com.lgu070.R;

import java.util.ArrayList;

public class GuideExpandableAdapter extends BaseExpandableListAdapter implements ListDataSource {
    private Context context;
    private ArrayList groups;
    private ArrayList children;

    /**
     * Both lists are kept by reference, so changes the caller makes to them show once the list
     * view rebinds.
     */
    public GuideExpandableAdapter(Context context, ArrayList groups, ArrayList items) {
        this.context = context;
        this.groups = groups;
        this.children = items;
    }

    public ArrayList getItems() {
        return groups;
    }

    /**
     * Only groups is emptied; the children list keeps its entries.
     */
    public void clear() {
        if (groups != null) {
            groups.clear();
        }
    }

    public Object getChild(int groupPosition, int childPosition) {
        return groups.get(groupPosition);
    }

    /**
     * Ids are positions, and hasStableIds returns true.
     */
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is not used, so each child row
        // starts with its image and text at their layout defaults.
        convertView = View.inflate(context, R.layout.row_guide_info_child, null);
        Ringtone guide = (Ringtone) groups.get(groupPosition);
        String song = guide.getGenre();
        String album = guide.getAlbum();

        if (album != null && album.length() > 0) {
            ImageView img = (ImageView) convertView.findViewById(R.id.guide_join_img);

            // Once children is non-empty it needs an entry for every group index; the size check
            // only skips the empty list.
            if (children != null && children.size() > 0
                    && children.get(groupPosition) != null) {
                img.setBackgroundDrawable((Drawable) children.get(groupPosition));
                img.setVisibility(View.VISIBLE);
            } else if (song != null && song.length() > 0) {
                TextView txt_song = (TextView) convertView.findViewById(R.id.guide_join_text);
                txt_song.setText(song);
                txt_song.setVisibility(View.VISIBLE);
            }
        } else {
            // Without an album the genre is set even when it is null, and setText(null) shows an
            // empty line.
            TextView txt_song = (TextView) convertView.findViewById(R.id.guide_join_text);
            txt_song.setText(song);
            txt_song.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    public int getChildrenCount(int groupPosition) {
        // For example, an entry with year "2010" reports 0 children, and an empty or null year
        // reports 1. A position past the end also reports 1.
        if (groups != null && groups.size() > groupPosition) {
            Ringtone guide = (Ringtone) groups.get(groupPosition);

            if (guide.getYear() != null && guide.getYear().length() > 0) {
                return 0;
            }

            return 1;
        }

        return 1;
    }

    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    public int getGroupCount() {
        return groups.size();
    }

    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        Ringtone guide = (Ringtone) groups.get(groupPosition);

        // Group rows are reused, so the title text and its selected state are rewritten on every
        // bind to clear what the recycled row showed before.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.row_guide_info_parent, null);
        }

        TextView txt_txt_name = (TextView) convertView.findViewById(R.id.text_guide_title);
        if (txt_txt_name != null) {
            txt_txt_name.setText(guide.getArtist());
            // The title is marked selected exactly while its group is expanded.
            if (isExpanded) {
                txt_txt_name.setSelected(true);
            } else {
                txt_txt_name.setSelected(false);
            }
        }

        return convertView;
    }

    public boolean hasStableIds() {
        return true;
    }

    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
