/*
 * Backs the signals list with the user signals list, in order, and uses the active list only to
 * highlight titles. update swaps in both lists and refreshes the view only when either differs by
 * element equality. getView returns a model's own custom view when it has one. Otherwise it reuses
 * or inflates a signal_item row, looks up its children once through a tagged ViewHolder, and fills
 * in the title color, share button, icon and description. Row clicks run the model's action and
 * keep any dialog it shows so destroy can dismiss it. Icon bitmaps are decoded once per resource
 * id and cached for the adapter's lifetime.
 */
package com.solvolio.commonlogos;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.solvolio.core.utility.BitmapUtility;
import com.solvolio.utility.view.AppColorTintImageView;

import java.util.List;
import java.util.function.Consumer;

/**
 * Adapter implementation for all signals lists. Maintains the mapping from corresponding
 * Signal implementations to their display layers.
 */
class SignalsAdapter extends BaseAdapter {
    private final Activity              m_activity;
    private List<SignalModel>           m_userSignals;
    private List<SignalModel>           m_activeSignals;
    private SparseArray<Bitmap>         m_bitmapCache;
    private int                         m_foreground;
    private Dialog                      m_dialog;

    /**
     * Constructs a new instance of the SignalsAdapter class.
     *
     * @param activity activity for context
     * @param userSignals initial list of signals
     */
    public SignalsAdapter(Activity activity, List<SignalModel> userSignals,
            List<SignalModel> activeSignals) {
        m_activity = activity;
        m_userSignals = userSignals;
        m_activeSignals = activeSignals;
        m_bitmapCache = new SparseArray<Bitmap>();

        // Reads the theme's foreground color once for inactive titles, falling back to red if the
        // attribute is not set; the TypedArray is recycled right after.
        TypedArray a = activity.obtainStyledAttributes(new int[] {android.R.attr.colorForeground});
        m_foreground = a.getColor(0, Color.RED);
        a.recycle();
    }

    /**
     * Cleans up any resources used by the adapter.
     */
    public void destroy() {
        // Only the most recently shown dialog is held, because each row click that shows a dialog
        // overwrites m_dialog.
        if (m_dialog != null) {
            m_dialog.dismiss();
            m_dialog = null;
        }
    }

    /**
     * Updates the adapter with new data.
     *
     * @param userSignals new user signals data
     * @return <code>true</code> if the data set changed.
     */
    public boolean update(List<SignalModel> userSignals, List<SignalModel> activeSignals) {
        // List equality compares elements pairwise and in order, so the same models in a new order
        // still count as a change.
        if (m_userSignals.equals(userSignals) &&
                m_activeSignals.equals(activeSignals)) {
            // no changes
            return false;
        }

        // update signals and notify we need to refresh
        m_userSignals = userSignals;
        m_activeSignals = activeSignals;
        // Makes the list call getCount and getView again against the new lists.
        notifyDataSetChanged();
        return true;
    }

    /**
     * Execute default action when user clicks one of the signals.
     */
    public void onRowClicked(int position) {
        SignalModel model = m_userSignals.get(position);
        // Rows without a signal, such as the presentation title row, ignore clicks.
        if (model.getSignal() != null) {
            Consumer<Dialog> showDialogConsumer = dialog -> {
                // Store and show the dialog.
                m_dialog = dialog;
                m_dialog.show();
            };
            // A false result from execute shows a short invalid-signal toast instead.
            if (!model.execute(m_activity, showDialogConsumer)) {
                Toast.makeText(m_activity, R.string.signal_error_invalid,
                        Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public int getCount() {
        return m_userSignals.size();
    }

    @Override
    public Object getItem(int position) {
        return m_userSignals.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they do not follow a signal when the lists change.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final SignalModel model = m_userSignals.get(position);
        // A custom view is returned as is and skips the row recycling below.
        View customView = model.getView(m_activity, m_activeSignals.contains(model));
        if (customView != null) {
            return customView;
        }

        ViewHolder holder = null;

        // A recycled view is reused only if it carries a holder tag; otherwise a new row is
        // inflated and tagged.
        if (convertView != null && convertView.getTag() != null) {
            holder = (ViewHolder) convertView.getTag();
        }
        else {
            convertView = m_activity.getLayoutInflater().inflate(R.layout.signal_item, null);

            holder = new ViewHolder();
            holder.rowView = convertView.findViewById(R.id.signal_item_row);
            holder.titleText = (TextView)convertView.findViewById(R.id.signal_item_title);
            holder.descriptionText = (TextView)convertView.findViewById(R.id.signal_item_description);
            holder.icon = (AppColorTintImageView)convertView.findViewById(R.id.signal_item_icon);
            holder.shareButton = convertView.findViewById(R.id.signal_share_button);

            convertView.setTag(holder);
        }

        // Both branches set a color so a recycled row never keeps the highlight of the signal it
        // showed before.
        if (m_activeSignals.contains(model)) {
            holder.titleText.setTextColor(ContextCompat.getColor(holder.titleText.getContext(), R.color.active_signal_color));
        } else {
            holder.titleText.setTextColor(m_foreground);
        }
        holder.titleText.setText(model.getTitle());

        // Visibility is reset on every bind; the click listener is only attached when sharing is
        // supported, otherwise the button stays hidden.
        holder.shareButton.setVisibility(model.supportsSharing() ? View.VISIBLE : View.GONE);
        if (model.supportsSharing()) {
            // The share action casts the hosting activity to ApplicationActivity when clicked.
            holder.shareButton.setOnClickListener(view ->
                    model.getShareIntent((ApplicationActivity) m_activity).generateShareIntentChooser());
        }

        if (model.getSignal() != null) {
            // The cache is keyed by icon resource id, so two rows with the same icon id share one
            // bitmap that is decoded only once.
            Bitmap bitmap = m_bitmapCache.get(model.getIconId());
            if (bitmap == null) {
                bitmap = BitmapUtility.createFromResource(m_activity.getResources(),
                        model.getIconId());
                m_bitmapCache.put(model.getIconId(), bitmap);
            }

            holder.icon.setVisibility(View.VISIBLE);
            holder.icon.setImageBitmap(bitmap);
        }
        else {
            holder.icon.setVisibility(View.GONE);
        }

        // Only the presentation title row shows a description; every other row hides it.
        if (model instanceof PresentationTitleSignalModel) {
            PresentationTitleSignalModel displayModel = (PresentationTitleSignalModel)model;
            holder.descriptionText.setVisibility(View.VISIBLE);
            holder.descriptionText.setText(displayModel.getDescription());
        }
        else {
            holder.descriptionText.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Child views of one inflated row, stored as that row's tag so findViewById runs once per row.
     */
    private class ViewHolder {
        public View           rowView;
        public TextView       titleText;
        public TextView       descriptionText;
        public AppColorTintImageView icon;
        public View           shareButton;
    }
}
