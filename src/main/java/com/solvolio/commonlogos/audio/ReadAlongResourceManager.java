/*
 * Singleton that decides which audio source the AudioController plays for a content resource and
 * which single AudioMarkListener receives its marks. prepareReadAlongResource maps a surface
 * resource id to an audio resource id, taken from the stored preference or the catalog's first
 * source, and caches one ReadAlongAudioResource per audio id. navigateAudio uses narrated audio
 * when the requested position falls inside a track range. Otherwise it waits for the TTS license
 * check and picks TTS if it is licensed and the resource was marked readable by
 * prepareForTTSPermittedCheck; failing that it uses narrated audio if any is mapped. Attaching a
 * listener registers a broadcast receiver that detaches it when the audio service reports STOPPED.
 * Only prepareReadAlongResource is synchronized; the other members touch the plain HashMap and
 * HashSets without locking.
 */
package com.solvolio.commonlogos.audio;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.google.common.base.Objects;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;
import com.solvolio.commonlogos.CommonLogosServices;
import com.solvolio.commonlogos.LogosServices;
import com.solvolio.commonlogos.TrackerUtility;
import com.solvolio.commonlogos.audio.tts.TTSAudioDataSource;
import com.solvolio.core.utility.ApplicationUtility;
import com.solvolio.core.utility.ThreadUtility;
import com.solvolio.digitallibrary.IResourceInfoUtility;
import com.solvolio.digitallibrary.PreferencesManager;
import com.solvolio.digitallibrary.ResourceTextRange;
import com.solvolio.utility.ResourceDisplayServices;

import dagger.hilt.android.EntryPointAccessors;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CompletableFuture;

/**
 * Ties together read along audio and text within an app. This mediator only allows a single read
 * along resource to be playing/navigating at a time.
 */
public final class ReadAlongResourceManager implements IReadAlongResourceManager {
    public static ReadAlongResourceManager getInstance() {
        // The instance is built eagerly when the class loads, so the constructor's preferences
        // lookup runs at that point.
        return s_instance;
    }

    /**
     * @param resourceId The resource id of the read along resource pending playback.
     */
    @Override
    public void setPendingPlaySurfaceResourceId(String resourceId) {
        // Only stored here and returned by pendingPlaySurfaceResourceId; nothing else in this
        // class reads it.
        m_pendingPlaySurfaceResourceId = resourceId;
    }

    @Override
    public String pendingPlaySurfaceResourceId() {
        return m_pendingPlaySurfaceResourceId;
    }

    /**
     * Connects to the audioMarkListener if its resource is currently playing. If not, playback
     * may be started for audioMarkListener later using prepareReadAlongResource() and
     * navigateAudio().
     */
    @Override
    public void tryConnectToAudio(AudioMarkListener audioMarkListener) {
        // Connects only when no listener is attached and the controller has started. A listener
        // already holding the connection blocks every other one until it is detached. A read-along
        // source is matched by its surface resource id and a TTS source by its resource id.
        if (m_audioMarkListener == null && AudioController.getInstance().isStarted()) {
            AudioDataSource audioDataSource = AudioController.getInstance().getCurrentAudioDataSource();
            boolean isCurrentResourceReadAlong = audioDataSource instanceof ReadAlongAudioDataSource &&
                    ((ReadAlongAudioDataSource) audioDataSource).getSurfaceResourceId().equals(audioMarkListener.getSurfaceResourceId());
            boolean isCurrentResourceTTS = audioDataSource instanceof TTSAudioDataSource && ((TTSAudioDataSource) audioDataSource).getResourceId().equals(audioMarkListener.getSurfaceResourceId());
            if (isCurrentResourceReadAlong || isCurrentResourceTTS) {
                attachAudioMarkListener(audioMarkListener);
            }
        }
    }

    @Override
    public void tryDisconnectFromAudio(AudioMarkListener audioMarkListener) {
        // Only the currently attached listener can detach, so the receiver is unregistered at most
        // once per attach.
        if (isConnectedToAudio(audioMarkListener)) {
            detachAudioMarkListener();
        }
    }

    /**
     * Determine if a particular listener is playing audio.
     *
     * @return True if the listener is playing audio.
     */
    @Override
    public boolean isConnectedToAudio(AudioMarkListener audioMarkListener) {
        // Compares by reference, not equals.
        return m_audioMarkListener == audioMarkListener;
    }

