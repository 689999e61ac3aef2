package com.solvolio.digitallibrary;

import com.solvolio.commonlogos.LogosServices;
import com.solvolio.core.utility.ThreadUtility;
import com.solvolio.data.library.models.CommonResourceType;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.function.Consumer;

/**
 * Questions about a resource that its catalog record answers: titles, type and traits. Traits are
 * plain words ("supports-lemma") or a prefix with a value ("audio-target:&lt;id&gt;"). A null
 * info gives null or false.
 */
public final class IResourceInfoUtility {
    private static final String AUDIO_TARGET_TRAIT = "audio-target:";
    private static final String AUDIO_SOURCE_TRAIT = "audio-source:";
    private static final String NARRATOR_TRAIT = "narrator:";
    private static final String ASSOCIATED_MEDIA_TRAIT = "associated-media:";
    private static final String AUDIO_MEDIA_TYPE_TRAIT = "media-type:audio";
    private static final String NO_MEDIA_CACHING_TRAIT = "no-media-caching";
    private static final String NO_TEXT_TO_SPEECH_TRAIT = "no-text-to-speech";

    private IResourceInfoUtility() {
    }

    public static String getBestTitle(IResourceInfo resourceInfo) {
        return resourceInfo == null ? null : resourceInfo.getBestTitle();
    }

    public static String getBestAbbreviatedTitle(IResourceInfo resourceInfo) {
        return resourceInfo == null ? null : resourceInfo.getBestAbbreviatedTitle();
    }

    /**
     * Null when the record has no type or a type that is not a common resource type.
     */
    public static CommonResourceType getCommonResourceType(IResourceInfo resourceInfo) {
        return resourceInfo == null ? null : CommonResourceType.getByTypeName(resourceInfo.getType());
    }

    public static boolean isBible(IResourceInfo resourceInfo) {
        return getCommonResourceType(resourceInfo) == CommonResourceType.Bible;
    }

    /**
     * Bibles and the types read alongside a Bible: commentaries, Bible notes and study Bibles.
     */
    public static boolean isBibleLike(IResourceInfo resourceInfo) {
        CommonResourceType type = getCommonResourceType(resourceInfo);
        return type != null && CommonResourceType.BIBLE_TYPES.contains(type);
    }

    public static boolean isMediaResourceType(IResourceInfo resourceInfo) {
        CommonResourceType type = getCommonResourceType(resourceInfo);
        return type != null && CommonResourceType.MEDIA_TYPES.contains(type);
    }

    /**
     * The same test as the catalog's audio clause: a media type with an audio source or audio
     * media type trait, or an id of an audio edition.
     */
    public static boolean isAudioResource(IResourceInfo resourceInfo) {
        if (resourceInfo == null || resourceInfo.getType() == null
                || !resourceInfo.getType().startsWith("lbx.media")) {
            return false;
        }
        for (String trait : traitsOf(resourceInfo)) {
            if (trait.contains("audio-source") || trait.contains(AUDIO_MEDIA_TYPE_TRAIT)) {
                return true;
            }
        }
        String resourceId = resourceInfo.getResourceId();
        if (resourceId == null) {
            return false;
        }
        String upperCaseId = resourceId.toUpperCase(Locale.ROOT);
        return upperCaseId.endsWith("AUDIO") || upperCaseId.contains(":AUD");
    }

    /**
     * Looks the resource up in the catalog and tells the consumer whether it is an audio resource;
     * an unknown id gives false.
     */
    public static void isAudioResource(String resourceId, Consumer<Boolean> consumer) {
        LogosServices.getLibraryCatalog().getResourceAsync(resourceId,
                        new ResourceFieldSet(ResourceField.RESOURCE_ID, ResourceField.TYPE, ResourceField.TRAITS))
                .thenAccept(resourceInfo -> consumer.accept(isAudioResource(resourceInfo)));
    }

