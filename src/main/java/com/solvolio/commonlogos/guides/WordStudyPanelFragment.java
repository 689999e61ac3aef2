/*
 * Hosts the word study guide in a web view panel and turns user queries into guide keys.
 * onStartParseGuideKeyForQuery fetches suggestions from WordSuggestionsService as an async task: a
 * single suggestion loads directly, while several are listed in a dialog, and either path ends in
 * loadSuggestion, which passes a WordGuideKey to finishParseGuideKeyForQuery. createUrl turns a
 * key into the address of the guide page. parseGuideWebResponseContent builds the next key from
 * the page's lemma token, and getFavoritesDictionary serializes the current key for favorites. One
 * adapter instance is shared by every suggestion dialog and by its click listener, and its list is
 * replaced before each dialog is shown.
 */
package com.solvolio.commonlogos.guides;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannedString;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.common.collect.ImmutableMap;
import com.solvolio.commonlogos.CommonLogosServices;
import com.solvolio.commonlogos.R;
import com.solvolio.commonlogos.TrackerUtility;
import com.solvolio.commonlogos.app.EmptyStateViewManager;
import com.solvolio.commonlogos.guides.guidekey.WordGuideKeyManager;
import com.solvolio.commonlogos.onboarding.feature.FeatureOnboardingDialogUtility;
import com.solvolio.commonlogos.reading.ReadingPanelKind;
import com.solvolio.core.android.span.SpanFormatter;
import com.solvolio.core.utility.collections.ParametersDictionary;
import com.solvolio.core.utility.file.UriUtility;
import com.solvolio.core.utility.primitives.StringUtility;
import com.solvolio.data.network.infrastructure.LogosBaseUri;
import com.solvolio.utility.FontUtility;
import com.solvolio.utility.asyncwork.OurAsyncTask;

import java.net.URI;
import java.util.Collections;
import java.util.List;

/**
 * Panel that hosts the word study guide.
 */
public class WordStudyPanelFragment extends WebViewGuidePanelFragment {
  //region private final members
  private final WordSuggestionsAdapter m_suggestionAdapter;
  //endregion
  //region private variables
  private WordSuggestionsService m_suggestionService;  
  //endregion

  public static WordStudyPanelFragment newInstance() {
    return new WordStudyPanelFragment();
  }
  
  public WordStudyPanelFragment() {
    super(new WordGuideKeyManager());
    // The adapter starts with an empty list so getCount works before any search, and this one
    // instance is reused for every later result set.
    m_suggestionAdapter = new WordSuggestionsAdapter(Collections.<WordSuggestionDto>emptyList());
  }
  
  //region ReadingPanelFragment overrides
  
  @Override
  public ReadingPanelKind getReadingPanelKind() {
    return ReadingPanelKind.WORD_STUDY_GUIDE;
  }

  @Override
  public void onCreate(Bundle icicle) {
    super.onCreate(icicle);

    // The onboarding dialog appears only when the utility allows it for this feature key, and the
    // same key also names the preferences file in getPreferences.
    if (FeatureOnboardingDialogUtility.canShowOnboardingForFeature(FEATURE_ONBOARDING_KEY, CommonLogosServices.getProductConfiguration())) {
      String title = getResources().getString(R.string.onboarding_bible_word_study_title);
      SpannedString body = SpanFormatter.format(getResources().getString(R.string.onboarding_bible_word_study_body),
          FeatureOnboardingDialogUtility.boldText(getResources().getString(R.string.word_study)));

      FeatureOnboardingDialogUtility.showOnboardingDialog(getChildFragmentManager(),
          FEATURE_ONBOARDING_KEY,
          R.drawable.ic_onboarding_guide,
          title,
          body);
    }
  }

  @Override
  public void onStart() {
    super.onStart();
    // Reports the word, or else the lemma, through render, and sends null when no key is loaded
    // yet.
    TrackerUtility.sendView(TrackedViewPath, getGuideKey() != null ? getGuideKey().render() : null);
  }

  //endregion
  
  //region WebViewLibraryPanelFragment overrides

  @Override
  protected EmptyStateViewManager createEmptyStateViewManager(){
    return new EmptyStateViewManager(requireView(),
                                     R.attr.wordStudyGuideEmptyStateImage,
                                     R.string.word_study,
                                     R.string.word_study_guide_empty_state_description,
                                     R.string.empty_state_get_started,
                                     this::emptyStateOnClick);
  }

  private void emptyStateOnClick(View view) {
    getPaneActionBar().activate(false);
  }

  @Override
  protected String getPanelTitle() {
    return getResources().getString(R.string.word_study);
  }
  
