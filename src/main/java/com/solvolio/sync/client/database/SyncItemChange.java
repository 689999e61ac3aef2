package com.solvolio.sync.client.database;

/**
 * Describes a sync change for a sync item.
 */
public final class SyncItemChange {
    /**
     * Only the constructors set these fields and there are no setters. The hint stays null when
     * the two-argument constructor is used.
     */
    private Object m_hint;
    private String m_id;
    private SyncItemChangeKind m_kind;

    /**
     * Initializes a new instance of this class.
     * @param id Sync item ID.
     * @param kind Type of change.
     */
    public SyncItemChange(String id, SyncItemChangeKind kind) {
        this(id, kind, null);
    }

    /**
     * Initializes a new instance of this class.
     * @param id Sync item ID.
     * @param kind Type of change.
     * @param hint An optional hint, which helps to optimize the processing of this change on the client side.
     */
    public SyncItemChange(String id, SyncItemChangeKind kind, Object hint) {
        m_id = id;
        m_kind = kind;
        m_hint = hint;
    }

    public Object getHint() {
        return m_hint;
    }

    public String getId() {
        return m_id;
    }

    public SyncItemChangeKind getKind() {
        return m_kind;
    }
}
