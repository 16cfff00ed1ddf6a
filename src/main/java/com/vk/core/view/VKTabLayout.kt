package com.vk.core.view

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.tabs.TabLayout

/**
 * The app's tab bar.
 */
class VKTabLayout(context: Context, attrs: AttributeSet?) : TabLayout(context, attrs)
