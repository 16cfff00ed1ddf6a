package com.vk.api.internal;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the API client SDK: one API method with its arguments. {@link Builder} builds it.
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
     * The builder: {@code method(name)}, {@code arg(name, value)} for each argument,
     * {@code awaitNetwork(await)} (wait for the server rather than fail while it can't be reached),
     * {@code build()}.
     */
    public static final class Builder {
        private String method;
        private final Map<String, String> args = new LinkedHashMap<>();
        private boolean awaitNetwork;

        public Builder method(String method) {
            this.method = method;
            return this;
        }

        public Builder arg(String name, Object value) {
            args.put(name, String.valueOf(value));
            return this;
        }

        public Builder awaitNetwork(boolean awaitNetwork) {
            this.awaitNetwork = awaitNetwork;
            return this;
        }

        public MethodCall build() {
            return new MethodCall(method, new LinkedHashMap<>(args), awaitNetwork);
        }
    }
}
