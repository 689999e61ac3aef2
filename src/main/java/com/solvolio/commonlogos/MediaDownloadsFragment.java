/*
 * Shows the downloadable media files ("baggage") attached to a set of library resources in a
 * dialog, and lets the user download or remove them one at a time or all together. Resource ids
 * travel in the fragment arguments, onCreate resolves them to ResourceInfo objects, and
 * onCreateView builds the list and starts a task that collects baggage infos for each resource.
 * When that task finishes, the combined list becomes m_baggageInfos and a download-state listener
 * is registered. Each state change updates the matching entries and posts a recount to the main
 * thread, which refreshes the summary text, the rows and the two bulk buttons. Connectivity
 * changes re-evaluate which buttons are enabled.
 */
package com.solvolio.commonlogos;

import android.app.Dialog;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;
import androidx.fragment.app.DialogFragment;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.solvolio.digitallibrary.ILibraryCatalog;
import com.solvolio.digitallibrary.IResourceInfo;
import com.solvolio.digitallibrary.ResourceBaggageInfo;
import com.solvolio.digitallibrary.ResourceBaggageManager;
import com.solvolio.digitallibrary.ResourceBaggageManager.ResourceBaggageDownloadStateListener;
import com.solvolio.digitallibrary.ResourceFieldSet;
import com.solvolio.digitallibrary.ResourceInfo;
import com.solvolio.utility.android.ApplicationUtility;
import com.solvolio.utility.android.NetworkConnectivityMonitor;
import com.solvolio.data.network.utilities.NetworkConnectivityUtility;
import com.solvolio.utility.android.OurAsyncTask;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static com.solvolio.digitallibrary.ResourceBaggageManager.FileDownloadState.DOWNLOADING;
import static com.solvolio.digitallibrary.ResourceBaggageManager.FileDownloadState.LOCAL;
import static com.solvolio.digitallibrary.ResourceBaggageManager.FileDownloadState.REMOTE;

public class MediaDownloadsFragment extends DialogFragment
{
	private ApplicationActivity m_activity;

	private ListView m_listView;

	private View m_headerMain;
	private View m_headerLoading;

	private TextView m_offlineCountTextView;

	private Button m_downloadAllButton;
	private Button m_removeAllButton;

	private List<ResourceBaggageInfo> m_baggageInfos;
	private MediaDownloadAdapter m_adapter;

	/**
	 * Cached totals, rebuilt from m_baggageInfos by updateBaggageInfoCounts; the getters below
	 * report zero for them until the list has been loaded.
	 */
	private long m_downloadableByteCount;
	private long m_downloadedByteCount;
	private int m_downloadedCount;
	private int m_downloadingCount;

	private NetworkConnectivityMonitor m_networkConnectivityMonitor;

	private LoadResourceBaggageListTask m_loadResourceBaggageListTask;

	/**
	 * Filled in onCreate and read by the loading task; its order sets the order of rows in the
	 * list.
	 */
	private List<ResourceInfo> m_sourceResourceInfos;
	/**
	 * Bound to the main looper so the recount triggered by download-state callbacks touches views
	 * on the main thread, whatever thread delivers the callback.
	 */
	private Handler m_handler;

	/**
	 * Formats with exactly one decimal place, so 2.5 becomes "2.5" and 0.25 becomes "0.2" or "0.3"
	 * depending on rounding mode.
	 */
	private final NumberFormat m_numberFormatter = new DecimalFormat( "#0.0" );

	/**
	 * Only the resource ids are stored in the arguments; onCreate looks the full infos up again,
	 * so a fragment rebuilt from its arguments yields the same list.
	 */
	public static MediaDownloadsFragment newInstance(List<ResourceInfo> associatedMediaResourceInfos)
	{
		List<String> resourceIds = Lists.newArrayListWithCapacity( associatedMediaResourceInfos.size() );
		for(IResourceInfo resourceInfo : associatedMediaResourceInfos)
		{
			resourceIds.add( resourceInfo.getResourceId() );
		}

		MediaDownloadsFragment mediaDownloadsFragment = new MediaDownloadsFragment();

		Bundle bundledData = new Bundle();
		// The cast holds because Guava's newArrayListWithCapacity returns a java.util.ArrayList,
		// which putStringArrayList requires.
		bundledData.putStringArrayList( "ResourceIdList", (ArrayList<String>)resourceIds );
		mediaDownloadsFragment.setArguments( bundledData );

		return mediaDownloadsFragment;
	}

