/*
 * onCreateView lays a FloatingSuggestLayout, which is given this fragment, along the bottom of a
 * frame over the title view, and starts the suggestion request. The first suggestion of type
 * float, if any, goes to the layout's presenter, and a failed request is only logged. The request
 * and any other subscription passed to addDisposable live in one CompositeDisposable.
 * onDestroyView destroys the presenter, drops the layout and clears the subscriptions before
 * calling super.
 */
package com.vk.newsfeed

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import com.vk.core.fragments.FragmentImpl
import com.vk.core.util.RxUtil
import com.vk.navigation.Navigator
import com.vk.newsfeed.contracts.EntriesListPresenter
import com.vk.newsfeed.items.posting.floating.FloatingSuggestLayout
import com.vk.newsfeed.suggests.situational.SituationalPostingHelper
import com.vtosters.lite.R
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/**
 * The news feed, a screen of the larger app that these files only name: a plain view with its
 * title, and the floating suggestion over it, filled with the user's "float" suggestion from the
 * server.
 */
class NewsfeedFragment : FragmentImpl(), EntriesListPresenter {

    class Builder : Navigator(NewsfeedFragment::class.java)

    private val disposables = CompositeDisposable()

    override val ref = "feed"

    override fun addDisposable(disposable: Disposable) {
        disposables.add(disposable)
    }

    private var floatingSuggest: FloatingSuggestLayout? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        FrameLayout(inflater.context).apply {
            addView(titleView(inflater, R.string.screen_news))
            val suggest = FloatingSuggestLayout(context, this@NewsfeedFragment)
            // Added after the title, so the frame draws it on top: full width, its own height, at
            // the bottom.
            addView(suggest, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM))
            floatingSuggest = suggest
            // The signed-in user's "float" situational suggestion, loaded as the feed opens.
            addDisposable(SituationalPostingHelper.load()
                .subscribe({ suggests -> suggests.firstOrNull { it.type == "float" }?.let(suggest.presenter::setSuggest) }, RxUtil.logError()))
        }

    override fun onDestroyView() {
        floatingSuggest?.presenter?.onDestroy()
        floatingSuggest = null
        // clear, unlike dispose, leaves the container usable for the next view.
        disposables.clear()
        super.onDestroyView()
    }
}
