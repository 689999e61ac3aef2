/*
 * Triggers a More Menu reload whenever a UserDto is emitted; the user data itself is not read
 * here.
 */
package com.solvolio.commonlogos.moremenu

import com.solvolio.data.accounts.models.UserDto

import kotlinx.coroutines.flow.FlowCollector

/**
 * FlowCollector for [MoreMenuViewModel].
 */
internal class UserDtoReloadCollector(private val viewModel: MoreMenuViewModel) : FlowCollector<UserDto> {
    override suspend fun emit(value: UserDto) {
        viewModel.loadMoreMenu()
    }
}
