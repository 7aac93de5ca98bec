package s5

import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.JSONMessageCodec
import io.flutter.plugin.common.MessageCodec

// The geocode listener; its calls go to Dart through api.
class c_2(@JvmField val a: Api) {
    class Api(@JvmField val a: Registrar)

    // Reaches Dart through the engine's messenger b; while a is set, calls to Dart are ignored.
    class Registrar(@JvmField val b: BinaryMessenger) {
        @JvmField
        var a = false

        fun b(): MessageCodec<Any?> = JSONMessageCodec.INSTANCE
    }
}
