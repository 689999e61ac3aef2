/*
 * Loads the available reading-plan templates off the caller's thread through a companion-held
 * TemplatesUtil, shared by every presenter instance, and posts the result to the view on
 * Dispatchers.Main.
 */
package com.solvolio.commonlogos.readingplan.presenter

import android.content.Context
import com.solvolio.commonlogos.readingplan.viewinterface.ITemplatePlansView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class TemplatesPresenter(context: Context, view: ITemplatePlansView) : PresenterBase(view) {

    companion object {
        private val templatesUtil = TemplatesUtil()
    }

    val context = context
    val view = view

    fun prepareTemplates() {
        view.progressBarVisible(true)

        launch(defaultErrorHandler) {
            val plansModel = templatesUtil.loadAvailableTemplates()

            launch(Dispatchers.Main)
            {
                view.onTemplatesLoaded(plansModel)
            }
        }

    }
}
