/*
 * Sends video.add for a video id and owner id and reports whether the server answered 1. onExecute
 * builds the call and runs it through the manager with a shared stateless parser. The parser reads
 * the top-level "response" value as an int. Malformed JSON is thrown as
 * VKApiIllegalResponseException.
 */
package com.vk.im.engine.internal.apicalls.video;

import com.vk.api.internal.MethodCall;
import com.vk.api.sdk.VKApiManager;
import com.vk.api.sdk.VKApiResponseParser;
import com.vk.api.sdk.exceptions.VKApiIllegalResponseException;
import com.vk.api.sdk.internal.ApiCommand;

import org.json.JSONException;
import org.json.JSONObject;

public final class VideoAddApiCmd extends ApiCommand<Boolean> {

    private final int videoId;
    private final int ownerId;
    private final boolean extended;

    public VideoAddApiCmd(int videoId, int ownerId, boolean extended) {
        this.videoId = videoId;
        this.ownerId = ownerId;
        this.extended = extended;
    }

    @Override
    protected Boolean onExecute(VKApiManager manager) {
        MethodCall.Builder call = new MethodCall.Builder();
        call.method("video.add");
        call.arg("video_id", videoId);
        call.arg("owner_id", ownerId);
        // The extended flag is passed as the awaitNetwork setting.
        call.awaitNetwork(extended);
        return manager.execute(call.build(), BooleanResponseParser.INSTANCE);
    }

    private static final class BooleanResponseParser implements VKApiResponseParser<Boolean> {

        /**
         * One parser instance serves every command because parse uses only its argument.
         */
        private static final BooleanResponseParser INSTANCE = new BooleanResponseParser();

        @Override
        public Boolean parse(String responseJsonString) {
            try {
                JSONObject responseJson = new JSONObject(responseJsonString);
                // optInt gives 0 for a missing or non-numeric "response", so {"response":1} gives
                // true, while {"response":0} or {} gives false.
                final int intResult = responseJson.optInt("response");
                return intResult == 1;
            } catch (JSONException e) {
                throw new VKApiIllegalResponseException(e);
            }
        }
    }
}
