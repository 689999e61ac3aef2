/*
 * Java side of a library resource whose content lives behind a native handle. It keeps the
 * resource's metadata (id, version, type, traits, bundle path, language direction) and opens the
 * native resource lazily through loadResource, which the article, media, DRM, interlinear and
 * rich-text queries call before they use m_nativePointer. Positions and text ranges are read from
 * and written to strings in two formats: a standard position format and a ParametersDictionary
 * format. When the saved version differs from this one, saved offsets are mapped through the
 * native upgrade calls. Table-of-contents pages, the relative position index and the verse map are
 * read straight from files under the bundle path. Callers are expected to hold SinaiLock for the
 * resource id: some methods take it with try-with-resources, others only verify it, and close
 * releases the handle so that the next loadResource reopens it.
 */
package com.solvolio.digitallibrary;

import android.graphics.Bitmap;
import android.util.Log;

import com.google.common.base.Objects;
import com.google.common.base.Preconditions;
import com.google.common.collect.Range;
import com.google.common.collect.Sets;
import com.solvolio.commonlogos.LogosServices;
import com.solvolio.commonlogos.SettingsModel;
import com.solvolio.core.utility.ApplicationUtility;
import com.solvolio.core.utility.EnumSetUtility;
import com.solvolio.core.utility.collections.ParametersDictionary;
import com.solvolio.core.utility.file.StreamUtility;
import com.solvolio.core.utility.primitives.StringUtility;
import com.solvolio.data.infrastructure.HashCodeUtility;
import com.solvolio.data.infrastructure.json.JsonUtility;
import com.solvolio.data.library.models.CommonResourceType;
import com.solvolio.digitallibrary.visualmarkup.interlinear.InterlinearPart;
import com.solvolio.utility.CloseableLock;
import com.solvolio.utility.CrashUtility;
import com.solvolio.utility.SinaiLock;
import com.solvolio.utility.UsedByNative;
import com.solvolio.utility.asyncwork.WorkState;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Types;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;
import java.util.function.BiConsumer;

@UsedByNative
public abstract class LogosResource implements Resource {
  private static final String TAG = "LogosResource";
  /**
   * Exact, case-sensitive language codes that isDefaultLanguageRightToLeft treats as
   * right-to-left. A regional tag such as "he-IL" is not in the set, so it reads as left-to-right.
   */
  private static final Set<String> RIGHT_TO_LEFT_LANGUAGES =
      Sets.newHashSet("he", "arc", "syr", "ar");
  /**
   * Read once when the class is initialised, using the application context. loadRichTextContent
   * asks it for the Greek and Hebrew font names on each call.
   */
  private static final SettingsModel m_settingsModel =
      LogosServices.getSettingsModel(ApplicationUtility.getApplicationContext());
  /**
   * Handle to the loaded native resource; 0 means not loaded. In this class only loadResource sets
   * it, and only on success, while only close clears it. For that reason each native call below
   * follows a successful loadResource check.
   */
  protected long m_nativePointer;
  protected final String m_resourceId;
  protected final String m_version;
  protected final CommonResourceType m_type;
  /**
   * Trait strings from the resource metadata. supportsLemma and the machine-translation checks
   * test for exact entries, while getAudioTargetId looks up a trait with the "audio-target:"
   * prefix.
   */
  protected final List<String> m_traits;
  protected final URI m_resourceUri;
  protected final String m_resourceBundlePath;
  protected final ImageLoader m_imageLoader;
  /**
   * Cache for getDrmRestrictions. It stays null until the first successful lookup, and after that
   * the native handle is not asked again.
   */
  private DrmRestrictions m_drmRestrictions;
  /**
   * Outcome of the most recent loadResource call. It is reset to NONE at the start of each call,
   * including calls that find the resource already loaded.
   */
  private ResourceError m_lastError;
  /**
   * Supplied by the caller rather than derived from m_resourceLanguage. isRightToLeft returns it,
   * and loadResource passes it to the native loader.
   */
  protected final boolean m_defaultLangRightToLeft;
  protected final String m_resourceLanguage;

  /**
   * Only stores metadata and starts m_lastError at NONE. No native work happens here; the native
   * resource is opened on first use through loadResource.
   */
  public LogosResource(String resourceId, String version, CommonResourceType type, List<String> traits, URI resourceUri, String resourceBundlePath, ImageLoader imageLoader, boolean defaultLangRightToLeft, String resourceLanguage) {
    m_resourceId = resourceId;
    m_version = version;
    m_type = type;
    m_traits = traits;
    m_resourceUri = resourceUri;
    m_resourceBundlePath = resourceBundlePath;
    m_imageLoader = imageLoader;
    m_lastError = ResourceError.NONE;
    m_defaultLangRightToLeft = defaultLangRightToLeft;
    m_resourceLanguage = resourceLanguage;
  }

  /**
   * Acts as a fallback for releasing the native handle when the object is collected without an
   * explicit close. super.finalize still runs in the finally block even if the release throws.
   */
  @Override
  protected void finalize() throws Throwable {
    try {
      close();
    } finally {
      super.finalize();
    }
  }

  @Override
  public String getResourceId() {
    return m_resourceId;
  }

  @Override
  public String getVersion() {
    return m_version;
  }

  @Override
  public String getLanguage() {
    return m_resourceLanguage;
  }

  @Override
  public boolean isBible() {
    return m_type == CommonResourceType.Bible;
  }

  @Override
  public boolean isBibleNotes() {
    return m_type == CommonResourceType.BibleNotes;
  }

  @Override
  public boolean isStudyBible() {
    return m_type == CommonResourceType.StudyBible;
  }

