package com.solvolio.commonlogos;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.common.base.Strings;
import com.solvolio.commonlogos.app.MainActivity;
import com.solvolio.commonlogos.votd.VotdClient;
import com.solvolio.core.android.IntentUtility;
import com.solvolio.core.utility.ApplicationUtility;
import com.solvolio.core.utility.LogosUri;
import com.solvolio.core.utility.primitives.StringUtility;
import com.solvolio.data.infrastructure.json.SerializationServices;
import com.solvolio.data.network.mobileapi.models.UILocation;
import com.solvolio.data.tracking.ampli.StorefrontOpenPdp;
import com.solvolio.data.xamarin.XamarinServices;
import com.solvolio.data.xamarin.mobilereaderapi.models.BibliaUrlPositionDto;
import com.solvolio.datatypes.CommonDataTypes;
import com.solvolio.datatypes.DataTypeUtility;
import com.solvolio.datatypes.IDataTypeReference;
import com.solvolio.digitallibrary.ResourceUrlUtility;
import com.solvolio.workspace.model.WorkspaceResetKind;

import dagger.hilt.android.EntryPointAccessors;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Utility class for CommonUrlOptions. Used for converting Uris into Logos Uri and/or open Uri in app or browser.
 */
public final class CommonUrlUtility
{
    /**
     * Log tag used when a workspace layout kind in a link cannot be matched.
     */
    static final String TAG = CommonUrlUtility.class.getName();
    
    /**
     * List of logos resource scheme synonyms
     */
    private static final List<String> s_LogosResSynonyms = Arrays.asList("verbumres", "noetres");
    
    /**
     * List of custom scheme that should be treated identically to the logosres scheme. That is,
     * if we encounter this scheme from parsing a ref.ly link, we should just strip off
     * ref.ly and treat it like a normal logos scheme
     */
    private static final List<String> s_ReflyEmbeddedProtocols = Arrays.asList("logosres", "logosref", "logos4");
    /**
     * Counts as a private scheme, but createLogosUriFromUri does not accept it, so lansavio uris
     * are never handed to MainActivity as-is.
     */
    private static final List<String> s_OtherEmbeddedProtocols = List.of("lansavio");
    
    /**
     * Method for handling URLs with the app (and in an external browser, if applicable).
     * @param urlString the URL in String format that will be opened/handled by Logos app if possible.
     * @param context that will be launching the UI.
     * @param opts      UrlOptions that will allow us to determine if the URL should also be launched in an external browser
     * @return Whether or not the URI was handled internally
     */
    public static boolean handleUrl(@NonNull String urlString, @NonNull Context context, EnumSet<CommonUrlOptions> opts)
    {
        // Stays false when no handler accepted the parsed uri.
        boolean result = false;
    
        Uri uri = Uri.parse(urlString);
        if (uri != null)
        {
            result = handleUri(uri, context, opts);
        }
        
        return result;
    }

    /**
     * Method for handling URLs with the app (and in an external browser, if applicable).
     * @param urlString the URL in String format that will be opened/handled by Logos app if possible.
     * @param context that will be launching the UI.
     * @return Whether or not the URI was handled internally
     */
    public static boolean handleUrl(@NonNull String urlString, @NonNull Context context)
    {
        // Without explicit options, any http, https, "safari" or scheme-less uri the app cannot
        // open goes to the external browser.
        return handleUrl(urlString, context, EnumSet.of(CommonUrlOptions.OPEN_IN_EXTERNAL_BROWSER));
    }
    
