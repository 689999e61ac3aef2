/*
 * Merges several child adapters into one list, placing a header row built from its tag above each
 * section. Sections are ordered by first insertion of their key. Every lookup walks the sections,
 * subtracting each section's size (item count plus one header) from the position until it falls
 * inside one. View types are numbered with 0 for headers and a block of types for each section
 * after that.
 */
package com.solvolio.utility.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;

import java.util.LinkedHashMap;
import java.util.Map;

public class SectionedListAdapter extends BaseAdapter  {

	/**
	 * Insertion order must match the order in which tags were added to m_headers, because headers
	 * are looked up by section index.
	 */
	private final Map<Integer, Adapter> m_sections = new LinkedHashMap<>();
	private final ArrayAdapter<String> m_headers;
	private int m_dividerId;

	public SectionedListAdapter(Context context, int headerLayoutId) {
	    m_headers = new ArrayAdapter<String>(context, headerLayoutId);
	}

	/**
	 * Re-adding an existing key replaces its adapter but keeps the original tag and position; the
	 * new tag is ignored.
	 */
	public void addSection(int key, String tag, Adapter adapter) {
		if (!m_sections.containsKey(key)) {
		    m_headers.add(tag);
		}
		
		m_sections.put(key, adapter);
		
		notifyDataSetChanged();
	}

	@Override
	public Object getItem(int position) {
		for(Object sectionKey : m_sections.keySet()) {
			Adapter adapter = m_sections.get(sectionKey);
			// For example, with sections of 2 and 3 items, position 3 is the second header and
			// position 4 is that section's item 0.
			int size = adapter.getCount() + 1;

			if(position == 0) 
				return sectionKey;
			
			if(position < size) 
				return adapter.getItem(position - 1);

			position -= size;
		}

		return null;
	}

	@Override
	public int getCount() {
		int total = 0;

		for(Adapter adapter : m_sections.values())
			total += adapter.getCount() + 1;

		return total;
	}

	@Override
	public int getViewTypeCount() {
		int total = 1;

		for(Adapter adapter : m_sections.values())
			total += adapter.getViewTypeCount();

		return total;
	}

	@Override
	public int getItemViewType(int position) {
		// Type numbering starts at 1, after the header type 0. Each later section is shifted by
		// the view type counts of the sections before it, matching the total that getViewTypeCount
		// returns.
		int type = 1;

		for(Object sectionKey : m_sections.keySet()) {
			Adapter adapter = m_sections.get(sectionKey);
			int size = adapter.getCount() + 1;

			if(position == 0) 
				return 0;
			
			if(position < size) 
				return type + adapter.getItemViewType(position - 1);

			position -= size;
			type += adapter.getViewTypeCount();
		}

		return -1;
	}

	@Override
	public boolean isEnabled(int position) {
		// Header rows, type 0, cannot be clicked or selected.
		return (getItemViewType(position) != 0);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
	    int sectionnum = 0;

		for(Object sectionKey : m_sections.keySet()) {
			Adapter adapter = m_sections.get(sectionKey);
			int size = adapter.getCount() + 1;

			if(position == 0) {
				View sectionView = m_headers.getView(sectionnum, null, parent);
				// When a divider id is set, the first header hides that child view, so no divider
				// appears above the first section.
				if (sectionnum == 0 && m_dividerId != 0) {
				    View divider = sectionView.findViewById(m_dividerId);
				    divider.setVisibility(View.GONE);
				}
				return sectionView;
			}
			
			if(position < size) {
			    // convertView is not passed on, so every row view is newly built rather than
			    // recycled.
			    return adapter.getView(position - 1, null, parent);
			}

			position -= size;
			sectionnum++;
		}

		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public void clear() {
		m_headers.clear();
		m_sections.clear();
	
		notifyDataSetChanged();
	}
}
