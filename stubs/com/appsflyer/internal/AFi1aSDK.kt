// Stand-in for an obfuscated AppsFlyer SDK class (com.appsflyer.internal.AFi1aSDK): a task context (a type only).
package com.appsflyer.internal

class AFi1aSDK
