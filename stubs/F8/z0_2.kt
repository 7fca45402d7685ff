// Stand-in for the obfuscated class F8.z0_2 (only passed along as a request source).
package F8

class z0_2
