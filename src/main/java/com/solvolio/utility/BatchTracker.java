/*
 * Splits an iterable into consecutive batches in the original order, capped by item count and by
 * the summed size the callback reports per item. The callback also creates the collections. batch
 * resets the running count and size fields, then asks startsNewBatch about each item, which either
 * opens a batch or adds the item to those running totals.
 */
package com.solvolio.utility;

import java.util.Collection;

public final class BatchTracker<T>
{
    public interface BatchTrackerImpl<T>
    {
        Collection<T> createBatch();

        Collection<Collection<T>> createBatches();

        int getSize(T item);
    }

    private final int m_maxCountPerBatch;
    private final int m_maxSizePerBatch;
    private final BatchTrackerImpl<T> m_factory;

    private int m_countInThisBatch;
    private Integer m_sizeInThisBatch;

    public BatchTracker(final int maxCountPerBatch, final int maxSizePerBatch, final BatchTrackerImpl<T> factory)
    {
        if (maxCountPerBatch < 0)
        {
            throw new IllegalArgumentException("maxCountPerBatch cannot be negative.");
        }

        if (maxSizePerBatch < 0)
        {
            throw new IllegalArgumentException("maxSizePerBatch cannot be negative.");
        }

        m_maxCountPerBatch = maxCountPerBatch;
        m_maxSizePerBatch = maxSizePerBatch;
        m_factory = factory;
    }

    public Collection<Collection<T>> batch(Iterable<T> iterable)
    {
        m_countInThisBatch = 0;
        m_sizeInThisBatch = 0;

        Collection<Collection<T>> result = m_factory.createBatches();

        Collection<T> currentBatch = m_factory.createBatch();

        for (T item : iterable)
        {
            if (startsNewBatch(item))
            {
                // The first item always opens a batch, so the empty collection created at the
                // start is dropped here.
                if (!currentBatch.isEmpty())
                {
                    result.add(currentBatch);
                }
                currentBatch = m_factory.createBatch();
                currentBatch.add(item);
            }
            else
            {
                currentBatch.add(item);
            }
        }

        if (!currentBatch.isEmpty())
        {
            result.add(currentBatch);
        }
        return result;
    }

    private boolean startsNewBatch(T item)
    {
        int size = m_factory.getSize(item);
        if (size < 0)
        {
            throw new UnsupportedOperationException("Item size cannot be negative.");
        }

        // With max count 3, max size 10 and sizes 4, 4, 4, the second item fits (4 is not above 10
        // - 4) but the third starts a new batch (8 > 6). Max count 0 puts each item alone, and so
        // does a size above the max. Subtracting avoids int overflow since both values are
        // non-negative.
        if (m_countInThisBatch == 0 || m_countInThisBatch > m_maxCountPerBatch - 1 || m_sizeInThisBatch > m_maxSizePerBatch - size)
        {
            m_countInThisBatch = 1;
            m_sizeInThisBatch = size;
            return true;
        }

        m_countInThisBatch++;
        m_sizeInThisBatch += size;
        return false;
    }
}
