/*
 * Gives typed access to the homepage_card_prayer_list_tablet layout, a CardView root with twelve
 * required children: two images, five numbered prayer text views and five other text views.
 * inflate creates the view and passes it to bind, and bind also accepts a view inflated elsewhere.
 * bind resolves the children in a fixed order and either builds a binding holding all twelve or
 * throws for the first one it cannot find. As a result, no field of a returned instance is null,
 * and callers need no null checks before using them.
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

public final class HomepageCardPrayerListTabletBinding implements ViewBinding {

	@NonNull
	private final CardView rootView;

	@NonNull
	public final ImageView completedImage;

	@NonNull
	public final TextView grayMessage;

	@NonNull
	public final TextView message;

	@NonNull
	public final TextView morePrayers;

	@NonNull
	public final TextView prayerListName;

	/**
	 * prayers1 through prayers5 are five separate required views. A layout lacking any one of them
	 * makes the whole bind fail, not just that slot.
	 */
	@NonNull
	public final TextView prayers1;

	@NonNull
	public final TextView prayers2;

	@NonNull
	public final TextView prayers3;

	@NonNull
	public final TextView prayers4;

	@NonNull
	public final TextView prayers5;

	@NonNull
	public final ImageView prayersImage;

	@NonNull
	public final TextView prayersTodayTitle;

	/**
	 * Private, so instances come only from bind after all lookups succeed. Most parameters share
	 * the TextView type, so swapping two arguments in the call from bind would still compile but
	 * wire the wrong views.
	 */
	private HomepageCardPrayerListTabletBinding(@NonNull CardView cardView,
			@NonNull ImageView completedImage, @NonNull TextView grayMessage,
			@NonNull TextView message, @NonNull TextView morePrayers,
			@NonNull TextView prayerListName, @NonNull TextView prayers1,
			@NonNull TextView prayers2, @NonNull TextView prayers3,
			@NonNull TextView prayers4, @NonNull TextView prayers5,
			@NonNull ImageView prayersImage, @NonNull TextView prayersTodayTitle) {
		this.rootView = cardView;
		this.completedImage = completedImage;
		this.grayMessage = grayMessage;
		this.message = message;
		this.morePrayers = morePrayers;
		this.prayerListName = prayerListName;
		this.prayers1 = prayers1;
		this.prayers2 = prayers2;
		this.prayers3 = prayers3;
		this.prayers4 = prayers4;
		this.prayers5 = prayers5;
		this.prayersImage = prayersImage;
		this.prayersTodayTitle = prayersTodayTitle;
	}

	@Override
	@NonNull
	public CardView getRoot() {
		return this.rootView;
	}

	@NonNull
	public static HomepageCardPrayerListTabletBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup parent, boolean attachToParent) {
		// attachToRoot is false so the parent only provides layout params and the card itself is
		// returned for bind. A true attachToParent with a null parent fails at addView.
		View root = inflater.inflate(R.layout.homepage_card_prayer_list_tablet, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static HomepageCardPrayerListTabletBinding bind(@NonNull View rootView) {

		// Each step sets id before its lookup, and any failed check falls through to the throw
		// below with that id still set.
		int id = R.id.completed_image;
		ImageView completedImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
		if (completedImage != null) {
			id = R.id.gray_message;
			TextView grayMessage = (TextView) ViewBindings.findChildViewById(rootView, id);
			if (grayMessage != null) {
				id = R.id.message;
				TextView message = (TextView) ViewBindings.findChildViewById(rootView, id);
				if (message != null) {
					id = R.id.more_prayers;
					TextView morePrayers = (TextView) ViewBindings.findChildViewById(rootView, id);
					if (morePrayers != null) {
						id = R.id.prayer_list_name;
						TextView prayerListName = (TextView) ViewBindings.findChildViewById(
								rootView, id);
						if (prayerListName != null) {
							id = R.id.prayers1;
							// Checks run in this order, so if both prayers2 and prayers4 were
							// missing, only prayers2 would be reported because the chain stops at
							// the first null.
							TextView prayers1 = (TextView) ViewBindings.findChildViewById(rootView,
									id);
							if (prayers1 != null) {
								id = R.id.prayers2;
								TextView prayers2 = (TextView) ViewBindings.findChildViewById(
										rootView, id);
								if (prayers2 != null) {
									id = R.id.prayers3;
									TextView prayers3 = (TextView) ViewBindings.findChildViewById(
											rootView, id);
									if (prayers3 != null) {
										id = R.id.prayers4;
										TextView prayers4 = (TextView) ViewBindings.findChildViewById(
												rootView, id);
										if (prayers4 != null) {
											id = R.id.prayers5;
											TextView prayers5 = (TextView) ViewBindings.findChildViewById(
													rootView, id);
											if (prayers5 != null) {
												id = R.id.prayers_image;
												ImageView prayersImage = (ImageView) ViewBindings.findChildViewById(
														rootView, id);
												if (prayersImage != null) {
													id = R.id.prayers_today_title;
													TextView prayersTodayTitle = (TextView) ViewBindings.findChildViewById(
															rootView, id);
													if (prayersTodayTitle != null) {
														// The root is cast to CardView here, so a different
														// root type raises ClassCastException.
														return new HomepageCardPrayerListTabletBinding(
																(CardView) rootView,
																completedImage, grayMessage,
																message, morePrayers,
																prayerListName, prayers1, prayers2,
																prayers3, prayers4, prayers5,
																prayersImage, prayersTodayTitle);
													}
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}
		// getResourceName turns the int id into its full resource name. For example, a missing
		// more_prayers yields a message ending in id/more_prayers. The exception is unchecked, so
		// inflate and bind declare nothing.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
