package com.solvolio.commonlogos;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.google.common.base.Strings;
import com.google.common.collect.Maps;
import com.solvolio.commonlogos.resourcedisplay.ResourcePanelNavigationRequest;
import com.solvolio.core.utility.ApplicationUtility;
import com.solvolio.core.utility.LogosUri;
import com.solvolio.core.utility.primitives.StringUtility;
import com.solvolio.datatypes.CommonDataTypes;
import com.solvolio.datatypes.IDataTypeReference;
import com.solvolio.digitallibrary.LogosRefUri;
import com.solvolio.digitallibrary.LogosResUri;
import com.solvolio.digitallibrary.LogosResUriData;
import com.solvolio.digitallibrary.Resource;
import com.solvolio.digitallibrary.ResourcePosition;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Static helpers that build logosres and logosref Uris from IDs, offsets, articles, headwords,
 * references, navigation requests and ref.ly links. Each builder fills a LogosResUriData and
 * leaves the encoding to LogosResUri.
 */
public final class LogosUriUtility
{
    /*
        TODO: Several methods build strongly typed Uri objects, but there are several alternative
        methods which take lots of different arguments and return either a Uri or a LogosUri.
        We should eliminate these alternatives, so that it is clear which is the best way to
        construct a Uri.
     */

    private static final String TAG = LogosUriUtility.class.getName();
    
    // NOTE
    // ref.ly URIs can embed logosres, logosref and logos4 URIs within the path. In that case the
    // first path segment names the embedded scheme:
    private static List<String> s_ReflyEmbeddedProtocols = Arrays.asList(
            "logosres",
            "logosref",
            "logos4");

    /**
     * Create a Uri for a resource without a position.
     * @param resourceId The ID of the resource.
     * @return A Uri for the resource.
     */
    public static Uri createLogosResUri(String resourceId)
    {
        // The cast selects the String overload, because a bare null would be ambiguous with the
        // IDataTypeReference overload. The result is a Uri for the whole resource.
        return createLogosResUri(resourceId, (String)null);
    }

    /**
     * Create a Uri for a resource with a position.
     * @param resourceId The ID of the resource.
     * @param position A serialized ResourcePosition object.
     * @return A Uri for the resource position.
     */
    public static Uri createLogosResUri(String resourceId, String position)
    {
        // Only the resource ID is checked. A null position is allowed and yields a Uri with no
        // position.
        if (resourceId == null)
            throw new IllegalArgumentException("resourceId cannot be null");

        LogosResUriData data = new LogosResUriData();
        data.resourceId = resourceId;
        data.position = position;

        LogosResUri uri = new LogosResUri(data);
        return uri.getUri();
    }

    /**
     * Create the best Uri possible for displaying a resource position.
     * @param resourceId The ID of the resource.
     * @param position A serialized ResourcePosition object.
     * @param reference A reference string (i.e. "John 1:1").
     * @return The best Uri to attempt to load.
     */
    public static Uri createBestLogosUri(String resourceId, String position, String reference)
    {
        // Priority is resource plus saved position, then a parsed reference, then the bare
        // resource. The parsed reference is placed inside the resource if one is given, or else
        // forms a reference-only Uri. A non-empty reference that fails to load returns null even
        // when resourceId is set, because the branches are exclusive.
        if (!Strings.isNullOrEmpty(resourceId) && !Strings.isNullOrEmpty(position))
            return createLogosResUri(resourceId, position);
        else if (!Strings.isNullOrEmpty(reference))
        {
            IDataTypeReference dataTypeRef =
                    LogosServices.getDataTypeManager(ApplicationUtility.getApplicationContext())
                            .tryLoadReference(reference);
            if (dataTypeRef != null)
            {
                if (!Strings.isNullOrEmpty(resourceId))
                    return createLogosResUri(resourceId, dataTypeRef);
                else
                    return createLogosRefUri(dataTypeRef);
            }
        }
        else if (!Strings.isNullOrEmpty(resourceId))
            return createLogosResUri(resourceId);

        return null;
    }

    /**
     * Create a Uri for a resource position.
     * @param resourcePosition A position in a resource
     * @return A Uri for the resource position.
     */
    public static Uri createLogosResUri(ResourcePosition resourcePosition)
    {
        if (resourcePosition == null)
            throw new IllegalArgumentException("resourcePosition cannot be null");

        // The position is serialized with saveToString so getLogosResResourcePosition can rebuild
        // it with loadPositionFromString.
        return createLogosResUri(resourcePosition.getResource().getResourceId(), resourcePosition.saveToString());
    }
    
