// Stand-in for the messaging SDK's (obfuscated) configuration type that the messaging screen is handed.
package Ea

import java.io.Serializable

interface a : Serializable