	/**
	 * Uses the application context, so the title can be read without a fragment instance, as
	 * onCreateDialog does.
	 */
	public static String getTitle()
	{
		return ApplicationUtility.getApplicationContext().getString( R.string.media_downloads );
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate( savedInstanceState );
		setShowsDialog( true );

		m_sourceResourceInfos = Lists.newArrayList();
		ILibraryCatalog libraryCatalog = LogosServices.getLibraryCatalog();
		// Ids that the catalog cannot resolve return null and are skipped, so
		// m_sourceResourceInfos may hold fewer entries than the arguments.
		List<String> resourceIdList = getArguments().getStringArrayList( "ResourceIdList" );
		for(String resourceId : resourceIdList)
		{
			ResourceInfo resourceInfo = (ResourceInfo)libraryCatalog.getResourceInfo( resourceId,
					ResourceFieldSet.ALL_FIELDS );
			if(resourceInfo != null)
				m_sourceResourceInfos.add( resourceInfo );
		}

		m_handler = new Handler( Looper.getMainLooper() );
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// The hosting activity must be an ApplicationActivity, otherwise this cast throws.
		m_activity = (ApplicationActivity)getActivity();

		View rootView = inflater.inflate( R.layout.media_downloads, container, false );

		m_listView = (ListView)rootView.findViewById( R.id.media_downloads_list );
		// The header is inflated with the list as parent only for layout params; it is attached
		// later by addHeaderView.
		View headerView = inflater.inflate( R.layout.media_downloads_header, m_listView, false );
		m_headerMain = headerView.findViewById( R.id.header_main );
		m_headerLoading = headerView.findViewById( R.id.header_loading );

		m_offlineCountTextView = (TextView)headerView.findViewById( R.id.media_downloads_offline_count );

		m_downloadAllButton = (Button)headerView.findViewById( R.id.media_downloads_download_all_button );
		m_downloadAllButton.setOnClickListener( m_downloadAllClickListener );
		setButtonTouchListener( m_downloadAllButton );

		m_removeAllButton = (Button)headerView.findViewById( R.id.media_downloads_remove_all_button );
		m_removeAllButton.setOnClickListener( m_removeAllClickListener );
		setButtonTouchListener( m_removeAllButton );

		// The header is added before setAdapter; on older platform versions ListView rejects
		// headers added after an adapter has been set.
		m_listView.addHeaderView( headerView );

		m_adapter = new MediaDownloadAdapter();
		m_listView.setAdapter( m_adapter );

		// Until this task delivers its result m_baggageInfos stays null, getCount returns 0 and
		// the list shows only the header.
		m_loadResourceBaggageListTask = OurAsyncTask.execute( new LoadResourceBaggageListTask(), new Void[0] );
		// A new monitor is created with every view and stopped again in onDestroyView.
		m_networkConnectivityMonitor = new NetworkConnectivityMonitor( m_activity );
		m_networkConnectivityMonitor.startMonitoring( m_networkConnectivityListener );

		return rootView;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState)
	{
		AppCompatDialog dialog = new AppCompatDialog( getActivity() );
		dialog.setTitle( getTitle() );
		// Tapping outside the dialog dismisses it.
		dialog.setCanceledOnTouchOutside( true );
		return dialog;
	}

	@Override
	public void onDestroyView()
	{
		super.onDestroyView();

		// Unregistered so later state callbacks no longer recount into the views being torn down.
		ResourceBaggageManager.getInstance().removeBaggageDownloadStateListener(
				m_baggageDownloadStateListener );

		if(null != m_loadResourceBaggageListTask)
		{
			// cancel(false) lets a running query finish, but onPostExecute checks isCancelled and
			// returns, so no views are touched and the listener is not registered after the view
			// is gone.
			m_loadResourceBaggageListTask.cancel( false );
			m_loadResourceBaggageListTask = null;
		}

		m_networkConnectivityMonitor.stopMonitoring();
	}

	private class MediaDownloadAdapter extends BaseAdapter
	{
		private class ViewHolder
		{
			ImageButton downloadButton;
			ProgressBar progressBar;

