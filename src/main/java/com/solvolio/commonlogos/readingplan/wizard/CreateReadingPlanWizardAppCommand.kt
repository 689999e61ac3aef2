/*
 * Opens the reading plan wizard screen for an optional resource and template, logging a launch
 * analytics event first. When a creation callback is supplied, it waits for the wizard's result
 * and passes the new plan's id and title back. resourceId and templateId can be saved to and
 * restored from a ParametersDictionary; the analytics context and callback are not, so a restored
 * command keeps whatever its constructor received.
 */
package com.solvolio.commonlogos.readingplan.wizard

import com.solvolio.core.utility.collections.ParametersDictionary
import com.solvolio.data.tracking.ampli.ReadingPlanLaunchedCreationWizard
import com.solvolio.data.tracking.ampli.ampli
import com.solvolio.utility.navigation.AppCommand
import com.solvolio.utility.navigation.ScreenNavigator

class CreateReadingPlanWizardAppCommand(
	private val screenNavigator : ScreenNavigator,
	private var resourceId : String? = null,
	private val analyticsContext: ReadingPlanLaunchedCreationWizard.Context = ReadingPlanLaunchedCreationWizard.Context.RESOURCE_PANEL,
    /**
     * A callback for when the reading plan creation process completes.
     */
    private val onReadingPlanCreated : ((readingPlanId: String, readingPlanTitle: String?) -> Unit)? = null,
    private var templateId : String? = null
) : AppCommand("CreateReadingPlanWizard"){

	override suspend fun executeCore() {
        val screen = ReadingPlanWizardScreen(
            resourceId = resourceId,
            templateId = templateId
        )

        ampli.readingPlanLaunchedCreationWizard(
			context = analyticsContext,
			resourceId = resourceId
		)
        // Without a callback nothing listens for the result, so a plain navigate is enough.
        if(onReadingPlanCreated == null)
        {
            screenNavigator.navigate(screen)
        }
        else{
            screenNavigator.navigateForResult(screen) { wizardResult: ReadingPlanWizardResult ->
                onReadingPlanCreated.invoke(wizardResult.readingPlanId, wizardResult.readingPlanTitle)
            }
        }
	}
	
	override fun loadCore(parameters: ParametersDictionary) {
		// A missing key gives null; a stored value that is not a String makes the cast throw.
		resourceId = parameters[ResourceIdParamName] as String?
		templateId = parameters[TemplateIdParamName] as String?
	}
	
	override fun saveCore(parameters: ParametersDictionary) {
		parameters.put(ResourceIdParamName, resourceId)
		parameters.put(TemplateIdParamName, templateId)
	}

	companion object {
		private const val ResourceIdParamName = "ResourceId"
		private const val TemplateIdParamName = "TemplateId"
	}
}
