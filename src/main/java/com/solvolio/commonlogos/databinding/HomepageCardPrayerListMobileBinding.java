/*
 * Gives typed access to a card layout rooted in a CardView that holds two images and three text
 * views. Callers either call inflate, which creates the view and hands it to bind, or call bind on
 * a view inflated elsewhere. bind looks up each child once, in a fixed order, and stops at the
 * first one that is absent. Because the private constructor is reached only after every lookup
 * succeeds, a returned binding never holds a null view.
 */
package com.solvolio.commonlogos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvolio.commonlogos.R;

public final class HomepageCardPrayerListMobileBinding implements ViewBinding {

	@NonNull
	private final CardView rootView;

	@NonNull
	public final ImageView completedImage;

	@NonNull
	public final TextView message;

	@NonNull
	public final TextView prayerListName;

	@NonNull
	public final ImageView prayersImage;

	@NonNull
	public final TextView prompt;

	private HomepageCardPrayerListMobileBinding(@NonNull CardView cardView,
			@NonNull ImageView completedImage, @NonNull TextView message,
			@NonNull TextView prayerListName, @NonNull ImageView prayersImage,
			@NonNull TextView prompt) {
		this.rootView = cardView;
		this.completedImage = completedImage;
		this.message = message;
		this.prayerListName = prayerListName;
		this.prayersImage = prayersImage;
		this.prompt = prompt;
	}

	@Override
	@NonNull
	public CardView getRoot() {
		return this.rootView;
	}

	@NonNull
	public static HomepageCardPrayerListMobileBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup parent, boolean attachToParent) {
		// Inflating with the parent but attachToRoot false lets the parent supply layout params
		// while still returning the card itself, which bind needs. If attachToParent is true,
		// parent must be non-null or addView fails.
		View root = inflater.inflate(R.layout.homepage_card_prayer_list_mobile, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static HomepageCardPrayerListMobileBinding bind(@NonNull View rootView) {

		// id is overwritten before each lookup, so when a check fails it still holds the id that
		// was not found.
		int id = R.id.completed_image;
		ImageView completedImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
		if (completedImage != null) {
			id = R.id.message;
			TextView message = (TextView) ViewBindings.findChildViewById(rootView, id);
			if (message != null) {
				id = R.id.prayer_list_name;
				TextView prayerListName = (TextView) ViewBindings.findChildViewById(rootView, id);
				if (prayerListName != null) {
					id = R.id.prayers_image;
					ImageView prayersImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
					if (prayersImage != null) {
						id = R.id.prompt;
						TextView prompt = (TextView) ViewBindings.findChildViewById(rootView, id);
						if (prompt != null) {
							// The root is cast to CardView, so a layout whose root is another view
							// type fails here with a ClassCastException instead of the
							// missing-view error.
							return new HomepageCardPrayerListMobileBinding((CardView) rootView,
									completedImage, message, prayerListName, prayersImage, prompt);
						}
					}
				}
			}
		}
		// Example: if completed_image and message resolve but prayer_list_name does not, id is
		// R.id.prayer_list_name and the message ends in id/prayer_list_name.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
