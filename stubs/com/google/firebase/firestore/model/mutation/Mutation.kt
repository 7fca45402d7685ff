// Stand-in for Firestore's Mutation: one document write (null data deletes).
package com.google.firebase.firestore.model.mutation

class Mutation(val path: String, val data: Map<String, Any?>?)