  @Override
  public boolean isDailyDevotional() {
    return m_type == CommonResourceType.DailyDevotional;
  }

  @Override
  public boolean isLectionary() {
    return m_type == CommonResourceType.BibleLectionary;
  }

  @Override
  public boolean isMediaResourceType() {
    return CommonResourceType.MEDIA_TYPES.contains(m_type);
  }

  @Override
  public boolean isDictionaryLike() {
    return CommonResourceType.DICTIONARY_TYPES.contains(m_type);
  }

  @Override
  public boolean isPrimaryResourceType() {
    return CommonResourceType.PRIMARY_TYPES.contains(m_type);
  }

  @Override
  public boolean isRightToLeft() {
    return m_defaultLangRightToLeft;
  }

  @Override
  public boolean supportsLemma() {
    return m_traits.contains("supports-lemma");
  }

  @Override
  public boolean canDeleteVerseMap() { return false; }

  /**
   * Position upgrades are refused for ids starting with "PBB:", for the single id named here, and
   * for media types. Every other resource gets the answer from isLocal(). For example, a non-media
   * resource with id "LLS:1.0.41" is refused even when it is local.
   */
  @Override
  public boolean canSupportPositionUpgrades() {
    if (m_resourceId.startsWith("PBB:") || m_resourceId.equals("LLS:1.0.41"))
      return false;

    if (isMediaResourceType())
      return false;

    return isLocal();
  }

  /**
   * Unlike most native-backed queries here, this method does not verify the lock itself.
   * loadResource performs that check only on the path where it actually has to load.
   */
  @Override
  public boolean hasReverseInterlinear() {
      if (!loadResource(WorkState.NONE))
        return false;
      return HasReverseInterlinear(m_nativePointer);
  }

  /**
   * True when the "audio-target:" trait yields a non-empty id.
   */
  @Override
  public boolean isAudioTarget() {
    return !StringUtility.isNullOrEmpty(getAudioTargetId());
  }

  @Override
  public boolean isNoMachineTranslation() {
    return m_traits.contains("no-machine-translation");
  }

  @Override
  public boolean isAllowMachineTranslation() {
    return m_traits.contains("allow-machine-translation");
  }

  @Override
  public boolean supportsAutoTranslation() {
    return !CommonResourceType.NOT_AUTO_TRANSLATE_TYPES.contains(m_type);
  }

  @Override
  public ResourceError getLastError() {
    return m_lastError;
  }

  /**
   * Returns null rather than an empty list, both when loading fails and when the native side
   * reports no parts. A non-null result is a fixed-size list backed by the native array.
   */
  public List<InterlinearPart> getInterlinearParts() {
    SinaiLock.INSTANCE.verifyLocked(m_resourceId);
    if (!loadResource(WorkState.NONE))
      return null;

    InterlinearPart[] parts = GetInterlinearParts(m_nativePointer);
    if ((parts == null) || (parts.length == 0))
      return null;

    return Arrays.asList(parts);
  }

  /**
   * Maps an offset saved against another version onto this version's offsets using the native
   * handle. A native result of -1 means no mapping and becomes null. Non-local resources are
   * refused before any load is attempted.
   */
  @Override
  public LogosResourcePosition upgradeVersionedAbsoluteOffset(String oldVersionString, int offset) {
    try (@SuppressWarnings("unused") CloseableLock lock = SinaiLock.INSTANCE.lock(m_resourceId)) {
      if (!isLocal())
        return null;

      if (!loadResource(WorkState.NONE))
        return null;

      int upgradedOffset = UpgradeVersionedAbsoluteOffset(m_nativePointer, oldVersionString, offset);
      if (upgradedOffset == -1)
        return null;

      return LogosResourcePosition.createPositionFromIndexedOffset(this, upgradedOffset);
    }
  }

  /**
   * Works like upgradeVersionedAbsoluteOffset but for a span: the native call returns a
   * two-element array {offset, length}. Only the offset is checked for -1. The mapped span is then
   * rebuilt through createTextRangeFromIndexedOffset, which locks the same resource id.
   */
  @Override
  public LogosResourceTextRange upgradeVersionedAbsoluteOffsetLength(String oldVersionString, int offset, int length) {
    try (@SuppressWarnings("unused") CloseableLock lock = SinaiLock.INSTANCE.lock(m_resourceId)) {
      if (!isLocal())
        return null;

      WorkState workState = WorkState.NONE;
      if (!loadResource(workState))
        return null;

      int[] upgradedOffsetLength = UpgradeVersionedAbsoluteOffsetLength(m_nativePointer, oldVersionString, offset, length);
      int upgradedOffset = upgradedOffsetLength[0];
      int upgradedLength = upgradedOffsetLength[1];
      if (upgradedOffset == -1)
        return null;

      return createTextRangeFromIndexedOffset(upgradedOffset, upgradedLength, workState);
    }
  }

