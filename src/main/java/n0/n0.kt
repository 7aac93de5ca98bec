package n0

import io.flutter.plugin.common.BasicMessageChannel

// Hands Dart's reply to the callback.
class a_2(private val callback: (Any?) -> Unit, @JvmField val kind: Int) : BasicMessageChannel.Reply<Any?> {
    override fun reply(reply: Any?) {
        callback(reply)
    }
}
