/*
 * Builds one Moshi EnumJsonAdapter for each of five assistant API enum types, and tags each one
 * with @EnumAdapterKey. Each adapter maps constants to their JSON names. When a JSON string
 * matches no constant, the adapter returns that enum's unknown constant instead of throwing.
 */
package com.solvolio.data.network.assistantapi.adapters

import com.solvolio.data.infrastructure.json.EnumAdapterKey
import com.solvolio.data.network.assistantapi.models.AppActionKind
import com.solvolio.data.network.assistantapi.models.ConversationSortOrder
import com.solvolio.data.network.assistantapi.models.ConversationStatus
import com.solvolio.data.network.assistantapi.models.MessageRole
import com.solvolio.data.network.assistantapi.models.SearchQueryKind
import com.squareup.moshi.adapters.EnumJsonAdapter

class EnumAdapterModule {

    /**
     * The star-projected return type lets all five providers share one signature. They differ only
     * in the enum class and fallback constant they pass.
     */
    @EnumAdapterKey
    internal fun provideMessageRoleAdapter(): EnumJsonAdapter<*> = EnumJsonAdapter
        .create(MessageRole::class.java)
        .withUnknownFallback(MessageRole.unknown)

    @EnumAdapterKey
    internal fun provideConversationStatusAdapter(): EnumJsonAdapter<*> = EnumJsonAdapter
        .create(ConversationStatus::class.java)
        .withUnknownFallback(ConversationStatus.unknown)

    @EnumAdapterKey
    internal fun provideConversationSortOrderAdapter(): EnumJsonAdapter<*> = EnumJsonAdapter
        .create(ConversationSortOrder::class.java)
        .withUnknownFallback(ConversationSortOrder.unknown)

    @EnumAdapterKey
    internal fun provideSearchQueryKindAdapter(): EnumJsonAdapter<*> = EnumJsonAdapter
        .create(SearchQueryKind::class.java)
        .withUnknownFallback(SearchQueryKind.unknown)

    /**
     * Like the others, this one returns AppActionKind.unknown for unrecognised strings.
     */
    @EnumAdapterKey
    internal fun provideAppActionKindAdapter(): EnumJsonAdapter<*> = EnumJsonAdapter
        .create(AppActionKind::class.java)
        .withUnknownFallback(AppActionKind.unknown)
}
