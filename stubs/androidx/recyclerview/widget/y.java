// Stand-in for androidx.recyclerview's DiffUtil range (obfuscated name): old positions a..b and new positions c..d still to diff.
package androidx.recyclerview.widget;

public class y {
    public int a;
    public int b;
    public int c;
    public int d;

    /** Size of the new side. */
    public int a() {
        return d - c;
    }

    /** Size of the old side. */
    public int b() {
        return b - a;
    }
}