  /**
   * Accepts two string formats. A standard position string is parsed into id, version and indexed
   * offset. If the id matches but the version differs, the offset is upgraded when possible; if
   * the upgrade fails, the saved offset is used unchanged. An id mismatch or a -1 offset falls
   * through to a crash-report warning and null. Any other string is parsed as a
   * ParametersDictionary and handed to LogosResourcePosition. If its Resource entry names another
   * resource, that only triggers a warning, not a rejection.
   */
  @Override
  public LogosResourcePosition loadPositionFromString(String parameters) {
    try (@SuppressWarnings("unused") CloseableLock lock = SinaiLock.INSTANCE.lock(m_resourceId)) {
      if (StandardResourcePositionData.isStandardResourcePosition(parameters)) {
        StandardResourcePositionData standardResourcePosition = StandardResourcePositionData.parseFromString(parameters);
        if ((standardResourcePosition != null) && standardResourcePosition.resourceId.equals(m_resourceId)) {
          // The saved offset is a long. The cast keeps only the low 32 bits, matching the int
          // offsets used by the native calls.
          int offset = (int) standardResourcePosition.indexedOffset;
          if (!standardResourcePosition.resourceVersion.equals(m_version)) {
            if (!isLocal())
              return null;
            ResourcePosition upgradedPosition = upgradeVersionedAbsoluteOffset(standardResourcePosition.resourceVersion, offset);
            if (upgradedPosition != null) {
              offset = upgradedPosition.getIndexedOffset();
            }
          }

          if (offset != -1) {
            if (!loadResource(WorkState.NONE))
              return null;

            return LogosResourcePosition.createPositionFromIndexedOffset(this, offset);
          }
        }

        CrashUtility.reportWarning(TAG, "loadPositionFromString(savedParams=" + parameters + ") called with m_resourceId=" + m_resourceId);
      } else {
        ParametersDictionary parms = new ParametersDictionary(parameters);
        String resourceId = parms.get("Resource");
        if ((resourceId != null) && !m_resourceId.equals(resourceId))
          CrashUtility.reportWarning(TAG, "loadPositionFromString(savedParams=" + parameters + ") called with m_resourceId=" + m_resourceId);
        return LogosResourcePosition.createPositionFromParameters(this, parms);
      }

      return null;
    }
  }

  /**
   * Mirrors loadPositionFromString for spans. In the standard format, offset and length are
   * upgraded together when the versions differ, and a failed upgrade keeps the saved values. The
   * resulting range is rebuilt from indexed offsets.
   */
  @Override
  public ResourceTextRange loadTextRangeFromString(String parameters) {
    try (@SuppressWarnings("unused") CloseableLock lock = SinaiLock.INSTANCE.lock(m_resourceId)) {
      if (StandardResourcePositionData.isStandardResourcePosition(parameters)) {
        StandardResourcePositionData standardResourcePosition = StandardResourcePositionData.parseFromString(parameters);
        if ((standardResourcePosition != null) && standardResourcePosition.resourceId.equals(m_resourceId)) {
          int offset = (int) standardResourcePosition.indexedOffset;
          int length = (int) standardResourcePosition.indexedLength;
          if (!standardResourcePosition.resourceVersion.equals(m_version)) {
            if (!isLocal())
              return null;

            ResourceTextRange upgradedTextRange = upgradeVersionedAbsoluteOffsetLength(standardResourcePosition.resourceVersion, offset, length);
            if (upgradedTextRange != null) {
              offset = upgradedTextRange.getIndexedOffset();
              length = upgradedTextRange.getIndexedLength();
            }
          }

          if (offset != -1) {
            return createTextRangeFromIndexedOffset(offset, length, WorkState.NONE);
          }
        }

        CrashUtility.reportWarning(TAG, "loadTextRangeFromString(textRange=" + parameters + ") called with m_resourceId=" + m_resourceId);
      } else {
        ParametersDictionary parms = new ParametersDictionary(parameters);
        // Each end of the range is stored as a nested position string. The outer Resource and
        // Version entries are appended so that each end can be loaded on its own. Example:
        // StartPosition "A", Resource "R" and Version "V" give "A|Resource=R|Version=V".
        LogosResourcePosition startPosition = loadPositionFromString(parms.get("StartPosition") + "|Resource=" + parms.get("Resource") + "|Version=" + parms.get("Version"));
        LogosResourcePosition endPosition = loadPositionFromString(parms.get("EndPosition") + "|Resource=" + parms.get("Resource") + "|Version=" + parms.get("Version"));
        if ((startPosition != null) && (endPosition != null)) {
          // A range whose start sorts after its end is rejected with a log warning instead of
          // being built reversed.
          if (startPosition.compareTo(endPosition) > 0) {
            Log.w(TAG, "Text range end position precedes start position: " + parameters);
            return null;
          }
          return new LogosResourceTextRange(startPosition, endPosition);
        }
      }

      return null;
    }
  }

  /**
   * The public entry point always writes the ParametersDictionary format. checkArgument throws
   * IllegalArgumentException for any range that is not a LogosResourceTextRange, which the cast
   * below relies on.
   */
  @Override
  public String saveTextRangeToString(ResourceTextRange resourceTextRange) {
    Preconditions.checkArgument(resourceTextRange instanceof LogosResourceTextRange);
    return saveTextRangeToString((LogosResourceTextRange) resourceTextRange, ResourcePositionSerializationFormat.ParametersDictionary);
  }

