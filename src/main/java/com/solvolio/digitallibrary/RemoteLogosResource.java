/*
 * Presents a library resource whose content is held on a server. Article text and reference
 * previews are fetched on each call through a short-lived ResourceService. The relative position
 * index, tables of contents and verse map are downloaded the first time they are requested, into
 * the files the base LogosResource loaders read, and the loading is then left to the superclass.
 * Each of these three file kinds has its own lock, so the existence check and the download run as
 * one step per kind; deleteVerseMap shares the verse map lock. Searching and a local milestone
 * index are not offered.
 */
package com.solvolio.digitallibrary;

import android.util.Log;

import com.google.common.io.Files;
import com.solvolio.core.utility.file.FileUtility;
import com.solvolio.data.library.models.CommonResourceType;
import com.solvolio.datatypes.IDataTypeReference;
import com.solvolio.digitallibrary.search.ResourceSearcher;
import com.solvolio.digitallibrary.web.ResourceService;
import com.solvolio.richtext.RichTextRun;
import com.solvolio.utility.asyncwork.WorkState;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.util.List;

public final class RemoteLogosResource extends LogosResource {
  private static final String TAG = RemoteLogosResource.class.getName();

  /**
   * Lock objects, one per downloaded file kind. They are held only across the check and the
   * download, not across the superclass load.
   */
  private final Object m_downloadingRelativePositionIndexData = new Object();
  private final Object m_downloadingTocData = new Object();
  private final Object m_downloadingVerseMapData = new Object();

  public RemoteLogosResource(String resourceId, 
      String version, 
      CommonResourceType resourceType, 
      List<String> resourceTraits, 
      URI resourceUri, 
      String resourceBundlePath, 
      ImageLoader imageLoader, 
      boolean isRightToLeft, 
      String resourceLanguage) {
    super(resourceId,
        version,
        resourceType,
        resourceTraits,
        resourceUri,
        resourceBundlePath,
        imageLoader,
        isRightToLeft,
        resourceLanguage);
  }

  @Override
  public Resource cloneResource() {
    // Rebuilds from the same values the constructor received, reading the direction through
    // isRightToLeft().
    return new RemoteLogosResource(m_resourceId, 
        m_version, 
        m_type, 
        m_traits, 
        m_resourceUri, 
        m_resourceBundlePath, 
        m_imageLoader, 
        isRightToLeft(),
        m_resourceLanguage);
  }
  
  @Override
  public ResourceSearcher getResourceSearcher() {
    // No searcher is available for a remote resource.
    return null;
  }

  @Override
  public ResourceMilestoneIndex getLocalMilestoneIndex() {
    return null;
  }
  
  @Override
  public String loadArticleRichText(String articleId, WorkState unused) {
    // A new service is created and closed for each call; nothing is cached between article loads.
    ResourceService service = new ResourceService();
    String richText = service.getArticleRichText(m_resourceId, articleId);
    service.close();
    return richText;
  }
  
  @Override
  public String loadReferencePreviewRichText(IDataTypeReference reference, ResourceTextRange textRange, WorkState unused) {
    ResourceService service = new ResourceService();
    String table = service.getReferencePreview(m_resourceId, reference);
    service.close();
    // The preview goes through RichTextRun and back to a string. For example, a right-to-left
    // resource whose preview has no TextAlignment attribute is wrapped in a right-aligned
    // RightToLeft Paragraph. The direction comes from textRange's resource, so textRange must not
    // be null.
    table = new RichTextRun(table).toString();
    // add right-to-left direction and alignment when the text carries no alignment of its own
    if (textRange.getResource().isRightToLeft() && !table.contains("TextAlignment")) {
      table = "<Paragraph FlowDirection=\"RightToLeft\" TextAlignment=\"Right\">" + table + "</Paragraph>";
    }
    return table;
  }
  
