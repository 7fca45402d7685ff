// Stand-in for androidx.appcompat's obfuscated menu presenter callback (androidx.appcompat.view.menu.y).
package androidx.appcompat.view.menu

interface y {
    fun onCloseMenu(menu: n_2, allMenusAreClosing: Boolean)
    fun f(menu: n_2): Boolean
}
