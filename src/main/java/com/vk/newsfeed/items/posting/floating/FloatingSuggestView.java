/*
 * FloatingSuggestLayout implements it, meeting getContext with View's own method; each setter
 * changes one child view or the background at once.
 */
package com.vk.newsfeed.items.posting.floating;

import android.content.Context;

/**
 * The floating suggestion's view.
 */
public interface FloatingSuggestView {
    Context getContext();

    void setIsVisible(boolean isVisible);

    void setImage(String url, boolean isRound);

    void setTitleText(CharSequence text);

    void setActionText(CharSequence text);

    void setTitleTextColor(int color);

    void setActionTextColor(int color);

    void setBackgroundViewColor(int color);

    void setCloseButtonColor(int color);
}
