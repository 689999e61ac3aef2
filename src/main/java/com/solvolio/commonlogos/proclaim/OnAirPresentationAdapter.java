/*
 * Renders on-air presentations as two-line list rows: the group name as the title, and the
 * presentation title as the subtitle, prefixed by the distance from the device when a current
 * location is known. Rows reuse views through a ViewHolder kept in each view's tag. Distance is
 * computed from the location manager in CommonLogosServices and converted from metres to miles.
 */
package com.solvolio.commonlogos.proclaim;

import android.content.Context;
import android.location.Location;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.solvolio.commonlogos.CommonLogosServices;
import com.solvolio.commonlogos.R;
import com.solvolio.commonlogos.signals.OnAirPresentationInfo;
import com.solvolio.utility.android.location.NormalizedLocation;

/**
 * Adapter for list of available presentations.
 */
public class OnAirPresentationAdapter extends ArrayAdapter<OnAirPresentationInfo> {

    /**
     * Caches the two TextViews so recycled rows skip repeated findViewById lookups.
     */
    private class ViewHolder {
        TextView title;
        TextView subtitle;
    }

    /**
     * Creates a new adapter.
     *
     * @param context Context must not be <code>null</code>.
     */
    public OnAirPresentationAdapter(Context context) {
        // getView inflates its own layout, so this resource is used only by ArrayAdapter paths not
        // overridden here, such as drop-down views.
        super(context, R.layout.presentation_group_list_item);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        ViewHolder viewHolder;
        // A null convertView means no recycled row is available, so one is inflated and its holder
        // attached; otherwise the holder is read back from the tag further down.
        if (convertView == null) {
            LayoutInflater vi = LayoutInflater.from(getContext());

            view = vi.inflate(R.layout.presentation_available_dialog_item, parent, false);
            view.setBackgroundResource(R.drawable.activated_background);

            // create view holder
            viewHolder = new ViewHolder();
            viewHolder.title = (TextView) view.findViewById(R.id.title);
            viewHolder.subtitle = (TextView) view.findViewById(R.id.subtitle);
            view.setTag(viewHolder);
        } else {
            view = convertView;
        }

        OnAirPresentationInfo presentationInfo = getItem(position);

        // The provider string only labels the Location; latitude and longitude are all that
        // distanceTo needs.
        Location pLocation = new Location("reverseGeocoded");
        pLocation.setLatitude(presentationInfo.getLatitude());
        pLocation.setLongitude(presentationInfo.getLongitude());

        String distanceString = null;
        NormalizedLocation currentLocation =
                CommonLogosServices.getLocationManager().getCurrentLocation();
        if (currentLocation != null) {
            Location location = currentLocation.getLocation();
            if (location != null) {
                // distanceTo returns metres, and dividing by 1609.3 gives miles, e.g. 8046.5 m
                // becomes 5.0 miles.
                float miles = location.distanceTo(pLocation) / 1609.3f;
                // The float is formatted through the R.string.miles resource.
                distanceString = getContext().getString(R.string.miles, miles);
            }
        }
        viewHolder = (ViewHolder) view.getTag();
        viewHolder.title.setText(presentationInfo.getPresentation().getGroupName());
        StringBuilder stringBuilder = new StringBuilder();
        // With no location the subtitle is just the title; otherwise it reads distance, space,
        // middle dot, space, then title, as in '<distance> · <title>'.
        if (distanceString != null) {
            stringBuilder.append(distanceString);
            stringBuilder.append(' ');
            stringBuilder.append('\u00B7');
            stringBuilder.append(' ');
        }
        stringBuilder.append(presentationInfo.getPresentation().getTitle());
        viewHolder.subtitle.setText(stringBuilder.toString());

        return view;
    }
}
