/*
 * Runs the message feature as a singleton bound to the application context, owning the local
 * message database and its refresh. checkMessages reads the last refresh time from default shared
 * preferences and, once a day or more has passed, cancels any running refresh and starts a
 * background task. That task deletes dismissed messages older than 30 days and fetches the feed.
 * It then inserts entries not already stored (matched by id), saves the refresh time and reads
 * back the undismissed messages. onPostExecute hands a non-empty result to every registered
 * listener. dismissMessage rewrites a stored message with its dismissed flag set.
 */
package com.solvolio.commonlogos.remotemessage;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.text.format.DateUtils;
import android.util.Log;

import androidx.preference.PreferenceManager;

import com.google.common.collect.Lists;
import com.solvolio.commonlogos.CommonLogosServices;
import com.solvolio.commonlogos.feed.FeedEntryDataObject;
import com.solvolio.commonlogos.feed.FeedInfo;
import com.solvolio.commonlogos.feed.FeedUtility;
import com.solvolio.utility.asyncwork.OurAsyncTask;

import java.util.Date;
import java.util.List;

/**
 * This class is used as the single entry point into the Service Messages feature.
 * <p/>
 * Use getInstance(context) for an instance
 * Call checkMessages() to see if new messages are available
 */
public final class RemoteMessageManager {

    private static RemoteMessageManager s_instance;

    private Context m_context;
    private RemoteMessageDatabase m_messageDatabase;
    private List<RemoteMessageListener> m_listeners;
    /**
     * The refresh in progress, if any; cleared when a task delivers its result.
     */
    private GetCurrentMessagesTask m_getCurrentMessagesTask;

    // keeping this private ensures that the instance's context lives as long as that of the Application
    private RemoteMessageManager(Context context) {
        m_context = context;
        m_messageDatabase = new RemoteMessageDatabase(m_context);

        m_listeners = Lists.newArrayList();

        // open once so the database gets created up front
        m_messageDatabase.getWritableDatabase().close();
    }

    public static RemoteMessageManager getInstance(Context context) {
        if (s_instance == null) {
            // Keeping only the application context means the singleton never holds on to an
            // activity.
            s_instance = new RemoteMessageManager(context.getApplicationContext());
        }
        return s_instance;
    }

    /**
     * Checks for updated messages once per day
     */
    public void checkMessages() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(m_context);
        // The default of 0 makes the first call always refresh, since now minus 0 exceeds a day.
        long lastMessagesCheck = prefs.getLong("REMOTE_MESSAGES_LAST_UPDATE", 0);

        long nowTime = new Date().getTime();
        long lastUpdateSpan = nowTime - lastMessagesCheck;