  /**
   * Supports two output formats. ParametersDictionary writes the resource id and version, and
   * nests each position's persistable properties as a dictionary string under StartPosition and
   * EndPosition. ReflyPath writes the id, version, start offset and length through
   * StandardResourcePositionData.
   */
  private String saveTextRangeToString(LogosResourceTextRange textRange, ResourcePositionSerializationFormat type) {
    try (@SuppressWarnings("unused") CloseableLock lock = SinaiLock.INSTANCE.lock(m_resourceId)) {
      switch (type) {
        case ParametersDictionary:
            {
              ParametersDictionary dictionary = new ParametersDictionary();
              dictionary.put("Resource", m_resourceId);
              dictionary.put("Version", m_version);
              LogosResourcePosition startPosition = textRange.getStart();
              {
                ParametersDictionary parameters = new ParametersDictionary();
                startPosition.addPersistableProperties(parameters);
                dictionary.put("StartPosition", parameters.toString());
              }

              // Write the end position only if we support getting its offset.
              try {
                // A zero-length range stores only its start, because the end would be the same
                // offset. If the length or end cannot be resolved, the exception is logged and the
                // start-only dictionary is still returned.
                if (textRange.getIndexedLength() != 0) {
                  LogosResourcePosition endPosition = textRange.getEnd();
                  ParametersDictionary parameters = new ParametersDictionary();
                  endPosition.addPersistableProperties(parameters);
                  dictionary.put("EndPosition", parameters.toString());
                }
              } catch (ResourcePositionLoadException e) {
                Log.w(TAG, e);
              }

              return dictionary.toString();
            }
          case ReflyPath:
            {
              try {
                int indexedOffset = textRange.getStart().getIndexedOffset();
                int indexedLength = textRange.getIndexedLength();
                return StandardResourcePositionData.saveToString(m_resourceId, m_version, indexedOffset, indexedLength);
              } catch (ResourcePositionLoadException e) {
                  Log.w(TAG, e);
              }
            }
          default:
            throw new IllegalArgumentException("Invalid ResourceSerializationFormat");
      }
    }
  }

  /**
   * Loads the resource first so the position factory can use the native handle. Returns null if
   * the load fails or workState is already cancelled.
   */
  @Override
  public LogosResourcePosition createPositionFromIndexedOffset(int offset, WorkState workState) {
    try (@SuppressWarnings("unused") CloseableLock lock = SinaiLock.INSTANCE.lock(m_resourceId)) {
      if (!loadResource(workState))
        return null;

      return LogosResourcePosition.createPositionFromIndexedOffset(this, offset);
    }
  }

  /**
   * Builds both ends from indexed offsets: offset 100 with length 25 gives a start at 100 and an
   * end at 125. If either end fails to resolve, the result is null.
   */
  @Override
  public LogosResourceTextRange createTextRangeFromIndexedOffset(int indexedOffset, int indexedLength, WorkState workState) {
    try (@SuppressWarnings("unused") CloseableLock lock = SinaiLock.INSTANCE.lock(m_resourceId)) {
      if (!loadResource(workState))
        return null;

      LogosResourcePosition startPosition = LogosResourcePosition.createPositionFromIndexedOffset(this, indexedOffset);
      LogosResourcePosition endPosition = LogosResourcePosition.createPositionFromIndexedOffset(this, indexedOffset + indexedLength);
      if ((startPosition != null) && (endPosition != null))
        return new LogosResourceTextRange(startPosition, endPosition);

      return null;
    }
  }

  /**
   * Chooses the display class by type: media resources get MediaResourceDisplay, and all others
   * get LogosResourceDisplay. An IllegalStateException thrown while constructing either display is
   * logged and turned into null.
   */
  @Override
  public ResourceDisplay createResourceDisplay(ResourceDisplaySettings displaySettings, ResourcePreferences resourcePreferences, boolean isPrimaryResource, WorkState workState) {
    // We must be locked to call loadResource below.
    SinaiLock.INSTANCE.verifyLocked(m_resourceId);

    if (!loadResource(workState))
      return null;

    try {
      return isMediaResourceType() ? new MediaResourceDisplay(this, displaySettings, resourcePreferences, isPrimaryResource, workState) : new LogosResourceDisplay(this, displaySettings, resourcePreferences, isPrimaryResource, workState);
    } catch (IllegalStateException e) {
      Log.e(TAG, "Failed to create resource display", e);
      return null;
    }
  }

  /**
   * Differs from findDisplayArticleStartPosition only in which LogosResourcePosition factory it
   * uses. Both require the lock to be held already and the resource to load.
   */
  @Override
  public LogosResourcePosition findDisplayArticlePosition(String articleId, WorkState workState) {
    CrashUtility.logFunctionCaller();
    SinaiLock.INSTANCE.verifyLocked(m_resourceId);
    if (!loadResource(workState))
      return null;

    return LogosResourcePosition.createArticlePositionFromArticleId(this, articleId);
  }

  @Override
  public LogosResourcePosition findDisplayArticleStartPosition(String articleId, WorkState workState) {
    CrashUtility.logFunctionCaller();
    SinaiLock.INSTANCE.verifyLocked(m_resourceId);
    if (!loadResource(workState))
      return null;

    return LogosResourcePosition.createArticleStartPositionFromArticleId(this, articleId);
  }


  /**
   * Asks the native handle for the contents position directly. Returns null when loading fails.
   */
  @Override
  public ResourcePosition getContentsPosition(WorkState workState) {
    SinaiLock.INSTANCE.verifyLocked(m_resourceId);
    if (!loadResource(workState))
      return null;

    return GetContentsPositionNative(m_nativePointer);
  }


  /**
   * Returns -1 both when the resource cannot load and when the caller passes the -1 sentinel. The
   * load happens first, so even a -1 argument may trigger it.
   */
  @Override
  public int findDisplayArticleLength(int articleNumber) {
    if (!loadResource(WorkState.NONE))
      return -1;
    if (articleNumber == -1)
      return -1;
    return GetArticleLength(m_nativePointer, articleNumber);
  }

