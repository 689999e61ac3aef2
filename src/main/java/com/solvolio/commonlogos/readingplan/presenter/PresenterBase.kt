package com.solvolio.commonlogos.readingplan.presenter

import com.solvolio.commonlogos.readingplan.viewinterface.ICommonView

open class PresenterBase(errorDisplayingView: ICommonView?) {

    /**
     * The [ICommonView] used to display error messages in the app UI.
     */
    var errorDisplayingView: ICommonView? = errorDisplayingView
        /**
         * Only PresenterBase can assign this; subclasses and callers can only read it.
         */
        private set
}
