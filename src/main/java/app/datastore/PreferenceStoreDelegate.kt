package app.datastore

/** A preferences store by name; its file is filesDir/datastore/<name>.preferences_pb. */
class PreferenceStoreDelegate(val name: String)
