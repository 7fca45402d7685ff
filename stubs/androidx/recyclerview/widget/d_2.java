// Stand-in for androidx.recyclerview's DiffUtil (obfuscated name): holds the order of diagonals, by old position.
package androidx.recyclerview.widget;

import java.util.Comparator;

public class d_2 {
    public static final Comparator<u_2> c = (first, second) -> first.x - second.x;
}
