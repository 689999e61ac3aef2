/*
 * Builds OnboardingViewModel from the program's own authentication authority, product
 * configuration and settings model, plus a mobile API client whose Retrofit base is a
 * MockWebServer. Sign-in and the preferred Bible are written to the same objects the view model
 * reads, so getNextScreen's answers change as the test changes them. The sample tests queue one
 * server response before choosing a Bible, then check the request path, the request count and the
 * sentence in uiState. The last test switches the default Locale and restores it in a finally
 * block.
 */
package com.solvolio.commonlogos.onboarding

import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.StudyTestApp
import com.solvolio.commonlogos.onboarding.OnboardingDestination.GOALS
import com.solvolio.commonlogos.onboarding.OnboardingDestination.PREFERRED_BIBLE
import com.solvolio.commonlogos.onboarding.OnboardingDestination.SIGN_IN
import com.solvolio.commonlogos.onboarding.OnboardingDestination.WELCOME
import com.solvolio.commonlogos.untilOnMain
import com.solvolio.data.accounts.models.Credentials
import com.solvolio.data.network.HttpUtility
import com.solvolio.data.network.NetworkServices
import com.solvolio.data.network.ProgramNetwork
import com.solvolio.data.network.mobileapi.client.DefaultMobileApiClient
import com.solvolio.data.network.mobileapi.client.LogosMobileApiModule
import com.solvolio.data.network.mobileapi.client.LogosMobileApiModule_BindLogosMobileApiFactory
import com.solvolio.data.network.mobileapi.client.LogosMobileApiModule_BindMobileApiClientFactory
import com.solvolio.utility.ResourceDisplayServices
import dagger.hilt.android.EntryPointAccessors
import java.util.Locale
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * The onboarding pages a new user goes through, and the Bible sample shown once a Bible is chosen: the view model
 * gets what the program's component gives it, except that the mobile API client sends to a loopback server.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StudyTestApp::class)
class OnboardingViewModelTest {
    private val app = RuntimeEnvironment.getApplication() as StudyTestApp
    private val network = EntryPointAccessors.fromApplication(app, NetworkServices::class.java)
    private val settingsModel = EntryPointAccessors.fromApplication(app, ResourceDisplayServices::class.java).settingsModel()
    private val authenticationAuthority = network.authenticationAuthority()
    /**
     * Started as the test object is built, giving one server per test, and shut down in tearDown
     * before app.restore.
     */
    private val server = MockWebServer().apply { start() }
    /**
     * The Hilt-generated module factory methods are called directly. This yields the same binding
     * the component would build, except that the base URL is the loopback server.
     */
    private val mobileApiClient = run {
        HttpUtility.init() // as the app does at start, for the default headers
        val program = ProgramNetwork(app)
        val module = LogosMobileApiModule()
        LogosMobileApiModule_BindMobileApiClientFactory.bindMobileApiClient(module,
            DefaultMobileApiClient(LogosMobileApiModule_BindLogosMobileApiFactory.bindLogosMobileApi(module, program.retrofitBuilder(server.url("/")))))
    }

    /**
     * Each call builds a new view model, so each one reads the current sign-in, settings and
     * locale.
     */
    private fun viewModel() = OnboardingViewModel(authenticationAuthority, network.productConfiguration(), settingsModel,
        DefaultOnboardingStrings(app), mobileApiClient)

    @After
    fun tearDown() {
        server.shutdown()
        app.restore()
    }

    @Test
    fun pagesTheUserHasNoNeedOfAreSkipped() = runBlocking {
        val onboarding = viewModel()
        // With nobody signed in and no preferred Bible, the path is WELCOME, SIGN_IN,
        // PREFERRED_BIBLE, and nothing follows PREFERRED_BIBLE or GOALS.
        assertEquals(SIGN_IN, onboarding.getNextScreen(WELCOME))
        assertEquals(PREFERRED_BIBLE, onboarding.getNextScreen(SIGN_IN))
        assertNull(onboarding.getNextScreen(PREFERRED_BIBLE))
        assertNull(onboarding.getNextScreen(GOALS))

        authenticationAuthority.signIn(42, Credentials("token", "secret"), null, isNewlyRegistered = false)
        // Once a user is signed in, SIGN_IN is skipped.
        assertEquals(PREFERRED_BIBLE, onboarding.getNextScreen(WELCOME))
        settingsModel.setPreferredBibleResourceId("LLS:ESV")
        // With a preferred Bible set as well, no page after WELCOME is left.
        assertNull(onboarding.getNextScreen(WELCOME))
    }

    @Test
    fun choosingABibleShowsASampleOfIt() {
        server.enqueue(MockResponse().setBody("""{"snippet":"In the beginning, God created the heavens and the earth."}"""))
        val onboarding = viewModel()

        onboarding.choosePreferredBible("LLS:ESV")
        // Choosing the same Bible again while its sample loads sends no second request, as
        // requestCount shows below.
        onboarding.choosePreferredBible("LLS:ESV")
        // Checked straight after the call, before the wait lets the load finish.
        assertTrue(onboarding.uiState.value.isLoading)
        untilOnMain { !onboarding.uiState.value.isLoading }

        // The resource id goes into the path as it is, colon included.
        assertEquals("/v1/onboarding/bibleSnippet/LLS:ESV", server.takeRequest().path)
        assertEquals(1, server.requestCount)
        assertEquals("In the beginning, God created the heavens and the earth.", onboarding.uiState.value.preferredBibleSentence)
    }

    @Test
    fun withoutASampleTheGenericSentenceIsShown() {
        // A 503 fails the sample fetch, so the view model falls back to the generic sentence
        // string.
        server.enqueue(MockResponse().setResponseCode(503))
        val onboarding = viewModel()

        onboarding.choosePreferredBible("LLS:NIV")
        untilOnMain { !onboarding.uiState.value.isLoading }

        assertEquals(app.getString(R.string.onboarding_generic_bible_translation), onboarding.uiState.value.preferredBibleSentence)
    }

    @Test
    fun theGoalsPageHasASingleGoalOutsideEnglish() {
        // Under the test's default locale, the usual goals page is shown.
        assertFalse(viewModel().uiState.value.showSingleGoalVariant)
        val english = Locale.getDefault()
        try {
            Locale.setDefault(Locale.GERMANY)
            // A view model made after the change shows the single-goal variant.
            assertTrue(viewModel().uiState.value.showSingleGoalVariant)
        } finally {
            // Restored even when an assertion fails, because Locale.setDefault changes the whole
            // JVM for later tests.
            Locale.setDefault(english)
        }
    }
}
