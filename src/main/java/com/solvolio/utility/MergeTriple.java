package com.solvolio.utility;

/**
 * Represents original, newer and older values of some objects collection during a merge operation
 * @param <TObject> object types being merged
 */
public final class MergeTriple<TObject>
{
    /**
     * Create a new MergeTriple
     *
     * @param original the original value
     * @param newer    the newer value
     * @param older    the older value
     */
    public MergeTriple(final TObject original, final TObject newer, final TObject older)
    {
        // Values are stored as given, including nulls. The fields are final, so a triple never
        // changes, though the objects it refers to still can.
        m_original = original;
        m_newer = newer;
        m_older = older;
    }

    /**
     * Original value
     */
    public TObject getOriginal()
    {
        return m_original;
    }

    /**
     * Newer value
     */
    public TObject getNewer()
    {
        return m_newer;
    }

    /**
     * Older value
     */
    public TObject getOlder()
    {
        return m_older;
    }

    // Fields
    private final TObject m_original;
    private final TObject m_newer;
    private final TObject m_older;
}