    /**
     * converts from uri to logos uri. In most cases, there can be several ways to and from conversion.
     * If the uri used to convert does not allow conversion, return null.
     * @param uri usually the shared uri.
     * @return null if the uri cannot be converted to logos uri internally.
     */
    public static Uri convertToLogosUri(Uri uri)
    {
        Uri returnUri;
    
        // Converters run in a fixed order and the first non-null result wins: ref.ly res paths
        // locally, then the mobile reader client, then biblia style links, then lansavio v1
        // links.
        if (uri == null || StringUtility.isNullOrEmpty(uri.toString()))
            return null;
        
        // Try and create a logos uri based on assuming the uri could be a res link
        if ("ref.ly".equalsIgnoreCase(uri.getHost())) {
            List<String> pathSegments = uri.getPathSegments();
            // Only ref.ly paths whose first segment is "res" are converted here. Any other ref.ly
            // path goes to the mobile reader client.
            if (!pathSegments.isEmpty() && "res".equalsIgnoreCase(pathSegments.get(0))) {
                Uri logosResUri = LogosUriUtility.createLogosUriFromReflyUri(uri);
                if (logosResUri != null) {
                   // Returns straight away, even with null, when the local conversion produced a
                   // uri. The later converters are then skipped.
                   return createLogosUriFromUri(logosResUri);
                }
            }
        }

        // Let's try to use the mobile reader client to convert the uri
        var mobileReaderClient =
            EntryPointAccessors.fromApplication(ApplicationUtility.getApplicationContext(),
                XamarinServices.class).mobileReaderClient();
        
        String english = mobileReaderClient.convertReflyToLogosProtocol(uri.toString());
        // Lemma parameters from the client may lack the "lemma." prefix that the rest of the app
        // expects.
        english = checkLemmaPrefix(english);
        returnUri = english != null ? Uri.parse(english) : null;
        
        // If the converted uri is still a ref.ly link, try to convert it ourselves
        if (null != returnUri && "ref.ly".equalsIgnoreCase(returnUri.getHost())) {
            // The client can return a ref.ly link unchanged. Keep it only if the local conversion
            // also fails.
            Uri logosResUri = LogosUriUtility.createLogosUriFromReflyUri(returnUri);
            if (logosResUri != null) {
                returnUri = logosResUri;
            }
        }
    
        if (null == returnUri) {
            returnUri = createLogosUriFromBibleLinkUri(uri);
        }
    
        if (null == returnUri) {
            LansavioLinkDto linkDto = parseLansavioLinkDto(uri);
            returnUri = createLogosUriFromLansavioLinkDto(linkDto);
        }
    
        // With no conversion the original uri is checked as it stands. "verbumres:x" becomes
        // "logosres:x", and an https uri yields null.
        Uri logosUri = createLogosUriFromUri(returnUri != null ? returnUri : uri);
        
        return logosUri;
    }
    
    private static String checkLemmaPrefix(String english)
    {
        // Null or empty input is returned unchanged.
        if (StringUtility.isNullOrEmpty(english))
            return english;
    
        // If the uri doesn't have the lemma prefix (lemma.), inject it
        return english.replaceAll("(?i)(;lemma=)(?!lemma\\..*)", ";lemma=lemma.");
    }
    
    public static boolean handleUri(@NonNull Uri uri, @NonNull Context context, EnumSet<CommonUrlOptions> opts) {
        return handleUri(uri, context, opts, null, null);
    }
    
    public static boolean handleUri(@NonNull Uri uri, @NonNull Context context, EnumSet<CommonUrlOptions> opts, UILocation uiLocation) {
        return handleUri(uri, context, opts, uiLocation, null);
    }
    
    /**
     * Order matters. Factbook logosref links must be tried before handleUriAsLogosRes, which would
     * accept any logosref uri.
     */
    public static boolean handleUri(@NonNull Uri uri, @NonNull Context context, EnumSet<CommonUrlOptions> opts, UILocation uiLocation, StorefrontOpenPdp.Source productDetailSource) {
        if (null == uri)
            return false;
        
        if (handleUriAsLansavio(uri,context, uiLocation, productDetailSource))
            return true;
        
        if (handleUriAsBibliaLink(uri, context, uiLocation, productDetailSource))
            return true;
        
        if (handleUriAsReflyLink(uri, context, opts, uiLocation, productDetailSource))
            return true;
    
        if (handleUriAsLogosRef(uri, context)) {
            return true;
        }
        
        if (handleUriAsLogosRes(uri, context, uiLocation, productDetailSource))
            return true;
        
        // Null or empty options count as a request for the external browser.
        if ((opts == null || opts.isEmpty() || opts.contains(CommonUrlOptions.OPEN_IN_EXTERNAL_BROWSER)) &&
            handleUriAsHttp(uri, context, true)) {
            return true;
        }
        
        // Reached only when the external branch was skipped or found no http uri. In the latter
        // case the same http conversion fails again here.
        return opts != null && !opts.isEmpty() && (opts.contains(CommonUrlOptions.OPEN_IN_POPOVER_BROWSER) &&
            handleUriAsHttp(uri, context, false));
    }
    