    /**
     * Instantiates ReadAlongAudioResources if necessary and maps content to audio.
     *
     * @param contentResourceId The resource id of the read along resource.
     * @param articleId         The article id of the resource.
     */
    @Override
    public synchronized void prepareReadAlongResource(String contentResourceId, String articleId) {
        // The catalog call blocks. The audio source is chosen as follows: the stored preference if
        // the catalog still lists it, otherwise the catalog's first source. Example: preference A2
        // with sources [A1, A2] picks A2, while preference A3 picks A1. With no sources, the
        // method returns without adding a mapping.
        Log.d(LOG_TAG, "prepareReadAlongResource target " + articleId + " for ResourceId " + contentResourceId);
        List<String> audioResources = CommonLogosServices.getLibraryCatalog().getAudioSourceResourceIdsBlocking(articleId);
        // Try to find the last played audio resource for this content resource id.
        String audioResourceId = m_preferencesManager.getAudioSourceResourceId(contentResourceId);
        if (audioResourceId == null || !audioResources.contains(audioResourceId)) {
            if (audioResources.isEmpty()) {
                Log.d(LOG_TAG, "Could not find read along resource target " + articleId + " for " + contentResourceId);
                return;
            }
            // Pick the first audio resource.
            audioResourceId = audioResources.get(0);
        }

        // A new instance is created only when the mapping changes. If an equal instance (same
        // audio id) is already in the set, add keeps the existing one, and a replaced mapping
        // leaves its old instance in the set.
        if (!Objects.equal(m_surfaceToAudioMap.get(contentResourceId), audioResourceId)) {
            ReadAlongAudioResource readAlongAudioResource = ReadAlongAudioResource.create(audioResourceId);
            if (readAlongAudioResource != null) {
                Log.d(LOG_TAG, "Opened read along resource " + audioResourceId + " for " + contentResourceId);
                m_audioResources.add(readAlongAudioResource);
                m_surfaceToAudioMap.put(contentResourceId, audioResourceId);
            } else {
                Log.w(LOG_TAG, "Could not open read along resource " + audioResourceId + " for " + contentResourceId);
            }
        } else {
            Log.d(LOG_TAG, "Read along resource " + audioResourceId + " already open for " + contentResourceId);
        }
    }

    /**
     * Adds the readability status of the resourceId to the local cache if not already present, then subsequent calls to isTTSPermitted() are constant
     * overhead time. Call from background thread.
     *
     * @param resourceId the resourceId to check.
     */
    @Override
    public void prepareForTTSPermittedCheck(String resourceId) {
        // Only readable ids are cached. A negative answer is not remembered, so isReadableAloud
        // runs again on the next call for that id.
        ThreadUtility.verifyThreadIsInBackground();
        if (!m_ttsPermitted.contains(resourceId)) {
            if (IResourceInfoUtility.isReadableAloud(resourceId)) {
                m_ttsPermitted.add(resourceId);
            }
        }
    }

    public ReadAlongAudioResource getAudioResourceForSurfaceResource(String resourceId) {
        // An unmapped surface id passes null to getAudioResource, which throws
        // IllegalStateException rather than returning null.
        String audioResourceId = m_surfaceToAudioMap.get(resourceId);
        return getAudioResource(audioResourceId);
    }

    public ReadAlongAudioResource getAudioResource(String audioResourceId) {
        for (ReadAlongAudioResource dataSource : m_audioResources) {
            if (dataSource.getAudioResourceId().equals(audioResourceId)) {
                return dataSource;
            }
        }
        throw new IllegalStateException("Audio resource has not been prepared:" + audioResourceId);
    }

    @Override
    public CompletableFuture<Boolean> isAudioAvailable(String surfaceResourceId) {
        // A mapped surface returns true at once without checking any position. Otherwise the
        // result depends on the async license check and the TTS permission cache, and is computed
        // on the future's default async executor.
        if (m_surfaceToAudioMap.get(surfaceResourceId) != null) {
            return CompletableFuture.completedFuture(true);
        } else {
            ResourceDisplayServices resourceDisplayServices = EntryPointAccessors.fromApplication(
                    ApplicationUtility.getApplicationContext(), ResourceDisplayServices.class);
            return resourceDisplayServices.licenseManager().isTextToSpeechFeatureUnlockedAsync().thenApplyAsync(ttsLicensed ->
                    ttsLicensed && isTTSPermitted(surfaceResourceId));
        }
    }

