// Stand-in for an obfuscated appcompat helper class: F joins two strings; N hands its value on; the
// others are CameraX ReadableConfig's default answers, taken from the config that g() returns.
package androidx.appcompat.view.menu

import androidx.camera.core.impl.ReadableConfig
import androidx.camera.core.impl.S_2
import androidx.camera.core.impl.c_2

object d_2 {
    @JvmStatic
    fun F(a: String?, b: String?): String = a + b

    @JvmStatic
    fun N(value: Any?): Any? = value

    @JvmStatic
    fun a(config: ReadableConfig, option: c_2): Boolean = config.getConfig()!!.containsOption(option)

    @JvmStatic
    fun s(config: ReadableConfig, option: c_2): Any? = config.getConfig()!!.retrieveOption(option)

    @JvmStatic
    fun t(config: ReadableConfig, option: c_2, defaultValue: Any?): Any? = config.getConfig()!!.retrieveOption(option, defaultValue)

    @JvmStatic
    fun u(config: ReadableConfig, option: c_2, priority: S_2?): Any? = config.getConfig()!!.retrieveOptionWithPriority(option, priority)

    @JvmStatic
    fun h(config: ReadableConfig, option: c_2): S_2? = config.getConfig()!!.getOptionPriority(option)

    @JvmStatic
    fun j(config: ReadableConfig, option: c_2): Set<*>? = config.getConfig()!!.getPriorities(option)

    @JvmStatic
    fun q(config: ReadableConfig): Set<*>? = config.getConfig()!!.listOptions()
}
