package com.solvolio.commonlogos.guides;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableMap;
import com.solvolio.commonlogos.NavigationSource;
import com.solvolio.commonlogos.PaneLinkOptions;
import com.solvolio.commonlogos.R;
import com.solvolio.commonlogos.ReadingPaneLocation;
import com.solvolio.commonlogos.StreamingMediaPlayer;
import com.solvolio.commonlogos.app.Logos4AppCommandUtility;
import com.solvolio.commonlogos.guides.guidekey.GuideKeyManager;
import com.solvolio.commonlogos.history.HistoryOptions;
import com.solvolio.commonlogos.reading.GuidePanelArguments;
import com.solvolio.commonlogos.reading.IShowGlobalPaneWork;
import com.solvolio.commonlogos.reading.ReadingPaneUtility;
import com.solvolio.commonlogos.reading.ReadingPanelArguments;
import com.solvolio.commonlogos.reading.ReadingPanelKind;
import com.solvolio.commonlogos.reading.ReadingPanelNavigationArguments;
import com.solvolio.commonlogos.resourcedisplay.IReadingPanelFragment;
import com.solvolio.commonlogos.resourcedisplay.ReadingFeatureArguments;
import com.solvolio.core.android.network.ConnectivityUtility;
import com.solvolio.core.utility.collections.ParametersDictionary;
import com.solvolio.core.utility.file.StreamUtility;
import com.solvolio.core.utility.file.UriUtility;
import com.solvolio.data.network.HttpUtility;
import com.solvolio.data.network.infrastructure.LogosBaseUri;
import com.solvolio.datatypes.IBibleReference;
import com.solvolio.digitallibrary.ResourceDisplaySettings;
import com.solvolio.digitallibrary.web.GuideWebService;
import com.solvolio.digitallibrary.web.LibraryApiUtility;
import com.solvolio.utility.asyncwork.OurAsyncTask;
import com.solvolio.utility.view.web.WebViewUtility;

import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;
import java.net.URI;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Base class for reading panels that display and interact with HTML content in WebViews.
 */
public abstract class WebViewGuidePanelFragment extends GuidePanelFragment implements IShowGlobalPaneWork, IReadingPanelFragment {

    private WebView m_webView;
    private boolean m_closed;
    private ObtainResourceUriTask m_obtainResourceUriTask;
    private StreamingMediaPlayer m_mediaPlayer;
    private boolean m_resetMediaPlayerUrl;
    private WebViewTask m_webViewTask;
    private GuideWebViewData m_webPageData;
    private final ResourceDisplaySettings.OnDigitalLibrarySettingChanged m_settingsChangedListener = new ResourceDisplaySettings.OnDigitalLibrarySettingChanged() {
        @Override
        public void settingChanged(ResourceDisplaySettings.DigitalLibrarySettings requestedSetting) {
            // Only this setting rescales the page. Other setting changes are ignored.
            if (ResourceDisplaySettings.DigitalLibrarySettings.SCALING_FACTOR_2 == requestedSetting) {
                WebViewUtility.adjustDisplayScaleFactor(m_webView);
            }
        }
    };

    // Tracks whether the web page or a pronunciation is loading, since neither uses the
    // OurAsyncTask that loads the guide pages, so the working indicator is shown correctly.
    private boolean m_isPageLoading;
    private boolean m_isPronunciationLoading;

    // when the user clicks a link this flag should be set
    private boolean m_lastTouchWasLink = false;

