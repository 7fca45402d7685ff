package app.bridge3

import com.ixsafen.android.sdk.capture.internal.navigation.Navigator

/** Leads the document capture steps of a workflow. */
class DocumentFlowRouter(val navigator: Navigator)

/** Leads the document capture with an NFC read. */
class NfcDocumentFlowRouter(val navigator: Navigator)
