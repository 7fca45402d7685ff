package predefined.ui

/** The card section on a service's device storage. */
class StorageInformationCardUISection(val title: String?)