    @Nullable
    public static LansavioLinkDto parseLansavioLinkDto(@NonNull Uri uri) {
        if ("lansavio".equalsIgnoreCase(uri.getScheme()) && "v1".equalsIgnoreCase(uri.getHost())) {
            String query = uri.getQuery();
            if (null != query) {

                var model = EntryPointAccessors.fromApplication(
                    ApplicationUtility.getApplicationContext(),
                    SerializationServices.class);
                try {
                    // A malformed query gives null through the empty catch below, the same as a
                    // non-lansavio uri.
                    return model.moshi().adapter(LansavioLinkDto.class).fromJson(query);
                }
                catch (IOException e) {
                }
            }
        }
        
        return null;
    }
    
    private static Uri createLogosUriFromLansavioLinkDto(LansavioLinkDto linkDto) {
        // Only "click" links with a non-empty reference convert. The reference is parsed in US
        // Bible format, and an empty bible becomes null.
        if (null != linkDto && "click".equalsIgnoreCase(linkDto.getKind()) && !Strings.isNullOrEmpty(linkDto.getReference())) {
            IDataTypeReference locationInBible = CommonDataTypes.getInstance().getBibleDataType().getFormatInfo(Locale.US).parseReference(linkDto.getReference());
            if (null != locationInBible)
                return LogosUriUtility.createLogosUriFromParts(Strings.emptyToNull(linkDto.getBible()), locationInBible, null);
        }
        
        return null;
    }
    
    private static boolean handleUriAsLansavio(Uri uri, Context context, UILocation uiLocation, StorefrontOpenPdp.Source productDetailSource) {
        LansavioLinkDto linkDto = parseLansavioLinkDto(uri);
        Uri logosUri = createLogosUriFromLansavioLinkDto(linkDto);
        if (logosUri != null) {
            return handleUriAsLogosRes(logosUri, context, uiLocation, productDetailSource);
        }
        
        // If we failed to generate a uri but the source uri was at least an attempt to parse lansavio scheme, then we'll return true
        return linkDto != null;
    }
    
    private static Uri createLogosUriFromBibleLinkUri(@NonNull Uri uri) {
        var mobileReaderClient =
            EntryPointAccessors.fromApplication(ApplicationUtility.getApplicationContext(),
                XamarinServices.class).mobileReaderClient();
        
        // Matching against biblia style links is left to the mobile reader client. A null position
        // means no match.
        BibliaUrlPositionDto positionDto = mobileReaderClient.convertBibliaUrlToReference(uri).getPosition();
        if (positionDto != null) {
            IDataTypeReference locationInBible = null;
            String targetReference = positionDto.getReference();
            if (targetReference != null) {
                locationInBible = CommonDataTypes.getInstance().getBibleDataType().getFormatInfo(Locale.US).parseReference(targetReference);
                
                // If we couldn't read a location from the uri, try to load it as a reference uri
                if (null == locationInBible && null != targetReference)
                    locationInBible = DataTypeUtility.tryLoadReferenceFromUri(targetReference);
            }
            
            // Build a logos uri from the position
            return LogosUriUtility.createLogosUriFromParts(Strings.emptyToNull(positionDto.getResourceId()), locationInBible, positionDto.getArticle());
        }
        
        return null;
    }
    
    @Nullable
    public static String findVotdAssetIDFromBibleLinkUri(@NonNull Uri uri) {
        
        List<String> pathSegments = getSegmentsFromBibleLinkUri(uri);
        // Needs exactly three segments, as in /verseoftheday/lightbox/<id>. The third segment is
        // returned.
        if (pathSegments != null && pathSegments.size() == 3 && pathSegments.get(0).equalsIgnoreCase("verseoftheday") && pathSegments.get(1).equalsIgnoreCase("lightbox")) {
            return pathSegments.get(2);
        }
        
        return null;
    }
    
    public static Uri createLogosUriFromVotdAssetID(@NonNull String votdAssetID) {
        // Returns null for empty ids. Each call creates a new VotdClient.
        if (votdAssetID == null || votdAssetID.isEmpty())
            return null;
        
        VotdClient votdClient = new VotdClient();
        String referenceUri = votdClient.getReferenceUriWithAssetID(votdAssetID);
        IDataTypeReference locationInBible = DataTypeUtility.tryLoadReferenceFromUri(referenceUri);
        
        if (null != locationInBible)
            return LogosUriUtility.createLogosUriFromParts(null, locationInBible, null);
        
        return null;
    }
    