  /**
   * Reads tocindex.json from the bundle directory as a UTF-8 JSON array of
   * RelativePositionIndexData using Moshi. The result is null for a missing file, an IOException
   * while reading or parsing, or a JSON null document.
   */
  @Override
  public ResourceRelativePositionIndex loadRelativePositionIndex(WorkState workState) {
    LogosResourceRelativePositionIndex relativePositionIndex = null;
    RelativePositionIndexData[] entryData = null;
    File indexFile = getRelativePositionIndexFile();
    if (!indexFile.exists()) {
      Log.w(TAG, "File did not exist " + indexFile.getAbsolutePath());
    } else {
      try {
        ParameterizedType listType = Types.newParameterizedType(List.class, RelativePositionIndexData.class);
        String entryString = new String(Files.readAllBytes(indexFile.toPath()), StandardCharsets.UTF_8);
        JsonAdapter<List<RelativePositionIndexData>> adapter = JsonUtility.getMoshi().adapter(listType);
        List<RelativePositionIndexData> entryArrayList = adapter.fromJson(entryString);
        if (entryArrayList != null) {
          entryData = entryArrayList.toArray(new RelativePositionIndexData[0]);
        }
      } catch (IOException e) {
        Log.w(TAG, e);
      }
      if (entryData != null)
        relativePositionIndex = new LogosResourceRelativePositionIndex(this, entryData);
    }
    return relativePositionIndex;
  }

  /**
   * Resolves the JSON file for tocPath through getTocFile. Returns null when that file is missing
   * or its entries cannot be read, so callers never receive a TableOfContentsData whose entries
   * are null.
   */
  @Override
  public TableOfContentsData loadTableOfContents(TableOfContentsPath tocPath, WorkState workState) {
    File file = getTocFile(tocPath);
    if (!file.exists())
      return null;

    TableOfContentsData toc = new TableOfContentsData();
    toc.entries = getTocEntries(file);
    if (toc.entries == null) {
      return null;
    }
    return toc;
  }

  @Override
  public VerseMapData loadVerseMap(WorkState workState) { return loadVerseMap(); }

  /**
   * Always throws. canDeleteVerseMap returns false, which is consistent with this.
   */
  @Override
  public boolean deleteVerseMap() {
    throw new UnsupportedOperationException("Cannot delete verse map file");
  }

  /**
   * The native side returns a LogosBitmap wrapper. A null wrapper becomes null here; otherwise its
   * Bitmap is returned.
   */
  @Override
  public Bitmap loadBitmap(String url, WorkState workState) {
    SinaiLock.INSTANCE.verifyLocked(m_resourceId);
    if (!loadResource(workState))
      return null;

    LogosBitmap image = LoadLogosBitmap(m_nativePointer, url);
    if (image == null)
      return null;

    return image.getBitmap();
  }

  @Override
  public MediaMetadata loadMediaMetadata(String mediaUri, WorkState workState) {
    SinaiLock.INSTANCE.verifyLocked(m_resourceId);
    if (!loadResource(workState))
      return null;

    return LoadMediaMetadata(m_nativePointer, mediaUri);
  }

  /**
   * Each call records the resource and article ids, plus a stack trace, through
   * CrashUtility.logMessage. The Exception is built only to capture that trace and is never
   * thrown.
   */
  @Override
  public MediaMetadata loadMediaMetadataForArticleId(String articleId, WorkState workState) {
    SinaiLock.INSTANCE.verifyLocked(m_resourceId);
    if (!loadResource(workState))
      return null;

    CrashUtility.logMessage(TAG, "loadMediaMetadataForArticleId resourceId=" + m_resourceId + " articleId=" + articleId);
    CrashUtility.logMessage(TAG, Log.getStackTraceString(new Exception("loadMediaMetadataForArticleId call stack")));

    return LoadMediaMetadataForArticleId(m_nativePointer, articleId);
  }

  /**
   * Logs the same way as loadMediaMetadataForArticleId, with the offset in place of the article
   * id, before asking the native handle.
   */
  @Override
  public MediaMetadata loadMediaMetadataForIndexedOffset(long indexedOffset, WorkState workState) {
    SinaiLock.INSTANCE.verifyLocked(m_resourceId);
    if (!loadResource(workState))
      return null;

    CrashUtility.logMessage(TAG, "loadMediaMetadataForIndexedOffset resourceId=" + m_resourceId + " offset=" + indexedOffset);
    CrashUtility.logMessage(TAG, Log.getStackTraceString(new Exception("loadMediaMetadataForIndexedOffset call stack")));

    return LoadMediaMetadataForIndexedOffset(m_nativePointer, indexedOffset);
  }

  /**
   * Cached after the first success. A null native array is treated as no restrictions. Otherwise
   * the array holds four ordinals in a fixed order: copy, image copy, print, watermark. Example:
   * {0, 1, 0, 2} selects CopyRestriction.values()[0], ImageCopyRestriction.values()[1], and so on.
   * An index outside an enum's values throws. A failed load returns null and leaves the cache
   * empty, so the next call tries again.
   */
  @Override
  public DrmRestrictions getDrmRestrictions(WorkState workState) {
    SinaiLock.INSTANCE.verifyLocked(m_resourceId);
    if (m_drmRestrictions != null)
      return m_drmRestrictions;

    if (!loadResource(workState))
      return null;

    int[] restrictions = GetDrmRestrictions(m_nativePointer, null);

    if (restrictions == null)
      m_drmRestrictions = DrmRestrictions.getNoRestrictions();
    else
      m_drmRestrictions = new DrmRestrictions(
              CopyRestriction.values()[restrictions[0]],
              ImageCopyRestriction.values()[restrictions[1]],
              PrintRestriction.values()[restrictions[2]],
              WatermarkRestriction.values()[restrictions[3]]);

    return m_drmRestrictions;
  }

  /**
   * Audio files are expected in an "audio" subdirectory of the bundle path. The path is built
   * without checking that it exists.
   */
  @Override
  @Deprecated
  public File getLocalAudioDirectory() {
    return new File(m_resourceBundlePath, "audio");
  }

  @Override
  public String loadMediaNameForArticleId(String articleId, WorkState workState) {
    SinaiLock.INSTANCE.verifyLocked(m_resourceId);
    if (!loadResource(workState))
      return null;

    return LoadMediaNameForArticleId(m_nativePointer, articleId);
  }

