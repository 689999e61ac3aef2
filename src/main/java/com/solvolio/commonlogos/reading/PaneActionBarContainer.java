/*
 * Shows a pane's menu as a horizontal row of icon buttons, plus an overflow button that opens a
 * popup list. setPaneMenuData stores the PaneMenu and posts a rebuild. updateVisibleItems splits
 * the items into row buttons and overflow rows by group id, sorts both by order and refills the
 * popup adapter. It adds the overflow button only when there are overflow rows. Clicks on buttons
 * or rows go to the menu's PaneMenuItemListener. The popup height is recomputed from the window
 * size and the button position on size or configuration change and before each show.
 */
package com.solvolio.commonlogos.reading;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowMetrics;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.common.collect.ComparisonChain;
import com.google.common.collect.Lists;
import com.solvolio.commonlogos.LogosServices;
import com.solvolio.commonlogos.R;
import com.solvolio.commonlogos.SettingsModel;
import com.solvolio.commonlogos.app.ResourceUtilKt;
import com.solvolio.commonlogos.resourcedisplay.PaneMenu;
import com.solvolio.core.android.CheatSheet;
import com.solvolio.core.android.ContextUtility;
import com.solvolio.core.android.LengthUtility;

import java.util.Comparator;
import java.util.List;

public class PaneActionBarContainer extends LinearLayout {
    /**
     * Whether "if room" menu items are moved to the overflow menu
     */
    private boolean m_collapseIfRoomItems = false;

    /**
     * Current menu; null means no menu, so the posted update removes all child views and clicks
     * are ignored.
     */
    private PaneMenu m_paneMenu;

    /**
     * A ListPopupWindow for the overflow menu
     */
    private final ListPopupWindow m_popupMenu = new ListPopupWindow(getContext());

    private final LayoutInflater m_inflater;

    /**
     * Space kept free below the popup: 70 dp converted to pixels once, then subtracted in
     * updateOverflowMenuHeight.
     */
    private static final int s_popupBottomMargin = LengthUtility.scaleDipToPx(70);


    /**
     * Sorts items by getOrder ascending; ArrayList.sort is stable, so items with equal order keep
     * their menu order.
     */
    private final Comparator<PaneMenu.PaneMenuItem> m_paneMenuItemComparator =
            (PaneMenu.PaneMenuItem item1, PaneMenu.PaneMenuItem item2) ->
                    ComparisonChain.start().compare(item1.getOrder(), item2.getOrder()).result();

