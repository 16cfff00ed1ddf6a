/*
 * Maps animation progress from 0 to 1 onto a steep quintic ease-out curve, shared through one
 * static instance.
 */
package com.vk.music.view.w;

import android.view.animation.Interpolator;

final class QuintOutInterpolator implements Interpolator {

    public static QuintOutInterpolator INSTANCE = new QuintOutInterpolator();

    // Quintic ease-out: 1 + (v - 1)^5
    @Override
    public float getInterpolation(float v) {
        v -= 1.0f;
        // Endpoints are kept, with 0 giving 0 and 1 giving 1, while v = 0.5 gives 1 + (-0.5)^5 =
        // 0.96875, so most of the motion happens early.
        return 1.0f + v * v * v * v * v;
    }
}
