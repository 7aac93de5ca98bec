package l8

import io.flutter.plugin.common.EventChannel
import io.flutter.plugin.common.MethodChannel

// The scanner's barcode event stream.
class d_2 {
    @JvmField
    var g: EventChannel.EventSink? = null
}

// The device orientation event stream.
class g_2 {
    @JvmField
    var h: EventChannel.EventSink? = null
}

// The scanner's pending reply to Dart.
class v_2 {
    @JvmField
    var n: MethodChannel.Result? = null
}

// The scanner was already started.
class b_2 : Exception()

// The camera could not be opened.
class e_2 : Exception()

// No camera is available.
class c0_2 : Exception()
