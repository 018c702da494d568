/*
 * Iterates an object array in index order, throwing NoSuchElementException once position reaches
 * the length.
 */
package app.core;

import java.util.Iterator;
import java.util.NoSuchElementException;

/** Iterates an array; position is the next index. */
public final class ArrayIterator implements Iterator {
    public final Object[] elements;
    public int position;

    public ArrayIterator(Object[] elements) {
        this.elements = elements;
    }

    @Override
    public boolean hasNext() {
        return position < elements.length;
    }

    @Override
    public Object next() {
        if (position >= elements.length) {
            throw new NoSuchElementException();
        }
        // Post-increment returns the current element and advances position in one step.
        return elements[position++];
    }
}