    public static boolean isAudioMediaType(IResourceInfo resourceInfo) {
        return traitsOf(resourceInfo).contains(AUDIO_MEDIA_TYPE_TRAIT);
    }

    /**
     * The id an audio source of this text resource names as its target.
     */
    public static String getAudioTargetId(IResourceInfo resourceInfo) {
        return getTrait(AUDIO_TARGET_TRAIT, traitsOf(resourceInfo));
    }

    public static boolean isAudioTarget(IResourceInfo resourceInfo) {
        return getAudioTargetId(resourceInfo) != null;
    }

    /**
     * The target id an audio resource reads along with.
     */
    public static String getAudioSourceId(IResourceInfo resourceInfo) {
        return getTrait(AUDIO_SOURCE_TRAIT, traitsOf(resourceInfo));
    }

    public static String getNarratorFromTraits(IResourceInfo resourceInfo) {
        return getTrait(NARRATOR_TRAIT, traitsOf(resourceInfo));
    }

    public static String getAssociatedMediaName(IResourceInfo resourceInfo) {
        return getTrait(ASSOCIATED_MEDIA_TRAIT, traitsOf(resourceInfo));
    }

    /**
     * Media resources keep their media files outside the resource, as baggage.
     */
    public static boolean couldHaveExternalBaggage(IResourceInfo resourceInfo) {
        return isMediaResourceType(resourceInfo);
    }

    /**
     * False for media that may only be streamed, not kept on the device.
     */
    public static boolean isMediaCachingEnabled(IResourceInfo resourceInfo) {
        return resourceInfo != null && !traitsOf(resourceInfo).contains(NO_MEDIA_CACHING_TRAIT);
    }

    /**
     * Reads the resource's record from the catalog, so it must run on a background thread. An
     * unknown resource, a media resource or one whose traits forbid text to speech gives false.
     */
    public static boolean isReadableAloud(String resourceId) {
        ThreadUtility.verifyThreadIsInBackground();
        IResourceInfo resourceInfo = LogosServices.getLibraryCatalog().getResourceBlocking(resourceId,
                new ResourceFieldSet(ResourceField.RESOURCE_ID, ResourceField.TYPE, ResourceField.TRAITS));
        return resourceInfo != null && !isMediaResourceType(resourceInfo)
                && !traitsOf(resourceInfo).contains(NO_TEXT_TO_SPEECH_TRAIT);
    }

    public static boolean isLocal(IResourceInfo resourceInfo) {
        return resourceInfo != null && resourceInfo.getDownloadState() != null
                && resourceInfo.getDownloadState().isLocal();
    }

    /**
     * The value of the first trait that starts with the prefix, or null when none does.
     */
    public static String getTrait(String prefix, List<String> traits) {
        if (traits == null) {
            return null;
        }
        for (String trait : traits) {
            if (trait != null && trait.startsWith(prefix)) {
                return trait.substring(prefix.length());
            }
        }
        return null;
    }

    /**
     * Removes every info of the resource from the list.
     */
    public static void remove(List<? extends IResourceInfo> resourceInfos, String resourceId) {
        Iterator<? extends IResourceInfo> iterator = resourceInfos.iterator();
        while (iterator.hasNext()) {
            IResourceInfo resourceInfo = iterator.next();
            if (resourceInfo != null && resourceInfo.getResourceId() != null
                    && resourceInfo.getResourceId().equals(resourceId)) {
                iterator.remove();
            }
        }
    }

    public static ArrayList<String> toResourceIds(List<? extends IResourceInfo> resourceInfos) {
        ArrayList<String> resourceIds = new ArrayList<>(resourceInfos.size());
        for (IResourceInfo resourceInfo : resourceInfos) {
            resourceIds.add(resourceInfo.getResourceId());
        }
        return resourceIds;
    }

    private static List<String> traitsOf(IResourceInfo resourceInfo) {
        List<String> traits = resourceInfo == null ? null : resourceInfo.getTraits();
        return traits == null ? new ArrayList<>() : traits;
    }
}
