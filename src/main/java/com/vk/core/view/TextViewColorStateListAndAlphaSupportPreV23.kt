package com.vk.core.view

import android.content.Context
import androidx.appcompat.widget.AppCompatTextView

/**
 * A text view whose colour state lists may carry alpha on old Android versions too.
 */
class TextViewColorStateListAndAlphaSupportPreV23(context: Context) : AppCompatTextView(context)
