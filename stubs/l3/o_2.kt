// Stand-in for WorkManager's WorkSpec: a_2 its id and the worker's class name.
package l3

class o_2(@JvmField val a_2: String, @JvmField val workerClassName: String)
