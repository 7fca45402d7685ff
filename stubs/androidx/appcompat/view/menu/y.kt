// Stand-in for androidx.appcompat's obfuscated menu presenter callback (androidx.appcompat.view.menu.y).
package androidx.appcompat.view.menu

interface y {
    fun onCloseMenu(menu: MenuBuilder, allMenusAreClosing: Boolean)
    fun onOpenSubMenu(menu: MenuBuilder): Boolean
}
