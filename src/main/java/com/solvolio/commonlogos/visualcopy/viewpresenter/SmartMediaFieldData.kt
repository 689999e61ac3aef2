package com.solvolio.commonlogos.visualcopy.viewpresenter

import com.solvolio.data.network.mediaservices.v1.models.MediaFileDto
import com.solvolio.data.network.mediaservices.v1.models.SmartMediaFieldDto

/**
 * The key and value for a SmartMediaFieldDto.
 * SmartMediaField has a name, which is a key used to restore their value in another session of the same background.
 *
 * In this class the key is also a name, but it will be a human readable name (e.g. title) instead of the raw key
 * used in the DTO (e.g. abbreviatedTitle) when used in the User Interface.
 */
class SmartMediaFieldData(
    smFieldDto: SmartMediaFieldDto,
    file: MediaFileDto,
    // The height & width of the View that is rendering the preview image
    previewFileHeight: Int,
    previewFileWidth: Int,
    key: String, // Name of the field shown a user interface
    value: String // Input value of the field set by the user
) {
    val key: String
    var value: String
    val nameEnum: SmartMediaFieldEnums.Name
    val name: String
    val kind: SmartMediaFieldEnums.Kind

    // x, y, width, & height will be in Pixels used to draw in a canvas
    val x: Int
    val y: Int
    val width: Int
    val height: Int
    val fontColor: String
    val fontSize: Float // Not scale independent pixels (sp)!  Use float to keep proportionate for canvas drawing
    val horizontalAlignment: SmartMediaFieldEnums.HorizontalAlignment
    val verticalAlignment: SmartMediaFieldEnums.VerticalAlignment

    init {
        this.key = key
        this.value = value

        // Never throws: a null or unrecognized name becomes BODY_TEXT, so this line cannot reject
        // a field.
        nameEnum = SmartMediaFieldEnums.Name.fromString(smFieldDto.name)

        // Null enforcement for all smart media field attributes
        val render = requireNotNull(smFieldDto.render)
        // A missing render, bounds, font or file size throws IllegalArgumentException, so the
        // whole field fails to construct.
        val bounds = requireNotNull(render.bounds)
        val font = requireNotNull(render.font)
        val fileWidth = requireNotNull(file.width).toInt()
        val fileHeight = requireNotNull(file.height).toInt()

        // Unlike nameEnum, a null name throws here.
        name = smFieldDto.name!! // Used for restoring value in another session with the same background

        kind = SmartMediaFieldEnums.Kind.fromString(smFieldDto.kind)

        // Translate the DTO's file coordinates to the a corresponding pixel location on the preview image file
        x = bounds.left!!.toFloat()  .div(fileWidth)   .times(previewFileWidth  ).toInt()
        // Example: top 540 on a 1080-high file with a 360-high preview gives 540 / 1080 * 360 =
        // 180. Dividing as Float first keeps the fraction, and toInt then truncates. A zero file
        // size yields Int.MAX_VALUE or 0.
        y = bounds.top!!.toFloat()   .div(fileHeight)  .times(previewFileHeight ).toInt()
        width = bounds.width!!.toFloat().div(fileWidth)  .times(previewFileWidth  ).toInt()
        height = bounds.height!!.toFloat().div(fileHeight) .times(previewFileHeight ).toInt()

        // This default applies only when the DTO gives no color.
        fontColor = font.color ?: "0xFFFFFFFF"
        // Scaled by height alone, so font 72 on a 1080-high file with a 360-high preview gives
        // 24.0.
        fontSize = font.size!!.toFloat().div(fileHeight).times(previewFileHeight)

        horizontalAlignment = SmartMediaFieldEnums.HorizontalAlignment.fromString(render.horizontalAlignment)
        verticalAlignment = SmartMediaFieldEnums.VerticalAlignment.fromString(render.verticalAlignment)
    }
}
