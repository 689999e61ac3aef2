/*
 * Flattens keyed sections into one run of list positions, where each section gives one header row
 * followed by its adapter's rows. Header texts sit in an ArrayAdapter in insertion order, and
 * section adapters sit in a LinkedHashMap in the same order, so the nth map entry pairs with the
 * nth header. getItem, getItemViewType and getView each walk the sections in that order,
 * subtracting each section's size until the position falls inside one. View type 0 marks header
 * rows, which are disabled, and item types are offset per section.
 */
package com.solvolio.utility.android.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/** An adapter with sections for ListView. */
public class SectionedListAdapter extends BaseAdapter
{
    private final ArrayAdapter<String> m_headers;
    private final Map<Integer, Adapter> m_sections = new LinkedHashMap<Integer, Adapter>();

    /**
     * Zero means there is no divider to hide; the two-argument constructor leaves it at zero.
     */
    private int m_dividerId;

    public SectionedListAdapter(Context context,
        int headerLayoutId) {
        m_headers = new ArrayAdapter<String>(context, headerLayoutId);
    }

    public SectionedListAdapter(Context context,
        int headerLayoutId,
        int headerTextViewId,
        int dividerId)
    {
        m_headers = new ArrayAdapter<String>(
            context,
            headerLayoutId,
            headerTextViewId,
            new ArrayList<String>());

        m_dividerId = dividerId;
    }


    public void addSection(int section, String text, Adapter adapter)
    {
        // Adding an existing key replaces its adapter in place, keeping its position, but the
        // header text stays as first given.
        if (!m_sections.containsKey(section))
        {
            m_headers.add(text);
        }
        m_sections.put(section, adapter);

        // Notifying makes the ListView query counts and views again.
        notifyDataSetChanged();
    }

    @Override
    public Object getItem(int position)
    {
        for (Object section : this.m_sections.keySet())
        {
            Adapter adapter = m_sections.get(section);
            // Each section takes one header row plus its items; with section A of 3 items and B of
            // 2, A covers positions 0 to 3 and B covers 4 to 6, so getItem(5) becomes 1 after A
            // and returns B's item 0.
            int size = adapter.getCount() + 1;

            if (position == 0)
            {
                // A header position yields the section key, not the header text.
                return section;
            }

            if (position < size)
            {
                return adapter.getItem(position - 1);
            }

            // otherwise jump into next section
            position -= size;
        }
        // Positions past the last section yield null.
        return null;
    }

    @Override
    public int getCount()
    {
        // total together all sections, plus one for each section header
        int total = 0;
        for (Adapter adapter : this.m_sections.values())
        {
            total += adapter.getCount() + 1;
        }
        return total;
    }

    @Override
    public int getViewTypeCount()
    {
        // assume that headers count as one, then total all sections
        int total = 1;
        for (Adapter adapter : this.m_sections.values())
        {
            // With A giving 1 view type and B giving 2, the total is 1 + 1 + 2 = 4.
            total += adapter.getViewTypeCount();
        }
        return total;
    }

    @Override
    public int getItemViewType(int position)
    {
        int type = 1;
        for (Object section : m_sections.keySet())
        {
            Adapter adapter = m_sections.get(section);
            int size = adapter.getCount() + 1;

            if (position == 0)
            {
                return 0;
            }

            if (position < size)
            {
                // In that example A's items get type 1 and B's get 2 or 3, which stays below the
                // count of 4.
                return type + adapter.getItemViewType(position - 1);
            }

            // otherwise jump into next section
            position -= size;
            type += adapter.getViewTypeCount();
        }

        // Out-of-range positions give -1, which isEnabled treats as enabled.
        return -1;
    }

    @Override
    public boolean isEnabled(int position)
    {
        return (this.getItemViewType(position) != 0);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        int sectionnum = 0;
        for (Object section : this.m_sections.keySet())
        {
            Adapter adapter = m_sections.get(section);
            int size = adapter.getCount() + 1;

            if (position == 0)
            {
                // Header views are built fresh each time and are not recycled through convertView.
                View v = m_headers.getView(sectionnum, null, parent);

                // Hide the divider over the first section header,
                // to avoid a double border on top.
                if (sectionnum == 0 && m_dividerId != 0)
                {
                    v.findViewById(m_dividerId).setVisibility(View.GONE);
                }
                return v;
            }
            if (position < size)
            {
                // Item views are also asked for with a null convertView, so section adapters never
                // reuse a row.
                return adapter.getView(position - 1, null, parent);
            }

            // otherwise jump into next section
            position -= size;
            sectionnum++;
        }
        return null;
    }

    @Override
    public long getItemId(int position)
    {
        // The id is only the flat position, so ids are not stable across changes.
        return position;
    }

    public void clear()
    {
        // Headers and sections are cleared together to keep their order-based pairing.
        m_headers.clear();
        m_sections.clear();

        notifyDataSetChanged();
    }
}