    /**
     * Assigns an audio data source to the current audio controller and seeks to the specified
     * AudioOffset. Also assigns AudioMarks for highlighting.
     *
     * @param audioMarkListener Object that will provide AudioMark updates during playback.
     * @param percentThroughBook      Position through book to jump to.
     * @param isLocalCarouselNav     True if the navigation is a local carousel selection.
     * @return Asynchronous result indicating navigation success or failure.
     */
    @Override
    public CompletableFuture<Boolean> navigateAudio(final AudioMarkListener audioMarkListener, final int percentThroughBook,
                                                    final boolean isLocalCarouselNav, final ResourceTextRange resourceTextRange) {
        // percentThroughBook is passed as the audio offset for the track range check.
        String surfaceResourceId = audioMarkListener.getSurfaceResourceId();
        String audioResourceId = m_surfaceToAudioMap.get(surfaceResourceId);
        AudioRequest request = new ReadAlongAudioRequest(percentThroughBook, isLocalCarouselNav);
        // The fast path is taken only when a mapped track range covers the position.
        if ((audioResourceId != null) && getAudioResource(audioResourceId).isAudioAvailable(percentThroughBook)) {
            ReadAlongAudioDataSource audioDataSource = new ReadAlongAudioDataSource(audioResourceId, surfaceResourceId);
            requestNavigation(audioMarkListener, audioDataSource, request);
            return CompletableFuture.completedFuture(true);
        } else {
            ResourceDisplayServices resourceDisplayServices = EntryPointAccessors.fromApplication(
                ApplicationUtility.getApplicationContext(), ResourceDisplayServices.class);
            // thenApply runs on whichever thread completes the license future, or on the caller if
            // it is already complete. So the chosen source can be requested from a thread other
            // than the caller's. When TTS is unavailable, narrated audio is still requested even
            // though no track covered the position.
            return resourceDisplayServices.licenseManager().isTextToSpeechFeatureUnlockedAsync().thenApply(ttsLicensed -> {
                if (ttsLicensed && isTTSPermitted(surfaceResourceId)) {
                    TrackerUtility.sendEvent("Reading Action", "Activate TTS", "resourceId", surfaceResourceId);
                    TTSAudioDataSource ttsAudioDataSource = new TTSAudioDataSource(surfaceResourceId, resourceTextRange);
                    requestNavigation(audioMarkListener, ttsAudioDataSource, request);
                    return true;
                }

                if (audioResourceId != null) {
                    ReadAlongAudioDataSource audioDataSource = new ReadAlongAudioDataSource(audioResourceId, surfaceResourceId);
                    requestNavigation(audioMarkListener, audioDataSource, request);
                    return true;
                }
                Log.w(LOG_TAG, "Could not navigate audio without narrated audio or a TTS license for " + surfaceResourceId);
                return false;
            });
        }
    }

    private void requestNavigation(AudioMarkListener audioMarkListener, AudioDataSource audioDataSource, AudioRequest request) {
        // The listener is attached before the controller is asked to navigate to the new source.
        attachAudioMarkListener(audioMarkListener);
        AudioController.getInstance().requestNavigation(audioDataSource, request);
    }

    protected AudioMarkListener getAudioMarkListener() {
        return m_audioMarkListener;
    }

    private void attachAudioMarkListener(AudioMarkListener audioMarkListener) {
        // RECEIVER_NOT_EXPORTED limits the receiver to broadcasts sent by this app.
        IntentFilter filter = new IntentFilter(ACTION_STATE_CHANGED);
        ContextCompat.registerReceiver(ApplicationUtility.getApplicationContext(), m_receiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
        m_audioMarkListener = audioMarkListener;
        AudioController.getInstance().setAudioMarkListener(audioMarkListener);
    }

    private void detachAudioMarkListener() {
        // Must follow a matching attach; Android's unregisterReceiver throws
        // IllegalArgumentException for a receiver that is not registered.
        ApplicationUtility.getApplicationContext().unregisterReceiver(m_receiver);
        m_audioMarkListener = null;
        AudioController.getInstance().setAudioMarkListener(null);
    }

    private boolean isTTSPermitted(String resourceId) {
        // Unchecked ids read as not permitted, so prepareForTTSPermittedCheck must run first for
        // TTS to be chosen.
        return m_ttsPermitted.contains(resourceId);
    }

    private ReadAlongResourceManager() {
        ApplicationUtility.getApplicationContext();
        m_preferencesManager = (PreferencesManager) LogosServices.getPreferencesManager();
    }

    private final BroadcastReceiver m_receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (ACTION_STATE_CHANGED.equals(intent.getAction())) {
                // The state is decoded by ordinal. A broadcast without the extra defaults to
                // STOPPED and therefore also detaches the listener.
                LogosAudioService.LogosAudioState state = LogosAudioService.LogosAudioState
                        .values()[intent.getIntExtra("com.solvolio.extra.STATE",
                        LogosAudioService.LogosAudioState.STOPPED.ordinal())];
                if (state == LogosAudioService.LogosAudioState.STOPPED) {
                    detachAudioMarkListener();
                }
            }
        }
    };

    private static final ReadAlongResourceManager s_instance = new ReadAlongResourceManager();

    private static final String LOG_TAG = "ReadAlongResourceManager";

    private static final String ACTION_STATE_CHANGED = "com.solvolio.action.STATE_CHANGED";

    private String m_pendingPlaySurfaceResourceId;

    /**
     * Maps surface resource id to audio resource id; entries are added or replaced but never
     * removed here.
     */
    private final Map<String, String> m_surfaceToAudioMap = Maps.newHashMap();
    private final Set<ReadAlongAudioResource> m_audioResources = Sets.newHashSet();
    /**
     * The single listener currently receiving marks, or null when none is attached.
     */
    private AudioMarkListener m_audioMarkListener;
    private final PreferencesManager m_preferencesManager;
    /**
     * Resource ids confirmed readable aloud; it only grows.
     */
    private final Set<String> m_ttsPermitted = Sets.newHashSet();
}
