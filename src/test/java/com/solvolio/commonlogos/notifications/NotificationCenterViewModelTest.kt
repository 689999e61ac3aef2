/*
 * Builds NotificationCenterViewModel over the provided notification repository and drives it with
 * core answers for NotificationApi, counting the markAsRead requests the core records. The first
 * test loads three notifications, one already read. It checks that marking all read sends one
 * request naming only the unread ones, and that a repeat sends nothing. The second test loads with
 * no answer set, and checks that the failure is exposed and nothing is marked.
 */
package com.solvolio.commonlogos.notifications

import com.solvolio.commonlogos.StudyTestApp
import com.solvolio.commonlogos.untilOnMain
import com.solvolio.data.notifications.NotificationRepository
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The notification center over the program's notification repository, with the .NET core answering its API. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StudyTestApp::class)
class NotificationCenterViewModelTest {
    private val app = RuntimeEnvironment.getApplication() as StudyTestApp
    private val repository: NotificationRepository = app.provided("bindNotificationRepositoryProvider")

    @After
    fun tearDown() = app.restore()

    private fun notification(id: String, read: Boolean, link: String = "https://shortlinks.example/$id") =
        """{"id":"$id","title":"Title $id","linkUrl":"$link","isRead":$read,"startDate":"2026-01-01T00:00:00Z"}"""

    private fun markedRead() = app.core.requestsTo("NotificationApi.markAsRead")

    @Test
    fun listsTheNotificationsAndMarksOnlyUnreadOnesRead() {
        app.core.answer("NotificationApi.getNotifications",
            """{"notifications":[${notification("n1", false)},${notification("n2", true)},${notification("n3", false)}]}""")
        app.core.answer("NotificationApi.markAsRead", "{}")
        val viewModel = NotificationCenterViewModel(repository)

        // Waits both for a non-empty list and for the loading flag to clear.
        untilOnMain { viewModel.notificationsResult.value.getOrNull().orEmpty().isNotEmpty() && !viewModel.isLoading().value }
        assertEquals(listOf("n1", "n2", "n3"), viewModel.notificationsResult.value.getOrThrow().map { it.id })
        // n1 and n3 are unread, so the repository's count is 2.
        assertEquals(2, repository.unreadCount.value)

        viewModel.markAllRead()
        untilOnMain { markedRead().isNotEmpty() }
        assertTrue(viewModel.notificationsResult.value.getOrThrow().all { it.isRead })
        assertEquals(1, markedRead().size)
        // The one request carries both unread ids and leaves out n2.
        assertTrue(markedRead().single()!!.contains("n1") && markedRead().single()!!.contains("n3") && !markedRead().single()!!.contains("n2"))

        // Everything is read now, so nothing more is sent.
        viewModel.markAllRead()
        // An always-true wait; the count below is what shows that no second request was made.
        untilOnMain { true }
        assertEquals(1, markedRead().size)
    }

    @Test
    fun aFailedLoadShowsTheFailureAndHasNothingToMark() {
        // The core's stand-in answers with an error.
        val viewModel = NotificationCenterViewModel(repository)

        // No getNotifications answer is set in this test, so the result becomes a failure.
        untilOnMain { viewModel.notificationsResult.value.isFailure }
        viewModel.markAllRead()
        untilOnMain { true }
        assertEquals(emptyList<String?>(), markedRead())
    }
}
