/*
 * Exposes a factory for link preview popups to activity-level code.
 */
package com.solvolio.utility.injection

import com.solvolio.utility.view.popup.linkpreview.LinkPreviewPopup

interface CommonLogosActivityServices {
	fun linkPreviewPopupFactory(): LinkPreviewPopup.Factory
}
