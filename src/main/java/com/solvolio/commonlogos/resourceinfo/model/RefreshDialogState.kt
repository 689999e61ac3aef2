/*
 * Three states of a refresh dialog: still processing, succeeded or failed.
 */
package com.solvolio.commonlogos.resourceinfo.model

enum class RefreshDialogState {
    PROCESSING,
    SUCCESS,
    FAILURE
}