			TextView trackTitle;
			TextView fileSize;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			ViewHolder holder;
			// A new row view is inflated only when none is being recycled; the ViewHolder kept in
			// its tag saves repeated findViewById calls.
			if(convertView == null)
			{
				LayoutInflater inflater = LayoutInflater.from( m_activity );
				convertView = inflater.inflate( R.layout.media_download_list_item, parent, false );

				holder = new ViewHolder();
				holder.trackTitle = (TextView)convertView.findViewById( R.id.media_download_track_title );
				holder.fileSize = (TextView)convertView.findViewById( R.id.media_download_file_size );
				holder.downloadButton = (ImageButton)convertView.findViewById( R.id.media_download_item_button );
				holder.progressBar = (ProgressBar)convertView.findViewById( R.id.media_download_progress_bar );
				convertView.setTag( holder );
			}
			else
			{
				holder = (ViewHolder)convertView.getTag();
			}

			ResourceBaggageInfo resourceBaggageInfo = (ResourceBaggageInfo)getItem( position );

			holder.trackTitle.setText( resourceBaggageInfo.title );

			// A byte count of 0 means the size is not known yet and shows as blank; the state
			// listener fills it in once the file becomes LOCAL.
			if(resourceBaggageInfo.fileByteCount != 0)
			{
				holder.fileSize.setText( getFileSizeUnitString( resourceBaggageInfo.fileByteCount, false ) );
			}
			else
			{
				holder.fileSize.setText( "" );
			}

			// DOWNLOADING rows get no new icon or listener here; the button they keep from a
			// recycled view is hidden just below.
			if(resourceBaggageInfo.downloadState == LOCAL)
				setRemoveButton( holder.downloadButton, createRemoveBaggageOnClickListener( resourceBaggageInfo ) );
			else if(resourceBaggageInfo.downloadState == REMOTE)
				setDownloadButton( holder.downloadButton, createDownloadBaggageOnClickListener(
						resourceBaggageInfo ) );

			boolean isDownloading = (resourceBaggageInfo.downloadState == DOWNLOADING);

			holder.progressBar.setVisibility( isDownloading ? View.VISIBLE : View.GONE );
			// A row shows either the progress bar or the button, never both.
			holder.downloadButton.setVisibility( (resourceBaggageInfo.downloadState == DOWNLOADING) ? View.GONE : View.VISIBLE );
			return convertView;
		}

		@Override
		public int getCount()
		{
			return (m_baggageInfos != null) ? m_baggageInfos.size() : 0;
		}

		@Override
		public Object getItem(int position)
		{
			return m_baggageInfos.get( position );
		}

		@Override
		public long getItemId(int position)
		{
			// Positions double as ids because rows carry no stable identifier.
			return position;
		}
	};

	private void setDownloadButton(ImageButton button, View.OnClickListener clickListener)
	{
		// Resolves the theme's secondary text color and tints the icon with it using SRC_IN, so
		// the icon takes that color wherever it is opaque.
		final TypedValue outValue = new TypedValue();
		getActivity().getTheme().resolveAttribute( android.R.attr.textColorSecondary, outValue, true );
		ColorStateList textColorStateList = getActivity().getResources().getColorStateList(
				outValue.resourceId );
		int textColor = textColorStateList.getDefaultColor();
		int customizedDownloadIconColor = textColor;

		Drawable downloadDrawable = getResources().getDrawable( R.drawable.ic_action_download );
		downloadDrawable.setColorFilter( new PorterDuffColorFilter( customizedDownloadIconColor,
				PorterDuff.Mode.SRC_IN ) );
		button.setImageDrawable( downloadDrawable );
		// Clears the selected state that setButtonTouchListener sets on touch, which would
		// otherwise carry over to recycled rows.
		button.setSelected( false );
		button.setOnClickListener( clickListener );
		setButtonTouchListener( button );

		// Downloads need a connection; when connectivity changes, the network listener calls
		// notifyDataSetChanged so this check runs again for every visible row.
		if(NetworkConnectivityUtility.isConnected( m_activity ) == true)
		{
			button.setEnabled( true );
		}
		else
		{
			// Not Connected to the internet
			button.setEnabled( false );
		}
	}

	private void setRemoveButton(ImageButton button, View.OnClickListener clickListener)
	{
		final TypedValue outValue = new TypedValue();
		getActivity().getTheme().resolveAttribute( android.R.attr.textColorSecondary, outValue, true );
		ColorStateList textColorStateList = getActivity().getResources().getColorStateList(
				outValue.resourceId );
		int textColor = textColorStateList.getDefaultColor();
		int customizedDownloadIconColor = textColor;

		Drawable downloadDrawable = getResources().getDrawable( R.drawable.ic_action_discard );
		downloadDrawable.setColorFilter( new PorterDuffColorFilter( customizedDownloadIconColor,
				PorterDuff.Mode.SRC_IN ) );
		button.setImageDrawable( downloadDrawable );
		button.setSelected( false );
		// Removing needs no network, so this button is always enabled.
		button.setEnabled( true );
		button.setOnClickListener( clickListener );
		setButtonTouchListener( button );
	}

