// Stand-in for an obfuscated executor type of package h0.
package h0

import java.util.concurrent.Executor

fun interface a : Executor
