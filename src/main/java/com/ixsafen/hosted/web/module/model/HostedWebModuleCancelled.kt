/*
 * A singleton HostedWebModuleResult that carries no data.
 */
package com.ixsafen.hosted.web.module.model

object HostedWebModuleCancelled : HostedWebModuleResult()
