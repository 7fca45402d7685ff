// Stand-in for androidx.appcompat's MenuPresenter: its Callback only.
package androidx.appcompat.view.menu

interface MenuPresenter {
    interface Callback {
        fun onCloseMenu(menu: MenuBuilder, allMenusAreClosing: Boolean)
        fun onOpenSubMenu(menu: MenuBuilder): Boolean
    }
}
