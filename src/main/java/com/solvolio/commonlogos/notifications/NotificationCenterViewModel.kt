/*
 * Keeps a screen's notification list, wrapped in a Result, and a loading flag in StateFlows for
 * the UI to observe. Building the view model starts a load from the repository. Marking items read
 * first rewrites the cached list so the UI updates at once, and only then calls the repository.
 * While the current Result is a failure, the mark methods do nothing.
 */
package com.solvolio.commonlogos.notifications

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.solvolio.data.notifications.NotificationModel
import com.solvolio.data.notifications.NotificationRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class NotificationCenterViewModel(
    private val notificationRepository: NotificationRepository
) : ViewModel() {

    private val _notificationsResult =
        MutableStateFlow<Result<List<NotificationModel>>>(Result.success(emptyList()))
    val notificationsResult: StateFlow<Result<List<NotificationModel>>> =
        _notificationsResult

    private val _isLoading = MutableStateFlow(false)
    fun isLoading(): StateFlow<Boolean> = _isLoading

    init {
        loadNotifications()
    }

    /**
     * The flag goes true before the fetch and false after it, whether the returned Result is a
     * success or a failure.
     */
    fun loadNotifications() {
        viewModelScope.launch {
            _isLoading.value = true
            val result = notificationRepository.getNotifications()
            _notificationsResult.value = result
            _isLoading.value = false
        }
    }

    fun markAllRead() {
        // When the last load failed there is no list to change, so this returns early.
        val current = _notificationsResult.value.getOrNull() ?: return
        // Only unread ids are sent. For example, a read "a" with unread "b" and "c" sends ["b",
        // "c"]. When nothing is unread, no coroutine starts.
        val unreadIds = current.filter { !it.isRead }.map { it.id }
        if (unreadIds.isEmpty()) return

        viewModelScope.launch {
            // Optimistic update
            val updated = current.map { it.copy(isRead = true) }
            _notificationsResult.value = Result.success(updated)
            notificationRepository.markAsRead(unreadIds)
        }
    }

    /**
     * Unlike markAllRead, this calls the repository even when the id is already read or is not in
     * the list.
     */
    fun markRead(id: String) {
        val current = _notificationsResult.value.getOrNull() ?: return
        viewModelScope.launch {
            // Optimistic update
            val updated = current.map { if (it.id == id) it.copy(isRead = true) else it }
            _notificationsResult.value = Result.success(updated)
            notificationRepository.markAsRead(listOf(id))
        }
    }
}
