/*
 * Keeps an ordered list of pane menu items plus one listener for item selection. add creates a
 * PaneMenuItem, fills its private fields directly, which the enclosing class may do, and appends
 * it, so items stay in insertion order; the order argument is only stored, never used for sorting.
 * Callers then read items back by index or collect their ids, and set icons, layouts and layout
 * callbacks on each returned item.
 */
package com.solvolio.commonlogos.resourcedisplay;

import android.graphics.drawable.Drawable;

import androidx.annotation.Keep;
import androidx.core.content.res.ResourcesCompat;

import com.google.common.collect.Lists;
import com.solvolio.core.utility.ApplicationUtility;

import java.util.List;
import java.util.stream.Collectors;

/**
 * A copy of <a href="https://developer.android.com/reference/android/view/Menu">android.view.Menu</a>
 * tailored for use by panes.
 */
public final class PaneMenu
{
    private PaneMenuItemListener m_listener;

    /**
     * Items appear here in the order add was called; repeated item ids are allowed.
     */
    private final List<PaneMenuItem> m_paneMenuItems = Lists.newArrayList();

    // The arguments are ignored.
    @Keep
    public PaneMenu(String first, String second)
    {
        this();
    }

    public PaneMenu()
    {
        super();
    }

    @Override
    public PaneMenu clone()
    {
        // The copy is shallow: the new list holds the same PaneMenuItem objects, so changing an
        // item's icon or layout through either menu shows in both, while adding items to one menu
        // leaves the other unchanged.
        PaneMenu clone = new PaneMenu();
        clone.m_paneMenuItems.addAll(m_paneMenuItems);
        clone.m_listener = m_listener;
        return clone;
    }

    public void setPaneMenuItemListener(PaneMenuItemListener listener)
    {
        m_listener = listener;
    }

    public PaneMenuItemListener getPaneMenuItemListener()
    {
        return m_listener;
    }

    public PaneMenuItem add(int groupId, int itemId, int order, int titleRes)
    {
        // The title string is resolved once, from the application context, at the time of the
        // call; later configuration changes do not update it.
        return add(groupId, itemId, order, ApplicationUtility.getApplicationContext().getString(titleRes));
    }

    public PaneMenuItem add(int groupId, int itemId, int order, CharSequence title)
    {
        PaneMenuItem paneMenuItem = new PaneMenuItem();
        paneMenuItem.m_groupId = groupId;
        paneMenuItem.m_itemId = itemId;
        paneMenuItem.m_order = order;
        paneMenuItem.m_title = title;

        m_paneMenuItems.add(paneMenuItem);
        return paneMenuItem;
    }

    public int size()
    {
        return m_paneMenuItems.size();
    }

    public PaneMenuItem getItem(int index)
    {
        // Throws IndexOutOfBoundsException when index is negative or not below size().
        return m_paneMenuItems.get(index);
    }

    public List<Integer> getItemIds()
    {
        // Ids come out in list order; for items added with ids 3, 1, 3 the result is [3, 1, 3].
        return m_paneMenuItems.stream()
                .map(PaneMenuItem::getItemId)
                .collect(Collectors.toList());
    }

    /**
     * A copy of <a href="https://developer.android.com/reference/android/view/MenuItem">android.view.MenuItem</a>.
     */
    public static final class PaneMenuItem
    {
        private int m_groupId;
        private int m_itemId;
        private int m_order;
        private CharSequence m_title;
        private Drawable m_icon;
        /**
         * Stays -1 until setLayout is called.
         */
        private int m_layout = -1;

        private IPaneMenuItemLayoutLoaded m_paneMenuItemLayoutLoaded;

        public void setIcon(int iconRes)
        {
            // A null theme is passed, so the drawable is loaded without resolving theme
            // attributes.
            setIcon(ResourcesCompat.getDrawable(ApplicationUtility.getApplicationContext().getResources(), iconRes, null));
        }

        public void setIcon(Drawable icon)
        {
            m_icon = icon;
        }

        public void setLayout(int layout)
        {
            m_layout = layout;
        }

        public void setLayoutLoaded(IPaneMenuItemLayoutLoaded paneMenuItemLayoutLoaded)
        {
            m_paneMenuItemLayoutLoaded = paneMenuItemLayoutLoaded;
        }

        /**
         * Get the group identifier that this item belongs to.
         */
        public int getGroupId()
        {
            return m_groupId;
        }

        /**
         * Get the ID for this menu item.
         */
        public int getItemId()
        {
            return m_itemId;
        }

        /**
         * Get the category and order within the category of this item.
         */
        public int getOrder()
        {
            return m_order;
        }

        /**
         * Retrieve the current title of the item.
         */
        public CharSequence getTitle()
        {
            return m_title;
        }

        /**
         * Returns the icon for this item as a Drawable (getIcon
         * returns null if an icon drawable hasn't been set).
         */
        public Drawable getIcon()
        {
            return m_icon;
        }

        public int getLayout()
        {
            return m_layout;
        }

        public IPaneMenuItemLayoutLoaded getLayoutLoaded()
        {
            return m_paneMenuItemLayoutLoaded;
        }
    }


    public interface PaneMenuItemListener
    {
        void onPaneOptionsItemSelected(PaneMenuItem item);
    }
}
