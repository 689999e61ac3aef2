/*
 * Identifies a subscribed feed by id, name and URL. The two-argument constructor derives id from
 * name and URL through makeId. The three-argument constructor keeps the id it is given. The empty
 * constructor leaves every field at its default for later direct assignment. equals and hashCode
 * use all three fields, so the same name and URL with different ids are unequal.
 */
package com.solvolio.commonlogos.feed;

import com.google.common.base.Objects;
import com.solvolio.core.utility.KeepForProguard;
import com.solvolio.data.infrastructure.HashCodeUtility;

@KeepForProguard
public final class FeedInfo {
    public FeedInfo() {
    }

    public FeedInfo(final String name, final String url) {
        this.name = name;
        this.url = url;
        // makeId reads name and url, so they must be assigned before this line.
        id = makeId(this);
    }

    public FeedInfo(final int id, final String name, final String url) {
        this.id = id;
        this.name = name;
        this.url = url;
    }

    public static int makeId(final FeedInfo feed) {
        // Null name or URL counts as 0, so a feed with neither still gets an id.
        return HashCodeUtility.combineHashCodes(feed.name == null ? 0 : feed.name.hashCode(), feed.url == null ? 0 : feed.url.hashCode());
    }

    public int id;
    public String name;
    public String url;
    
    @Override
    public String toString() {
        return "FeedInfo[id=" + id + ", name=" + name + ", url=" + url + "]";
    }

    @Override
    public boolean equals(final Object other) {
        if (!(other instanceof FeedInfo)) {
            return false;
        }

        final FeedInfo otherDataObject = (FeedInfo)other;
        
        return this.id == otherDataObject.id &&
            Objects.equal(this.name, otherDataObject.name) &&
            Objects.equal(this.url, otherDataObject.url);
    }

    @Override
    public int hashCode() {
        return HashCodeUtility.combineHashCodes(this.id, this.name == null ? 0 : this.name.hashCode(), this.url == null ? 0 : this.url.hashCode());
    }
}
