/*
 * Declares the operations available on an open resource: its identity and type flags, serializing
 * positions and text ranges and upgrading versioned offsets, articles, media and bitmaps,
 * reference previews, per-resource data such as the relative position index, tables of contents
 * and verse map, and closing. RemoteLogosResource fetches some of this data from a server on
 * demand.
 */
package com.solvolio.digitallibrary;

import android.graphics.Bitmap;

import com.google.common.collect.Range;
import com.solvolio.core.utility.KeepForProguard;
import com.solvolio.datatypes.IDataTypeReference;
import com.solvolio.digitallibrary.search.ResourceSearcher;
import com.solvolio.utility.asyncwork.WorkState;

import java.io.Closeable;
import java.io.File;
import java.util.function.BiConsumer;

/**
 * The interface to an open resource file.
 */
@KeepForProguard
public interface Resource extends Closeable {
  /**
   * RemoteLogosResource returns false.
   */
  boolean isLocal();

  String getResourceId();

  String getVersion();

  boolean isBible();

  boolean canSupportPositionUpgrades();
  
  boolean isDictionaryLike();

  /**
   * This attempts to load data for the given media item (if any) into a new MediaMetadata.
   */
  MediaMetadata loadMediaMetadata(String mediaId, WorkState workState);
  
  ResourcePosition upgradeVersionedAbsoluteOffset(String resourceVersion, int offsetFromStart);

  ResourceTextRange upgradeVersionedAbsoluteOffsetLength(String resourceVersion, int startOffsetFromStart,
         int length);

      boolean isDailyDevotional();

  /**
   * May return null; RemoteLogosResource always does.
   */
  ResourceMilestoneIndex getLocalMilestoneIndex();

  /**
   * RemoteLogosResource uses this to wrap rich-text previews in right-to-left paragraphs.
   */
  boolean isRightToLeft();

  boolean isStudyBible();
  
  boolean isBibleNotes();
  
  Range<Integer> getScrollableResourceContentRange(WorkState workState);
  
  /**
   * RemoteKeyLinker sends day-of-year references for lectionaries and never retries with a
   * year-month-day form for them.
   */
  boolean isLectionary();

  boolean isAllowMachineTranslation();

  boolean isNoMachineTranslation();

  ResourcePosition getContentsPosition(WorkState workState);

  ResourcePosition findDisplayArticlePosition(String itemId, WorkState workState);

  ResourcePosition findDisplayArticleStartPosition(String itemId, WorkState workState);

  ResourceDisplayArticle getDisplayArticle(int articleIndex);

  int findDisplayArticleLength(int articleIndex);

  boolean enumerateDisplayArticleMediaMetadata(BiConsumer<MediaMetadata, String> callback);

  String mediaForLocalBaggage(String guid, WorkState workState);

  String loadArticleRichText(String articleId, WorkState workState);

  Bitmap loadBitmap(String relativePath, WorkState workState);

  boolean isMediaResourceType();

  String getAudioTargetId();

  boolean isAudioTarget();

  ResourcePosition loadPositionFromString(String serialized);

  /**
   * RemoteKeyLinker treats a null result as NO_RESOURCE.
   */
  ResourceTextRange loadTextRangeFromString(String serialized);

  String saveTextRangeToString(ResourceTextRange range);

  String getLanguage();

  boolean isPrimaryResourceType();

  DrmRestrictions getDrmRestrictions(WorkState workState);

  String loadReferencePreviewRichText(IDataTypeReference serializable, ResourceTextRange textRange, WorkState workState);
  
  String loadReferencePreviewPlainText(IDataTypeReference serializable, ResourceTextRange textRange, WorkState workState);

  ResourceDisplay createResourceDisplay(ResourceDisplaySettings settings, ResourcePreferences prefs, boolean isTranslationEnabled, WorkState workState);

  String loadMediaNameForArticleId(String articleId, WorkState workState);

  MediaMetadata loadMediaMetadataForArticleId(String articleId, WorkState workState);

  /**
   * This attempts to load data for the media item associated with the given document/milestone index offset.
   */
  MediaMetadata loadMediaMetadataForIndexedOffset(long indexedOffset, WorkState workState);

  ResourceRelativePositionIndex loadRelativePositionIndex(WorkState workState);

  ResourcePosition createPositionFromIndexedOffset(int articleId, WorkState workState);

  /**
   * This creates a ResourceTextRange for the given absolute indexedOffset and length.
   */
  ResourceTextRange createTextRangeFromIndexedOffset(int indexedOffset, int length, WorkState workState);

  TableOfContentsData loadTableOfContents(TableOfContentsPath path, WorkState workState);

  ResourceError getLastError();

  boolean canDeleteVerseMap();

  /**
   * In RemoteLogosResource this returns false when no file existed or the delete failed.
   */
  boolean deleteVerseMap();

  VerseMapData loadVerseMap(WorkState workState);

  boolean supportsLemma();

  boolean supportsAutoTranslation();

  /**
   * RemoteLogosResource builds a new instance from its construction values.
   */
  Resource cloneResource();
  
  boolean hasReverseInterlinear();

  @Deprecated
  File getLocalAudioDirectory();
  
  /**
   * May return null, as in RemoteLogosResource.
   */
  ResourceSearcher getResourceSearcher();

  /**
   * Redeclared without IOException, so callers can close without handling a checked exception.
   */
  @Override
  void close();
}