  /**
   * Resolves a baggage item by guid through the native handle. workState is passed through to the
   * native call.
   */
  @Override
  public String mediaForLocalBaggage(String guid, WorkState workState) {
    SinaiLock.INSTANCE.verifyLocked(m_resourceId);
    if (!loadResource(workState))
      return null;

    return MediaForLocalBaggage(m_nativePointer, guid, workState);
  }

  /**
   * Same lookup as mediaForLocalBaggage, but returns the raw bytes instead of a string.
   */
  public byte[] mediaForLocalBaggageBytes(String guid, WorkState workState) {
    SinaiLock.INSTANCE.verifyLocked(m_resourceId);
    if (!loadResource(workState))
      return null;

    return MediaForLocalBaggageBytes(m_nativePointer, guid, workState);
  }

  @Override
  public String getAudioTargetId() {
    return IResourceInfoUtility.getTrait("audio-target:", m_traits);
  }

  /**
   * The native call fills a two-element {start, end} array. If cancellation is detected after the
   * call, null is returned even though values came back. Example: {10, 250} becomes the closed
   * range [10..250], with both ends included.
   */
  @Override
  public Range<Integer> getScrollableResourceContentRange(WorkState workState) {
    SinaiLock.INSTANCE.verifyLocked(m_resourceId);
    if (!loadResource(workState))
      return null;
    int[] range = GetScrollableResourceContentRange(m_nativePointer, null, workState);
    if (workState.isCancelled())
      return null;
    return Range.closed(range[0], range[1]);
  }

  /**
   * A result of -1 signals a failed load, not an empty resource.
   */
  public int getDisplayArticleCount() {
    SinaiLock.INSTANCE.verifyLocked(m_resourceId);
    if (!loadResource(WorkState.NONE))
      return -1;
    return GetDisplayArticleCount(m_nativePointer);
  }

  /**
   * A native result of -1 means there is no first article and becomes null.
   */
  public ResourceDisplayArticle getFirstDisplayArticle() {
    SinaiLock.INSTANCE.verifyLocked(m_resourceId);
    if (!loadResource(WorkState.NONE))
      return null;
    int articleNumber = GetFirstDisplayArticle(m_nativePointer);
    if (articleNumber == -1)
      return null;

    return new LogosResourceDisplayArticle(this, articleNumber);
  }

  /**
   * Only valid for media resources; checkState throws IllegalStateException for any other type.
   */
  @Override
  public boolean enumerateDisplayArticleMediaMetadata(BiConsumer<MediaMetadata, String> consumer) {
    Preconditions.checkState(isMediaResourceType(), "resource must be a media resource");

    if (!loadResource(WorkState.NONE))
      return false;

    // Compares the native article count with the number of articles reached by following
    // getNextArticle from the first one, counting the first. If the chain ends early, say 7
    // reached out of 10, the method returns false after delivering what it found.
    int count = getDisplayArticleCount();
    ResourceDisplayArticle article = getFirstDisplayArticle();
    int loadedCount = 0;
    if (article != null) {
      ResourceDisplayArticle nextArticle = article.getNextArticle();
      ++loadedCount;
      while (nextArticle != null) {
        ++loadedCount;
        String articleId = ((LogosResourceDisplayArticle) nextArticle).getArticleId();
        // Articles without metadata are logged and skipped but still counted, so on their own they
        // do not cause a false result.
        MediaMetadata mediaMetadata = loadMediaMetadataForArticleId(articleId, WorkState.NONE);
        if (mediaMetadata != null) {
          consumer.accept(mediaMetadata, articleId);
        }
        else {
          Log.w(TAG, "Unable to find mediaMetadata for resource article " + nextArticle);
        }
        nextArticle = nextArticle.getNextArticle();
      }
    }

    if (loadedCount != count) {
      Log.w(TAG, "Unable to load all articles while loading media metadata. "
              + "Want " + count + "; received " + loadedCount);
      return false;
    }

    return true;
  }

  /**
   * Makes no native call. After ensuring the resource is loaded, it rejects only the -1 sentinel,
   * so any other number is wrapped without a range check.
   */
  @Override
  public LogosResourceDisplayArticle getDisplayArticle(int articleNumber) {
    SinaiLock.INSTANCE.verifyLocked(m_resourceId);
    if (!loadResource(WorkState.NONE))
      return null;
    if (articleNumber == -1)
      return null;
    return new LogosResourceDisplayArticle(this, articleNumber);
  }

  public LogosResourceDisplayArticle getPreviousArticleFromArticle(int articleNumber) {
    SinaiLock.INSTANCE.verifyLocked(m_resourceId);
    if (!loadResource(WorkState.NONE))
      return null;
    if (articleNumber == -1)
      return null;
    int previousArticleToArticle = GetPreviousArticleFromArticle(m_nativePointer, articleNumber);
    if (previousArticleToArticle == -1)
      return null;
    return new LogosResourceDisplayArticle(this, previousArticleToArticle);
  }

  /**
   * Delegates to getNextArticle, which returns -1 both on load failure and when there is no next
   * article.
   */
  public LogosResourceDisplayArticle getNextArticleFromArticle(int articleNumber) {
    SinaiLock.INSTANCE.verifyLocked(m_resourceId);
    int nextArticleToArticle = getNextArticle(articleNumber);
    if (nextArticleToArticle == -1)
      return null;
    return new LogosResourceDisplayArticle(this, nextArticleToArticle);
  }

