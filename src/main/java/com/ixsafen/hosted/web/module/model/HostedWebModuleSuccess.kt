/*
 * Like the failed result, it holds a body string and compares by identity.
 */
package com.ixsafen.hosted.web.module.model

class HostedWebModuleSuccess(@JvmField val body: String) : HostedWebModuleResult()
