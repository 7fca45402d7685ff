// Stand-in for an obfuscated androidx.appcompat.widget class that the consent layer passes as its general labels.
package androidx.appcompat.widget

class M1_2
