/*
 * A HostedWebModuleResult holding a body string; as a plain class it compares by identity.
 */
package com.ixsafen.hosted.web.module.model

class HostedWebModuleFailed(@JvmField val body: String) : HostedWebModuleResult()