  /**
   * Unlike its callers, this method does not verify the lock itself. loadResource verifies it only
   * when a load is actually needed.
   */
  public int getNextArticle(int articleNumber) {
    if (!loadResource(WorkState.NONE))
      return -1;
    if (articleNumber == -1)
      return -1;
    return GetNextArticleFromArticle(m_nativePointer, articleNumber);
  }

  /**
   * The native side reports supported features as an int bit set, which EnumSetUtility.toEnumSet
   * converts. A failed load yields an empty set rather than null.
   */
  public EnumSet<ResourceDisplaySettings.DisplayFeature> getSupportedDisplayFeatures() {
    SinaiLock.INSTANCE.verifyLocked(m_resourceId);
    if (!loadResource(WorkState.NONE))
      return EnumSet.noneOf(ResourceDisplaySettings.DisplayFeature.class);

    int nativeFlags = GetSupportedDisplayFeaturesNative(m_nativePointer);
    return EnumSetUtility.toEnumSet(nativeFlags, ResourceDisplaySettings.DisplayFeature.class);
  }

  /**
   * Two instances are equal when both resource id and version match, whatever their subclass,
   * bundle path or native state. hashCode combines the same two fields so it stays consistent with
   * this.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof LogosResource)) return false;
    LogosResource that = (LogosResource) o;
    return Objects.equal(m_resourceId, that.m_resourceId) && Objects.equal(m_version, that.m_version);
  }

  @Override
  public int hashCode() {
    return HashCodeUtility.combineHashCodes(m_resourceId.hashCode(), m_version.hashCode());
  }

  @Override
  public String toString() {
    return "LogosResource[resourceId=" + m_resourceId + ", version=" + m_version + ", local=" + isLocal() + "]";
  }

  /**
   * Idempotent: zeroing the handle makes any second call, including the one from finalize, do
   * nothing. A later loadResource opens a fresh handle.
   */
  @Override
  public void close() {
    // No lock is taken here, since close() is also called from finalize().
    if (m_nativePointer != 0) {
      ReleaseResourceNative(m_nativePointer);
      m_nativePointer = 0;
    }
  }

  /**
   * Internal helper method that validates the article ID string
   * and returns in a format accepted by native methods
   */
  int articleIdToArticleNumber(String articleIdStr) {
    // A null id returns -1 before any load is attempted. Otherwise the native side maps the id,
    // and a failed load also produces -1.
    CrashUtility.logFunctionCaller();
    SinaiLock.INSTANCE.verifyLocked(m_resourceId);
    if (articleIdStr == null)
      return -1;

    if (!loadResource(WorkState.NONE))
      return -1;

    return ArticleIdToArticleNumber(m_nativePointer, articleIdStr);
  }

  /**
   * Inverse of articleIdToArticleNumber. Returns null for a failed load or the -1 sentinel.
   */
  public String articleNumberToArticleId(int articleNumber) {
    CrashUtility.logFunctionCaller();
    SinaiLock.INSTANCE.verifyLocked(m_resourceId);
    if (!loadResource(WorkState.NONE))
      return null;
    if (articleNumber == -1)
      return null;

    return ArticleNumberToArticleId(m_nativePointer, articleNumber);
  }

  /**
   * Passes both ends of the range as positions, together with the current Greek and Hebrew font
   * names from the settings model. preserveFormatting is forwarded unchanged.
   */
  String loadRichTextContent(LogosResourceTextRange textRange, boolean preserveFormatting, WorkState workState) {
    CrashUtility.logFunctionCaller();

    SinaiLock.INSTANCE.verifyLocked(m_resourceId);
    if (!loadResource(workState))
      return null;

    return LoadRichText(m_nativePointer,
                        textRange.getStart(),
                        textRange.getEnd(),
                        preserveFormatting,
                        m_settingsModel.getGreekFont(),
                        m_settingsModel.getHebrewFont());
  }

  /**
   * Opens versemap.xml through an 8 KB buffered stream. closeQuietly in the finally block closes
   * it after both success and IOException. A missing file or a read failure yields null.
   */
  private VerseMapData loadVerseMap() {
    File verseMapFile = getVerseMapFile();
    if (!verseMapFile.exists()) {
      Log.w(TAG, "File did not exist " + verseMapFile.getAbsolutePath());
      return null;
    }

    VerseMapData verseMapData = null;
    BufferedInputStream inputStream = null;
    try {
      inputStream = new BufferedInputStream(new FileInputStream(verseMapFile), 8192);
      verseMapData = ResourceUtility.loadVerseMap(getResourceId(), inputStream, false);
    } catch (IOException e) {
      Log.w(TAG, e);
    } finally {
      StreamUtility.closeQuietly(inputStream);
    }
    return verseMapData;
  }

  /**
   * Uses the same Moshi list-reading as loadRelativePositionIndex, but for table-of-contents
   * entries. Returns null for a missing file, an IOException, or a JSON null.
   */
  private TableOfContentsEntryData[] getTocEntries(File tocFile) {
    if (!tocFile.exists()) {
      Log.w(TAG, "File did not exist " + tocFile.getAbsolutePath());
      return null;
    }

    try {
      ParameterizedType listType = Types.newParameterizedType(List.class, TableOfContentsEntryData.class);
      String entryString = new String(Files.readAllBytes(tocFile.toPath()), StandardCharsets.UTF_8);
      JsonAdapter<List<TableOfContentsEntryData>> adapter = JsonUtility.getMoshi().adapter(listType);
      List<TableOfContentsEntryData> entryArrayList = adapter.fromJson(entryString);
      if (entryArrayList != null) {
        return entryArrayList.toArray(new TableOfContentsEntryData[0]);
      }
    } catch (IOException e) {
        Log.w(TAG, e);
    }
    return null;
  }

