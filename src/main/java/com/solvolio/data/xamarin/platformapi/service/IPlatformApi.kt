/*
 * Declares seven synchronous operations that each return a response DTO; getSyncPreference,
 * setSyncPreference and getRichTextForReference take a request DTO, and the other four take no
 * arguments.
 */
package com.solvolio.data.xamarin.platformapi.service

import com.solvolio.data.xamarin.platformapi.models.GetReadingPlanDatabasePathResponseDto
import com.solvolio.data.xamarin.platformapi.models.GetRichTextForReferenceRequestDto
import com.solvolio.data.xamarin.platformapi.models.GetRichTextForReferenceResponseDto
import com.solvolio.data.xamarin.platformapi.models.GetSyncPreferenceRequestDto
import com.solvolio.data.xamarin.platformapi.models.GetSyncPreferenceResponseDto
import com.solvolio.data.xamarin.platformapi.models.IsOnlineResponseDto
import com.solvolio.data.xamarin.platformapi.models.NotifyFavoritesChangedResponseDto
import com.solvolio.data.xamarin.platformapi.models.NotifyHistoryChangedResponseDto
import com.solvolio.data.xamarin.platformapi.models.SetSyncPreferenceRequestDto
import com.solvolio.data.xamarin.platformapi.models.SetSyncPreferenceResponseDto

/**
 * PlatformApiCaller.executeMethod reaches each method through a string equal to the method's own
 * name, so renaming or adding a method here also means changing the matching branch there.
 */
interface IPlatformApi {
    fun getSyncPreference(dto: GetSyncPreferenceRequestDto): GetSyncPreferenceResponseDto
    fun notifyFavoritesChanged(): NotifyFavoritesChangedResponseDto
    fun notifyHistoryChanged(): NotifyHistoryChangedResponseDto
    fun setSyncPreference(dto: SetSyncPreferenceRequestDto): SetSyncPreferenceResponseDto
    fun isOnline(): IsOnlineResponseDto
    fun getRichTextForReference(dto: GetRichTextForReferenceRequestDto): GetRichTextForReferenceResponseDto
    fun getReadingPlanDatabasePath(): GetReadingPlanDatabasePathResponseDto
}
