package com.vk.api.sdk

import apiserver.ApiServer
import com.vk.api.internal.MethodCall
import com.vtosters.lite.auth.VKAccountManager

/**
 * Stand-in for the API client SDK: executes calls against the app's API server stand-in
 * ([ApiServer.instance], in process), with the signed-in account's access token, and hands each
 * reply's text to the call's parser. What the parser throws reaches the caller as it is.
 */
class VKApiManager {

    fun <T> execute(call: MethodCall, parser: VKApiResponseParser<T>): T {
        val token = VKAccountManager.getCurrent().accessToken
        val args = if (token == null) call.args else call.args + ("access_token" to token)
        return parser.parse(ApiServer.instance.call(call.method, args, call.awaitNetwork))
    }
}