  protected File getRelativePositionIndexFile() {
    File indexDirectory = new File(m_resourceBundlePath);
    return new File(indexDirectory, "tocindex.json");
  }

  /**
   * An empty path gives <bundle>/toc.json. Otherwise each path index becomes a directory under
   * <bundle>/toc, and a group page is named offset-(offset+size).json. Example: path [2, 5] with
   * group offset 40 and size 20 gives toc/2/5/40-60.json; the same path without a group gives
   * toc/2/5/toc.json.
   */
  protected File getTocFile(TableOfContentsPath tocPath) {
    File tocDirectory = new File(m_resourceBundlePath);
    if (!tocPath.isEmpty()) {
      tocDirectory = new File(tocDirectory, "toc");
      for (int i : tocPath.getPath()) {
        tocDirectory = new File(tocDirectory, String.valueOf(i));
      }
      if (tocPath.isGroup()) {
        return new File(tocDirectory, tocPath.getGroupOffset() + "-" + (tocPath.getGroupOffset() + tocPath.getGroupSize()) + ".json");
      } else {
        return new File(tocDirectory, "toc.json");
      }
    } else {
      return new File(tocDirectory, "toc.json");
    }
  }

  protected File getVerseMapFile() {
    File resourcePath = new File(m_resourceBundlePath);
    return new File(resourcePath, "versemap.xml");
  }

  /**
   * Lazy loader shared by each native-backed method. It returns true at once when a handle already
   * exists; otherwise a cancelled workState fails with OTHER. The native loader returns one long
   * that is either a handle or an error. Its low 32 bits go to ResourceError.fromInt, and the long
   * is kept as m_nativePointer only when that yields NONE. The lock check runs only on this
   * loading path.
   */
  protected boolean loadResource(WorkState workState) {
    m_lastError = ResourceError.NONE;

    if (m_nativePointer != 0)
      return true;

    if (workState.isCancelled()) {
      m_lastError = ResourceError.OTHER;
      return false;
    }

    SinaiLock.INSTANCE.verifyLocked(m_resourceId);
    LogosServices.getLicenseManager();
    long nativePointer = LoadResourceNative(m_resourceId,
            m_version,
            m_resourceUri.toString(),
            m_resourceBundlePath,
            workState,
            isRightToLeft(),
            m_resourceLanguage, true);
    m_lastError = ResourceError.fromInt((int) nativePointer);

    if (m_lastError != ResourceError.NONE) {
      CrashUtility.logMessage(TAG, "loadResource error: " + m_lastError);
    }

    if (m_lastError == ResourceError.NONE)
      m_nativePointer = nativePointer;

    return (m_nativePointer != 0);
  }

  /**
   * Null or empty means left-to-right. Otherwise the code does an exact lookup in
   * RIGHT_TO_LEFT_LANGUAGES, so "ar" gives true and "AR" gives false.
   */
  static boolean isDefaultLanguageRightToLeft(String language) {
    if (StringUtility.isNullOrEmpty(language)) {
      return false;
    }
    return RIGHT_TO_LEFT_LANGUAGES.contains(language);
  }

  private native void ReleaseResourceNative(long nativePointer);

  private native ResourcePosition GetContentsPositionNative(long nativePointer);

  private native String LoadRichText(long nativePointer,
                                     ResourcePosition start,
                                     ResourcePosition end,
                                     boolean preserveFormatting,
                                     String greekFont,
                                     String hebrewFont);

  /**
   * The return value serves as either the handle or an error code; loadResource decides which.
   */
  private native long LoadResourceNative(String resourceId, String version, String uri, String localBundlePath, WorkState workState, boolean isDefaultRightToLeft, String defaultLangCode, boolean useSharedMemory);

  private native LogosBitmap LoadLogosBitmap(long nativePointer, String url);

  private native MediaMetadata LoadMediaMetadata(long nativePointer, String url);

  private native MediaMetadata LoadMediaMetadataForArticleId(long nativePointer, String articleId);

  private native MediaMetadata LoadMediaMetadataForIndexedOffset(long nativePointer, long indexedOffset);

  /**
   * Called here with a null second argument; only the returned array is read.
   */
  private native int[] GetDrmRestrictions(long nativePointer, int[] restrictions);

  private native String LoadMediaNameForArticleId(long nativePointer, String articleId);

  private native String MediaForLocalBaggage(long nativePointer, String guid, WorkState ws);

  private native byte[] MediaForLocalBaggageBytes(long nativePointer, String guid, WorkState ws);

  private native int[] GetScrollableResourceContentRange(long nativePointer, int[] range, WorkState ws);

  /**
   * The caller reads the result as {offset, length} and treats an offset of -1 as no mapping.
   */
  private native int[] UpgradeVersionedAbsoluteOffsetLength(long nativePointer, String version, long offset, long length);

  private native int UpgradeVersionedAbsoluteOffset(long nativePointer, String version, long offset);

  private native int GetDisplayArticleCount(long nativePointer);

  private native int GetFirstDisplayArticle(long nativePointer);

  private native int GetPreviousArticleFromArticle(long nativePointer, int articleNumber);

  private native int GetNextArticleFromArticle(long nativePointer, int articleNumber);

  private native int ArticleIdToArticleNumber(long nativePointer, String articleIdStr);

  private native String ArticleNumberToArticleId(long nativePointer, int articleNumber);

  private native int GetSupportedDisplayFeaturesNative(long nativePointer);

  private native int GetArticleLength(long nativePointer, int articleNumber);

  private native InterlinearPart[] GetInterlinearParts(long nativePointer);

  private native boolean HasReverseInterlinear(long nativePointer);
}