    /**
     * Create a Uri for a resource with a position.
     * @param resourceId The ID of the resource.
     * @param reference An IDataTypeReference object which should reference a location within
     *                  the resource.
     * @return A Uri for the resource position.
     */
    public static Uri createLogosResUri(String resourceId, IDataTypeReference reference)
    {
        LogosResUriData data = new LogosResUriData();
        data.resourceId = resourceId;
        data.reference = reference;

        LogosResUri uri = new LogosResUri(data);
        return uri.getUri();
    }

    /**
     * Create a Uri for an article within a resource.
     * @param resourceId The ID of the resource.
     * @param articleId An article ID.
     * @return A Uri for the resource position.
     */
    public static Uri createLogosResUriFromArticle(String resourceId, String articleId)
    {
        LogosResUriData data = new LogosResUriData();
        data.resourceId = resourceId;
        data.article = articleId;

        LogosResUri uri = new LogosResUri(data);
        return uri.getUri();
    }

    /**
     * Create a Uri for a particular resource offset within a resource.
     * @param resourceId The ID of the resource.
     * @param offset Raw resource offset of the requested location.
     * @return A Uri for the resource position.
     */
    public static Uri createLogosResUriFromResourceOffset(String resourceId, Integer offset)
    {
        // The cast selects the length overload, so the Uri carries neither a length nor a
        // reference.
        return createLogosResUriFromResourceOffset(resourceId, offset, (Integer) null);
    }

    /**
     * Create a Uri for a particular resource offset within a resource, also carrying a
     * human-readable reference.
     * @param resourceId The ID of the resource.
     * @param offset Raw resource offset of the requested location.
     * @param referenceText A character reference, specified as human-readable text.
     * @return A Uri for the resource position.
     */
    public static Uri createLogosResUriFromResourceOffset(String resourceId, Integer offset,
            String referenceText)
    {
        LogosResUriData data = new LogosResUriData();
        data.resourceId = resourceId;
        data.offset = offset;
        // If no reference can be loaded from the text, data.reference stays null and the Uri
        // carries only the offset.
        if (!Strings.isNullOrEmpty(referenceText))
            data.reference = LogosServices.getDataTypeManager(ApplicationUtility.getApplicationContext()).tryLoadReference(referenceText);

        LogosResUri uri = new LogosResUri(data);
        return uri.getUri();
    }

    /**
     * Create a Uri for a particular resource offset within a resource.
     * @param resourceId The ID of the resource.
     * @param offset Raw resource offset of the requested location.
     * @param length Raw length of the requested range.
     * @return A Uri for the resource position.
     */
    public static Uri createLogosResUriFromResourceOffset(String resourceId, Integer offset,
                                                          Integer length)
    {
        return createLogosResUriFromResourceOffset(resourceId, offset, length, null);
    }

    /**
     * Create a Uri for a particular resource offset within a resource.
     * @param resourceId The ID of the resource.
     * @param offset Raw resource offset of the requested location.
     * @param length Raw length of the requested range.
     * @param referenceText A character reference, specified as human-readable text.
     * @return A Uri for the resource position.
     */
    public static Uri createLogosResUriFromResourceOffset(String resourceId, Integer offset,
                                                          Integer length, String referenceText)
    {
        LogosResUriData data = new LogosResUriData();
        data.resourceId = resourceId;
        data.offset = offset;
        data.length = length;
        if (!Strings.isNullOrEmpty(referenceText))
            data.reference = LogosServices.getDataTypeManager(ApplicationUtility.getApplicationContext()).tryLoadReference(referenceText);

        LogosResUri uri = new LogosResUri(data);
        return uri.getUri();
    }

    /**
     * Create a Uri for a particular headword within a resource.
     * @param resourceId The ID of the resource.
     * @param headword An unformatted headword string.
     * @return A Uri for the resource position.
     */
    public static Uri createLogosResUriFromResourceHeadword(String resourceId, String headword)
    {
        LogosResUriData data = new LogosResUriData();
        data.resourceId = resourceId;
        data.headword = headword;

        LogosResUri uri = new LogosResUri(data);
        return uri.getUri();
    }
    
