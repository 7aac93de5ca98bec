/*
 * Maps Flutter's DeviceOrientation to the camelCase names Dart uses, as LANDSCAPE_LEFT to
 * "landscapeLeft"; null stays null.
 */
package n8

import io.flutter.embedding.engine.systemchannels.PlatformChannel.DeviceOrientation

// Names device orientations as Dart does.
object b_2 {
    fun a(orientation: DeviceOrientation?): String? = when (orientation) {
        DeviceOrientation.PORTRAIT_UP -> "portraitUp"
        DeviceOrientation.PORTRAIT_DOWN -> "portraitDown"
        DeviceOrientation.LANDSCAPE_LEFT -> "landscapeLeft"
        DeviceOrientation.LANDSCAPE_RIGHT -> "landscapeRight"
        null -> null
    }
}
