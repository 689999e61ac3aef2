/*
 * Identifies one article of a resource by its number and answers navigation and position questions
 * by asking the owning resource. Each lookup of a neighbouring article or the article id holds the
 * resource-id lock only for that single call. The start position comes from the article id, the
 * end position from the start position plus the article length, and the text range joins the two.
 */
package com.solvolio.digitallibrary;

import com.google.common.base.Preconditions;
import com.solvolio.utility.CloseableLock;
import com.solvolio.utility.SinaiLock;
import com.solvolio.utility.asyncwork.WorkState;

/**
 * A {@link ResourceDisplayArticle} implementation that wraps an article number.
 */
public final class LogosResourceDisplayArticle extends ResourceDisplayArticle {
    private final int m_article;

    public LogosResourceDisplayArticle(LogosResource owner, int article) {
        super(owner);

        // Only -1 is rejected, with IllegalArgumentException; any other number, including other
        // negative values, is accepted.
        Preconditions.checkArgument(article != -1);
        m_article = article;
    }

    @Override
    public ResourceDisplayArticle getPreviousArticle() {
        // The lock is released by try-with-resources even when the lookup throws.
        try (CloseableLock lock = SinaiLock.INSTANCE.lock(getResource().getResourceId())) {
            return ((LogosResource)getResource()).getPreviousArticleFromArticle(m_article);
        }
    }

    @Override
    public ResourceDisplayArticle getNextArticle() {
        try (CloseableLock lock = SinaiLock.INSTANCE.lock(getResource().getResourceId())) {
            return ((LogosResource)getResource()).getNextArticleFromArticle(m_article);
        }
    }

    public String getArticleId() {
        try (CloseableLock lock = SinaiLock.INSTANCE.lock(getResource().getResourceId())) {
            return ((LogosResource)getResource()).articleNumberToArticleId(m_article);
        }
    }

    public LogosResourcePosition getStartPosition() {
        // Only the id lookup in getArticleId runs under the lock; the search for the start
        // position itself runs outside it.
        return (LogosResourcePosition)getResource().findDisplayArticleStartPosition(getArticleId(), WorkState.NONE);
    }

    public LogosResourcePosition getEndPosition() {
        int length = getResource().findDisplayArticleLength(m_article);
        // The end position is inclusive: a start offset of 1000 and a length of 50 give 1049. A
        // length of 0 gives 999, one position before the start.
        return (LogosResourcePosition)getResource().createPositionFromIndexedOffset(getStartPosition().getIndexedOffset() + length - 1, WorkState.NONE);
    }

    @Override
    public LogosResourceTextRange getTextRange() {
        // The start position is looked up twice, once here and once inside getEndPosition.
        return new LogosResourceTextRange(getStartPosition(), getEndPosition());
    }

    public int getArticle() {
        return m_article;
    }
}