    /**
     * Create a Uri for a specific reference without a resource.
     * @param reference A reference that identifies a passage.
     * @return A Uri for the resource position.
     */
    public static Uri createLogosRefUri(IDataTypeReference reference)
    {
        return new LogosRefUri(reference).getUri();
    }
    
    /**
     * Create a parameterized LogosResUri from a ResourcePanelNavigationRequest.
     * @param navRequest a ResourcePanelNavigationRequest
     * @return a LogosResUri with the parameters of the request
     */
    public static LogosResUri createLogosResUriFromResourcePanelNavigationRequest(
            ResourcePanelNavigationRequest navRequest)
    {
        LogosResUriData data = new LogosResUriData();
        data.article = navRequest.articleId;
        data.headword = navRequest.headword;
        data.offset = navRequest.resourceOffset;
        data.reference = navRequest.reference;
        // A saved position string wins over a live position object. The object is serialized only
        // when no saved string exists.
        if (navRequest.savedPosition != null)
            data.position = navRequest.savedPosition;
        else if (navRequest.position != null)
            data.position = navRequest.position.saveToString();
        // Without a primary resource the resource ID is left unset.
        if (navRequest.getPrimaryResource() != null)
            data.resourceId = navRequest.getPrimaryResource().getResourceId();

        return new LogosResUri(data);
    }

    /**
     * Gets the resource ID from a logosres Uri. The Uri may not have a resourceId and yet still
     * be valid, so don't fail when resourceId is null.
     * @param resUri A logosres URI.
     * @return The resourceId for the URI.
     */
    public static String getLogosResResourceId(Uri resUri)
    {
        LogosResUri uri = LogosResUri.tryCreate(resUri);
        
        // An unparseable Uri is logged and yields null rather than an exception.
        if (uri != null)
            return uri.getResourceId();
        else
        {
            Log.w(TAG, "Could not create LogosResUri from " + resUri);
            return null;
        }
    }

    /**
     * Open a resource and load a position object contained in a LogosResUri.
     * Returns null if there is no resource ID or position inside the uri, or if the resource
     * could not be opened.
     * @param logosResUri A logosres URI.
     * @return A position within an open resource.
     */
    public static ResourcePosition getLogosResResourcePosition(LogosResUri logosResUri)
    {
        String resourceId = logosResUri.getResourceId();
        String position = logosResUri.getPosition();
        // A position can only be rebuilt inside a resource, so both values are required.
        if (StringUtility.isNullOrEmpty(resourceId) || StringUtility.isNullOrEmpty(position))
            return null;

        Resource resource = LogosServices.getOpenResourceHelper().openResource(resourceId, true);
        if (resource != null)
            return resource.loadPositionFromString(position);
        else
            return null;
    }

