// Stand-in for the Usercentrics SDK's StorageVendor: a vendor's legal bases as stored.
package com.usercentrics.sdk.services.deviceStorage.models

/** a legitimate-interest purposes, b consent purposes, c special purposes. */
class StorageVendor(val a: List<Int>, val b: List<Int>, val c: List<Int>)
