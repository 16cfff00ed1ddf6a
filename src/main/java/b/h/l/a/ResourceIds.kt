package b.h.l.a

/**
 * The ids of the views of an actions list's entry.
 */
object ResourceIds {
    val icon = com.vtosters.lite.R.id.icon
    val label = com.vtosters.lite.R.id.label
}
