/*
 * Builds and launches an Android share chooser from content supplied by subclasses.
 * `generateShareIntentChooser` does its work in a background task. It first calls `loadDataAsync`
 * so a subclass can fill its fields, then reads the abstract generators for subject, text and
 * extras. It adds tailored intents for Twitter and mail packages and starts the chooser. A
 * broadcast `PendingIntent` to `ShareTrackingReceiver` carries the active panel and is sent when a
 * target is chosen. The generators are therefore read only after `loadDataAsync` has returned.
 */
package com.solvolio.commonlogos.share;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Parcelable;

import com.google.common.collect.Lists;
import com.solvolio.commonlogos.R;
import com.solvolio.utility.asyncwork.OurAsyncTask;
import com.solvolio.utility.asyncwork.WorkState;

import java.util.List;

public abstract class ShareIntentBase
{
    private final Context m_context;

    public ShareIntentBase(Context context) {
        m_context = context;
    }

    public void generateShareIntentChooser() {
        new OurAsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                // Must run before the generators below, which read the data the subclass loads
                // here on the background thread.
                loadDataAsync(getWorkState());

                Intent lansavioShareIntent = new Intent();
                lansavioShareIntent.setAction(Intent.ACTION_SEND);
                lansavioShareIntent.setType("text/plain");
                lansavioShareIntent.putExtras(generateLansavioExtras());
                lansavioShareIntent.putExtra(Intent.EXTRA_SUBJECT, generateGeneralSubject());
                lansavioShareIntent.putExtra(Intent.EXTRA_TEXT, generateGeneralContent());

                List<Parcelable> initialIntents = Lists.newArrayList();
                List<String> packageNamesAdded = Lists.newArrayList();

                // Get the list of everything that would show up on the sharing menu and generate a specific
                // intent for the applications that get their own content (one per package)
                List<ResolveInfo> resInfo = m_context.getPackageManager().queryIntentActivities(lansavioShareIntent, 0);
                // An app can list several activities; a package is recorded only when
                // `getShareIntent` returns an intent, so each package gets at most one tailored
                // intent.
                for(ResolveInfo info : resInfo) {
                    if(!packageNamesAdded.contains(info.activityInfo.packageName)) {
                        Intent targetIntent = getShareIntent(info);
                        if (targetIntent != null) {
                            packageNamesAdded.add(info.activityInfo.packageName);
                            initialIntents.add(targetIntent);
                        }
                    }
                }

                // The fixed request code with `FLAG_UPDATE_CURRENT` reuses one `PendingIntent`
                // across shares, overwriting its `active_panel` extra each time. `FLAG_MUTABLE`
                // lets the system add the chosen-component extra when it sends the intent.
                PendingIntent pendingIntent = PendingIntent.getBroadcast(
                    m_context,
                    2024,
                    new Intent(m_context, ShareTrackingReceiver.class).putExtra(
                            "active_panel", getActivePanel()),
                    PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

                Intent chooserIntent = Intent.createChooser(lansavioShareIntent,
                    m_context.getResources().getString(R.string.share_menu_title),
                    pendingIntent.getIntentSender());

                // The tailored intents are shown in the chooser ahead of the targets matched by
                // the generic intent.
                if (!initialIntents.isEmpty()) {
                    chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, initialIntents.toArray(new Parcelable[0]));
                }

                m_context.startActivity(chooserIntent);

                return null;
            }
        }.execute();
    }

    protected abstract String getActivePanel();
    protected abstract CharSequence generateGeneralContent();
    protected abstract String generateGeneralSubject();
    protected abstract String generateTwitterContent();
    protected abstract Bundle generateLansavioExtras();
    /**
     * Hook run on the background thread before any generator is called; it does nothing by
     * default.
     */
    protected void loadDataAsync(WorkState workState) {}

    /**
     * Twitter packages get only the Twitter text. Gmail, or any package whose name contains
     * "email", gets the subject and general content. Every other package gets null, so it is
     * reached only through the generic chooser entry.
     */
    private Intent getShareIntent(ResolveInfo info) {
        Intent shareIntent = null;
        String packageName = info.activityInfo.packageName;

        shareIntent = new Intent(Intent.ACTION_SEND).setPackage(packageName);
        shareIntent.setType("text/plain");
        if (packageName.contains("twitter")) {
            shareIntent.putExtra(Intent.EXTRA_TEXT, generateTwitterContent());
        } else if (packageName.contains("com.google.android.gm") || packageName.contains("email")) {
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, generateGeneralSubject());
            shareIntent.putExtra(Intent.EXTRA_TEXT, generateGeneralContent());
        } else return null;

        return shareIntent;
    }
}
