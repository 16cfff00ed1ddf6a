package com.vk.api.internal;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the API client SDK: one API method with its arguments. {@link a} builds it.
 */
public final class MethodCall {
    private final String method;
    private final Map<String, String> args;
    private final boolean awaitNetwork;

    private MethodCall(String method, Map<String, String> args, boolean awaitNetwork) {
        this.method = method;
        this.args = args;
        this.awaitNetwork = awaitNetwork;
    }

    public String getMethod() {
        return method;
    }

    public Map<String, String> getArgs() {
        return args;
    }

    public boolean getAwaitNetwork() {
        return awaitNetwork;
    }

    /**
     * The builder: {@code a(method)}, {@code a(name, value)} for each argument, {@code b(awaitNetwork)}
     * (wait for the server rather than fail while it can't be reached), {@code a()} builds.
     */
    public static final class a {
        private String method;
        private final Map<String, String> args = new LinkedHashMap<>();
        private boolean awaitNetwork;

        public a a(String method) {
            this.method = method;
            return this;
        }

        public a a(String name, Object value) {
            args.put(name, String.valueOf(value));
            return this;
        }

        public a b(boolean awaitNetwork) {
            this.awaitNetwork = awaitNetwork;
            return this;
        }

        public MethodCall a() {
            return new MethodCall(method, new LinkedHashMap<>(args), awaitNetwork);
        }
    }
}
