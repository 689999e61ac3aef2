/*
 * Holds one remote message whose id is either passed in or derived from the hash codes of its
 * title, summary and link. Equality and hashing use only that id, so two messages with the same
 * title, summary and link are equal even if their date, content or dismissed flag differ. For
 * parceling, all seven fields are flattened into a string array in a fixed order, with the date as
 * ISO 8601 text, and the creator reads them back by position through the checking constructor.
 */
package com.solvolio.commonlogos.remotemessage;

import android.os.Parcel;
import android.os.Parcelable;

import com.solvolio.core.utility.date.DateUtility;
import com.solvolio.data.infrastructure.HashCodeUtility;
import com.solvolio.data.infrastructure.json.JsonUtility;

import java.util.Date;

/**
 * Represents a single remote message.
 */
public final class RemoteMessage implements Parcelable {
    /**
     * Never 0, because the constructor rejects it; it is the only field that equals and hashCode
     * look at.
     */
    private int m_id;
    private String m_title;
    private String m_summary;
    private String m_content;
    private String m_link;
    private Date m_date;
    private boolean m_isDismissed;

    /**
     * Title, summary, link and date are required, but content is not checked and may be null.
     */
    public RemoteMessage(int id, String title, String summary, String link, Date date, String content, boolean isDismissed) {
        if (id == 0)
            throw new IllegalArgumentException("Invalid id");

        if (title == null)
            throw new IllegalArgumentException("title may not be null");

        if (summary == null)
            throw new IllegalArgumentException("summary may not be null");

        if (link == null)
            throw new IllegalArgumentException("link may not be null");

        if (date == null)
            throw new IllegalArgumentException("date may not be null");

        m_id = id;
        m_title = title;
        m_summary = summary;
        m_content = content;
        m_link = link;
        m_date = date;
        m_isDismissed = isDismissed;
    }

    /**
     * Date, content and the dismissed flag play no part in the id, so a feed entry fetched again
     * gets the same id as the copy already stored.
     */
    public RemoteMessage(String title, String summary, String link, Date date, String content, boolean isDismissed) {
        this(HashCodeUtility.combineHashCodes(title.hashCode(), summary.hashCode(), link.hashCode()), title, summary, link, date, content, isDismissed);
    }

    public int getId() {
        return m_id;
    }

    public String getTitle() {
        return m_title;
    }

    public String getSummary() {
        return m_summary;
    }

    public String getContent() {
        return m_content;
    }

    public String getLink() {
        return m_link;
    }

    public Date getDate() {
        return m_date;
    }

    public boolean getIsDismissed() {
        return m_isDismissed;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The positions here are id, title, summary, content, link, date, dismissed;
        // createFromParcel reads by index, so both methods must change together.
        String[] values = new String[]{Integer.toString(m_id),
                m_title,
                m_summary,
                m_content,
                m_link,
                DateUtility.toIso8601(m_date, false),
                Boolean.toString(m_isDismissed)};
        dest.writeStringArray(values);
    }

    public static final Parcelable.Creator<RemoteMessage> CREATOR = new Parcelable.Creator<RemoteMessage>() {
        public RemoteMessage createFromParcel(Parcel in) {
            // Sized to the seven values writeToParcel writes, since readStringArray fills a
            // supplied array whose length must match.
            String[] values = new String[7];
            in.readStringArray(values);

            int id = Integer.parseInt(values[0]);
            String title = values[1];
            String summary = values[2];
            String content = values[3];
            String link = values[4];
            Date date = DateUtility.parseIso8601(values[5]);
            boolean isDismissed = Boolean.parseBoolean(values[6]);

            // Going through the checking constructor applies the same rules to parceled data as to
            // directly created messages.
            return new RemoteMessage(id, title, summary, link, date, content, isDismissed);
        }

        public RemoteMessage[] newArray(int size) {
            return new RemoteMessage[size];
        }
    };

    @Override
    public String toString() {
        return JsonUtility.toJson(this);
    }

    @Override
    public boolean equals(Object o) {
        // A dismissed copy equals its undismissed original, which is what lets
        // RemoteMessageManager find stored messages with contains.
        if (!(o instanceof RemoteMessage))
            return false;
        return ((RemoteMessage) o).getId() == this.m_id;
    }

    @Override
    public int hashCode() {
        return m_id;
    }
}
