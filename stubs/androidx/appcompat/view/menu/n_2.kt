// Stand-in for androidx.appcompat's obfuscated menu builder class (androidx.appcompat.view.menu.n_2).
package androidx.appcompat.view.menu

abstract class n_2 : android.view.Menu
