/*
 * Adapter for an ExpandableListView built from two parallel lists: groups[i] is the keyword header
 * and children[i] the text shown under it. Each group has exactly one child, and every child
 * lookup indexes children by group position. The children list must therefore be at least as long
 * as groups; a shorter list throws IndexOutOfBoundsException when that group expands. Both lists
 * are held by reference.
 */
package com.seltavik.ld.dict.archit.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Keyword/definition list of a term: one group per keyword, whose single child is the definition
 * at the same index. A definition holding several "#@#"-separated entries shows one per line.
 */
public class ExpandableGroupAdapter extends BaseExpandableListAdapter {

    private final LayoutInflater inflater;
    private final ArrayList<String> groups;
    private final ArrayList<String> children;

    public ExpandableGroupAdapter(Activity activity, ArrayList<String> groups, ArrayList<String> children) {
        this.inflater = activity.getLayoutInflater();
        this.groups = groups;
        this.children = children;
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Always one child per group, whatever the data.
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // childPosition is ignored; given getChildrenCount it is always 0.
        return children.get(groupPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Always 0, the only child position; with hasStableIds false the list does not rely on
        // these ids.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // A recycled view is reused as it is; it must be a TextView, which is what both built-in
        // layouts inflate.
        TextView view = (TextView) (convertView != null ? convertView
                : inflater.inflate(android.R.layout.simple_expandable_list_item_1, parent, false));
        view.setText(groups.get(groupPosition));
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
            ViewGroup parent) {
        TextView view = (TextView) (convertView != null ? convertView
                : inflater.inflate(android.R.layout.simple_list_item_1, parent, false));
        // For example "Ohm#@#Volt" shows as two lines, Ohm and Volt.
        view.setText(children.get(groupPosition).replace("#@#", "\n"));
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children are not selectable, so a tap on a definition produces no child click.
        return false;
    }
}
