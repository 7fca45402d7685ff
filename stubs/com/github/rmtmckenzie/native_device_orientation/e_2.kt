// Stand-in for the native_device_orientation plugin's obfuscated orientation enum.
package com.github.rmtmckenzie.native_device_orientation

enum class e_2 { PortraitUp, PortraitDown, LandscapeLeft, LandscapeRight, Unknown }
