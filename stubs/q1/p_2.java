// Stands in for the billing library's list helper (obfuscated name q1.p_2 kept): t(e) is a list of one, x(a, b, c, d) a list of four.
package q1;

import java.util.ArrayList;

public class p_2<E> extends ArrayList<E> {
	public static <E> p_2<E> t(E e) {
		p_2<E> l = new p_2<>();
		l.add(e);
		return l;
	}

	public static <E> p_2<E> x(E a, E b, E c, E d) {
		p_2<E> l = t(a);
		l.add(b);
		l.add(c);
		l.add(d);
		return l;
	}
}
