/*
 * Declares MainActivity as a HostActivity subclass that adds no members of its own.
 */
package com.tortenix.mx

import host.HostActivity

class MainActivity : HostActivity()
