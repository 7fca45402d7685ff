// Stand-in for androidx.profileinstaller's ProfileInstallReceiver: keeps the result code of the last install.
package androidx.profileinstaller

class ProfileInstallReceiver {
    @JvmField
    var resultCode = 0
}
