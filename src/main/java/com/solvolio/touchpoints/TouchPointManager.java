/*
 * Creates touchpoint events, queues them in SQLite and uploads them, all through one process-wide
 * instance. Startup session events and finished telemetry events are written to the queue on
 * background tasks, and sendEvents uploads up to ten queued rows per call, deleting rows only
 * after the service accepts them. Every database call is made while holding the m_dbHelper
 * monitor, and the open telemetry builder is guarded by m_telemetryEventBuilderLock:
 * logStartupEventAsync opens it, logSignIn and logRegister add operations to it, and
 * sendTelemetryEventsAsync builds and clears it.
 */
package com.solvolio.touchpoints;

import android.content.Context;
import android.os.Build;
import android.util.Log;
import android.util.Pair;

import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.solvolio.commonlogos.CommonLogosServices;
import com.solvolio.commonlogos.LogosServices;
import com.solvolio.data.accounts.AccountUtility;
import com.solvolio.core.utility.ApplicationUtility;
import com.solvolio.data.network.utilities.NetworkConnectivityUtility;
import com.solvolio.data.tracking.models.FeedbackLevel;
import com.solvolio.utility.DateUtility;
import com.solvolio.utility.android.OurAsyncTask;
import com.solvolio.utility.android.PackageManifest;

import java.util.Date;
import java.util.List;

public final class TouchPointManager implements ITouchPointManager
{
	/**
	 * synchronized keeps concurrent first calls from constructing two instances, which the
	 * constructor's checkState would reject.
	 */
	public static synchronized ITouchPointManager getInstance()
	{
		if (s_manager == null)
			s_manager = new TouchPointManager();
		return s_manager;
	}

	/**
	 * Unauthenticated users get the application, model, platform, SDK level and version, which
	 * makes the event pass isFullEvent; authenticated users get the registration id instead.
	 * userId is -99 below feedback level ALL; at ALL an authenticated user gets the real id while
	 * an unauthenticated one keeps 0, which NON_DEFAULT leaves out of the JSON.
	 */
	static TouchPointEventDto createEvent(TouchPointEventType eventType)
	{
		Context context = ApplicationUtility.getApplicationContext();

		FeedbackLevel feedbackLevel = getFeedbackLevel(context);

		TouchPointEventDto event = new TouchPointEventDto();
		event.eventType = eventType.toString();
		event.date = DateUtility.toIso8601(new Date(), false);
		event.deviceId = getDeviceId(context);
		AccountUtility accountUtility = AccountUtility.INSTANCE;
		if (!accountUtility.isAuthenticated())
		{
			if (feedbackLevel != FeedbackLevel.ALL)
				event.userId = -99;
			event.application = getApplication(context);
			event.model = ApplicationUtility.getDeviceModel();
			event.platform = "android";
			event.operatingSystem = String.valueOf(Build.VERSION.SDK_INT);
			event.applicationVersion = getAppVersion(context);
		}
		else
		{
			event.userId = (feedbackLevel == FeedbackLevel.ALL
				? accountUtility.getUserId()
				: -99);
			event.registrationId = getAppRegistrationId(context);
		}

		return event;
	}

	@Override
	public void logStartupEventAsync()
	{
		synchronized (m_telemetryEventBuilderLock)
		{
			prepareTelemetry();
		}

		// Event creation and the insert run on a background task; any exception is only logged, so
		// a failed startup event is lost and never reaches the caller.
		OurAsyncTask.execute(new Runnable()
		{
			@Override
			public void run()
			{
				try
				{
					TouchPointEventDto event = createEvent(TouchPointEventType.SESSION);

					synchronized (m_dbHelper)
					{
						m_dbHelper.submitEvent(event);
					}
				}
				catch (Exception ex)
				{
					Log.e(TAG, "Exception while creating startup event", ex);
				}
			}
		});
	}

	@Override
	public void sendTelemetryEventsAsync()
	{
		final TouchPointEventDto event;
		synchronized (m_telemetryEventBuilderLock)
		{
			event = (m_telemetryEventBuilder != null ? m_telemetryEventBuilder.build() : null);
			// Clearing the builder under the lock ends this session, so the next prepareTelemetry
			// starts a new one with a fresh session id; with no session open, event is null and
			// only rows already queued are sent.
			m_telemetryEventBuilder = null;
		}

		OurAsyncTask.execute(new Runnable()
		{
			@Override
			public void run()
			{
				if (event != null)
				{
					synchronized (m_dbHelper)
					{
						m_dbHelper.submitEvent(event);
					}
				}

				// The upload runs even when event is null, so rows left by earlier failed uploads
				// are retried.
				if (hasEvents())
					sendEvents();
			}
		});
	}

	@Override
	public void logSignIn()
	{
		synchronized (m_telemetryEventBuilderLock)
		{
			logIntroEvent("sign in");
		}
	}

	@Override
	public void logRegister()
	{
		synchronized (m_telemetryEventBuilderLock)
		{
			logIntroEvent("register");
		}
	}

	public boolean hasEvents()
	{
		synchronized (m_dbHelper)
		{
			return m_dbHelper.hasEvents();
		}
	}

