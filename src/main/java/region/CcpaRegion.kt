/*
 * The CCPA region choices; US_CA_ONLY is the only one.
 */
package region

enum class CcpaRegion { US_CA_ONLY }
