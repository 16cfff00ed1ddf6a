package com.vk.newsfeed

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import com.vk.core.fragments.FragmentImpl
import com.vk.navigation.Navigator
import com.vk.newsfeed.contracts.EntriesListPresenter
import com.vk.newsfeed.items.posting.floating.FloatingSuggestLayout
import com.vtosters.lite.R
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/**
 * The news feed, a screen of the larger app that these files only name: a plain view with its
 * title, and the floating suggestion over it.
 */
class NewsfeedFragment : FragmentImpl(), EntriesListPresenter {

    class Builder : Navigator(NewsfeedFragment::class.java)

    private val disposables = CompositeDisposable()

    override val ref = "feed"

    override fun addDisposable(disposable: Disposable) {
        disposables.add(disposable)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        FrameLayout(inflater.context).apply {
            addView(titleView(inflater, R.string.screen_news))
            addView(FloatingSuggestLayout(context, this@NewsfeedFragment),
                FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM))
        }

    override fun onDestroyView() {
        disposables.clear()
        super.onDestroyView()
    }
}
