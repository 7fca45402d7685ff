// Stand-in for androidx.recyclerview's DiffUtil diagonal (obfuscated name): size items matching from old position x and new position y.
package androidx.recyclerview.widget;

public class u_2 {
    final int x;
    final int y;
    final int size;

    public u_2(int x, int y, int size) {
        this.x = x;
        this.y = y;
        this.size = size;
    }
}
