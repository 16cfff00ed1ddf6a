/*
 * Decides whether the floating situational suggest is shown and fills its view from the suggest's
 * image, text and colour scheme. Clicking, closing and swiping each clear the suggest, and closing
 * or swiping first reports the action. The Rx subscriptions from these actions are handed to the
 * entries list presenter to be disposed.
 */
package com.vk.newsfeed.items.posting.floating

import com.vk.core.util.RxUtil
import com.vk.dto.newsfeed.SituationalSuggest
import com.vk.log.L
import com.vk.newsfeed.contracts.EntriesListPresenter
import com.vk.newsfeed.suggests.situational.SituationalPostingHelper

class FloatingSuggestPresenter(private val view: FloatingSuggestView, private val entriesList: EntriesListPresenter) : FloatingSuggestContract {

    private var suggest: SituationalSuggest? = null
    private var pendingCount = 0
    private var dismissed = false

    /**
     * The float shows only for a suggest of type "float" while nothing is pending. A count of 3
     * hides it, and going back to 0 shows it again.
     */
    private val shouldShowFloat: Boolean
        get() = suggest != null && "float" == suggest!!.type && pendingCount == 0

    /**
     * Making the view visible clears the dismissed flag, so a swipe after that is handled again.
     */
    override fun setIsVisible(isVisible: Boolean) {
        if (isVisible) {
            dismissed = false
        }
        view.setIsVisible(isVisible)
    }

    override fun setPendingCount(pendingCount: Int) {
        this.pendingCount = pendingCount
        setIsVisible(shouldShowFloat)
    }

    override fun onActionClicked() {
        val suggest = suggest
        if (suggest != null) {
            SituationalPostingHelper.handleAction(view.context, suggest, entriesList.ref)?.subscribe(RxUtil.defaultConsumer(), RxUtil.defaultConsumer())?.let {
                entriesList.addDisposable(it)
            }
        }
        setSuggest(null)
    }

    override fun onCloseClicked() {
        // The action is sent before clearing, because sendSuggestAction reads suggest's id.
        // Clearing first would send id 0.
        sendSuggestAction("close")
        setSuggest(null)
    }

    override fun onSwiped() {
        // Repeated swipe callbacks report "swipe" only once, until the view is made visible again.
        if (dismissed) {
            return
        }
        L.d("SWIPED!!!")
        sendSuggestAction("swipe")
        setSuggest(null)
        dismissed = true
    }

    override fun setSuggest(suggest: SituationalSuggest?) {
        this.suggest = suggest

        if (suggest == null) {
            setIsVisible(false)
            return
        }

        // Visibility is set before the view is filled. A non-float suggest is still bound, but
        // stays hidden.
        setIsVisible(shouldShowFloat)

        view.setImage(suggest.image?.url, suggest.image?.isRound ?: false)
        view.setTitleText(suggest.getText())
        view.setActionText(suggest.actionText)
        val colorScheme = suggest.placeholderStyle
        if (colorScheme != null) {
            view.setTitleTextColor(colorScheme.titleColor)
            view.setActionTextColor(colorScheme.actionColor)
            view.setBackgroundViewColor(colorScheme.backgroundColor)
            view.setCloseButtonColor(colorScheme.closeButtonColor)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    private fun sendSuggestAction(action: String) {
        SituationalPostingHelper.sendAction(suggest?.id ?: 0, action).subscribe(RxUtil.defaultConsumer(), RxUtil.defaultConsumer()).run {
            entriesList.addDisposable(this)
        }
    }
}
