package com.solvolio.commonlogos;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Parcelable;

import com.google.common.collect.Lists;
import com.solvolio.utility.asyncwork.WorkState;
import com.solvolio.utility.android.OurAsyncTask;

import java.util.List;

/**
 * Builds a share chooser that offers the generic text intent plus tailored intents for Facebook,
 * Twitter and email apps.
 */
public abstract class ShareIntentBase
{
	private final Context m_context;

	public ShareIntentBase(Context context)
	{
		m_context = context;
	}

	/**
	 * loadDataAsync runs first on the background thread, so every generate method may rely on the
	 * fields it set. The chooser is also started from that thread.
	 */
	public void generateShareIntentChooser()
	{
		// Load the share data and build the chooser off the UI thread
		new OurAsyncTask<Void, Void, Void>()
		{
			@Override
			protected Void doInBackground(Void... params)
			{
				loadDataAsync(getWorkState());

				// We create the generic intent to see which applications on the user's phone will accept it
				final Intent intent = new Intent();
				intent.setAction(Intent.ACTION_SEND);
				intent.setType("text/plain");

				// Add in all of the Lansavio-specific extras
				intent.putExtras(generateLansavioExtras());

				// Adding in the general subject and the general content
				intent.putExtra(Intent.EXTRA_SUBJECT, generateGeneralSubject());
				intent.putExtra(Intent.EXTRA_TEXT, generateGeneralContent());

				List<Intent> extraIntents = Lists.newArrayList();
				List<String> checkedPackageNames = Lists.newArrayList();

				List<ResolveInfo> resInfo = m_context.getPackageManager().queryIntentActivities(intent, 0);

				for (ResolveInfo resolveInfo : resInfo)
				{
					// This is to ensure that we do not create two separate entries for the
					// applications if they have more than one activity; we really only need
					// to ensure that we handle the action to share on any one activity
					if (checkedPackageNames.contains(resolveInfo.activityInfo.packageName))
						continue;

					// A package is recorded only when it yields a tailored intent. Other packages
					// are checked again for each of their activities but still get nothing.
					Intent copyOfOriginalIntent = getShareIntent(resolveInfo);

					if (copyOfOriginalIntent != null)
					{
						checkedPackageNames.add(resolveInfo.activityInfo.packageName);
						extraIntents.add(copyOfOriginalIntent);
					}
				}

				// Present the user with a chooser for which intent they would like to execute.
				// The specifically tailored intents are added to the chooser as initial intents.
				Intent chooser = Intent.createChooser(intent, m_context.getResources().getString(R.string.share_menu_title));
				// The generic intent stays the chooser's target. Tailored intents are added as
				// initial intents, which must be passed as a Parcelable array.
				if (!extraIntents.isEmpty())
					chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, extraIntents.toArray(new Parcelable[] {}));

				m_context.startActivity(chooser);
				return null;
			}
		}.execute();
	}

	/**
	 * Matching is by substring of the package name, tested in order Facebook, Twitter, then email.
	 * The first match wins, and null is returned when none match.
	 */
	private Intent getShareIntent(ResolveInfo resolveInfo)
	{
		String packageName = resolveInfo.activityInfo.packageName;

		Intent copyOfOriginalIntent = new Intent(Intent.ACTION_SEND).setPackage(packageName);
		copyOfOriginalIntent.setType("text/plain");

		if (packageName.contains("facebook"))
			copyOfOriginalIntent.putExtra(Intent.EXTRA_TEXT, generateFacebookContent());
		else if (packageName.contains("twitter"))
			copyOfOriginalIntent.putExtra(Intent.EXTRA_TEXT, generateTwitterContent());
		else if (packageName.contains("com.google.android.gm") || packageName.contains("email"))
		{
			copyOfOriginalIntent.putExtra(Intent.EXTRA_SUBJECT, generateEmailSubject());
			copyOfOriginalIntent.putExtra(Intent.EXTRA_TEXT, generateEmailContent());
		}
		else
		{
			// Other applications get no tailored intent.
			copyOfOriginalIntent = null;
		}
		return copyOfOriginalIntent;
	}

	/**
	 * This is called as part of generateShareIntentChooser, is run on a separate thread,
	 * and is intended for use with loading data for the share intent
	 * @param workState object passed in for any work status updates (and to check whether work should continue, like if it's been canceled)
	 */
	protected void loadDataAsync(WorkState workState)
	{
	}

	protected abstract CharSequence generateGeneralContent();
	protected abstract String generateGeneralSubject();
	/**
	 * It is the responsibility of the subclass to determine what Lansavio
	 * specific data should be added for that particular instance
	 * @return The Lansavio specific data to add to the general share intent.
	 */
	protected abstract Bundle generateLansavioExtras();
	protected abstract String generateEmailSubject();
	protected abstract CharSequence generateEmailContent();

	/**
	 * Here we indicate what we should populate the Twitter content with.
	 */
	protected abstract String generateTwitterContent();
	/**
	 * Here we indicate what we should populate the Facebook content with,
	 * such as a URL stripped with UriUtility.removeHttpAndWwwFromUrl(url)
	 */
	protected abstract CharSequence generateFacebookContent();
}
