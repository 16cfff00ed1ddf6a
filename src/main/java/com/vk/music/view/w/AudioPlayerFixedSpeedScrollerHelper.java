/*
 * A Scroller whose easing is fixed at construction: a standard DecelerateInterpolator when
 * isSmooth is true, otherwise the shared quintic ease-out QuintOutInterpolator.INSTANCE.
 */
package com.vk.music.view.w;

import android.content.Context;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

public final class AudioPlayerFixedSpeedScrollerHelper extends Scroller {

    public AudioPlayerFixedSpeedScrollerHelper(Context context, boolean isSmooth) {
        super(context,
                isSmooth
                        ? new DecelerateInterpolator()
                        : QuintOutInterpolator.INSTANCE
        );
    }
}
