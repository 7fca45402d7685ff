// Stand-in for a merged static helper class of the shipped build (obfuscated d_2): N hands its value on.
package androidx.appcompat.view.menu;

public final class d_2 {
    private d_2() {}

    public static Object N(Object value) {
        return value;
    }
}
