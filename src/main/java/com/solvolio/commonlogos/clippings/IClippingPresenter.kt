package com.solvolio.commonlogos.clippings

/**
 * A clippings presenter, started when its view is ready and closed with it.
 */
interface IClippingPresenter {
    fun initialize()

    fun close()
}
