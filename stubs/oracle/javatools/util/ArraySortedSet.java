// Stand-in for the host IDE: a set kept sorted in an array list.
package oracle.javatools.util;

import java.util.AbstractSet;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

/**
 * Elements in ascending order, by natural order or by the given comparator; an element equal
 * (comparing as 0) to one already held is not added.
 */
public class ArraySortedSet<E> extends AbstractSet<E> {

    private final List<E> _elements = new ArrayList<>();
    private final Comparator<? super E> _comparator;

    public ArraySortedSet() {
        this(null);
    }

    /** Host side: a set ordered by the comparator (null for natural order). */
    public ArraySortedSet(Comparator<? super E> comparator) {
        _comparator = comparator;
    }

    @SuppressWarnings("unchecked")
    private int search(Object o) {
        return _comparator != null
            ? Collections.binarySearch(_elements, (E) o, _comparator)
            : Collections.binarySearch((List<Comparable<Object>>) (List<?>) _elements, o);
    }

    public boolean add(E e) {
        int i = search(e);
        if (i >= 0) {
            return false;
        }
        _elements.add(-i - 1, e);
        return true;
    }

    public boolean contains(Object o) {
        return search(o) >= 0;
    }

    public boolean remove(Object o) {
        int i = search(o);
        if (i < 0) {
            return false;
        }
        _elements.remove(i);
        return true;
    }

    public Iterator<E> iterator() {
        return _elements.iterator();
    }

    public int size() {
        return _elements.size();
    }
}
