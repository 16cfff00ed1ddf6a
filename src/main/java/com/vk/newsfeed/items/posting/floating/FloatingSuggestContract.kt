/*
 * FloatingSuggestLayout calls the on* methods from its listeners and exposes this as presenter;
 * only onDestroy has a default body.
 */
package com.vk.newsfeed.items.posting.floating

import com.vk.dto.newsfeed.SituationalSuggest

/**
 * What the floating suggestion's view asks of its presenter.
 */
interface FloatingSuggestContract {
    fun setIsVisible(isVisible: Boolean)

    fun setPendingCount(pendingCount: Int)

    fun onActionClicked()

    fun onCloseClicked()

    fun onSwiped()

    fun setSuggest(suggest: SituationalSuggest?)

    /** The view is gone; presenters holding nothing more need do nothing. */
    fun onDestroy() {}
}
