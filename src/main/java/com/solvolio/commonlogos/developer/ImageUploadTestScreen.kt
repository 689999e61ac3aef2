/*
 * Maps this screen to the image_upload_test_screen navigation destination id.
 */
package com.solvolio.commonlogos.developer

import com.solvolio.commonlogos.R
import com.solvolio.utility.navigation.Screen

class ImageUploadTestScreen : Screen {
    override val destinationId: Int = R.id.image_upload_test_screen
}
