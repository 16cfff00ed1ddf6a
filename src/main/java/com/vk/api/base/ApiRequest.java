/*
 * Base for the app's API calls. A subclass names the method in its constructor and adds arguments
 * through param, all into one MethodCall builder. Running the request hands the built call to the
 * shared manager, which returns raw reply text. That text is parsed as JSON: an "error" object
 * becomes a ServerException with its code and message, and otherwise the subclass's parse reads
 * the result. Every run builds the call from the builder's state at that moment, so parameters
 * must be set before running.
 */
package com.vk.api.base;

import com.vk.api.internal.MethodCall;
import com.vk.api.sdk.VKApiManager;
import com.vk.api.sdk.internal.ApiCommand;

import org.json.JSONException;
import org.json.JSONObject;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The app's API request: one method with its parameters, run through {@link #manager} on a
 * background scheduler. Subclasses read the reply.
 */
public abstract class ApiRequest<T> extends ApiCommand<T> {
    /** The manager every request runs through. */
    public static VKApiManager manager = new VKApiManager();

    /**
     * One builder per request, filled by param and awaitNetwork and built again on every run.
     */
    private final MethodCall.Builder call = new MethodCall.Builder();

    protected ApiRequest(String method) {
        call.method(method);
    }

    protected final void param(String name, Object value) {
        call.arg(name, value);
    }

    /** Whether the call waits for the server while it can't be reached, rather than fail. */
    protected final void awaitNetwork(boolean await) {
        call.awaitNetwork(await);
    }

    /**
     * @param reply the whole reply, whose "response" holds the result
     */
    protected abstract T parse(JSONObject reply) throws JSONException;

    @Override
    protected T onExecute(VKApiManager manager) {
        // A malformed reply, or a field that parse requires but cannot find, surfaces as an
        // IllegalStateException wrapping the JSONException. Callers therefore only ever see
        // unchecked exceptions.
        return manager.execute(call.build(), json -> {
            try {
                JSONObject reply = new JSONObject(json);
                JSONObject error = reply.optJSONObject("error");
                if (error != null) {
                    throw new ServerException(error.optInt("error_code"), error.optString("error_msg"));
                }
                return parse(reply);
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        });
    }

    /** Runs the request at once on the calling thread, through {@link #manager}. */
    public final T execute() {
        // Uses the static manager, not one passed in, so replacing that field affects every later
        // request.
        return onExecute(manager);
    }

    /** The result, delivered on the main thread. */
    public final Observable<T> toUiObservable() {
        return toObservable().observeOn(AndroidSchedulers.mainThread());
    }

    /** Runs the request on the io scheduler. */
    public final Observable<T> toObservable() {
        // fromCallable defers the call until subscription, and every new subscription sends the
        // request again.
        return Observable.fromCallable(this::execute).subscribeOn(Schedulers.io());
    }

    /** An error the server answered with. */
    public static final class ServerException extends RuntimeException {
        public final int code;

        public ServerException(int code, String message) {
            super(message);
            this.code = code;
        }
    }
}