    @Nullable
    public static WorkspaceResetKind resetWorkspaceFromLogosLinkUri(@NonNull Uri uri) {
        
        List<String> pathSegments = getSegmentsFromLogosLinkUri(uri);
        // Matches logos.com/mobile/layout/<kind>. Segments after the third are ignored.
        if (pathSegments != null && pathSegments.size() > 2 && pathSegments.get(0).equalsIgnoreCase("mobile") && pathSegments.get(1).equalsIgnoreCase("layout")) {
    
            String workspaceLayoutKind = pathSegments.get(2);
            if (workspaceLayoutKind != null && !workspaceLayoutKind.isEmpty()) {
                try {
                    // The kind is upper-cased to match the enum constant names. Unknown names log
                    // a warning and return null.
                    return WorkspaceResetKind.valueOf(workspaceLayoutKind.toUpperCase());
                } catch (IllegalArgumentException e) {
                    Log.w(TAG, "Failed to find value of " + workspaceLayoutKind + " in WorkspaceResetKind.");
                }
            }
        }
        
        return null;
    }
    
    /**
     * Returns true if the provided uri uses a scheme that is known as a private scheme.
     * Private schemes can be used to indicate a resource that is parsed and displayed inside
     * the app / embedded inside the login user's webapp
     * @param uri the uri to check
     * @return True if the scheme is known as a private scheme. False otherwise
     */
    public static boolean isKnownPrivateUri(Uri uri) {
        // uri must not be null.
        String scheme = uri.getScheme();
        return isKnownPrivateUriScheme(scheme);
    }

    /**
     * Returns true if the provided scheme is known as a private scheme
     * Private schemes can be used to indicate a resource that is parsed and displayed inside
     * the app / embedded inside the login user's webapp
     * @param scheme the scheme to check
     * @return True if the scheme is known as a private scheme. False otherwise
     */
    public static boolean isKnownPrivateUriScheme(String scheme) {
        // Comparison is exact and case-sensitive, so "LogosRes" is not private here, even though
        // createLogosUriFromUri lower-cases schemes.
        if (scheme != null && !scheme.isEmpty()) {
            return s_LogosResSynonyms.contains(scheme) ||
                    s_ReflyEmbeddedProtocols.contains(scheme) ||
                    s_OtherEmbeddedProtocols.contains(scheme);
        }

        return false;
    }
    
    private static boolean handleUriAsBibliaLink(Uri uri, Context context, UILocation uiLocation, StorefrontOpenPdp.Source productDetailSource) {
        // Inspect the uri to see if it's a "biblia link" style destination
        Uri parsedUri = createLogosUriFromBibleLinkUri(uri);
        
        if (parsedUri != null)
            return handleUriAsLogosRes(parsedUri, context, uiLocation, productDetailSource);
        
        return false;
    }
    
    private static boolean handleUriAsReflyLink(Uri uri, Context context, EnumSet<CommonUrlOptions> opts, UILocation uiLocation, StorefrontOpenPdp.Source productDetailSource) {
        // Inspect the uri to see if we can turn it into a logosres uri
        if ("ref.ly".equalsIgnoreCase(uri.getHost())) {
            // The host check keeps the recursive handleUri call from entering this branch again
            // with another ref.ly uri.
            Uri parsedUri = convertToLogosUri(uri);
            if (parsedUri != null && !"ref.ly".equalsIgnoreCase(parsedUri.getHost())) {
                return handleUri(parsedUri, context, opts, uiLocation, productDetailSource);
            }
        }
        
        return false;
    }
    
    private static Uri createLogosUriFromUri(Uri uri) {
        Uri mutableUri = uri;
        if (null != mutableUri && null != mutableUri.getScheme()) {
            // Synonyms are matched case-insensitively and rewritten to logosres. After that, only
            // logosres, logosref and logos4 survive, and every other scheme gives null.
            if (s_LogosResSynonyms.contains(mutableUri.getScheme().toLowerCase())) {
                mutableUri = mutableUri.buildUpon().scheme("logosres").build();
            }
            
            if (s_ReflyEmbeddedProtocols.contains(mutableUri.getScheme().toLowerCase())) {
                return mutableUri;
            }
        }
        
        return null;
    }
    
