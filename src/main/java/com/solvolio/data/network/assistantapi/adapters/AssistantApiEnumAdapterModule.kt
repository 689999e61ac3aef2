/*
 * Supplies Moshi enum adapters for five assistant API enums. Each adapter decodes a string that
 * matches no constant to that enum's `unknown` constant instead of failing.
 */
package com.solvolio.data.network.assistantapi.adapters

import com.solvolio.data.infrastructure.json.EnumAdapterKey
import com.solvolio.data.network.assistantapi.models.AppActionKind
import com.solvolio.data.network.assistantapi.models.ConversationSortOrder
import com.solvolio.data.network.assistantapi.models.ConversationStatus
import com.solvolio.data.network.assistantapi.models.MessageRole
import com.solvolio.data.network.assistantapi.models.SearchQueryKind
import com.squareup.moshi.adapters.EnumJsonAdapter

@Suppress("unused")
class AssistantApiEnumAdapterModule {
    /**
     * The star-projected return type lets every provider share one return type whatever the enum.
     */
    @EnumAdapterKey
    internal fun provideMessageRoleAdapter(): EnumJsonAdapter<*> {
        // Adding a new `MessageRole` constant on the server side therefore arrives here as
        // `MessageRole.unknown`.
        return EnumJsonAdapter.create(MessageRole::class.java).withUnknownFallback(MessageRole.unknown)
    }

    @EnumAdapterKey
    internal fun provideConversationStatusAdapter(): EnumJsonAdapter<*> {
        return EnumJsonAdapter.create(ConversationStatus::class.java).withUnknownFallback(ConversationStatus.unknown)
    }

    @EnumAdapterKey
    internal fun provideConversationSortOrderAdapter(): EnumJsonAdapter<*> {
        return EnumJsonAdapter.create(ConversationSortOrder::class.java).withUnknownFallback(ConversationSortOrder.unknown)
    }

    @EnumAdapterKey
    internal fun provideSearchQueryKindAdapter(): EnumJsonAdapter<*> {
        return EnumJsonAdapter.create(SearchQueryKind::class.java).withUnknownFallback(SearchQueryKind.unknown)
    }

    @EnumAdapterKey
    internal fun provideAppActionKindAdapter(): EnumJsonAdapter<*> {
        // Same pattern as the others; a new enum needs its own `unknown` constant to follow it.
        return EnumJsonAdapter.create(AppActionKind::class.java).withUnknownFallback(AppActionKind.unknown)
    }
}
