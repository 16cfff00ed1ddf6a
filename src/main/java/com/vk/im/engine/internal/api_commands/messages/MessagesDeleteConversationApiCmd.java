/*
 * Sends messages.deleteConversation for one peer and returns the last_deleted_id field of the
 * reply. The constructor checks peerId right away, so a bad id fails before any request is built.
 * onExecute builds the MethodCall and passes it to the manager together with the nested parser,
 * which reads the id from the "response" object.
 */
package com.vk.im.engine.internal.api_commands.messages;

import com.vk.api.internal.MethodCall;
import com.vk.api.sdk.VKApiManager;
import com.vk.api.sdk.VKApiResponseParser;
import com.vk.api.sdk.internal.ApiCommand;
import com.vk.im.engine.internal.Validation;
import com.vk.im.engine.internal.apicalls.AssertUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * messages.deleteConversation command wrapper.
 */
public final class MessagesDeleteConversationApiCmd extends ApiCommand<Integer> {
    private final int peerId;
    private final boolean forAll;

    public MessagesDeleteConversationApiCmd(int peerId, boolean forAll) {
        this.peerId = peerId;
        this.forAll = forAll;
        // The fields are set first and then checked; if isValidPeerId fails, this throws
        // IllegalArgumentException "Illegal peerId value: <id>".
        AssertUtils.INSTANCE.checkValue("peerId", this.peerId, Validation.isValidPeerId(this.peerId));
    }

    /** @return LastDeletedId */
    @Override @SuppressWarnings("NullableProblems")
    protected Integer onExecute(VKApiManager manager) {
        MethodCall.Builder call = new MethodCall.Builder();
        call.method("messages.deleteConversation");
        call.arg("peer_id", peerId);
        call.arg("api_version", "5.119");
        call.awaitNetwork(forAll);
        // A new LastDeletedIdParser is created on each execution; it has no state.
        return manager.execute(call.build(), new LastDeletedIdParser());
    }

    private static final class LastDeletedIdParser implements VKApiResponseParser<Integer> {

        @Override
        public Integer parse(String responseJsonString) throws JSONException {
            // getJSONObject throws JSONException when "response" is missing or is not an object,
            // and parse passes that on to its caller.
            JSONObject response = new JSONObject(responseJsonString).getJSONObject("response");
            // Missing or non-numeric last_deleted_id gives 0, e.g. {"response":{}} returns 0.
            return response.optInt("last_deleted_id", 0);
        }
    }
}
