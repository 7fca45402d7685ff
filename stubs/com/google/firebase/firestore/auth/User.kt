// Stand-in for Firestore's auth User: the signed-in uid, null when signed out.
package com.google.firebase.firestore.auth

class User(val uid: String?)
