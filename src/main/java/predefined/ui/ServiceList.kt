/*
 * Holds the details of several services as one list, in order.
 */
package predefined.ui

class ServiceList(@JvmField val services: List<ServiceDetails>)