        // Example: last refresh at T, call at T plus 23 hours gives a span under DAY_IN_MILLIS
        // (86,400,000 ms) and does nothing; at T plus 25 hours a refresh starts. The time is saved
        // only by a task that gets past its fetch and inserts.
        if (lastUpdateSpan >= DateUtils.DAY_IN_MILLIS) {
            // A cancelled task returns early from onPostExecute, so only the newest task reaches
            // listeners.
            if (m_getCurrentMessagesTask != null)
                m_getCurrentMessagesTask.cancel(true);

            m_getCurrentMessagesTask = new GetCurrentMessagesTask();
            m_getCurrentMessagesTask.execute();
        }
    }

    public void dismissMessage(RemoteMessage message) {
        // RemoteMessage has no setters, so dismissal builds a copy with the same id; updateMessage
        // matches the row by _id.
        RemoteMessage dismissedMessage = new RemoteMessage(
                message.getId(),
                message.getTitle(),
                message.getSummary(),
                message.getLink(),
                message.getDate(),
                message.getContent(),
                true);

        SQLiteDatabase database = m_messageDatabase.getWritableDatabase();
        // Hold our own reference so close() below only releases it and leaves the shared
        // database open for the background task.
        database.acquireReference();
        // If no stored row has this id, nothing is changed and no row is added.
        m_messageDatabase.updateMessage(database, dismissedMessage);
        database.close();
    }

    public void addRemoteMessageListener(RemoteMessageListener listener) {
        // The same listener added twice is notified twice; remove drops one occurrence.
        m_listeners.add(listener);
    }

    public void removeRemoteMessageListener(RemoteMessageListener listener) {
        m_listeners.remove(listener);
    }

    /**
     * A message is dropped from the returned list only when it is both dismissed and older than 30
     * days, and the delete actually removed a row. Example: a dismissed message dated 31 days ago
     * is deleted, while an undismissed one dated 90 days ago stays.
     */
    private List<RemoteMessage> removeOldMessages(SQLiteDatabase database, List<RemoteMessage> messages) {
        List<RemoteMessage> remainingMessages = Lists.newArrayList();
        for (RemoteMessage message : messages) {
            long timeSpan = new Date().getTime() - message.getDate().getTime();

            // remove dismissed messages older than 30 days
            if (timeSpan > DateUtils.DAY_IN_MILLIS * 30 && message.getIsDismissed()) {
                if (m_messageDatabase.deleteMessage(database, message))
                    continue;
            }

            remainingMessages.add(message);
        }

        return remainingMessages;
    }

    private List<RemoteMessage> convertToRemoteMessages(List<FeedEntryDataObject> entries) {
        List<RemoteMessage> convertedMessages = Lists.newArrayList();
        for (FeedEntryDataObject entry : entries) {
            // These entries are skipped because the RemoteMessage constructor would throw on a
            // null title, summary or link; a null content is allowed through.
            if (entry.title == null || entry.summary == null || entry.link == null || entry.date == 0) {
                Log.w("RemoteMessageManager", "Invalid feed data object excluded: " + entry);
            } else {
                Date date = new Date();
                date.setTime(entry.date);

                // New messages always start undismissed; their hash-derived id lets a re-fetched
                // entry match its stored row.
                RemoteMessage message = new RemoteMessage(
                        entry.title,
                        entry.summary,
                        entry.link,
                        date,
                        entry.content,
                        false);

                convertedMessages.add(message);
            }
        }
        return convertedMessages;
    }

    private class GetCurrentMessagesTask extends OurAsyncTask<Void, Void, List<RemoteMessage>> {

        @Override
        protected List<RemoteMessage> doInBackground(Void... params) {
            // Cancellation is rechecked after each slow step (database read, network fetch), so a
            // cancelled task stops before inserting or saving the refresh time.
            if (isCancelled() || m_context == null)
                return null;

            // remove any outdated messages we already have on file
            SQLiteDatabase database = m_messageDatabase.getWritableDatabase();
            List<RemoteMessage> messagesOnFile = m_messageDatabase.getAllMessages(database);
            messagesOnFile = removeOldMessages(database, messagesOnFile);

            if (isCancelled() || m_context == null)
                return null;

            // get the latest list of messages from the server
            String remoteMessagesFeedId = CommonLogosServices.getProductConfiguration().getRemoteMessagesFeedId();
            // The product's feed id is placed into the request address.
            String remoteMessagesUrl = String.format("https://clientservices.vendor.example/messages/v1/MessageDeliveryService.svc/Messages/%s?contentType=html&includeSummary=true", remoteMessagesFeedId);
            FeedInfo messagesFeedInfo = new FeedInfo("Messages", remoteMessagesUrl);

            List<FeedEntryDataObject> currentFeedEntries = FeedUtility.getFeedData(messagesFeedInfo);
            if (isCancelled() || m_context == null)
                return null;

            List<RemoteMessage> currentMessages = convertToRemoteMessages(currentFeedEntries);

            // and if necessary, add messages that we don't actually have
            for (RemoteMessage message : currentMessages) {
                // contains compares ids only, so a stored message, dismissed or not, is not
                // inserted again and keeps its flag. A message pruned above is no longer in
                // messagesOnFile, so if the feed still carries it, it is inserted again as
                // undismissed.
                if (!messagesOnFile.contains(message))
                    m_messageDatabase.insertMessage(database, message);
            }

            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(m_context);
            // commit writes synchronously, which is acceptable on this background path.
            prefs.edit().putLong("REMOTE_MESSAGES_LAST_UPDATE", new Date().getTime()).commit();

            // Read back from the database, so the result includes stored messages no longer in the
            // feed and excludes any dismissed ones.
            currentMessages = m_messageDatabase.getCurrentMessages(database);

            database.close();
            return currentMessages;
        }

        @Override
        protected void onPostExecute(List<RemoteMessage> messages) {
            // A null result means doInBackground returned early.
            if (isCancelled() || m_context == null || messages == null)
                return;

            m_getCurrentMessagesTask = null;

            // An empty result is not passed to listeners.
            if (!messages.isEmpty()) {
                // pass up the now-current messages
                for (RemoteMessageListener listener : m_listeners)
                    listener.onMessagesUpdated(messages);
            }
        }

    }

    public interface RemoteMessageListener {
        void onMessagesUpdated(List<RemoteMessage> messages);
    }
}
