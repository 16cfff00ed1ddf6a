package b.h.l.a

import android.graphics.drawable.Drawable

/**
 * An entry of an actions list: its icon and title.
 */
class Action(val icon: Drawable?, val title: CharSequence)
