package com.solvolio.digitallibrary;

import com.solvolio.core.utility.KeepForProguard;
import com.solvolio.core.utility.collections.ParametersDictionary;
import com.solvolio.utility.CloseableLock;
import com.solvolio.utility.SinaiLock;

/**
 * Serialized either as a Refly path or as a dictionary with Resource and Version keys plus the
 * subclass's own properties.
 */
@KeepForProguard
public abstract class ResourcePosition implements Comparable<ResourcePosition> {
  protected static final String KEY_RESOURCE = "Resource";
  protected static final String KEY_VERSION = "Version";

  /**
   * Only null-checked here. Subclasses supply the resource through getResource.
   */
  protected ResourcePosition(Resource resource) {
    super();
    if (resource == null) throw new IllegalArgumentException("resource");
  }

  /**
   * Saves the resource position to a string using {@link
   * ResourcePositionSerializationFormat#ParametersDictionary}.
   */
  public String saveToString() {
    return saveToString(ResourcePositionSerializationFormat.ParametersDictionary);
  }
  /**
   * Saves the resource position to a string using the passed {@link ResourcePositionSerializationFormat}.
   *
   * @param format the format to serialize the {@link ResourcePosition} with.
   */
  public String saveToString(ResourcePositionSerializationFormat format) {
    String resourceId = getResource().getResourceId();

    // Holding the SinaiLock for this resource ID orders serialization with other code that locks
    // the same ID.
    try (CloseableLock lock = SinaiLock.INSTANCE.lock(resourceId)) {
      switch (format) {
        // getIndexedOffset may throw ResourcePositionLoadException, which is unchecked and passes
        // out of this method.
        case ReflyPath:
          return StandardResourcePositionData.saveToString(
              resourceId,
              getResource()
                  .getVersion(),
              getIndexedOffset());

        case ParametersDictionary:
          final ParametersDictionary pd = new ParametersDictionary();
          pd.put(KEY_RESOURCE, resourceId);
          pd.put(KEY_VERSION, getResource().getVersion());
          addPersistableProperties(pd);

          return pd.toString();

        // Reached for any format value not listed above.
        default:
          throw new IllegalArgumentException("Invalid ResourceSerializationFormat");
      }
    }
  }

  /** The resource for this resource position */
  public abstract Resource getResource();

  /** The integer character offset in the resource */
  public abstract int getIndexedOffset() throws ResourcePositionLoadException;

  /**
   * The 'Relative Position' within a resource. Equivalent in meaning to 'Percentage position'.
   */
  public abstract Float getRelativePosition();

  /**
   * The number of the article (section, window) that this resource is positioned in.
   */
  public abstract int getArticleNumber();

  /** Returns the resource's article name. */
  public abstract String getArticleName();

  /** Computes the resource-specific parameter dictionary used to persist the last resource positon */
  protected abstract void addPersistableProperties(ParametersDictionary pd);
}
