/*
 * Reading panel that shows a topic guide loaded as a web page for a topic reference. A typed query
 * is sent to a suggestion service on a background task. A single suggestion loads straight away,
 * several are offered in a dialog backed by one shared adapter, and the chosen suggestion becomes
 * a TopicGuideKey that is handed to finishParseGuideKeyForQuery. createUrl turns a key into the
 * guide URL on the secure library server. parseGuideWebResponseContent reads the key and a display
 * string back from the page's response, and that string then serves as subtitle, history title and
 * part of the favorites title. The suggestion service is created lazily and closed in onDestroy.
 */
package com.solvolio.commonlogos.guides;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.SpannedString;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.common.base.Preconditions;
import com.google.common.base.Verify;
import com.google.common.collect.ImmutableMap;
import com.solvolio.commonlogos.CommonLogosServices;
import com.solvolio.commonlogos.LogosServices;
import com.solvolio.commonlogos.R;
import com.solvolio.commonlogos.TrackerUtility;
import com.solvolio.commonlogos.app.EmptyStateViewManager;
import com.solvolio.commonlogos.guides.guidekey.TopicGuideKeyManager;
import com.solvolio.commonlogos.reading.ReadingPanelKind;
import com.solvolio.core.utility.ApplicationUtility;
import com.solvolio.core.utility.collections.ParametersDictionary;
import com.solvolio.core.utility.file.UriUtility;
import com.solvolio.core.utility.file.UrlEncoding;
import com.solvolio.core.utility.primitives.StringUtility;
import com.solvolio.data.network.infrastructure.LogosBaseUri;
import com.solvolio.datatypes.IDataTypeManager;
import com.solvolio.datatypes.IDataTypeReference;
import com.solvolio.onboarding.OnboardingDialogUtility;
import com.solvolio.onboarding.SpanFormatter;
import com.solvolio.utility.asyncwork.OurAsyncTask;

import java.net.URI;
import java.util.Collections;
import java.util.List;

/**
 * Reading panel showing topic guide.
 */
public final class TopicGuidePanelFragment extends WebViewGuidePanelFragment
{
	private static final String LOGTAG = "TopicGuidePanelFragment";

	/**
	 * Starts empty and is set only from the "reference" part of a web response, so subtitle and
	 * history title stay empty until a guide has loaded.
	 */
	private String m_userVisibleString = "";
	/**
	 * Null until the first query and again after onDestroy; read only through
	 * getSuggestionService.
	 */
	private TopicSuggestionsService m_suggestionService;

	/**
	 * One adapter serves every suggestion dialog; it begins with an empty list, so its count is 0
	 * until a search returns several results.
	 */
	private final TopicSuggestionsAdapter m_suggestionAdapter = new TopicSuggestionsAdapter(Collections.<TopicSuggestionDto> emptyList());

	/**
	 * Initializes new instance of the {@link TopicGuidePanelFragment} class.
	 */
	public TopicGuidePanelFragment()
	{
		super(new TopicGuideKeyManager());
	}

	/**
	 * For a dialog built with setAdapter, the second argument is the position of the tapped row,
	 * so it indexes the adapter's current list directly.
	 */
	private final DialogInterface.OnClickListener m_onSuggestionMenuItemClickListener = (dialog, button) ->
	{
		TopicSuggestionDto suggestion = m_suggestionAdapter.getItem(button);
		loadSuggestion(suggestion);
		dialog.dismiss();
	};

	@Override
	public void onDestroy()
	{
		super.onDestroy();

		// The service exists only if a query has run, so a panel that never searched has nothing
		// to close.
		if (m_suggestionService != null)
		{
			m_suggestionService.close();
			// Clearing the field lets getSuggestionService create a fresh service if a query
			// arrives later.
			m_suggestionService = null;
		}
	}

	@Override
	public ReadingPanelKind getReadingPanelKind()
	{
		return ReadingPanelKind.TOPIC_GUIDE;
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// The same "TopicGuide" feature key gates the check and tags the dialog, so both refer to
		// the same onboarding entry.
		if (OnboardingDialogUtility.canShowOnboardingForFeature("TopicGuide", CommonLogosServices.getProductConfiguration()))
		{
			String title = getResources().getString(R.string.onboarding_topic_guide_title);
			SpannedString body = SpanFormatter.format(getResources().getString(R.string.onboarding_topic_guide_body),
					OnboardingDialogUtility.boldText(getResources().getString(R.string.topic_guide)));
			OnboardingDialogUtility.showOnboardingDialog(getChildFragmentManager(), "TopicGuide", R.drawable.ic_onboarding_guide, title, body);
		}
	}

	@Override
	public void onStart()
	{
		super.onStart();
		// Without a guide key, the view is still tracked but with a null label.
		TrackerUtility.sendView("/guide/topic", getGuideKey() != null ? getGuideKey().render() : null);
	}

