// Stand-in for androidx.recyclerview's DiffUtil snake (obfuscated name): a path from (a, b) to (c, d) in old/new positions; e is true when found backwards.
package androidx.recyclerview.widget;

public class z_2 {
    public int a;
    public int b;
    public int c;
    public int d;
    public boolean e;

    /** Length of the matching run along the diagonal. */
    public int a() {
        return Math.min(c - a, d - b);
    }
}
