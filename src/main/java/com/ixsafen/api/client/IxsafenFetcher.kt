package com.ixsafen.api.client

interface IxsafenFetcher
