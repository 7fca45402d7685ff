/*
 * Another singleton HostedWebModuleResult, also without data.
 */
package com.ixsafen.hosted.web.module.model

object HostedWebModuleExit : HostedWebModuleResult()
