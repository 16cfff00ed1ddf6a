/*
 * Callback that receives the Action entry the user clicked in a list.
 */
package b.h.l.a

interface ActionClickListener {
    fun onActionClick(action: Action)
}
