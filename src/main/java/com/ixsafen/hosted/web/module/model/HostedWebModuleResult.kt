package com.ixsafen.hosted.web.module.model

/** What a hosted web module gave back. */
sealed class HostedWebModuleResult
