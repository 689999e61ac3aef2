package com.solvolio.commonlogos.resourcedisplay;

import android.net.Uri;
import android.util.Log;

import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.solvolio.commonlogos.ArticleResourceLocation;
import com.solvolio.commonlogos.FeatureLocation;
import com.solvolio.commonlogos.HeaderFooterOptions;
import com.solvolio.commonlogos.HeadwordResourceLocation;
import com.solvolio.commonlogos.IndexedOffsetResourceLocation;
import com.solvolio.commonlogos.LoadedPositionResourceLocation;
import com.solvolio.commonlogos.LogosUriUtility;
import com.solvolio.commonlogos.ReadingPaneLocation;
import com.solvolio.commonlogos.ReferenceFeatureLocation;
import com.solvolio.commonlogos.ResourceLocationRequirement;
import com.solvolio.commonlogos.ResourcePositionResourceLocation;
import com.solvolio.commonlogos.reading.ReadingPanelNavigationArguments;
import com.solvolio.core.utility.collections.ParametersDictionary;
import com.solvolio.datatypes.IDataTypeReference;
import com.solvolio.digitallibrary.ResourcePosition;

import java.util.List;
import java.util.Objects;

/**
 * Utility method provider for resource display.
 */
public final class ResourcePanelUtility {
    private static String TAG = "ResourcePanelUtility";

    /**
     * Builds a URI from a favorites dictionary. The first key present wins: "hw" (headword), then
     * "art" (article), then "off" (offset), and finally the best URI from "Position" and
     * "Reference". "Reference" is passed on only in the offset and fallback cases.
     */
    public static Uri createUriFromLogos4FavoritesItemDictionary(ParametersDictionary logos4Command) {
        String resourceId = logos4Command.get("Id");
        String position = logos4Command.get("Position");
        String reference = logos4Command.get("Reference");

        String headword = logos4Command.get("hw");
        String articleId = logos4Command.get("art");
        String offsetStr = logos4Command.get("off");
        Integer offset = null;
        if (offsetStr != null)
        {
            try
            {
                // A non-numeric "off" is logged and treated as absent, so the result falls back to
                // position and reference.
                offset = Integer.parseInt(offsetStr);
            }
            catch (NumberFormatException ex)
            {
                Log.w(TAG, "Could not parse offset: " + offsetStr + " for logos4AppCommand: " + logos4Command);
            }
        }

        if (headword != null)
        {
            return LogosUriUtility.createLogosResUriFromResourceHeadword(resourceId, headword);
        }

        if (articleId != null)
        {
            return LogosUriUtility.createLogosResUriFromArticle(resourceId, articleId);
        }

        if (offset != null)
        {
            return LogosUriUtility.createLogosResUriFromResourceOffset(resourceId, offset, reference);
        }
        else
        {
            return LogosUriUtility.createBestLogosUri(resourceId, position, reference);
        }
    }

    /**
     * Creates a logos4App command for opening a resource with a resource ID and primary position.
     *
     * @param resourceId The desired resource.
     * @param position The resource position.
     * @param reference The given reference.
     *
     * @return A Logos4App command with the specified arguments.
     */
    public static ParametersDictionary createLogos4AppCommand(String resourceId, String position, String reference)
    {
        ParametersDictionary parameters = new ParametersDictionary();

        // The empty key holds the command name. updateLogos4AppCommandWithLocation returns null
        // unless this is "Resource".
        parameters.put("", "Resource");
        parameters.put("Id", resourceId);
        if (position != null)
        {
            parameters.put("Position", position);
        }

        if (reference != null)
        {
            parameters.put("Reference", reference);
        }

        parameters.put("ReverseInterlinear", "false");
        return parameters;
    }

    /**
     * Given a Logos4App command to share the given resource, update
     * that command using the given current location in the resource, for sharing
     * the resource at the current position.
     *
     * @param parameters The original Logos4App command parameters dictionary.
     *                   This is NOT mutated; use the return value instead.
     * @param location The read panel location in the resource for which parameters should be created.
     *
     * @return A new Logos4App command with updated parameters
     * or null if the arguments were such that it was not appropriate to use a new app command.
     */
    public static ParametersDictionary updateLogos4AppCommandWithLocation(ParametersDictionary parameters,
                                                                          ReadingPaneLocation location)
    {
        Preconditions.checkNotNull(parameters);
        Preconditions.checkNotNull(location);

        // Non-resource commands, and locations without a resource ID or saved position, cannot be
        // expressed as a new command.
        if (!"Resource".equals(parameters.get("")) ||
                Strings.isNullOrEmpty(location.resourceId) ||
                Strings.isNullOrEmpty(location.savedPosition))
        {
            return null;
        }

        String serializedInlineSearchArgs = serializeInlineSearch(location.inlineSearchArgs);

        // Nothing would change, so return null. Any "hw", "art", "off" or "len" key forces a new
        // command even when everything else matches, because those keys take precedence over
        // "Position" when the URI is built.
        if (location.resourceId.equals(parameters.get("Id")) &&
                location.savedPosition.equals(parameters.get("Position")) &&
                Objects.equals(serializedInlineSearchArgs, parameters.get("InlineSearchFeatureArguments")) &&
                !hasLocationOverride(parameters))
        {
            return null;
        }

        // All edits go to updatedDictionary; parameters is never written to.
        ParametersDictionary updatedDictionary = new ParametersDictionary(parameters.entrySet());
        updatedDictionary.put("Id", location.resourceId);
        updatedDictionary.put("Position", location.savedPosition);

        // An empty saved reference keeps any existing "Reference" instead of clearing it.
        if (!Strings.isNullOrEmpty(location.savedReference))
            updatedDictionary.put("Reference", location.savedReference);

        // If the location has no inline search, the old search is removed so the shared command
        // does not resume it.
        if (serializedInlineSearchArgs != null)
            updatedDictionary.put("InlineSearchFeatureArguments", serializedInlineSearchArgs);
        else
            updatedDictionary.remove("InlineSearchFeatureArguments");

        // If the source URI contains any location overrides, remove them in favor of the given location.
        updatedDictionary.remove("hw");
        updatedDictionary.remove("art");
        updatedDictionary.remove("off");
        updatedDictionary.remove("len");

        return updatedDictionary;
    }