  @Override
  protected String getFavoritesTitle() {
    // Joins the two titles with ": ", so the favorite shows the word study title, then a colon,
    // then the history title.
    return getResources().getString(R.string.word_study) + ": " + getHistoryTitle();
  }
  
  @Override
  protected String getGuideTitle() {
    return getResources().getString(R.string.word_study);
  }
  
  @Override
  protected int getSearchViewHintText() {
    return R.string.lookup;
  }
  
  @Override
  protected ParametersDictionary getFavoritesDictionary() {
    // Only word keys can be saved as favorites, and any other key type, such as an unparsed query,
    // returns null.
    if (getGuideKey() instanceof WordGuideKey) {
      ParametersDictionary dictionary = new ParametersDictionary();
      
      dictionary.put("", "Guides");
      dictionary.put("TemplateName", "BibleWordStudy");
      WordGuideKey wordKey = (WordGuideKey)getGuideKey();
      // The nested dictionary uses lowercase names ("word", "lemma", "wordNumber") rather than the
      // names used by WordGuideKey.saveCore. It holds only the parts that are set and is stored as
      // text under "Key".
      ParametersDictionary keyParameters = new ParametersDictionary();
      if (wordKey.getWord() != null) {
        keyParameters.put("word", wordKey.getWord());
      }
      if (wordKey.getLemma() != null) {
        keyParameters.put("lemma", wordKey.getLemma());
      }
      if (wordKey.getWordNumber() != null) {
        keyParameters.put("wordNumber", wordKey.getWordNumber());
      }
      dictionary.put("Key", keyParameters.toString());
      return dictionary;
    }
    return null;
  }
  
  @Override
  protected SharedPreferences getPreferences() {
    return getActivity().getSharedPreferences(FEATURE_ONBOARDING_KEY, Context.MODE_PRIVATE);
  }

  @Override
  protected GuideKey parseGuideWebResponseContent(GuideKey startingKey, ImmutableMap<String, String> content) {
    // The page's "lemma" token becomes the new key's word. The lemma and word number are carried
    // over from the starting key when it is a word key and are null otherwise, and a reply without
    // the token yields null.
    if (content.containsKey(KEY_TOKEN)) {
      String lemmaNumber = null;
      String wordNumber = null;
      if (startingKey instanceof WordGuideKey) {
        lemmaNumber = ((WordGuideKey)startingKey).getLemma();
        wordNumber = ((WordGuideKey)startingKey).getWordNumber();
      }

      return new WordGuideKey(content.get(KEY_TOKEN), lemmaNumber, wordNumber);
    }
    return null;
  }
  
  @Override
  protected URI createUrl(GuideKey key, String resourceId) {
    String parsedKey = null;
    String wordNumberInVerse = null;
    if (key instanceof WordGuideKey) {
      WordGuideKey wordKey = (WordGuideKey) key;
      // The lemma is preferred over the word here, unlike render, which prefers the word; a key
      // with both set queries by its lemma.
      parsedKey = (wordKey.getLemma() != null) ? wordKey.getLemma(): wordKey.getWord();
      wordNumberInVerse = wordKey.getWordNumber();
    }
    else if (key instanceof UnparsedGuideKey){
      parsedKey = ((UnparsedGuideKey) key).getText();
    }
    else {
      // Any other key type, or null, is rejected, and the message carries the key's saved text or
      // "null".
      throw new IllegalArgumentException("" + (key != null ? key.save().toString(): null));
    }
    
    // The path is the secure library server base, then "guide" and "wordStudy.html", with the
    // chosen text as the "word" query parameter.
    Uri.Builder builder = new Uri.Builder()
        .encodedPath(LogosBaseUri.getBaseUri().libraryServerSecure)
        .appendPath(GUIDE_PATH)
        .appendPath(WORD_STUDY)
        .appendQueryParameter("word", parsedKey);
    if (resourceId != null) {
      // Each '$' in the resource id becomes ':', so "A$B" is sent as "A:B".
      builder.appendQueryParameter("resourceId", resourceId.replace('$', ':'));
    }
    if (wordNumberInVerse != null) {
      builder.appendQueryParameter("wordNumber", wordNumberInVerse);
    }
    return UriUtility.createFromString(builder.toString());
  }

  @Override
  protected boolean hasVerseMapAction() {
    return false;
  }

  @Override
  protected String getResourceIdPreferenceName() {
    return "WordStudyResourceId";
  }

