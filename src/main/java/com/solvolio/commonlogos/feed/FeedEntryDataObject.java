/*
 * Holds one parsed feed entry: its text fields, timestamp, owning FeedInfo and a cached styled
 * form of the summary. The parser fills the public fields directly and then assigns id from
 * makeId, so id reflects title, link and summary as they were at that moment. equals and hashCode
 * cover id, title, summary, content, link and feed but leave out date.
 */
package com.solvolio.commonlogos.feed;

import android.text.Html;
import android.text.Spanned;

import com.google.common.base.Objects;
import com.solvolio.data.infrastructure.HashCodeUtility;

public final class FeedEntryDataObject {
    public int id;
    public long date;
    public String title;
    public String content;
    public String link;
    public String summary;
    /**
     * Built from summary on the first getHtmlSummar call and never rebuilt, so later edits to
     * summary do not show up in it.
     */
    private Spanned m_htmlSummary;
    public FeedInfo feed;

    public static int makeId(final FeedEntryDataObject fse) {
        // A null field counts as hash 0, so an entry whose title, link and summary are all null
        // still gets an id. Two entries with the same three values get the same id.
        return HashCodeUtility.combineHashCodes(fse.title == null ? 0 : fse.title.hashCode(), fse.link == null ? 0 : fse.link.hashCode(), fse.summary == null ? 0 : fse.summary.hashCode());
    }
    
    public Spanned getHtmlSummar() {
        if (m_htmlSummary == null) {
            m_htmlSummary = Html.fromHtml(summary, 0);
        }
        
        return m_htmlSummary;
    }
    
    @Override
    public String toString() {
        final int contentSize = content != null ? content.length() : 0;
        final int summarySize = summary != null ? summary.length() : 0;
        // Only the lengths of summary and content are printed, which keeps long bodies out of log
        // lines.
        return "FeedEntryDataObject[id=" + id + ", date=" + date + ", title=" + title + ", summary.length=" + summarySize + "content.length=" + contentSize + ", link=" + link + "]";
    }

    @Override
    public boolean equals(final Object other) {
        if (!(other instanceof FeedEntryDataObject)) {
            return false;
        }

        final FeedEntryDataObject otherDataObject = (FeedEntryDataObject)other;
        
        return this.id == otherDataObject.id &&
            Objects.equal(this.title, otherDataObject.title) &&
            Objects.equal(this.summary, otherDataObject.summary) &&
            Objects.equal(this.content, otherDataObject.content) &&
            Objects.equal(this.link, otherDataObject.link) &&
            Objects.equal(this.feed, otherDataObject.feed);
    }

    @Override
    public int hashCode() {
        return HashCodeUtility.combineHashCodes(this.id, this.title == null ? 0 : this.title.hashCode(), this.summary == null ? 0 : this.summary.hashCode(), this.content == null ? 0 : this.content.hashCode(), this.link == null ? 0 : this.link.hashCode(), this.feed == null ? 0 : this.feed.hashCode());
    }
}
