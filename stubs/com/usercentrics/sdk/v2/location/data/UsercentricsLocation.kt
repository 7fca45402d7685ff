// Stand-in for the Usercentrics SDK's UsercentricsLocation: the user's location.
package com.usercentrics.sdk.v2.location.data

class UsercentricsLocation
