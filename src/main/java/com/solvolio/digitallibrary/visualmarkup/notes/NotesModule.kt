package com.solvolio.digitallibrary.visualmarkup.notes

import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * Notes module.
 */
@Module
@InstallIn(SingletonComponent::class)
interface NotesModule {}