  @Override
  public String loadReferencePreviewPlainText(IDataTypeReference reference, ResourceTextRange textRange, WorkState unused) {
    ResourceService service = new ResourceService();
    String table = service.getReferencePreview(m_resourceId, reference);
    service.close();
    // Returns the raw preview text, without the RichTextRun pass or direction wrapping of the
    // rich-text variant.
    return table;
  }
  
  
  @Override
  public boolean isLocal() {
    return false;
  }
  
  @Override
  public ResourceRelativePositionIndex loadRelativePositionIndex(WorkState workState) {
    // When the download fails the file stays absent and the superclass load still runs; the next
    // call tries the download again.
    synchronized (m_downloadingRelativePositionIndexData) {
      if (!getRelativePositionIndexFile().exists()) {
        downloadRelativePositionIndex();
      }
    }
    
    return super.loadRelativePositionIndex(workState);
  }
  
  @Override
  public TableOfContentsData loadTableOfContents(TableOfContentsPath path, WorkState workState) {
    // One lock covers every table-of-contents path, so downloads for different paths also run one
    // at a time.
    synchronized (m_downloadingTocData) {
      if (!getTocFile(path).exists()) {
        downloadTableOfContents(path);
      }
    }
    
    return super.loadTableOfContents(path, workState);
  }
  
  @Override
  public VerseMapData loadVerseMap(WorkState workState) {
    synchronized (m_downloadingVerseMapData) {
      if (!getVerseMapFile().exists()) {
        downloadVerseMap();
      }
    }
    
    return super.loadVerseMap(workState);
  }
  
  @Override
  public boolean canDeleteVerseMap() {
    return true;
  }
  
  @Override
  public boolean deleteVerseMap() {
    // Shares the download lock, so a delete cannot fall between another thread's existence check
    // and its download. Returns false when the file was absent or could not be deleted.
    synchronized (m_downloadingVerseMapData) {
      final File versemapFile = getVerseMapFile();
      boolean result = false;
      if (versemapFile.exists()) {
        result = versemapFile.delete();
      }
      
      
      return result;
    }
  }
  
  /**
   * Downloads into a .tmp sibling and moves it into place only on success, so the existence checks
   * above see either no file or a complete one. IO errors are logged and swallowed.
   */
  private void downloadRelativePositionIndex() {
    Log.i(TAG, "Downloading relative position index for " + m_resourceId);
    
    ResourceService service = new ResourceService();
    try {
      File file = getRelativePositionIndexFile();
      File tmp = FileUtility.changeExtension(file, ".tmp");
      if (service.downloadRelativePositionIndex(m_resourceId, tmp, null)) {
        Files.move(tmp, file);
      }
    } catch (IOException e) {
      Log.w(TAG, e);
    } finally {
      service.close();
    }
  }
  
  private void downloadTableOfContents(TableOfContentsPath path) {
    Log.i(TAG, "Downloading toc for " + m_resourceId + ", " + path.toString());
    
    ResourceService service = new ResourceService();
    try {
      File file = getTocFile(path);
      // Table-of-contents files may sit in a subdirectory, which must exist before the temporary
      // file is written; the mkdirs result is not checked.
      file.getParentFile().mkdirs();
      File tmp = FileUtility.changeExtension(file, ".tmp");
      if (service.downloadTableOfContents(m_resourceId, path, tmp, null)) {
        Files.move(tmp, file);
      }
    } catch (IOException e) {
      Log.w(TAG, e);
    } finally {
      service.close();
    }
  }
  
  private void downloadVerseMap() {
    Log.i(TAG, "Downloading versemap for " + m_resourceId);
    
    ResourceService service = new ResourceService();
    try {
      File file = getVerseMapFile();
      File tmp = FileUtility.changeExtension(file, ".tmp");
      if (service.downloadVerseMap(m_resourceId, tmp, null)) {
        Files.move(tmp, file);
      }
    } catch (IOException e) {
      Log.w(TAG, e);
    } finally {
      service.close();
    }
  }
}
