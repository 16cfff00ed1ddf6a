package b.h.l.a

/**
 * The actions list's layout, under the flat name its code uses.
 */
object R {
    val vklib_actionslistview_entry = com.vtosters.lite.R.layout.vklib_actionslistview_entry
}
