// Stand-in for the Flutter engine's platform channels (the engine itself cannot be had here):
// only the members that the project calls, doing their plain work.
package io.flutter.plugin.common

import java.nio.ByteBuffer
import org.json.JSONObject
import org.json.JSONTokener

// The engine's side of a channel: carries binary messages to Dart and hands back Dart's reply.
interface BinaryMessenger {
    fun send(channel: String, message: ByteBuffer?, callback: BinaryReply?)

    fun interface BinaryReply {
        fun reply(reply: ByteBuffer?)
    }
}

// Turns messages into bytes and back.
interface MessageCodec<T> {
    fun encodeMessage(message: T?): ByteBuffer?
    fun decodeMessage(message: ByteBuffer?): T?
}

// Messages as UTF-8 JSON text.
class JSONMessageCodec private constructor() : MessageCodec<Any?> {
    override fun encodeMessage(message: Any?): ByteBuffer? {
        if (message == null) {
            return null
        }
        val wrapped = JSONObject.wrap(message)
        val json = if (wrapped is String) JSONObject.quote(wrapped) else wrapped.toString()
        return ByteBuffer.wrap(json.toByteArray(Charsets.UTF_8))
    }

    override fun decodeMessage(message: ByteBuffer?): Any? {
        if (message == null) {
            return null
        }
        val bytes = ByteArray(message.remaining())
        message.get(bytes)
        return JSONTokener(String(bytes, Charsets.UTF_8)).nextValue()
    }

    companion object {
        @JvmField
        val INSTANCE = JSONMessageCodec()
    }
}

// A named channel whose messages go through a codec.
class BasicMessageChannel<T>(private val messenger: BinaryMessenger, private val name: String, private val codec: MessageCodec<T>) {
    fun send(message: T?, callback: Reply<T>?) {
        messenger.send(name, codec.encodeMessage(message),
            if (callback == null) null else BinaryMessenger.BinaryReply { callback.reply(codec.decodeMessage(it)) })
    }

    fun interface Reply<T> {
        fun reply(reply: T?)
    }
}

class EventChannel {
    // Where a stream's events and errors go to Dart.
    interface EventSink {
        fun success(event: Any?)
        fun error(code: String, message: String?, details: Any?)
    }
}

class MethodChannel {
    // The one reply to a method call from Dart.
    interface Result {
        fun success(result: Any?)
        fun error(code: String, message: String?, details: Any?)
    }
}
