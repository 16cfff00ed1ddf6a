/*
 * Supplies ImExperiments through one provider reached via instance.getProvider(); its get()
 * returns ImExperiments.instance.getDefault(), the single static default object, so every call
 * yields that same object.
 */
package com.vk.im.engine.models;

public interface ImExperimentsProvider {
    ProviderHolder instance = ProviderHolder.INSTANCE;

    final class ProviderHolder {
        private static final ImExperimentsProvider provider = new ImExperimentsProvider() {
            @Override
            public ImExperiments get() {
                return ImExperiments.instance.getDefault();
            }
        };

        static ProviderHolder INSTANCE = new ProviderHolder();

        private ProviderHolder() {
        }

        public final ImExperimentsProvider getProvider() {
            return provider;
        }
    }

    ImExperiments get();
}