    /**
     * Converts a ref.ly link into a logosres or logosref Uri, or returns null for another host, an
     * empty first segment or an unparseable reference. Accepted forms are
     * ref.ly/<scheme>/<embedded uri>, ref.ly/res/<resourceId>/o/<offset>[/<len>],
     * ref.ly/a/<resourceId>/<article>, ref.ly/o/<resourceId>/<offset>,
     * ref.ly/r/<resourceId>/<reference> and the old ref.ly/<reference>[;<resourceId>]. Numeric
     * segments go through Integer.parseInt, so non-numeric text throws NumberFormatException to
     * the caller.
     */
    public static Uri createLogosUriFromReflyUri(Uri reflyUri)
    {
        if (!"ref.ly".equalsIgnoreCase(reflyUri.getHost()))
            return null;

        List<String> reflySegments = reflyUri.getPathSegments();
        // After this check, the old-style parsing at the end always has a non-empty first segment
        // to read.
        if (reflySegments.isEmpty() || reflySegments.get(0).isEmpty())
            return null;

        if (reflySegments.size() > 1)
        {
            // Locale.ROOT keeps the lowercasing independent of the device locale, so scheme
            // matching behaves the same everywhere.
            String protocol = reflySegments.get(0).toLowerCase(Locale.ROOT); // See later comments.
            if (s_ReflyEmbeddedProtocols.contains(protocol))
            {
                // Strip off protocol from the first segment. The other segments might have "/"s, so
                // we rejoin these with "/"s:
                String effectiveUriString = protocol + ":" +
                        TextUtils.join("/", reflySegments.subList(1, reflySegments.size()));
                // For example, ref.ly/logosres/a/b is rebuilt as "logosres:a/b". If that string
                // does not parse, control falls through to old-style parsing of the first segment.
                LogosUri effectiveUri = LogosUri.tryCreate(effectiveUriString);
                if (effectiveUri != null)
                {
                    // Now add back any query parameters:
                    List<Map.Entry<String, String>> effectiveParameters = new ArrayList<>(
                            effectiveUri.getParameters().entrySet());
                    // ref.ly query parameters are appended after the embedded Uri's own. A name
                    // present in both therefore appears twice in the list.
                    for (String queryParameterName : reflyUri.getQueryParameterNames())
                    {
                        String queryParameterValue = reflyUri.getQueryParameter(queryParameterName);
                        effectiveParameters.add(Maps.immutableEntry(queryParameterName, queryParameterValue));
                    }

                    effectiveUri = LogosUri.build(effectiveUri.getScheme(), effectiveUri.getSegment(),
                            effectiveParameters);
                    return effectiveUri.getUri();
                }
            }
            else if (protocol.equals("res") && reflySegments.size() >= 4)
            {
                //ref.ly/res/<resourceId>/o/<offset>[/<len>][?len=<len>]
                Integer offset = Integer.parseInt(reflySegments.get(3));
                Integer len = null;
                if (reflySegments.size() >= 5)
                    len = Integer.parseInt(reflySegments.get(4));

                // A length in the path takes precedence, so the len query parameter is read only
                // when the path has none.
                if (len == null)
                {
                    String lenParameter = reflyUri.getQueryParameter("len");
                    if (!TextUtils.isEmpty(lenParameter))
                        len = Integer.parseInt(lenParameter);
                }

                if (len != null)
                    return createLogosResUriFromResourceOffset(reflySegments.get(1), offset, len);
                else
                    return createLogosResUriFromResourceOffset(reflySegments.get(1), offset);
            }
            else if (reflySegments.size() > 2)
            {
                if (protocol.equals("a"))
                    return createLogosUriFromParts(reflySegments.get(1), null, reflySegments.get(2));
                else if (protocol.equals("o"))
                {
                    Integer offset = Integer.parseInt(reflySegments.get(2));
                    return createLogosResUriFromResourceOffset(reflySegments.get(1), offset);
                }
                else if (protocol.equals("r"))
                {
                    // References are parsed with US format info, so a link resolves the same
                    // regardless of device locale.
                    IDataTypeReference reference =  CommonDataTypes.getInstance().getBibleDataType().
                            getFormatInfo(Locale.US).parseReference(reflySegments.get(2));
                    // An unparseable reference falls through to old-style parsing of the first
                    // segment.
                    if (reference != null)
                        return createLogosUriFromParts(reflySegments.get(1), reference, null);
                }
            }
        }

        // OLD STYLE REF.LY URIS: <reference>[;<resourceId>]

        String referenceAndArticle = reflySegments.get(0);
        // Pattern.quote keeps ";" literal. split drops trailing empty strings, so "<ref>;" yields
        // one element and no resource. Any parts after the second are ignored.
        String[] refAndArt = referenceAndArticle.split(Pattern.quote(";"));
        String reference = refAndArt[0];
        String article = (refAndArt.length == 1) ? null : refAndArt[1];

        IDataTypeReference refObj = CommonDataTypes.getInstance().getBibleDataType().
                getFormatInfo(Locale.US).parseReference(reference);
        if (refObj != null)
            return createLogosUriFromParts(Strings.emptyToNull(article), refObj, null);

        return null;
    }

    /**
     * With a resource, an article beats the reference. A resource with neither article nor
     * reference gives a resource-only Uri. Without a resource the article is ignored. Returns null
     * when there is neither a resource nor a reference.
     */
    public static Uri createLogosUriFromParts(String resourceId, IDataTypeReference reference, String articleId)
    {
        if (resourceId != null)
        {
            if (articleId != null)
                return createLogosResUriFromArticle(resourceId, articleId);
            else
                return createLogosResUri(resourceId, reference);
        }
        else if (reference != null)
            return createLogosRefUri(reference);
        else
            return null;
    }
    
    // Static utility functions. Do not construct.
    private LogosUriUtility() {}
}