	public void sendEvents()
	{
		Context context = ApplicationUtility.getApplicationContext();

		TouchPointEventsDto eventsToSend = null;
		TouchPointEventsDto fullEventsToSend = null;
		List<Integer> ids = null;
		List<Integer> fullIds = null;
		// Offline, nothing is read and every row stays queued for a later call.
		if (NetworkConnectivityUtility.isConnected(context))
		{
			synchronized (m_dbHelper)
			{
				if (m_dbHelper.hasEvents())
				{
					eventsToSend = new TouchPointEventsDto();
					fullEventsToSend = new TouchPointEventsDto();
					ids = Lists.newArrayList();
					fullIds = Lists.newArrayList();
					// At most ten rows are read per call; any further rows wait for a later call.
					Pair<List<TouchPointEventDto>, List<Integer>> data =
							m_dbHelper.getEventData(10);
					// split the stored events into full events and partial events
					for (int i = 0; i < data.first.size(); i++)
					{
						TouchPointEventDto event = data.first.get(i);
						Integer id = data.second.get(i);
						if (event.isFullEvent())
						{
							fullEventsToSend.add(event);
							fullIds.add(id);
						}
						else
						{
							eventsToSend.add(event);
							ids.add(id);
						}
					}
				}
			}
		}

		// The posts happen outside the m_dbHelper lock, so other threads can queue events
		// meanwhile. With 3 full and 7 partial rows read, two posts are made and each group's rows
		// are deleted only if its own post returns true; an empty group is neither posted nor
		// deleted.
		if (eventsToSend != null || fullEventsToSend != null)
		{
			final TouchPointsWebService service = new TouchPointsWebService();
			try
			{
				if (eventsToSend != null)
				{
					if (eventsToSend.hasEvents() && service.sendEvents(eventsToSend, false))
					{
						synchronized (m_dbHelper)
						{
							m_dbHelper.removeEventData(ids);
						}
					}
				}
				if (fullEventsToSend != null)
				{
					if (fullEventsToSend.hasEvents() && service.sendEvents(fullEventsToSend, true))
					{
						synchronized (m_dbHelper)
						{
							m_dbHelper.removeEventData(fullIds);
						}
					}
				}
			}
			finally
			{
				service.close();
			}
		}
	}

	/**
	 * Gets the registration ID for this application
	 */
	private static int getAppRegistrationId(Context context)
	{
		if (s_appRegistrationId == null)
		{
			s_appRegistrationId = CommonLogosServices.getRegistrationManager().getAppRegistrationId();
		}

		return s_appRegistrationId;
	}

	private static String getAppVersion(Context context)
	{
		if (s_appVersion == null)
		{
			PackageManifest packageManifest = PackageManifest.tryCreate(context);
			// Without a manifest the cache stays null, the event's applicationVersion is null, and
			// the lookup is tried again on the next call.
			if (packageManifest != null)
				s_appVersion = packageManifest.getVersionName();
		}

		return s_appVersion;
	}

	/**
	 * The level is cached on first read, so createEvent keeps using it after the preference
	 * changes, while submitEvent rereads it each time.
	 */
	private static FeedbackLevel getFeedbackLevel(Context context)
	{
		if (s_feedbackLevel == null)
		{
			s_feedbackLevel = LogosServices.getPreferencesManager().getFeedbackLevel();
		}

		return s_feedbackLevel;
	}

	private static String getApplication(Context context)
	{
		if (s_registrationApplicationName == null)
		{
			s_registrationApplicationName = CommonLogosServices.getProductConfiguration().getRegistrationApplicationName();
		}

		return s_registrationApplicationName;
	}

	private static String getDeviceId(Context context)
	{
		if (s_deviceRegistrationUuid == null)
		{
			s_deviceRegistrationUuid = String.valueOf(CommonLogosServices.getRegistrationManager().getDeviceRegistrationUuid());
		}

		return s_deviceRegistrationUuid;
	}

	/**
	 * Do not call this. Use {@link #getInstance()} instead.
	 */
	private TouchPointManager()
	{
		Preconditions.checkState(s_manager == null);

		Context context = ApplicationUtility.getApplicationContext();
		m_dbHelper = new TouchPointDatabaseHelper(context);
		m_telemetryEventBuilderLock = new Object();
	}

	private void prepareTelemetry()
	{
		if (m_telemetryEventBuilder == null)
			m_telemetryEventBuilder = TouchPointTelemetryEventBuilder.create();
	}

	private void logIntroEvent(String action)
	{
		prepareTelemetry();

		// Each intro event becomes one operation with item intro and the given action, numbered
		// after any operations already added in this session.
		TouchPointTelemetryEventBuilder.OperationBuilder builder = m_telemetryEventBuilder.createOperation();
		builder = builder.setItem("intro");
		builder = builder.setAction(action);
		m_telemetryEventBuilder.addOperation(builder);
	}

	private static final String TAG = TouchPointManager.class.getSimpleName();

	private static ITouchPointManager s_manager;
	private static Integer s_appRegistrationId;
	private static String s_appVersion;
	private static FeedbackLevel s_feedbackLevel;
	private static String s_registrationApplicationName;
	private static String s_deviceRegistrationUuid;

	private final TouchPointDatabaseHelper m_dbHelper;
	private final Object m_telemetryEventBuilderLock;
	private TouchPointTelemetryEventBuilder m_telemetryEventBuilder;

	public enum TouchPointEventType
	{
		SESSION("session"),
		LOCATION("location"),
		FOLLOW_PRESENTATION("follow presentation"),
		TELEMETRY("telemetry")
		;
		private final String m_value;

		TouchPointEventType(String type)
		{
			m_value = type;
		}

		@Override
		public String toString()
		{
			// This text is what createEvent stores as eventType, for example follow presentation
			// for FOLLOW_PRESENTATION.
			return m_value;
		}
	}
}
