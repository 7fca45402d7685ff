// Stand-in for the MIRACL Trust SDK's registered user.
package com.miracl.trust.model

class User(val userId: String, val projectId: String)
