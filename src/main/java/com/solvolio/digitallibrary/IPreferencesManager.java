/*
 * Declares a key-based preference store that holds booleans, JSON strings, JSONObjects, arbitrary
 * objects and values decoded by Moshi to a given Type or Class, and answers prefix queries that
 * return maps. It also covers per-resource settings such as ribbon state, last reading position
 * and audio source, plus the feedback level, initial sync status, and adding and removing change
 * listeners.
 */
package com.solvolio.digitallibrary;

import com.solvolio.data.tracking.models.FeedbackLevel;

import java.lang.reflect.Type;
import java.util.Map;

import org.json.JSONObject;

public interface IPreferencesManager {
    void addPreferencesChangedListener(PreferencesChangedListener listener);
    String getPreferenceJsonString(String key);
    <T> T getMoshiPreference(String key, Type type);

    String getAudioSourceResourceId(String resourceId);

    FeedbackLevel getFeedbackLevel();
    void setFeedbackLevel(FeedbackLevel value);

    boolean getPreference(String key);
    void setPreference(String key, boolean value);

    void setRibbonEnabled(String resourceId, boolean value);
    boolean getRibbonEnabled(String resourceId);
    String getRibbonEnabledPreferenceKey(String resourceId);

    boolean hasCompletedInitialSync();

    boolean hasPreference(String key);

    Map<String, String> getPreferencesByPrefix(String prefix);

    ResourcePosition getLastPosition(Resource resource);

    void setJsonPreference(String key, String value);

    void setLastPosition(String lastPosition, String resourceId);

    /**
     * The compiler picks among the setPreference overloads by the argument's static type. A
     * JSONObject held in an Object variable therefore reaches this overload, not the JSONObject
     * one.
     */
    void setPreference(String key, Object value);

    Object getPreferenceAsJson(String key);

    void setPreference(String key, JSONObject value);

    void removePreference(String key);

    <T> T getPreference(String key, Class<T> cls);

    <T> Map<String, T> getPreferencesByPrefix(String jsonBibleHeadings, Class<T> cls);
    void removePreferencesChangedListener(PreferencesChangedListener preferencesChangedListener);
}
