/*
 * Keeps app notifications grouped by kind in memory and saves them as JSON in the default shared
 * preferences. Handlers in m_notificationHandlers may consume a notification before listeners hear
 * of it. The singleton is built when the class loads, and its constructor starts loading saved
 * notifications. Each loaded notification is offered to the handlers, newest first; any
 * notification left unhandled is stored and then announced to listeners on the main thread.
 * SaveNotificationsTask serializes a snapshot of all stored notifications with Moshi, and
 * m_saveNotificationsCaller pairs that save with a one-second DispatcherCaller.
 */
package com.solvolio.commonlogos;

import android.os.Handler;
import android.os.Looper;
import android.text.format.DateUtils;
import android.util.Log;

import androidx.preference.PreferenceManager;

import com.google.common.collect.Lists;
import com.solvolio.core.utility.ApplicationUtility;
import com.solvolio.core.utility.DispatcherCaller;
import com.solvolio.data.infrastructure.json.SerializationServices;
import com.solvolio.utility.asyncwork.OurAsyncTask;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;

import dagger.hilt.android.EntryPointAccessors;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppNotificationManager
{
    /**
     * Eager singleton: it is constructed during class initialization, which already starts the
     * load task.
     */
    private static AppNotificationManager s_instance = new AppNotificationManager();
    private static String s_preferenceKey = "AppNotifications";
    /**
     * Moshi type for List<AppNotification>, shared by load and save so the stored JSON uses one
     * adapter shape in both directions.
     */
    private static final Type s_listType = Types.newParameterizedType(List.class, AppNotification.class);

    /**
     * Maps each kind to its notifications in arrival order; the synchronized methods guard it with
     * this object's monitor.
     */
    private Map<AppNotificationKind, List<AppNotification>> m_notifications;
    private List<AppNotificationListener> m_notificationListeners;
    private List<AppNotificationHandler> m_notificationHandlers;
    private final Handler m_uiHandler = new Handler(Looper.getMainLooper());
    private final DispatcherCaller m_saveNotificationsCaller;

    private AppNotificationManager()
    {
        m_notifications = new HashMap<>();
        m_notificationListeners = Lists.newArrayList();
        m_notificationHandlers = Lists.newArrayList();

        Runnable saveNotificationsRunnable = () -> new SaveNotificationsTask().execute();
        m_saveNotificationsCaller = new DispatcherCaller(DateUtils.SECOND_IN_MILLIS, saveNotificationsRunnable);

        new LoadSavedNotificationsTask().execute();
    }

    public static AppNotificationManager getInstance()
    {
        return s_instance;
    }

    /**
     * Returns a new flat list copied under the lock, so the save task can iterate it while other
     * threads add notifications. The order across kinds follows HashMap iteration and is not
     * stable.
     */
    public synchronized List<AppNotification> getNotifications()
    {
        List<AppNotification> result = Lists.newArrayList();
        for (List<AppNotification> notifications : m_notifications.values())
        {
            result.addAll(notifications);
        }

        return result;
    }

    /**
     * Not synchronized itself; its caller tryHandleNotifications holds the lock. The search stops
     * at the first handler that returns true.
     */
    private boolean handleNotification(AppNotification notification)
    {
        // Work backwards so that the most recent handler can handle it first.
        for (int i = m_notificationHandlers.size() - 1; i >= 0; i--)
        {
            if (m_notificationHandlers.get(i).handleNotification(notification))
            {
                return true;
            }
        }

        return false;
    }

    /**
     * Returns true only when every notification was handled, and also for an empty list. Each
     * unhandled notification is stored and gets its own listener post.
     */
    private synchronized boolean tryHandleNotifications(List<AppNotification> notifications)
    {
        boolean allHandled = true;
        for (AppNotification notification : notifications)
        {
            if (!handleNotification(notification))
            {
                putNotification(notification);
                // The live listener list is passed in, so the posted runnable iterates the list as
                // it is when it runs, not as it was when posted.
                notifyListeners(notification, m_notificationListeners);

                allHandled = false;
            }
        }

        return allHandled;
    }

    private synchronized void putNotification(AppNotification notification)
    {
        AppNotificationKind kind = notification.getKind();
        List<AppNotification> notificationsForKind = m_notifications.get(kind);

        // The first notification of a kind creates that kind's list; later ones append to it, so
        // duplicates are kept.
        if (notificationsForKind == null)
        {
            notificationsForKind = Lists.newArrayList();
            notificationsForKind.add(notification);
            m_notifications.put(kind, notificationsForKind);
        }
        else
        {
            notificationsForKind.add(notification);
        }
    }

    private void notifyListeners(AppNotification notification, List<AppNotificationListener> listeners)
    {
        Runnable notifyRunnable = () -> {
            for (AppNotificationListener listener : listeners)
            {
                listener.onNotificationAdded(notification);
            }
        };

        // Listeners are called later on the main looper, after this method has returned.
        m_uiHandler.post(notifyRunnable);
    }

    private class SaveNotificationsTask extends OurAsyncTask<Void, Void, Void>
    {
        @Override
        protected Void doInBackground(Void... params)
        {
            // The snapshot is taken under the lock and then serialized without holding it.
            List<AppNotification> notifications = getNotifications();
            Moshi moshi = getMoshi();
            JsonAdapter<List<AppNotification>> adapter = moshi.adapter(s_listType);

            String notificationsString = adapter.toJson(notifications);

            // apply() writes asynchronously and replaces any list previously saved under the same
            // key.
            PreferenceManager
                    .getDefaultSharedPreferences(ApplicationUtility.getApplicationContext())
                    .edit()
                    .putString(s_preferenceKey, notificationsString)
                    .apply();

            return null;
        }
    }

    private class LoadSavedNotificationsTask extends OurAsyncTask<Void, Void, Void>
    {
        @Override
        protected Void doInBackground(Void... params)
        {
            String appNotificationsString = PreferenceManager
                    .getDefaultSharedPreferences(ApplicationUtility.getApplicationContext())
                    .getString(s_preferenceKey, null);

            // With no saved key there is nothing to restore. A saved empty list also skips
            // handling.
            if (appNotificationsString != null)
            {
                try
                {
                    Moshi moshi = getMoshi();
                    JsonAdapter<List<AppNotification>> adapter = moshi.adapter(s_listType);

                    List<AppNotification> notifications = adapter.fromJson(appNotificationsString);

                    if (notifications != null && !notifications.isEmpty())
                    {
                        // The result is ignored; unhandled saved notifications still end up in the
                        // map through tryHandleNotifications.
                        tryHandleNotifications(notifications);
                    }
                }
                catch (IOException e)
                {
                    // An IOException from parsing is logged and otherwise ignored; the saved
                    // string stays in preferences.
                    Log.w("AppNotificationManager", "Failed to parse notifications", e);
                }
            }

            return null;
        }
    }

    /**
     * Looks up Moshi through a Hilt entry point on each call, since this singleton is built with a
     * private constructor rather than injected.
     */
    private static Moshi getMoshi()
    {
        return EntryPointAccessors
                .fromApplication(
                        ApplicationUtility.getApplicationContext(),
                        SerializationServices.class)
                .moshi();
    }

    public interface AppNotificationListener
    {
        void onNotificationAdded(AppNotification notification);
    }

    public interface AppNotificationHandler
    {
        /**
         * Returning true consumes the notification: it is then neither stored nor passed to
         * listeners.
         */
        boolean handleNotification(AppNotification notification);
    }
}
