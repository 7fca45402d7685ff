// Stand-in for an obfuscated action type of package za.
package za

open class G0_2
