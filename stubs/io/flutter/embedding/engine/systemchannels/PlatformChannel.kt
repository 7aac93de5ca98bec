// Stand-in for the Flutter engine's platform channel: only the device orientations.
package io.flutter.embedding.engine.systemchannels

class PlatformChannel {
    enum class DeviceOrientation {
        PORTRAIT_UP,
        PORTRAIT_DOWN,
        LANDSCAPE_LEFT,
        LANDSCAPE_RIGHT
    }
}
