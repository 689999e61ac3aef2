/*
 * Lists four account sort orders; Moshi codegen adapter generation is turned off.
 */
package com.solvolio.data.network.accountsapi.models

import com.squareup.moshi.JsonClass

/**
 * Sort order for accounts.
 */
@JsonClass(generateAdapter = false)
enum class AccountSortKind {
        None,
        Alias,
        Frecency,
        unknown,
    }
