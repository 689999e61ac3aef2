package com.solvolio.data.sync.client.database;

/** Describes a change to an item. */
public final class SyncItemChange {
  /**
   * @param id The identifier of the item that changed.
   * @param kind The kind of change that occurred.
   */
  public SyncItemChange(String id, SyncItemChangeKind kind) {
    // The hint is null for changes created this way.
    this(id, kind, null);
  }

  /**
   * @param id The identifier of the item that changed.
   * @param kind The kind of change that occurred.
   * @param hint An optional hint to help process the change.
   */
  public SyncItemChange(String id, SyncItemChangeKind kind, Object hint) {
    SyncItemChangeKind.values();

    // Values are stored as given, with no null checks, and the getters return them unchanged.
    m_id = id;
    m_kind = kind;
    m_hint = hint;
  }

  /** Returns the identifier of the item that changed. */
  public String getId() { return m_id; }

  /** Returns the kind of change that occurred. */
  public SyncItemChangeKind getKind() { return m_kind; }

  /** Returns an optional hint to help process the change. */
  public Object getHint() { return m_hint; }

  private String m_id;
  private SyncItemChangeKind m_kind;
  private Object m_hint;
}