	@Override
	protected EmptyStateViewManager createEmptyStateViewManager()
	{
		return new EmptyStateViewManager(
				requireView(),
				R.attr.topicGuideEmptyStateImage,
				R.string.topic_guide,
				R.string.topic_guide_empty_state_description,
				R.string.empty_state_get_started,
				this::emptyStateOnClick);
	}

	private void emptyStateOnClick(View view)
	{
		getPaneActionBar().activate(false);
	}

	@Override
	protected String getPanelSubtitle()
	{
		return getUserVisibleString();
	}

	@Override
	protected String getPanelTitle()
	{
		return getResources().getString(R.string.topic_guide);
	}

	@Override
	protected String getFavoritesTitle()
	{
		// Example: with a display string "Grace", the result is the topic guide title, then ":
		// Grace"; before any page has loaded, it ends in ": ".
		return getResources().getString(R.string.topic_guide) + ": " + getHistoryTitle();
	}

	@Override
	protected String getHistoryTitle()
	{
		return getUserVisibleString();
	}

	@Override
	protected ParametersDictionary getFavoritesDictionary()
	{
		// Stays null unless the current key is a TopicGuideKey, so other key kinds produce no
		// favorites entry.
		ParametersDictionary parameters = null;
		if (getGuideKey() instanceof TopicGuideKey)
		{
			parameters = new ParametersDictionary();
			parameters.put("", "Guides"); // Don't translate
			// also add template and guide key
			parameters.put("TemplateName", "TopicGuide"); // Don't translate
			// The key is stored in its saved form so the favorite can rebuild the same guide.
			parameters.put("Key", getGuideKey().save().toString()); // Don't translate
		}
		return parameters;
	}

	@Override
	protected String getGuideTitle()
	{
		return getResources().getString(R.string.topic_guide);
	}

	@Override
	protected SharedPreferences getPreferences()
	{
		return getActivity().getSharedPreferences("TopicGuide", Context.MODE_PRIVATE); //$NON-NLS-1$ // Don't translate
	}

	@Override
	protected String getResourceIdPreferenceName()
	{
		return "";
	}

	@Override
	protected int getSearchViewHintText()
	{
		return R.string.lookup;
	}

	@Override
	protected URI createUrl(GuideKey guideKey, String languageId)
	{
		// Free text is first parsed as a reference using the current locale's format for the "bk"
		// data type, then wrapped as a TopicGuideKey so the rest of the method handles one key
		// kind.
		if (guideKey instanceof UnparsedGuideKey)
		{
			IDataTypeManager dataTypeManager = LogosServices.getDataTypeManager(ApplicationUtility.getApplicationContext());
			IDataTypeReference unparsedReference = dataTypeManager.getDataType("bk").getCurrentLocaleFormatInfo().parseReference(((UnparsedGuideKey)guideKey).getText());
			guideKey = new TopicGuideKey(unparsedReference, dataTypeManager);
		}

		// Any other key kind fails here with IllegalArgumentException.
		Preconditions.checkArgument(guideKey instanceof TopicGuideKey);
		TopicGuideKey topicGuideKey = (TopicGuideKey)guideKey;
		// The reference is saved to a string and URL-encoded as the topic parameter, and
		// contentType=html asks for a page the web view can show.
		URI uri = UriUtility.createFromString(LogosBaseUri.getBaseUri().libraryServerSecure
			+ "guide/TopicGuide" //$NON-NLS-1$
			+ "?topic=" + UrlEncoding.encode(topicGuideKey.getReference().saveToString()) //$NON-NLS-1$
			+ "&contentType=html"); //$NON-NLS-1$

		return uri;
	}

	@Override
	protected boolean hasVerseMapAction()
	{
		return false;
	}

	@Override
	protected void onStartParseGuideKeyForQuery(final String topic)
	{
		OurAsyncTask.execute(new OurAsyncTask<Void, Void, List<TopicSuggestionDto>>()
		{
			@Override
			protected void onPreExecute()
			{
				// Pairs with onGlobalWorkFinished, which onPostExecute calls first on every path.
				onGlobalWorkStarted(true);
			}

			@Override
			protected List<TopicSuggestionDto> doInBackground(Void... params)
			{
				// Runs off the main thread. The service returns an empty list when the response
				// has no results, and null when the request throws a WebServiceException.
				return getSuggestionService().getTopicSuggestions(topic);
			}

			@Override
			protected void onPostExecute(List<TopicSuggestionDto> suggestions)
			{
				onGlobalWorkFinished();
				// Covers both the null and the empty result. Either one only logs a warning and
				// loads no guide.
				if (suggestions != null && !suggestions.isEmpty())
				{
					if (suggestions.size() == 1)
					{
						// only one suggestion so load it immediately
						loadSuggestion(suggestions.get(0));
					}
					else
					{
						// multiple suggestions so show list
						Activity activity = getActivity();
						// The fragment may have been detached while the request ran; in that case
						// the results are dropped and no dialog is shown.
						if (activity == null)
						{
							return;
						}
						final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
						builder.setAdapter(m_suggestionAdapter, m_onSuggestionMenuItemClickListener);
						Dialog alert = builder.create();

						// The list is filled before show so the dialog's first layout already
						// lists these suggestions.
						m_suggestionAdapter.setSuggestions(suggestions);
						alert.show();
					}
				}
				else
				{
					// no suggestions found so log warning
					Log.w(LOGTAG, "No results for topic guide search=" + topic); //$NON-NLS-1$;
				}
			}
		});
	}

