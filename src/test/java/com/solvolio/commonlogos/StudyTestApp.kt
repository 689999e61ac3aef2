package com.solvolio.commonlogos

import android.app.Application
import android.content.Context
import com.solvolio.androidlogos.DaggerLogosApp_HiltComponents_SingletonC
import com.solvolio.core.utility.ApplicationUtility
import com.solvolio.core.utility.ServiceLocator
import com.solvolio.data.xamarin.XamarinApi
import com.solvolio.dotnet.DotNetInitializer
import com.solvolio.utility.asyncwork.OurAsyncTask
import com.solvolio.utility.servicelocation.ApplicationServiceLocator
import dagger.hilt.android.internal.modules.ApplicationContextModule
import dagger.hilt.internal.GeneratedComponentManager
import java.util.Locale
import lansavio.readerapp.android.core.CoreInitializer

/**
 * The part of LogosApp's start that these tests need: the program's Hilt component, built as Hilt_LogosApp builds it,
 * and its service locator, built as ReaderSuiteApp builds it from LogosApp's providers and the .NET core's
 * registrations (the core's stand-in), except that "XamarinApi" is [core], which answers what a test gives it.
 * ApplicationUtility points at this app while a test runs; [restore] hands it back to whatever it pointed at before.
 */
class StudyTestApp : Application(), GeneratedComponentManager<Any>, ServiceLocator {
    val core = CoreAnswers()
    private val component by lazy {
        DaggerLogosApp_HiltComponents_SingletonC.builder().applicationContextModule(ApplicationContextModule(this)).build()
    }
    private lateinit var services: ApplicationServiceLocator
    private var previousApp: Any? = null

    override fun generatedComponent(): Any = component

    override fun <T> getService(name: String): T = services.getService(name)

    override fun onCreate() {
        super.onCreate()
        previousApp = appField.get(null)
        appField.set(null, this)
        services = ApplicationServiceLocator(this, CommonLogosServices.newLogosServicesBuilder()
            .putProvider(LogosServices.KEY_PRODUCT_CONFIGURATION) { component.productConfiguration() }, object : DotNetInitializer {
            override fun registerServices(builder: LogosServicesProviders.Builder) {
                CoreInitializer().registerServices(builder)
                builder.putProvider(CommonLogosServices.KEY_XAMARIN_API) { core }
            }
            override fun initializeCore(context: Context) = Unit
            override fun forceLocale(locale: Locale) = Unit
        })
        OurAsyncTask.init()
    }

    fun restore() = appField.set(null, previousApp)

    /** The object the component's provider field [name] hands out, as the program's classes receive it. */
    @Suppress("UNCHECKED_CAST")
    fun <T> provided(name: String): T {
        val provider = component.javaClass.getDeclaredField(name).apply { isAccessible = true }.get(component)
        return provider.javaClass.getMethod("get").apply { isAccessible = true }.invoke(provider) as T
    }

    private companion object {
        val appField = ApplicationUtility::class.java.getDeclaredField("s_app").apply { isAccessible = true }
    }
}

/**
 * Stands in for the .NET core behind XamarinApi: each "Api.method" answers with the JSON a test sets (the
 * ServiceResult form the clients read), everything else as the core's stand-in does, and every request is kept.
 */
class CoreAnswers : XamarinApi {
    val answers = mutableMapOf<String, (String?) -> String>()
    val requests = mutableListOf<Pair<String, String?>>()

    fun answer(method: String, value: String) { answers[method] = { """{"value":$value}""" } }

    fun requestsTo(method: String): List<String?> = synchronized(requests) { requests.filter { it.first == method }.map { it.second } }

    override fun handleRequest(api: String, method: String, request: String?): String {
        val key = "$api.$method"
        synchronized(requests) { requests += key to request }
        return answers[key]?.invoke(request)
            ?: """{"value":null,"error":{"code":"NotAvailable","message":"$key is not available"}}"""
    }
}

/** Runs the main looper (where view models and presenters resume) until [done] holds or [millis] pass. */
fun untilOnMain(millis: Long = 10_000, done: () -> Boolean) {
    val deadline = System.currentTimeMillis() + millis
    while (!done()) {
        check(System.currentTimeMillis() < deadline) { "timed out" }
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle()
        Thread.sleep(5)
    }
}
