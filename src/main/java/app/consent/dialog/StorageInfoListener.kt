package app.consent.dialog

import predefined.ui.StorageInformationCardUISection

/** What the storage information dialog shows ([info]) and how it closes ([onClose]). */
class StorageInfoListener(val info: StorageInformationCardUISection, val onClose: () -> Any?)
