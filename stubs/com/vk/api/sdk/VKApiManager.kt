package com.vk.api.sdk

import apiserver.ApiServer
import com.vk.api.internal.MethodCall

/**
 * Stand-in for the API client SDK: executes calls against the API server stand-in it is given
 * (in process; by default the app's own, [ApiServer.instance]) and hands each reply's text to the
 * call's parser. What the parser throws reaches the caller as it is.
 */
open class VKApiManager @JvmOverloads constructor(private val server: ApiServer = ApiServer.instance) {

    fun <T> b(call: MethodCall, parser: VKApiResponseParser<T>): T =
        parser.a(server.call(call.method, call.args, call.awaitNetwork))
}