  @Override
  protected void onStartParseGuideKeyForQuery(final String word) {
    // The network call sits in doInBackground, and the spinner started in onPreExecute is stopped
    // in onPostExecute whatever the outcome.
    OurAsyncTask.execute(new OurAsyncTask<Void, Void, List<WordSuggestionDto>>() {
      @Override
      protected void onPreExecute() {
        // Start the spinner showing activity.
        onGlobalWorkStarted(/*aIsImportantWork=*/true);
      }
      
      @Override
      protected List<WordSuggestionDto> doInBackground(Void... params) {
        return getSuggestionService().getWordSuggestions(word);
      }

      @Override
      protected void onPostExecute(List<WordSuggestionDto> result) {
        // Stop the spinner showing activity.
        onGlobalWorkFinished();

        // A null result means the service failed, and like an empty list it is only logged. One
        // result loads at once, and several open a picker, but only while the fragment is still
        // attached to an activity.
        if (result == null || result.isEmpty()) {
          Log.w("WordStudyPanelFragment", "No results for word study guide search=" + word);
        } else if (result.size() == 1) {
          loadSuggestion(result.get(0));
        } else if (getActivity() != null) {
          AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
          builder.setAdapter(m_suggestionAdapter, m_onSuggestionMenuItemClickListener);
          Dialog dialog = builder.create();
          
          // The adapter gets the new list after the builder is given it but before the dialog is
          // shown, so the picker lists this search's results.
          m_suggestionAdapter.setSuggestions(result);
          dialog.show();
        }
      }
    });
  }

  //endregion
  
  //region Private methods
  
  private WordSuggestionsService getSuggestionService() {
    // The service is created on first use and then reused for every later query.
    if (m_suggestionService == null) {
      m_suggestionService = new WordSuggestionsService();
    }
    return m_suggestionService;
  }

  protected void loadSuggestion(WordSuggestionDto suggestion) {
    setSubtitle(suggestion.getSurfaceText());
    // Suggestions carry no word number, so it is null. If the server sent neither surface text nor
    // lemma, the WordGuideKey constructor throws IllegalArgumentException.
    finishParseGuideKeyForQuery(new WordGuideKey(suggestion.getSurfaceText(), suggestion.getLemma(), null));
  }
  
  //endregion
  
  //region Private inner classes
  
  private final class WordSuggestionsAdapter extends BaseAdapter {
    private List<WordSuggestionDto> m_suggestions;
    
    public WordSuggestionsAdapter(List<WordSuggestionDto> suggestions) {
      m_suggestions = suggestions;
    }
    
    public void setSuggestions(List<WordSuggestionDto> suggestions) {
      m_suggestions = suggestions;
      notifyDataSetChanged();
    }
    
    @Override
    public int getCount() {
      // m_suggestions is never null, because it starts as an empty list and is replaced only with
      // results already checked to be non-empty.
      return m_suggestions.size();
    }

    @Override
    public WordSuggestionDto getItem(int position) {
      return m_suggestions.get(position);
    }

    @Override
    public long getItemId(int position) {
      // The row position doubles as the item id, since suggestions have no stable identifier of
      // their own.
      return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
      Activity activity = getActivity();
      
      // This is necessary if getView is called and the activity has already been detached.
      if (activity == null) {
        return null;
      }

      // A recycled row is reused as-is, and only the texts and the visibility of the second line
      // are reset below.
      if (convertView == null) {
        convertView = activity.getLayoutInflater().inflate(R.layout.simple_list_item_2, null);
      }
      
      WordSuggestionDto item = getItem(position);
      TextView text1 = convertView.findViewById(android.R.id.text1);
      text1.setText(FontUtility.renderWithBestFonts(item.getSurfaceText()));
      TextView text2 = convertView.findViewById(android.R.id.text2);
      if (!StringUtility.isNullOrEmpty(item.getHintText())) {
        text2.setVisibility(View.VISIBLE);
        text2.setText(item.getHintText());
      } else {
        // INVISIBLE rather than GONE keeps the space of the second line, so rows with and without
        // hints line up the same.
        text2.setVisibility(View.INVISIBLE);
      }

      return convertView;
    }
    
  }
  
  private final DialogInterface.OnClickListener m_onSuggestionMenuItemClickListener = new DialogInterface.OnClickListener() {
    @Override
    public void onClick(DialogInterface dialog, int which) {
      // which is the row position in the shared adapter, so it picks from the list set just before
      // the dialog was shown.
      loadSuggestion(m_suggestionAdapter.getItem(which));
      dialog.dismiss();
    }
  };
  
  //endregion
  
  //region Private constants
  
  private static final String TrackedViewPath = "/guide/wordStudy";  
  private static final String GUIDE_PATH = "guide";
  private static final String WORD_STUDY = "wordStudy.html";  
  /**
   * This name is the content key that parseGuideWebResponseContent looks for in the page reply.
   */
  private static final String KEY_TOKEN = "lemma";
  private static final String FEATURE_ONBOARDING_KEY = "WordStudyGuide";

  //endregion
}
