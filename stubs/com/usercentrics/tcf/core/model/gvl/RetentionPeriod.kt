// Stand-in for the Usercentrics SDK's RetentionPeriod: the vendors' data retention in days, by vendor id (a).
package com.usercentrics.tcf.core.model.gvl

class RetentionPeriod(@JvmField val a: Map<Int, Int>)
