/*
 * Declares an empty Hilt module in the activity-retained component, providing no bindings.
 */
package com.solvolio.commonlogos.search.searchkind

import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ActivityRetainedComponent

@Module
@InstallIn(ActivityRetainedComponent::class)
abstract class SearchKindListItemModule