    /**
     * Creates the guide panel fragment.
     *
     * @param manager The guide key manager for this guide.
     */
    protected WebViewGuidePanelFragment (GuideKeyManager manager) {
        super (manager);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        if (savedInstanceState != null) {
            // A page is restored only when both the guide key and the resource id are known.
            // Otherwise m_webPageData stays null and the page is loaded from its URL.
            if (getGuideKey() != null && getResourceId() != null) {
                URI completeUri = createUrl(getGuideKey(), getResourceId());
                if (completeUri == null) {
                    return;
                }

                completeUri = addColorSchemeParameter(completeUri);

                // The cache is filled by onSaveInstanceState, so a page survives recreation only
                // if it was saved there.
                String currentPage = GuideWebPageCache.INSTANCE.getCache().getCachedItem(completeUri.toString());
                if (currentPage != null) {
                    m_webPageData = new GuideWebViewData(settingsModel.getColorScheme(), currentPage);
                }
            }
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View view = inflater.inflate(R.layout.guide, container, false);
        m_webView = (WebView) view.findViewById(R.id.guide_webview);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // This prevents the keyboard from popping up on the screen.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        setUpWebView(m_webView);

        settingsModel.addOnSettingChanged(m_settingsChangedListener);

        m_closed = false;

    }

    @Override
    public void onResume() {
        super.onResume();
        WebViewUtility.adjustDisplayScaleFactor(m_webView);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        // Sampled before super runs, so the choice below uses the pending request as it was on
        // entry. When a request is already pending, nothing is loaded here.
        final boolean weJustStarted = getPendingRequest() == null;

        super.onViewStateRestored(savedInstanceState);

        // Optionally update the UI to reflect an ongoing background task
        if (isWorking() || getParent().isGloballyWorking()) {
            onPanelWorkStarted(false);
        }

        if (weJustStarted) {
            ReadingPanelNavigationArguments navArgs = new ReadingPanelNavigationArguments(NavigationSource.OTHER,
                    PaneLinkOptions.DO_NOT_LINK, HistoryOptions.INCLUDE);

            if (m_webPageData != null) {
                // Restoring page data assumes a guide key was restored with it.
                Preconditions.checkNotNull(getGuideKey());
                //  With a saved guide key the web page can be restored from the saved data.
                m_webView.loadDataWithBaseURL(LogosBaseUri.getBaseUri().libraryServerSecure, m_webPageData.getData(), "text/html", "UTF-8", null);

                // the call is needed to update the panel title
                updateHistory(navArgs, true);
            }
            else if (getGuideKey() == null) {
                // With no guide key there is nothing to load.
                showEmptyStateScreen();
            } else {
                URI location = createUrl(getGuideKey(), getResourceId());
                if (location != null) {
                    reloadWebPageFromUrl(navArgs, location);
                }
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        if (getGuideKey() != null) {
            GuidePanelFragment.Companion companion = GuidePanelFragment.Companion;
            // The guide key is stored in its saved string form.
            outState.putString(companion.getKEY_GUIDE_KEY(), getGuideKey().save().toString());
            if (getResourceId() != null) {
                outState.putString(companion.getKEY_RESOURCE_ID(), getResourceId());
            }
            if (m_webPageData != null) {

                URI completeUri = createUrl(getGuideKey(), getResourceId());

                // Uses the scheme the page was rendered with, not the current setting. The cache
                // key then matches the page content. onCreate looks the page up with the current
                // scheme, so after a scheme change the lookup misses and the page is fetched
                // again.
                completeUri = addColorSchemeParameter(completeUri, m_webPageData.getColorScheme());

                GuideWebPageCache.INSTANCE.getCache().saveToCache(completeUri.toString(), m_webPageData.getData(), false);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removed here because the listener dereferences m_webView, which becomes null on the next
        // line.
        settingsModel.removeOnSettingChanged(m_settingsChangedListener);
        // Set before m_webView is nulled. Every WebView, media-player and task callback checks
        // m_closed first.
        m_closed = true;
        m_webView = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Called from onDestroy so no task or player outlives the fragment.
        cancelBackgroundActivity();
    }

    @Override
    protected final void finishParseGuideKeyForQuery(GuideKey newGuideKey) {
        setGuideKey(newGuideKey);
        final URI location = createUrl(getGuideKey(), getResourceId());

        // createUrl may return null, in which case no navigation happens and worksheet settings
        // are not updated.
        if (location != null) {
            reloadWebPageFromUrl(createDefaultNavigationArguments(), location);
            tryToUpdateWorksheetSettings();
        }
    }

    @Override
    public IBibleReference getReferenceForNavigation() {
        if (getGuideKey() instanceof ReferenceGuideKey) {
            ReferenceGuideKey reference = (ReferenceGuideKey)getGuideKey();
            if (reference.getReference() instanceof IBibleReference) {
                return (IBibleReference)reference.getReference();
            }
        }
        // else we don't have one
        return null;
    }

    @Override
    public void onGlobalWorkStarted(boolean createNotification) {
        onPanelWorkStarted(createNotification);
    }

    @Override
    public void onGlobalWorkFinished() {
        onPanelWorkFinished();
    }

    /**
     * Stops all background activity so that no background task keeps accessing a fragment which no longer exists.
     */
    public void cancelBackgroundActivity () {
        if (m_webViewTask != null) {
            // The page fetch is cancelled without interruption, while the URI parse below is
            // interrupted.
            m_webViewTask.cancel(false);
            m_webViewTask = null;
        }
        if (m_obtainResourceUriTask != null) {
            m_obtainResourceUriTask.cancel(true);
            m_obtainResourceUriTask = null;
        }
        if (m_mediaPlayer != null) {
            // The player is closed and dropped. The next pronunciation click creates a new one.
            StreamUtility.closeQuietly(m_mediaPlayer);
            m_mediaPlayer = null;
        }
    }

    /**
     * Reload the current web page from the specified url and update the current location box and history.
     * @param navArgs The navigation arguments used with this request.
     * @param location The url to retrieve the content from.
     */
    public void reloadWebPageFromUrl(ReadingPanelNavigationArguments navArgs, URI location) {
        String currentPage;

        // After any navigation, the next pronunciation click moves an existing player to the new
        // URL instead of replaying the old one.
        m_resetMediaPlayerUrl = true;
        // Cleared so that state saved while the fetch is running caches nothing, rather than
        // storing the previous page under the new key.
        m_webPageData = null;
        updateNavigationBox();

        location = addColorSchemeParameter(location);

        // The cache key includes the colortheme parameter, so each scheme is cached separately.
        // For example, a sepia request adds colortheme=sepia and never returns a page cached for
        // another scheme.
        if ((currentPage = GuideWebPageCache.INSTANCE.getCache().getCachedItem(location.toString())) != null) {

            //  The page has already been viewed and is cached
            m_webPageData = new GuideWebViewData(settingsModel.getColorScheme(), currentPage);
            m_webView.loadDataWithBaseURL(LogosBaseUri.getBaseUri().libraryServerSecure, currentPage, "text/html", "UTF-8", null);
        } else {
            // Blanking the view keeps the previous page from showing while the new one is fetched.
            m_webView.loadUrl("about:blank");//clear the WebViews current content
            startLoadingWebView(navArgs, location);
        }
    }

    /**
     * Navigate to the current guide key and resource id. If both the specified resource id and guide key are unspecified,
     * does nothing.
     *
     * @param resourceId  Resource Id specified.
     * @param guideKey    Guide Key specified.
     * @param navArgs The pane link options used with this request.
     * @param readingArgs The navigation arguments used with this request.
     */
    @Override
    protected void reload(String resourceId, GuideKey guideKey, PaneLinkOptions navArgs, ReadingPanelNavigationArguments readingArgs) {
        if (guideKey == null && resourceId == null) {
            Log.w("WebViewGuidePanelFragment", "Not navigating getGuideKey()=" + getGuideKey() + ", getPendingRequest().getGuideKey=" + getPendingRequest().getGuideKey());
            return; // return early
        }

        final URI location = createUrl(getGuideKey(), getResourceId());
        if (location != null) {
            reloadWebPageFromUrl(readingArgs, location);
        }
    }

    @Override
    protected View getMainView() {
        return m_webView;
    }

    /**
     * Create a complete URL from the provided parameters.
     *
     * @return the url that contains the content that the user requested to view based on the resourceID and guideKey.
     */
    protected abstract URI createUrl(GuideKey guideKey, String resourceID);

    /**
     * Get the name of the preference we store which holds the necessary information (resource id for this WebView guide).
     */
    protected abstract String getResourceIdPreferenceName ();


    /**
     * Save to persisted storage the current location.
     */
    private void updateLocationPreference() {
        if (getGuideKey() != null) {
            SharedPreferences.Editor preferences = getPreferences().edit();
            preferences.putString(getGuideKeyManager().getGuideKeyPreferenceName(), getGuideKey().save().toString());
            preferences.putString(getResourceIdPreferenceName(), getResourceId());
            preferences.apply();
        }
    }

    /**
     * Parses out any useful information related to the current page.
     * @param currentGuideKey the current GuideKey referencing location in the guide.
     * @param content The meta name/content pairs read from the page head.
     * @return the newly parsed GuideKey that is related to what the user just clicked on.
     */
    protected abstract GuideKey parseGuideWebResponseContent(GuideKey currentGuideKey, ImmutableMap<String, String> content);

    /**
     * Obtain the complete page content in the guide given the passed in Reference and ResourceId.
     *
     * @param navArgs Navigation arguments indicating the source of the navigation request, the type of pane link, and how to update
     *                the history.
     * @param url     The web address of the data to show
     */
    private void startLoadingWebView(final ReadingPanelNavigationArguments navArgs, URI url) {
        Log.d("WebViewGuidePanelFragment", "Starting process to load url: " + url);

        // cancel(false) does not interrupt the fetch. The old task's result is discarded by the
        // isCancelled() check in onPostExecute.
        if (m_webViewTask != null) {
            m_webViewTask.cancel(false);
        }
        m_webViewTask = OurAsyncTask.execute(new WebViewTask(navArgs), url);
    }

    private final class WebViewTask extends OurAsyncTask<URI, Void, Pair<String, Integer>> {
        private final ReadingPanelNavigationArguments m_panelNavigationArguments;

        public WebViewTask(ReadingPanelNavigationArguments panelNavigationArguments) {
            m_panelNavigationArguments = panelNavigationArguments;
        }

        @Override
        protected void onPreExecute() {
            // Runs on the main thread before the fetch. The requested location is persisted even
            // if the fetch then fails.
            onPanelWorkStarted(true);
            updateLocationPreference();
        }

        @Override
        protected Pair<String, Integer> doInBackground(URI... params) {
            GuideWebService webService = new GuideWebService();

            String currentPage = webService.getGuideHtml(params[0]);
            int webServiceErrorCode = webService.getErrorCode();

            webService.close();

            if (currentPage != null) {

                // Removes only this exact attribute text. The same attribute with other quoting or
                // spacing is left in place. This runs before the page is shown or cached.
                currentPage = currentPage.replaceAll("id=\"pronunciationLink\"", "");
                if (fixNonSSLReferencesInHtml()) {
                    // Subclasses can turn this off by overriding fixNonSSLReferencesInHtml. The
                    // rewritten page is what gets displayed and cached.
                    currentPage = ensureAllUrlReferencesAreSecure(currentPage);
                }
            }

            // The page is null when the fetch failed. The error code goes to Toast.makeText as a
            // string resource id, and 0 means no message is shown.
            return Pair.create(currentPage, webServiceErrorCode);
        }

        @Override
        protected void onPostExecute(Pair<String, Integer> response) {
            // Once onDestroyView has run, m_webView is null and m_closed is true. Results for a
            // closed panel or a cancelled task are dropped before anything touches the view.
            if (m_closed || isCancelled()) {
                return;
            }

            // Cleared before onPanelWorkFinished because isWorking() checks m_webViewTask. If it
            // were still set, the working indicator would stay visible.
            m_webViewTask = null;
            onPanelWorkFinished();

            if (response.first != null) {
                m_webView.loadDataWithBaseURL(LogosBaseUri.getBaseUri().libraryServerSecure, response.first, "text/html", "UTF-8", null);
                m_webPageData = new GuideWebViewData(settingsModel.getColorScheme(), response.first);
                StringReader reader = new StringReader(response.first);
                // The page is parsed as XML, so only well-formed markup yields a key. A parse
                // error keeps the meta pairs collected before the failure.
                GuideKey newGuideKey = extractGuideKey(getGuideKey(), reader);
                if (newGuideKey != null) {
                    setGuideKey(newGuideKey);
                    updateNavigationBox();
                    // Saved a second time so the preference holds the key read from the page, not
                    // just the one requested.
                    updateLocationPreference();

                    updateHistory(m_panelNavigationArguments, true);
                    ReadingPaneLocation location = new ReadingPaneLocation(
                            null, // Reference
                            null, // ResourceId
                            getGuideKey() instanceof ReferenceGuideKey ? ((ReferenceGuideKey) getGuideKey()).getReference().saveToString() : null);
                    getParent().onPanelLocationChanged(m_panelNavigationArguments, location);
                }
            } else {
                // The returned web content was not found
                if (response.second != 0) {
                    Toast.makeText(getActivity(), response.second, Toast.LENGTH_SHORT).show();
                }

                // A failed fetch is still recorded, with false as the second argument.
                updateHistory(m_panelNavigationArguments, false);
            }
        }
    }

    /**
     * Collects the name and content attributes of the meta elements in the head of the page requested by the user and
     * parses a GuideKey out of them.
     * @param currentGuideKey the current GuideKey referencing location in the guide.
     * @param reader currentPage represented by a Reader.
     * @return the newly parsed GuideKey that is related to what the user just clicked on.
     */
    private GuideKey extractGuideKey (GuideKey currentGuideKey, Reader reader) {
        ImmutableMap.Builder<String, String> parsedFragments = ImmutableMap.builder();
        try {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            XmlPullParser parser = factory.newPullParser();
            parser.setInput(reader);
            // nextTag() accepts only whitespace before the tag. The root must be html and its
            // first child must be head, or require() throws and no pairs are collected.
            parser.nextTag();
            parser.require(XmlPullParser.START_TAG, null, "html");
            parser.nextTag();
            parser.require(XmlPullParser.START_TAG, null, "head");
            parser.next();
            // Walks every event up to the closing head tag and ignores everything after it,
            // including the body.
            while (parser.getEventType() != XmlPullParser.END_TAG || !"head".equals(parser.getName())) {
                if (parser.getEventType() == XmlPullParser.START_TAG && "meta".equals(parser.getName())) {
                    String name = null;
                    String content = null;
                    for (int i = 0; i < parser.getAttributeCount(); i++) {
                        if ("name".equals(parser.getAttributeName(i))) {
                            name = parser.getAttributeValue(i);
                        } else if ("content".equals(parser.getAttributeName(i))) {
                            content = parser.getAttributeValue(i);
                        }
                    }
                    if (name != null && content != null) {
                        // Meta names must be unique. ImmutableMap.Builder.build() throws on a
                        // duplicate key, and that call sits outside the try.
                        parsedFragments.put(name, content);
                    }
                }
                parser.next();
            }
        } catch (XmlPullParserException | IOException e) {
            Log.e("WebViewGuidePanelFragment", "Error parsing guide key from response", e);
        }
        ImmutableMap<String, String> builtFragments = parsedFragments.build();
        // With no name/content pairs the subclass is not consulted. A null result leaves the guide
        // key, history and location unchanged.
        if (!builtFragments.isEmpty()) {
            return parseGuideWebResponseContent(currentGuideKey, builtFragments);
        } else {
            return null;
        }
    }

    private URI addColorSchemeParameter(URI completeUri) {
        // For example, with LOW_LIGHT selected, a URL gains colortheme=lowlight. Schemes other
        // than sepia and low light add nothing.
        return addColorSchemeParameter(completeUri, settingsModel.getColorScheme());
    }

    private URI addColorSchemeParameter(URI completeUri, ResourceDisplaySettings.ColorScheme colorScheme) {

        if (ResourceDisplaySettings.ColorScheme.SEPIA == colorScheme) {
            completeUri = UriUtility.addQueryParameter(completeUri, "colortheme", "sepia");
        } else if (ResourceDisplaySettings.ColorScheme.LOW_LIGHT == colorScheme) {
            completeUri = UriUtility.addQueryParameter(completeUri, "colortheme", "lowlight");
        }
        return completeUri;
    }

    /**
     * Also counts page and pronunciation loading, which run outside the background tasks.
     */
    private boolean isWorking() {
        return (m_webViewTask != null || m_obtainResourceUriTask != null || m_isPageLoading || m_isPronunciationLoading);
    }

    /**
     * Hides the empty state screen and shows the working indicator. The scope of this Method should remain private.
     */
    private void onPanelWorkStarted(boolean createPersistentNotification) {
        // Indicator changes are skipped when the views are not interactive.
        if (getViewsInteractive()) {
            hideEmptyStateScreen();
            showWorkingIndicator();
        }
    }

    /**
     * Hides the working indicator once no work is left. This should remain private.
     */
    private void onPanelWorkFinished() {
        if (getViewsInteractive()) {
            // The indicator hides only when neither this panel nor the parent has work left.
            if (!isWorking() && !getParent().isGloballyWorking()) {
                hideWorkingIndicator();
            }
        }
    }

    private final class ObtainResourceUriTask extends OurAsyncTask<Void, Void, Uri> {
        private final String m_originalUrl;

        public ObtainResourceUriTask(String originalUrl) {
            m_originalUrl = originalUrl;
        }

        @Override
        protected void onPreExecute() {
            onPanelWorkStarted(true);
        }

        @Override
        protected Uri doInBackground(Void... params) {
            // Runs off the main thread. A null result is still passed to dispatchUri below.
            return LibraryApiUtility.parseUrl(m_originalUrl, getWorkState());
        }

        @Override
        protected void onPostExecute(Uri uri) {
            if (m_closed || isCancelled()) {
                return;
            }

            if (uri == null) {
                Log.e("WebViewGuidePanelFragment", "Unable to parse URL: " + m_originalUrl);
            }

            // Cleared before onPanelWorkFinished for the same reason: isWorking() counts
            // m_obtainResourceUriTask as ongoing work.
            m_obtainResourceUriTask = null;
            onPanelWorkFinished();

            if (!ReadingPaneUtility.dispatchUri(WebViewGuidePanelFragment.this, uri)) {
                // Shown whenever dispatchUri reports it did not handle the URI.
                Toast.makeText(getActivity(), R.string.unable_to_navigate_to_requested_resource, Toast.LENGTH_SHORT).show();
            }
        }
    }

    private String ensureAllUrlReferencesAreSecure (String input) {
        return input.replace("http://", "https://");
    }

    protected boolean fixNonSSLReferencesInHtml () {
        return true;
    }

    private final class GuideWebViewClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {

            if (m_closed) {
                return;
            }
            // NOTE: This is set to true each time the page is started because the user can select a new link
            // while the page is loading from a previous link.
            m_isPageLoading = true;

            // Shows the working indicator while loading.
            onPanelWorkStarted(true);
        }

        @Override
        public void onPageFinished(WebView view, String url) {

            if (m_closed) {
                return;
            }

            m_isPageLoading = false;

            onPanelWorkFinished();
            // Fonts and scaling are applied after each load finishes, including cached pages and
            // about:blank.
            GuideWebViewExtensionsKt.loadGuideFonts(m_webView);

            //adjust the guide scale factor
            WebViewUtility.adjustDisplayScaleFactor(m_webView);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            Log.i("WebViewGuidePanelFragment", "error code:" + error.getErrorCode());
        }

        @Override
        public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
            return super.shouldOverrideKeyEvent(view, event);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            final String url;
            final boolean urlHandled;

            url = request.getUrl().toString();

            //if we are closed then just consume the clicks
            if (m_closed) {
                // A closed panel swallows every link so the WebView does not navigate.
                urlHandled = true;
            } else if (url.startsWith("reader://")) {
                processReaderUrl(url);
                urlHandled = true;
            } else if (url.contains("GetPronunciation")) {
                if (!ConnectivityUtility.isConnected(getContext())) {
                    // Offline, the click shows a message but is still consumed, so the WebView
                    // does not try to load it.
                    Toast.makeText(getContext(), R.string.generic_no_internet_connection, Toast.LENGTH_SHORT).show();
                } else if (m_mediaPlayer != null) {
                    // Player exists. Either start it immediately, or change its URL.
                    if (m_resetMediaPlayerUrl) {
                        Log.d("WebViewGuidePanelFragment", "Pronunciation calling changeUrl");
                        m_mediaPlayer.changeUrl(url);
                        m_resetMediaPlayerUrl = false;
                    } else {
                        Log.d("WebViewGuidePanelFragment", "Pronunciation calling startPlayer");
                        m_mediaPlayer.startPlayer();
                    }
                } else {
                    // Create the media player and play.
                    Log.d("WebViewGuidePanelFragment", "Pronunciation creating new media player");
                    // One player is reused for the life of the fragment. Later clicks either
                    // replay it or change its URL.
                    m_mediaPlayer = new StreamingMediaPlayer(url, new StreamingMediaPlayer.StreamingMediaPlayerListener() {
                        @Override
                        public void onPreparing() {
                            // Listener callbacks can arrive after the view is gone, so each one
                            // checks m_closed first.
                            if (!m_closed) {
                                m_isPronunciationLoading = true;
                                onPanelWorkStarted(true);
                            }
                        }

                        @Override
                        public void onPrepared() {
                            if (!m_closed) {
                                m_isPronunciationLoading = false;
                                onPanelWorkFinished();
                            }
                        }

                        @Override
                        public void onFailure() {
                            if (!m_closed) {
                                Toast.makeText(getContext(), R.string.connection_timed_out, Toast.LENGTH_SHORT).show();
                                m_isPronunciationLoading = false;
                                onPanelWorkFinished();
                            }
                        }
                    });
                }

                urlHandled = true;
            } else if (url.startsWith("logos4:")) {
                // A null dictionary means the command could not be converted, and a navigation
                // failure message is shown.
                ParametersDictionary favoritesDictionary = Logos4AppCommandUtility.guideAppCommandToFavoritesDictonary(url);
                if (favoritesDictionary != null) {
                    Pair<ReadingPanelKind, GuidePanelArguments> panelRequest = GuidePanelArguments.createFromLogos4FavoritesItemDictionary(favoritesDictionary);
                    getParent().makePendingRequest(new ReadingFeatureArguments(panelRequest.first, panelRequest.second));
                } else {
                    Toast.makeText(getActivity(), R.string.navigation_failed, Toast.LENGTH_SHORT).show();
                }

                urlHandled = true;
            } else {
                // Any other URL is loaded by the WebView itself.
                urlHandled = false;
            }

            // Record that a link was touched.
            if (urlHandled) {
                // Set only for URLs this client consumed.
                m_lastTouchWasLink = true;
            }

            // If the URL is handled, consume the navigation.
            return urlHandled;
        }
    }

    private void processReaderUrl(String originalUrl) {
        // Cancel a pre-existing task, if any
        if (m_obtainResourceUriTask != null) {
            // Starting a new parse replaces the reference, so the old task's result is dropped by
            // its isCancelled() check.
            m_obtainResourceUriTask.cancel(false);
        }

        m_obtainResourceUriTask = OurAsyncTask.execute(new ObtainResourceUriTask(originalUrl));
    }

    /*
    Edits the WebView to respond to javascript and changes to links.
     */
    private void setUpWebView(WebView webView) {
        webView.setWebViewClient(new GuideWebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        String guideUserAgentString = HttpUtility.getUserAgent();
        webView.getSettings().setUserAgentString(guideUserAgentString);
        webView.getSettings().setAllowFileAccess(true);

        //this sets the default page color
        ResourceDisplaySettings.ColorScheme colorScheme = settingsModel.getColorScheme();
        if (colorScheme == ResourceDisplaySettings.ColorScheme.LOW_LIGHT) {
            // The background is set to match the scheme so it shows before the page paints: black
            // for low light, rgb(255, 250, 239) for sepia. Other schemes keep the WebView default.
            webView.setBackgroundColor(Color.argb(255, 0, 0, 0));
        }
        else if (colorScheme == ResourceDisplaySettings.ColorScheme.SEPIA) {
            webView.setBackgroundColor(Color.rgb(255, 250, 239));
         }

        //adjust the guide scale factor
        WebViewUtility.adjustDisplayScaleFactor(webView);
    }
}
