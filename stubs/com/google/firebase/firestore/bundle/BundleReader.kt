// Stand-in for Firestore's BundleReader: the named queries a bundle holds.
package com.google.firebase.firestore.bundle

import com.google.firebase.firestore.core.Query

class BundleReader(val queries: List<Query>)
