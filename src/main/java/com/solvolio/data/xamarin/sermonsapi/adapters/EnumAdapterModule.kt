/*
 * Provides Moshi EnumJsonAdapter instances for four enum model types. Each method is marked with
 * EnumAdapterKey and builds a fresh adapter on every call. EnumJsonAdapter.create matches JSON
 * strings against the enum's constant names or their @Json names. With no fallback set, reading an
 * unknown string throws JsonDataException.
 */
package com.solvolio.data.xamarin.sermonsapi.adapters

import com.solvolio.data.infrastructure.json.EnumAdapterKey
import com.solvolio.data.xamarin.sermonsapi.models.SermonFieldAutoCompleteKind
import com.solvolio.data.xamarin.sermonsapi.models.SermonPresenterThemeKind
import com.solvolio.data.xamarin.sermonsapi.models.SermonSchedulerField
import com.solvolio.data.xamarin.sermonsapi.models.SermonWriterExportKind
import com.squareup.moshi.adapters.EnumJsonAdapter

class EnumAdapterModule {

    /**
     * JvmName fixes the JVM method name to this exact string, which is the module-suffixed form
     * Kotlin gives internal members; the same pattern repeats for each method below.
     */
    @JvmName("provideSermonFieldAutoCompleteKindAdapter\$xamarin_release")
    @EnumAdapterKey
    internal fun provideSermonFieldAutoCompleteKindAdapter(): EnumJsonAdapter<*> =
            EnumJsonAdapter.create(SermonFieldAutoCompleteKind::class.java)

    @JvmName("provideSermonPresenterThemeKindAdapter\$xamarin_release")
    @EnumAdapterKey
    internal fun provideSermonPresenterThemeKindAdapter(): EnumJsonAdapter<*> =
            EnumJsonAdapter.create(SermonPresenterThemeKind::class.java)

    @JvmName("provideSermonSchedulerFieldAdapter\$xamarin_release")
    @EnumAdapterKey
    internal fun provideSermonSchedulerFieldAdapter(): EnumJsonAdapter<*> =
            EnumJsonAdapter.create(SermonSchedulerField::class.java)

    @JvmName("provideSermonWriterExportKindAdapter\$xamarin_release")
    @EnumAdapterKey
    internal fun provideSermonWriterExportKindAdapter(): EnumJsonAdapter<*> =
            EnumJsonAdapter.create(SermonWriterExportKind::class.java)
}
