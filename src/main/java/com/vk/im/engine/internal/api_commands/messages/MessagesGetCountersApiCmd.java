/*
 * Requests counters through account.getCounters and turns the reply into MsgCounters. onExecute
 * sends a fixed filter list and hands the call to the manager with the shared CountersParser. The
 * parser pulls out the "response" object, using an empty object when it is missing, so
 * MsgCountersParser always gets a non-null JSONObject. Malformed JSON reaches callers as
 * VKApiIllegalResponseException, not JSONException.
 */
package com.vk.im.engine.internal.api_commands.messages;

import com.vk.api.internal.MethodCall;
import com.vk.api.sdk.VKApiManager;
import com.vk.api.sdk.VKApiResponseParser;
import com.vk.api.sdk.exceptions.VKApiIllegalResponseException;
import com.vk.api.sdk.internal.ApiCommand;
import com.vk.im.engine.internal.api_parsers.MsgCountersParser;
import com.vk.im.engine.models.messages.MsgCounters;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * account.getCounters command wrapper.
 */
public final class MessagesGetCountersApiCmd extends ApiCommand<MsgCounters> {
    private final boolean extended;

    public MessagesGetCountersApiCmd(boolean extended) {
        this.extended = extended;
    }

    @Override @SuppressWarnings("NullableProblems")
    protected MsgCounters onExecute(VKApiManager manager) {
        MethodCall.Builder call = new MethodCall.Builder();
        call.method("account.getCounters");
        // Three comma-separated filters go in one argument: messages, message_requests and
        // business_notify.
        call.arg("filter", "messages,message_requests,business_notify");
        call.awaitNetwork(extended);
        return manager.execute(call.build(), CountersParser.INSTANCE);
    }

    private static final class CountersParser implements VKApiResponseParser<MsgCounters> {
        /**
         * One parser is shared across all executions, which works because it keeps no state.
         */
        private static final CountersParser INSTANCE = new CountersParser();

        @Override
        public MsgCounters parse(String responseJsonString) {
            try {
                JSONObject responseJsonObject = new JSONObject(responseJsonString);
                JSONObject jsonObject = responseJsonObject.optJSONObject("response");
                // optJSONObject returns null both when the key is absent and when its value is not
                // an object, e.g. {"response":[]}.
                if (jsonObject == null) {
                    jsonObject = new JSONObject();
                }
                return MsgCountersParser.INSTANCE.parse(jsonObject);
            } catch (JSONException e) {
                // Only JSONException is wrapped here; exceptions thrown by MsgCountersParser are
                // not caught.
                throw new VKApiIllegalResponseException(e);
            }
        }
    }
}