    private static boolean handleUriAsLogosRes(Uri uri, Context context, UILocation uiLocation, StorefrontOpenPdp.Source productDetailSource) {
        Uri logosUri = createLogosUriFromUri(uri);
        if (logosUri != null) {
            // MainActivity reads these extra keys. The product detail source travels as its enum
            // name.
            Intent intent = MainActivity.newIntent(context).setData(logosUri);
            if (uiLocation != null) {
                intent = intent.putExtra("com.solvolio.commonlogos.UILocation", uiLocation);
            }
            if (productDetailSource != null) {
                intent = intent.putExtra("com.solvolio.commonlogos.ProductDetailSource", productDetailSource.name());
            }
            if (!(context instanceof Activity)) {
                // If we're launching this url from a non-Activity context without
                // this flag, we'll crash with an AndroidRuntimeException
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            
            context.startActivity(intent);
            return true;
        }
        
        return false;
    }

    private static boolean handleUriAsLogosRef(Uri uri, Context context) {
        Uri mutableUri = createLogosUriFromUri(uri);
        LogosUri logosUri = LogosUri.tryCreate(mutableUri);
        // Only logosref ids that start with a factbook prefix are handled here. Other logosref
        // uris fall through to handleUriAsLogosRes.
        if (null != logosUri && logosUri.getScheme().toLowerCase().equals("logosref")) {
            // Check to see if the id (usually path) matches one of the factbook prefixes
            String id = logosUri.getSegment();
            List<String> prefixes = ResourceUrlUtility.INSTANCE.getFactbookPrefixes();
            List<String> matchingPrefixes = new ArrayList<>();
            for (String prefix : prefixes) {
                if (null != id && id.startsWith(prefix)) {
                    matchingPrefixes.add(prefix);
                }
            }

            // Only whether any prefix matched is used, not which one.
            if (!matchingPrefixes.isEmpty()) {
                // This looks like a factbook ref link, let's now construct a logos4 uri
                Map<String, String> logos4Params = new HashMap<>();
                // The whole id, prefix included, becomes the ref parameter of a logos4 Factbook
                // uri.
                logos4Params.put("ref", id);
                LogosUri logos4Uri = LogosUri.build("logos4", "Factbook", logos4Params.entrySet());
                Intent intent = MainActivity.newIntent(context).setData(logos4Uri.getUri());
                if (!(context instanceof Activity)) {
                    // If we're launching this url from a non-Activity context without
                    // this flag, we'll crash with an AndroidRuntimeException
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }

                context.startActivity(intent);
                return true;
            }
        }

        return false;
    }
    
    private static Uri createHttpUriFromUri(Uri uri) {
        Uri mutableUri = uri;
        if (mutableUri.getScheme() == null || "safari".equalsIgnoreCase(mutableUri.getScheme())) {
            mutableUri = mutableUri.buildUpon().scheme("http").build();
        }
    
        if ("http".equalsIgnoreCase(mutableUri.getScheme()) || "https".equalsIgnoreCase(mutableUri.getScheme())) {
            return mutableUri;
        }
        
        return null;
    }
    
    private static boolean handleUriAsHttp(Uri uri, Context context, Boolean openInExternalBrowser) {
        Uri httpUri = createHttpUriFromUri(uri);
        if (httpUri != null) {
            // false opens the in-app popover browser instead of the external one.
            IntentUtility.openUrlInBrowser(context, httpUri, openInExternalBrowser);
            return true;
        }
        
        return false;
    }
    
    @Nullable
    private static List<String> getSegmentsFromBibleLinkUri(Uri uri) {
        if (uri != null && ("bible.lansavio.com".equalsIgnoreCase(uri.getHost()) || "biblia.com".equalsIgnoreCase(uri.getHost()))) {
            List<String> pathSegments = uri.getPathSegments();
            if (!pathSegments.isEmpty())
                return pathSegments;
        }
        
        return null;
    }
    
    @Nullable
    private static List<String> getSegmentsFromLogosLinkUri(Uri uri) {
        // Only the bare logos.com host matches. An empty path gives null.
        if (uri != null && "solvolio.com".equalsIgnoreCase(uri.getHost())) {
            List<String> pathSegments = uri.getPathSegments();
            if (!pathSegments.isEmpty())
                return pathSegments;
        }
        
        return null;
    }
    
    /**
     * Static methods only.
     */
    private CommonUrlUtility() {}
    
}
