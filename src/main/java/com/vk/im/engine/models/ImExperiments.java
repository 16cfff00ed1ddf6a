package com.vk.im.engine.models;

/**
 * Source of experiment flags and string values. Implementations decide each value; the nested
 * holder supplies a fallback.
 */
public interface ImExperiments {
    DefaultHolder instance = DefaultHolder.INSTANCE;

    final class DefaultHolder {
        /**
         * Shared fallback created once with the holder class. Its flag fields are never assigned,
         * so every isFeature method here returns false and the group name is "default".
         */
        private static final ImExperiments defaultInstance = new ImExperiments() {
            private final String groupName = "default";

            @Override
            public String getString(String key) {
                // Returns the empty string for every key, never null, so callers get a usable
                // value without a configured experiment.
                return "";
            }

            // Left at the Java default of false. Nothing in this object writes them.
            private boolean featureA;
            private boolean featureB;
            private boolean featureD;
            private boolean featureE;
            private boolean featureF;
            private boolean featureG;
            private boolean featureH;
            private boolean featureI;
            private boolean featureJ;
            private boolean featureK;

            @Override
            public boolean isFeatureA() {
                return featureA;
            }

            @Override
            public boolean isFeatureB() {
                return featureB;
            }

            @Override
            public String getGroupName() {
                return groupName;
            }

            @Override
            public boolean isFeatureD() {
                return featureD;
            }

            @Override
            public boolean isFeatureE() {
                return featureE;
            }

            @Override
            public boolean isFeatureF() {
                return featureF;
            }

            @Override
            public boolean isFeatureG() {
                return featureG;
            }

            @Override
            public boolean isFeatureH() {
                return featureH;
            }

            @Override
            public boolean isFeatureI() {
                return featureI;
            }

            @Override
            public boolean isFeatureJ() {
                return featureJ;
            }

            @Override
            public boolean isFeatureK() {
                return featureK;
            }
        };

        /**
         * Exposed to callers as ImExperiments.instance; getDefault() then hands out the same
         * shared object each time.
         */
        static DefaultHolder INSTANCE = new DefaultHolder();

        private DefaultHolder() {
        }

        public final ImExperiments getDefault() {
            return defaultInstance;
        }
    }

    /**
     * @return group name
     */
    String getGroupName();

    /**
     * @return {@code true} if feature A enabled
     */
    boolean isFeatureA();

    /**
     * @return {@code true} if feature B enabled
     */
    boolean isFeatureB();

    /**
     * @return {@code true} if feature D enabled
     */
    boolean isFeatureD();

    /**
     * @return {@code true} if feature E enabled
     */
    boolean isFeatureE();

    /**
     * @return {@code true} if feature F enabled
     */
    boolean isFeatureF();

    /**
     * @return {@code true} if feature G enabled
     */
    boolean isFeatureG();

    /**
     * @return {@code true} if feature H enabled
     */
    boolean isFeatureH();

    /**
     * @return {@code true} if feature I enabled
     */
    boolean isFeatureI();

    /**
     * @return {@code true} if feature J enabled
     */
    boolean isFeatureJ();

    /**
     * @return {@code true} if feature K enabled
     */
    boolean isFeatureK();

    /**
     * The parameter is named "name" here but "key" in the default implementation. Both refer to
     * the same argument.
     */
    String getString(String name);
}
