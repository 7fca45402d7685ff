// Stand-in for the Usercentrics SDK's RetentionPeriod: the vendors' data retention in days, by vendor id.
package com.usercentrics.tcf.core.model.gvl

class RetentionPeriod(@JvmField val daysByVendorId: Map<Int, Int>)
