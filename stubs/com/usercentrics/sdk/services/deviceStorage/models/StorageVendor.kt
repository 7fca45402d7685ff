// Stand-in for the Usercentrics SDK's StorageVendor: a vendor's legal bases as stored.
package com.usercentrics.sdk.services.deviceStorage.models

/** The legitimate-interest purposes, consent purposes and special purposes. */
class StorageVendor(val legitimateInterestPurposeIds: List<Int>, val consentPurposeIds: List<Int>, val specialPurposeIds: List<Int>)
