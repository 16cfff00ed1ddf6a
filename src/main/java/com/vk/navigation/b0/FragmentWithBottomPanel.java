/*
 * An interface with no methods whose constant field forces the DefaultBottomPanel singleton to be
 * created when the interface is initialized.
 */
package com.vk.navigation.b0;

public interface FragmentWithBottomPanel {

    boolean initialized = initialize();

    // Loads DefaultBottomPanel together with the interface.
    static boolean initialize() {
        // Reading INSTANCE is what triggers the class initialization of DefaultBottomPanel.
        DefaultBottomPanel defaultBottomPanel = DefaultBottomPanel.INSTANCE;
        return true;
    }

    final class DefaultBottomPanel {
        static DefaultBottomPanel INSTANCE = new DefaultBottomPanel();

        private DefaultBottomPanel() {}
    }
}
