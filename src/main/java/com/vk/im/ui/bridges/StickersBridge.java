/*
 * Declares the sticker operations the UI needs. Defaults gives static versions of three of them
 * that ignore the bridge argument and delegate to the shared Stickers instance. openStickers has
 * no default.
 */
package com.vk.im.ui.bridges;

import android.content.Context;

import com.vk.stickers.Stickers;

public interface StickersBridge {

    public static final class Defaults {
        public static void clearStickers(StickersBridge bridge) {
            Stickers.INSTANCE.clear();
        }

        public static boolean isStickerAvailable(StickersBridge bridge, int id) {
            return Stickers.INSTANCE.isAvailable(id);
        }

        public static boolean hasStickers(StickersBridge bridge) {
            return Stickers.INSTANCE.hasStickers();
        }
    }

    void clearStickers();

    boolean isStickerAvailable(int id);

    boolean hasStickers();

    void openStickers(Context context, int id);
}