	/**
	 * @param suggestion Suggestion to load guide key from.
	 */
	protected void loadSuggestion(TopicSuggestionDto suggestion)
	{
		// The label is shown at once as subtitle and minimized-toolbar context, before the page
		// loads and replaces the display string.
		String globalPartTitle = suggestion.getPrimaryLabel();

		setSubtitle(globalPartTitle);

		setContextForMinimizedToolbar(globalPartTitle);
		
		IDataTypeManager dataTypeManager = LogosServices.getDataTypeManager(ApplicationUtility.getApplicationContext());
		// The suggestion carries its topic as a saved reference string, which is loaded back into
		// a reference object here.
		IDataTypeReference reference = dataTypeManager.tryLoadReference(suggestion.getTopic());
		finishParseGuideKeyForQuery(new TopicGuideKey(reference, dataTypeManager));
	}

	@Override
	protected GuideKey parseGuideWebResponseContent(GuideKey oldGuideKey, ImmutableMap<String, String> guideKeyParts)
	{
		GuideKey newGuideKey = oldGuideKey;
		// Both parts are required; if either is missing, the old key is returned unchanged and the
		// display string keeps its previous value.
		if (guideKeyParts.containsKey("dataTypeReference") && //$NON-NLS-1$
			guideKeyParts.containsKey("reference")) //$NON-NLS-1$
		{
			IDataTypeManager dataTypeManager = LogosServices.getDataTypeManager(ApplicationUtility.getApplicationContext());
			IDataTypeReference dataTypeReference = dataTypeManager.tryLoadReference(guideKeyParts.get("dataTypeReference"));
			// Fails with a VerifyException if the saved reference string cannot be loaded.
			Verify.verify(dataTypeReference != null);

			// Set user visible string
			setUserVisibleString(guideKeyParts.get("reference")); //$NON-NLS-1$
			newGuideKey = new TopicGuideKey(dataTypeReference, dataTypeManager);
		}
		return newGuideKey;
	}

	private void setUserVisibleString(String userVisibleString)
	{
		m_userVisibleString = StringUtility.emptyIfNull(userVisibleString);
	}

	private String getUserVisibleString()
	{
		return m_userVisibleString;
	}

	/**
	 * Created on first use; this runs on the background thread of a query task.
	 */
	private TopicSuggestionsService getSuggestionService()
	{
		if (m_suggestionService == null)
		{
			m_suggestionService = new TopicSuggestionsService();
		}
		return m_suggestionService;
	}

	/**
	 * Non-static so getView can reach the fragment's activity for inflation.
	 */
	private final class TopicSuggestionsAdapter extends BaseAdapter
	{

		private List<TopicSuggestionDto> m_suggestions;

		public TopicSuggestionsAdapter(List<TopicSuggestionDto> suggestions)
		{
			m_suggestions = suggestions;
		}

		public void setSuggestions(List<TopicSuggestionDto> suggestions)
		{
			m_suggestions = suggestions;
			notifyDataSetChanged();
		}

		@Override
		public int getCount()
		{
			return m_suggestions.size();
		}

		@Override
		public TopicSuggestionDto getItem(int position)
		{
			return m_suggestions.get(position);
		}

		@Override
		public long getItemId(int position)
		{
			// The row position doubles as the id, so ids change whenever setSuggestions replaces
			// the list.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			View view;

			// Acquire activity (possibly null).
			Activity activity = getActivity();
			// Once the fragment is detached, rows return null instead of inflating without a
			// context.
			if (activity == null)
			{
				// Context is not available so do not even try to do anything.
				return null;
			}

			// Reuses a recycled row when one is given, so inflation happens only for new rows.
			if (convertView == null)
			{
				LayoutInflater inflater = activity.getLayoutInflater();
				view = inflater.inflate(R.layout.simple_list_item_2, null);

			}
			else
			{
				view = convertView;
			}

			// Get item for row.
			TopicSuggestionDto item = getItem(position);

			// Fill the row.
			TextView text1 = view.findViewById(android.R.id.text1);
			text1.setText(item.getPrimaryLabel());
			TextView text2 = view.findViewById(android.R.id.text2);
			// INVISIBLE rather than GONE keeps the second line's space, so rows with and without a
			// matched term stay the same height.
			if (!StringUtility.isNullOrEmpty(item.getMatchedTerm()))
			{
				text2.setVisibility(View.VISIBLE);
				text2.setText(item.getMatchedTerm());
			}
			else
			{
				text2.setVisibility(View.INVISIBLE);
			}

			return view;
		}
	}
}