	private final View.OnClickListener m_downloadAllClickListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			// Guards against a tap before the loading task has filled the list.
			if(m_baggageInfos != null)
			{
				ResourceBaggageManager resourceBaggageManager = ResourceBaggageManager.getInstance();

				for(ResourceBaggageInfo resourceBaggageInfo : m_baggageInfos)
				{
					// Only files not yet on the device are requested; LOCAL and DOWNLOADING
					// entries are left alone.
					if(resourceBaggageInfo.downloadState == REMOTE)
						resourceBaggageManager.downloadBaggage( resourceBaggageInfo.name,
								resourceBaggageInfo.title );
				}
			}
		}
	};

	private final View.OnClickListener m_removeAllClickListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			if(m_baggageInfos != null)
			{
				ResourceBaggageManager resourceBaggageManager = ResourceBaggageManager.getInstance();
				for(ResourceBaggageInfo resourceBaggageInfo : m_baggageInfos)
				{
					// Every state other than REMOTE is undownloaded, but the button is disabled
					// while any download runs, so in practice only LOCAL entries reach here.
					if(resourceBaggageInfo.downloadState != REMOTE)
						resourceBaggageManager.undownloadBaggage( resourceBaggageInfo.name );
				}
			}
		}
	};

	/**
	 * Installed on the download-all button by updateBulkActionButtonState only while a download is
	 * in progress, which also means m_baggageInfos is non-null here. The "cancelling" label stays
	 * until the next recount restores the normal label and listener.
	 */
	private final View.OnClickListener m_cancelAllClickListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			// Gives feedback at once; the real label comes back with the recount after the
			// cancellations report their new state.
			m_downloadAllButton.setText( R.string.cancelling );

			ResourceBaggageManager resourceBaggageManager = ResourceBaggageManager.getInstance();
			for(ResourceBaggageInfo resourceBaggageInfo : m_baggageInfos)
			{
				if(resourceBaggageInfo.downloadState == DOWNLOADING)
					resourceBaggageManager.cancelDownload( resourceBaggageInfo.name );
			}
		}
	};

	/**
	 * Captures one entry; the row changes only when the manager reports a state change through
	 * m_baggageDownloadStateListener.
	 */
	private View.OnClickListener createDownloadBaggageOnClickListener(
			final ResourceBaggageInfo resourceBaggageInfo)
	{
		return new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				ResourceBaggageManager.getInstance().downloadBaggage( resourceBaggageInfo.name,
						resourceBaggageInfo.title );
			}
		};
	}

	private View.OnClickListener createRemoveBaggageOnClickListener(
			final ResourceBaggageInfo resourceBaggageInfo)
	{
		return new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				ResourceBaggageManager.getInstance().undownloadBaggage( resourceBaggageInfo.name );
			}
		};
	}

	/**
	 * Marks the button selected on any touch and returns false, so normal press and click handling
	 * still runs.
	 */
	private void setButtonTouchListener(final View button)
	{
		button.setOnTouchListener( new View.OnTouchListener()
		{
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				button.setSelected( true );
				return false;
			}
		} );
	}

	private final ResourceBaggageDownloadStateListener m_baggageDownloadStateListener = new ResourceBaggageDownloadStateListener()
	{
		@Override
		public void onBaggageDownloadStateChanged(String baggageName,
				ResourceBaggageManager.FileDownloadState downloadState)
		{
			if(m_baggageInfos == null)
				return;

			// The loop does not stop at the first match, so every entry with this name is updated.
			for(ResourceBaggageInfo resourceBaggageInfo : m_baggageInfos)
			{
				if(resourceBaggageInfo.name.equals( baggageName ) == true)
				{
					resourceBaggageInfo.downloadState = downloadState;

					if(downloadState == LOCAL)
					{
						// The size is looked up only when it was unknown, so a known size is never
						// overwritten.
						if(resourceBaggageInfo.fileByteCount == 0)
						{
							resourceBaggageInfo.fileByteCount = ResourceBaggageManager.getInstance()
									.getFileByteCount( baggageName );
						}
					}
				}
			}

			// Entries are changed on the callback's thread, while the recount and all view updates
			// are posted to the main looper.
			m_handler.post( new Runnable()
			{
				@Override
				public void run()
				{
					updateBaggageInfoCounts();
				}
			} );

		}
	};

	private void setBaggageInfoMap(Map<String, List<ResourceBaggageInfo>> resourceBaggageInfos)
	{
		List<ResourceBaggageInfo> newMediaItems = Lists.<ResourceBaggageInfo> newArrayList();

		// Flattens the map in the order of m_sourceResourceInfos, so rows follow the order of the
		// ids passed to newInstance; resources missing from the map add nothing.
		for(IResourceInfo resourceInfo : m_sourceResourceInfos)
		{
			List<ResourceBaggageInfo> resources = resourceBaggageInfos.get( resourceInfo.getResourceId() );
			if((resources != null) && resources.isEmpty() == false)
			{
				newMediaItems.addAll( resources );
			}
		}

		m_baggageInfos = newMediaItems;

		// Counts, text and buttons are refreshed here only while the fragment is attached and
		// resumed; otherwise they wait for the next state-change callback.
		if((getActivity() != null) && isResumed())
		{
			updateBaggageInfoCounts();
		}
	}

	private class LoadResourceBaggageListTask extends
			OurAsyncTask<Void, Void, Map<String, List<ResourceBaggageInfo>>>
	{

		@Override
		protected Map<String, List<ResourceBaggageInfo>> doInBackground(Void... params)
		{
			Map<String, List<ResourceBaggageInfo>> resourceBaggageInfo = Maps.newHashMap();
			for(ResourceInfo resourceInfo : m_sourceResourceInfos)
			{
				List<ResourceBaggageInfo> baggageInfoList = ResourceBaggageManager.getInstance()
						.getResourceBaggageInfos( resourceInfo, true );
				// Resources with no baggage are left out of the map, which setBaggageInfoMap then
				// treats like a missing key.
				if(!baggageInfoList.isEmpty())
					resourceBaggageInfo.put( resourceInfo.getResourceId(), baggageInfoList );
			}

			return resourceBaggageInfo;
		}

		@Override
		protected void onPostExecute(Map<String, List<ResourceBaggageInfo>> resourceBaggageInfos)
		{
			// A cancelled task belongs to a destroyed view, so it must return before touching
			// views or registering the listener.
			if(isCancelled())
				return;

			// Cleared so onDestroyView does not cancel a task that has already finished.
			m_loadResourceBaggageListTask = null;

			setBaggageInfoMap( resourceBaggageInfos );

			// Registered only once the list exists, so callbacks have entries to match against.
			ResourceBaggageManager.getInstance().addBaggageDownloadStateListener(
					m_baggageDownloadStateListener );

			m_headerLoading.setVisibility( View.GONE );
			m_headerMain.setVisibility( View.VISIBLE );
			m_adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Uses decimal units and whole-kilobyte truncation. For example, 2,500,000 bytes gives 2500
	 * KB, which is above 1000, so it becomes 2.5 and prints as "2.5 MB", or "3 MB" when rounded.
	 * Exactly 1000 KB stays "1000.0 KB", and anything under 1000 bytes shows as "0.0 KB".
	 */
	private String getFileSizeUnitString(long byteCount, boolean rounded)
	{
		long kiloByteCount = byteCount / 1000;

		String fileSizeUnit;
		if(kiloByteCount > 1000000)
		{
			fileSizeUnit = " GB";
		}
		else if(kiloByteCount > 1000)
		{
			fileSizeUnit = " MB";
		}
		else
		{
			fileSizeUnit = " KB";
		}

		float convertedByteCount = kiloByteCount;
		if(kiloByteCount > 1000000)
		{
			convertedByteCount /= 1000000.0f;
		}
		else if(kiloByteCount > 1000)
		{
			convertedByteCount /= 1000.0f;
		}

		return (rounded ? Integer.toString( Math.round( convertedByteCount ) ) : m_numberFormatter.format( convertedByteCount ))
				+ fileSizeUnit;
	}

	private void setContentOverviewText()
	{
		String infoText = null;

		// While the list is null or empty, the text falls back to the loading string.
		if(hasItemsToDownload())
		{
			long totalBaggageByteCount = getTotalContentFileSize();
			long localBaggageByteCount = getDownloadedContentFileSize();

			infoText = getString( R.string.media_downloads_offline_count,
					getDownloadedItemCount(),
					getDownloadableItemCount() );

			// The size line is added only when at least one file size is known.
			if(totalBaggageByteCount != 0)
			{
				infoText += "\n" + getString( R.string.media_download_statistics,
						getFileSizeUnitString( localBaggageByteCount, true ),
						getFileSizeUnitString( totalBaggageByteCount, true ) );
			}
		}

		m_offlineCountTextView.setText( (infoText != null) ? infoText : getString( R.string.loading ) );
	}

	private boolean hasItemsToDownload()
	{
		return (m_baggageInfos != null) && (m_baggageInfos.size() != 0);
	}

	/**
	 * These getters return the cached counts from the last recount, or zero while no list is
	 * loaded.
	 */
	private long getTotalContentFileSize()
	{
		return (m_baggageInfos != null) ? m_downloadableByteCount : 0;
	}

	private long getDownloadedContentFileSize()
	{
		return (m_baggageInfos != null) ? m_downloadedByteCount : 0;
	}

	private int getDownloadableItemCount()
	{
		return (m_baggageInfos != null) ? m_baggageInfos.size() : 0;
	}

	private int getDownloadedItemCount()
	{
		return (m_baggageInfos != null) ? m_downloadedCount : 0;
	}

	private int getDownloadInProgressCount()
	{
		return (m_baggageInfos != null) ? m_downloadingCount : 0;
	}

	/**
	 * Recomputes every total in a single pass. For example, a 10 MB LOCAL file, a 5 MB DOWNLOADING
	 * file and a REMOTE file of unknown size give 15 MB downloadable, 10 MB downloaded, one
	 * downloaded and one in progress. Unknown sizes count as zero, so totals stay low until sizes
	 * are known.
	 */
	private void updateBaggageInfoCounts()
	{
		if(m_baggageInfos == null)
			return;

		long downloadableByteCount = 0;
		long downloadedByteCount = 0;
		int downloadedCount = 0;
		int downloadingCount = 0;

		for(ResourceBaggageInfo resourceBaggageInfo : m_baggageInfos)
		{
			downloadableByteCount += resourceBaggageInfo.fileByteCount;

			if(resourceBaggageInfo.downloadState == LOCAL)
			{
				++downloadedCount;
				downloadedByteCount += resourceBaggageInfo.fileByteCount;
			}
			else if(resourceBaggageInfo.downloadState == DOWNLOADING)

			{
				++downloadingCount;
			}
		}

		m_downloadableByteCount = downloadableByteCount;
		m_downloadedByteCount = downloadedByteCount;
		m_downloadedCount = downloadedCount;
		m_downloadingCount = downloadingCount;

		// Rebinds the rows so each one shows the state that was just counted.
		m_adapter.notifyDataSetChanged();

		// The text and buttons read the fields assigned above, so they must be updated after those
		// assignments.
		setContentOverviewText();
		updateBulkActionButtonState();
	}

	private void updateBulkActionButtonState()
	{
		boolean hasItemsToDownload = hasItemsToDownload();

		boolean downloadEnabled = hasItemsToDownload;
		boolean removeEnabled = hasItemsToDownload;

		if(hasItemsToDownload)
		{
			// Download-all is enabled only when connected and not every item is LOCAL; with 3
			// items of which 3 are LOCAL it is disabled. Remove-all needs at least one LOCAL item
			// and no download in progress.
			downloadEnabled = (NetworkConnectivityUtility.isConnected( getActivity() )
					&& (getDownloadableItemCount() != getDownloadedItemCount()));

			removeEnabled = getDownloadedItemCount() > 0 && getDownloadInProgressCount() == 0;
		}

		String downloadButtonText = getString( getDownloadInProgressCount() != 0 ? R.string.cancel_all
				: R.string.download_all );

		// While any download runs, the same button becomes cancel-all; its enabled state still
		// follows the connectivity and count check above.
		View.OnClickListener onClickListener = getDownloadInProgressCount() != 0 ? m_cancelAllClickListener
				: m_downloadAllClickListener;

		m_downloadAllButton.setText( downloadButtonText );
		m_downloadAllButton.setOnClickListener( onClickListener );
		m_downloadAllButton.setEnabled( downloadEnabled );
		m_removeAllButton.setEnabled( removeEnabled );
	}

	private final NetworkConnectivityMonitor.OnNetworkConnectivityChangedListener m_networkConnectivityListener = new NetworkConnectivityMonitor.OnNetworkConnectivityChangedListener()
	{
		@Override
		public void onNetworkConnectivityChanged(boolean wasConnected, boolean isConnected,
				boolean wasWifi, boolean isWifi)
		{
			// Rebinding the rows lets each download button pick up the new connectivity state
			// through setDownloadButton.
			updateBulkActionButtonState();
			m_adapter.notifyDataSetChanged();
		}
	};
}
