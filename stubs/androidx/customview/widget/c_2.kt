// Stand-in for androidx.customview's obfuscated interface androidx.customview.widget.c_2 (no member is called).
package androidx.customview.widget

interface c_2
