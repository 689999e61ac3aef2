package com.solvolio.commonlogos.prayers.viewinterface

/**
 * A prayers screen that can show that loading or saving failed.
 */
interface IErrorDisplayer {
    fun showError()
}