    /**
     * Returns null for no arguments, so Objects.equals above matches a command that has no
     * "InlineSearchFeatureArguments" key. Otherwise the comparison is on the serialized string.
     */
    private static String serializeInlineSearch(InlineSearchArguments inlineSearchArgs)
    {
        if (inlineSearchArgs == null)
            return null;

        ParametersDictionary inlineSearchDictionary = new ParametersDictionary();
        inlineSearchArgs.save(inlineSearchDictionary);
        return inlineSearchDictionary.toString();
    }

    /**
     * True if any key is present that createUriFromLogos4FavoritesItemDictionary would use instead
     * of "Position".
     */
    private static boolean hasLocationOverride(ParametersDictionary dictionary)
    {
        return dictionary.containsKey("hw") ||
                dictionary.containsKey("art") ||
                dictionary.containsKey("off") ||
                dictionary.containsKey("len");
    }

    /**
     * Creates a logos4App command for opening a resource from another logos4App command for opening the main resource.
     *
     * @param mainDictionary The dictionary representing the original "Main" app command.
     * @param reference The given reference.
     *
     * @return A new Logos4App command with the specified reference.
     */
    public static ParametersDictionary createLogos4AppCommand(ParametersDictionary mainDictionary, String reference)
    {
        // Copies mainDictionary through its string form and renames the command to "Resource". A
        // null reference keeps any "Reference" already in the main dictionary.
        ParametersDictionary parameters = new ParametersDictionary(mainDictionary.toString());

        parameters.put("", "Resource");

        if (reference != null)
        {
            parameters.put("Reference", reference);
        }

        return parameters;
    }

    /**
     * Requires a request with a resource. When a location is found, it is used with the primary
     * resource and the caller's requirement. Otherwise readRequest.resource is opened with an
     * OPTIONAL requirement, because there is nothing to require. Fallback locations are attached
     * either way.
     */
    public static NavigateResourcePanelArguments createNavigateResourcePanelArgumentsForRequest(
            ReadingPanelNavigationArguments readingPanelArguments,
            ResourcePanelNavigationRequest readRequest,
            ResourceLocationRequirement location,
            List<FeatureLocation> fallbackLocations,
            HeaderFooterOptions headerFooterOptions)
    {
        Preconditions.checkNotNull(readRequest);
        Preconditions.checkArgument(readRequest.hasResource());

        NavigateResourcePanelArguments navigateArgs;
        FeatureLocation preferredLocation =
                getLocationFromReadNavigationRequest(readRequest);

        if (preferredLocation != null)
        {
            navigateArgs =
                    new NavigateResourcePanelArguments(readingPanelArguments,
                            readRequest.getPrimaryResource(), preferredLocation, location, headerFooterOptions);
        }
        else
        {
            navigateArgs =
                    new NavigateResourcePanelArguments(readingPanelArguments,
                        readRequest.resource, null, ResourceLocationRequirement.OPTIONAL, headerFooterOptions);
        }

        navigateArgs.isFilterApplied = readRequest.isFilterApplied;
        navigateArgs.inlineSearchArgs = readRequest.inlineSearchArgs;
        navigateArgs.resourceFilterData = readRequest.resourceFilterData;
        navigateArgs.defaultLocations = fallbackLocations;

        return navigateArgs;
    }

    /**
     * Picks the first available location in this order: loaded position, saved position, article,
     * reference (carrying any offset), offset alone, headword. Returns null if none is set.
     */
    private static FeatureLocation getLocationFromReadNavigationRequest(
            ResourcePanelNavigationRequest readRequest)
    {
        ResourcePosition loadedPosition = readRequest.position;

        if (loadedPosition != null)
        {
            return new LoadedPositionResourceLocation(loadedPosition);
        }
        else if (readRequest.savedPosition != null)
        {
            return new ResourcePositionResourceLocation(
                    readRequest.resource.getResourceId(), readRequest.savedPosition);
        }

        else if (readRequest.articleId != null)
            return new ArticleResourceLocation(readRequest.resource.getResourceId(), readRequest.articleId);

        // When a reference is present, an offset travels with it instead of producing an
        // IndexedOffsetResourceLocation.
        if (readRequest.reference != null)
        {
            Integer offset = readRequest.resourceOffset != null ?
                    readRequest.resourceOffset :
                    null;
            return new ReferenceFeatureLocation(readRequest.reference, offset);
        }

        if (readRequest.resourceOffset != null)
        {
            return new IndexedOffsetResourceLocation(
                    readRequest.resource.getResourceId(), readRequest.resourceOffset);
        }

        if (readRequest.headword != null)
        {
            return new HeadwordResourceLocation(readRequest.resource.getResourceId(),
                    readRequest.headword);
        }

        return null;
    }

}
