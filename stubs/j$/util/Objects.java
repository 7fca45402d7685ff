// Stand-in for the desugaring library's java.util.Objects backport (j$.util.Objects).
package j$.util;

public final class Objects {
    private Objects() {}

    public static boolean equals(Object a, Object b) {
        return java.util.Objects.equals(a, b);
    }
}
