/*
 * Wraps one service's details as a single piece of content.
 */
package predefined.ui

class ServiceDetailsContent(@JvmField val details: ServiceDetails)