    /**
     * Popup row clicks: a row with no custom layout (getLayout() == -1) is passed to the listener
     * and closes the popup. A row with a custom layout keeps the popup open and is not passed on.
     * With no menu or no listener, the popup is just dismissed.
     */
    private final AdapterView.OnItemClickListener m_onMenuItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            boolean shouldDismissPopup = true;
            if (m_paneMenu != null && m_paneMenu.getPaneMenuItemListener() != null)
            {
                if (((PaneMenu.PaneMenuItem) adapterView.getItemAtPosition(position))
                        .getLayout() == -1){
                    (m_paneMenu.getPaneMenuItemListener())
                            .onPaneOptionsItemSelected((PaneMenu.PaneMenuItem) adapterView.getItemAtPosition(position));
                } else {
                    shouldDismissPopup = false;
                }
            }
            if (m_popupMenu != null && shouldDismissPopup)
            {
                m_popupMenu.dismiss();
            }
        }
    };

    /**
     * Holds the overflow rows; refilled by updateVisibleItems and measured to set the popup's
     * width and height.
     */
    private final ArrayAdapter<PaneMenu.PaneMenuItem> m_popupMenuAdapter;

    private final SettingsModel m_settingsModel;
    /**
     * Created once and reused; it anchors the popup, is the reference point for the popup height,
     * and is in the row only while there are overflow items.
     */
    @NonNull
    private final View m_overflowButton;

    public PaneActionBarContainer(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        // The layout id is stored as the view's tag, so a recycled view is reused only if it was
        // inflated from the same layout. Custom-layout rows go to the item's layout-loaded
        // callback; plain rows get their title, a themed text color and a tinted icon.
        m_popupMenuAdapter = new ArrayAdapter<PaneMenu.PaneMenuItem>(getContext(),
                R.layout.list_popup_window_item)
        {
            @Override
            public View getView(int position, View convertView, ViewGroup parent)
            {
                PaneMenu.PaneMenuItem item = getItem(position);

                if (item.getLayout() != -1) {
                    int layoutResId = item.getLayout();
                    Integer layoutIdObject = layoutResId;
                    // Example: a recycled view tagged list_popup_window_item is not reused for a
                    // row with a custom layout id; a new view is inflated instead.
                    if (convertView == null || !layoutIdObject.equals(convertView.getTag())) {
                        convertView = LayoutInflater.from(getContext()).inflate(layoutResId, parent, false);
                        convertView.setTag(layoutIdObject);
                    }
                    item.getLayoutLoaded().onLayoutLoaded(convertView);
                } else {
                    int layoutResId = R.layout.list_popup_window_item;
                    Integer layoutIdObject = layoutResId;
                    if (convertView == null || !layoutIdObject.equals(convertView.getTag())) {
                        convertView = LayoutInflater.from(getContext()).inflate(layoutResId, parent, false);
                        convertView.setTag(layoutIdObject);
                    }

                    TextView textView = (TextView) convertView.findViewById(android.R.id.text1);
                    textView.setText(item.getTitle());

                    int textColor = ContextUtility.obtainStyledColorAttribute(getContext(), R.attr.menuItemTextColor);
                    textView.setTextColor(textColor);

                    Drawable icon = item.getIcon();
                    if (icon != null) {
                        int iconColor = ContextUtility.obtainStyledColorAttribute(getContext(), R.attr.menuItemIconTintColor);
                        // SRC_IN paints the icon in iconColor and keeps its alpha;
                        // createPaneMenuItem clears any color filter before an icon is used as a
                        // row button.
                        icon.setColorFilter(new PorterDuffColorFilter(iconColor, PorterDuff.Mode.SRC_IN));
                    }

                    ImageView imageView = (ImageView) convertView.findViewById(android.R.id.icon);
                    // A null icon clears the image view, so a recycled row does not keep an
                    // earlier item's icon.
                    imageView.setImageDrawable(icon);
                }

                return convertView;
            }
        };
        m_settingsModel = LogosServices.getSettingsModel(context.getApplicationContext());
        m_inflater = LayoutInflater.from(getContext());
        // Must come after m_inflater is set; the button is inflated against this view for layout
        // params only and is not attached yet.
        m_overflowButton = createOverflowItem(m_inflater, this);
    }

    public void setPaneMenuData(PaneMenu paneMenu)
    {
        // The rebuild is skipped only when both menus are non-null and have equal item id lists; a
        // null on either side always rebuilds. The work is posted, so it runs later on the UI
        // thread and reads m_paneMenu as it is then, not the argument.
        if (m_paneMenu == null || paneMenu == null || !m_paneMenu.getItemIds().equals(paneMenu.getItemIds())) {
            m_paneMenu = paneMenu;
            post(() -> {
                if (m_paneMenu != null)
                    updateVisibleItems();
                else
                    removeAllViews();
            });
        }
    }

    public boolean areIfRoomItemsCollapsed()
    {
        return m_collapseIfRoomItems;
    }

    public int countIfRoomItems()
    {
        // Counts the same group that updateVisibleItems sends to overflow when collapsed, since
        // Menu.FIRST is 1; returns 0 without a menu.
        if (m_paneMenu == null)
            return 0;

        int count = 0;
        for(int i = 0; i < m_paneMenu.size(); i++) {
            PaneMenu.PaneMenuItem item = m_paneMenu.getItem(i);
            if(item.getGroupId() == 1) count++;
        }

        return count;
    }

    public void setIfRoomItemsCollapsed(boolean collapsed)
    {
        // Unlike setPaneMenuData, this rebuilds at once, not posted, and only when the flag
        // changes and a menu is set.
        if (m_collapseIfRoomItems != collapsed) {
            m_collapseIfRoomItems = collapsed;

            if (m_paneMenu != null) {
                updateVisibleItems();
            }
        }
    }

    public boolean isOverflowMenuShowing()
    {
        return m_popupMenu != null && m_popupMenu.isShowing();
    }

    public void closeOverflowMenu()
    {
        m_popupMenu.dismiss();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        updateOverflowMenuHeight();
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        updateOverflowMenuHeight();
    }

    /**
     * Space below the button is the window height minus the bottom margin, the button's y in the
     * window and the button height. The popup gets the smaller of that and the content height.
     * Example: window 2000 px, margin 180 px, button at y 100 with height 150 gives 1570 px. A 900
     * px list keeps 900, and a 2000 px list is capped at 1570. A negative result leaves the height
     * as it was.
     */
    private void updateOverflowMenuHeight() {
        WindowMetrics windowMetrics = ((WindowManager)getContext()
                .getSystemService(Context.WINDOW_SERVICE))
                .getCurrentWindowMetrics();
        int windowHeight = Math.abs(windowMetrics.getBounds().height());
        int[] buttonPos = new int[2];
        m_overflowButton.getLocationInWindow(buttonPos);
        int buttonPosY = buttonPos[1];
        Point menuSize = measureContentSize(m_popupMenuAdapter);
        int height = Math.min(windowHeight - s_popupBottomMargin - buttonPosY - m_overflowButton.getHeight(), menuSize.y);
        if (height >= 0)
        {
            m_popupMenu.setHeight(height);
            if (m_popupMenu.isShowing()) {
                // Calling show() again on an open ListPopupWindow applies the new height.
                m_popupMenu.show();
            }
        }
    }

    private void updateVisibleItems() {
        List<PaneMenu.PaneMenuItem> visibleItems = Lists.newArrayList();
        List<PaneMenu.PaneMenuItem> overflowItems = Lists.newArrayList();

        for (int i = 0; i < m_paneMenu.size(); i++) {
            PaneMenu.PaneMenuItem item = m_paneMenu.getItem(i);
            int groupId = item.getGroupId();

            // group 999 always goes to the overflow menu; group 1 only when "if room" items are collapsed
            if (groupId == 999 || (groupId == Menu.FIRST && m_collapseIfRoomItems)) {
                overflowItems.add(item);
            } else {
                visibleItems.add(item);
            }
        }

        visibleItems.sort(m_paneMenuItemComparator);

        overflowItems.sort(m_paneMenuItemComparator);
        // Cleared and refilled on each rebuild, so the popup rows always match the current
        // overflow list.
        m_popupMenuAdapter.clear();
        for(PaneMenu.PaneMenuItem item : overflowItems) {
            m_popupMenuAdapter.add(item);
        }

        m_popupMenu.setAnchorView(m_overflowButton);
        m_popupMenu.setAdapter(m_popupMenuAdapter);
        m_popupMenu.setOnItemClickListener(m_onMenuItemClickListener);
        Point menuSize = measureContentSize(m_popupMenuAdapter);
        // The width is the widest measured row plus padding. The height is set directly only when
        // the popup is closed; an open popup is resized through updateOverflowMenuHeight and shown
        // again.
        m_popupMenu.setContentWidth(menuSize.x);
        if (m_popupMenu.isShowing()) {
            updateOverflowMenuHeight();
            m_popupMenu.show();
        } else {
            m_popupMenu.setHeight(menuSize.y);
        }
        m_popupMenu.setModal(true);

        // The height is recomputed on each click, so it uses the button's position in the window
        // at that moment.
        m_overflowButton.setOnClickListener((View view) -> {
            updateOverflowMenuHeight();
            m_popupMenu.show();
        });

        // All buttons are rebuilt from scratch. Removing all views also detaches the overflow
        // button, which goes back last only when there are overflow rows.
        removeAllViews();

        for (PaneMenu.PaneMenuItem item : visibleItems) {
            addView(createPaneMenuItem(m_inflater, item));
        }

        if (!overflowItems.isEmpty()) {
            addView(m_overflowButton);
        }
    }

    /**
     * Measures every adapter row with no size limits and returns the widest width plus right
     * padding, and the sum of the heights. One view is reused across rows of the same view type
     * and dropped when the type changes. A throwaway FrameLayout is the parent so inflation gets
     * layout params. An empty adapter gives (0, 0).
     */
    private Point measureContentSize(ListAdapter adapter)
    {
        int width = 0;
        int height = 0;
        int itemViewType = 0;
        View itemView = null;
        int widthMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int heightMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);

        int paddingWidth = Math.round(ResourceUtilKt.getDimension(R.dimen.popup_menu_right_padding));

        int count = adapter.getCount();
        ViewGroup parent = null;
        for (int i = 0; i < count; ++i) {
            int type = adapter.getItemViewType(i);
            if (type != itemViewType) {
                itemViewType = type;
                itemView = null;
            }
            if (parent == null)
                parent = new FrameLayout(getContext());
            itemView = adapter.getView(i, itemView, parent);
            itemView.measure(widthMeasureSpec, heightMeasureSpec);
            int itemWidth = itemView.getMeasuredWidth() + paddingWidth;
            if (itemWidth > width)
                width = itemWidth;
            height += itemView.getMeasuredHeight();
        }
        return new Point(width, height);
    }

    private View createOverflowItem(LayoutInflater inflater, ViewGroup parent) {

        ImageButton v = (ImageButton) inflater.inflate(R.layout.pane_menu_item, parent, false);
        v.setImageResource(R.drawable.ic_menu_overflow);
        return v;
    }

    /**
     * Clears any color filter on the icon, such as the popup tint, so the button shows it
     * untinted.
     */
    private ImageButton createPaneMenuItem(LayoutInflater inflater, PaneMenu.PaneMenuItem item) {
        ImageButton v = (ImageButton) inflater.inflate(R.layout.pane_menu_item, this, false);
        Drawable icon = item.getIcon();

        if (icon != null)
        {
            icon.clearColorFilter();
        }

        v.setImageDrawable(icon);
        v.setOnClickListener((View view) -> {
            // m_paneMenu is read at click time, not when the button was built, so the listener of
            // the current menu receives the item.
            if (m_paneMenu != null && m_paneMenu.getPaneMenuItemListener() != null) {
                m_paneMenu.getPaneMenuItemListener().onPaneOptionsItemSelected(item);
            }
        });
        CheatSheet.setup(v, item.getTitle());
        return v;
    }
}
