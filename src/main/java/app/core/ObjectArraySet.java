package app.core;

import java.util.AbstractSet;
import java.util.Iterator;

public final class ObjectArraySet extends AbstractSet {
    public final Object[] elements;
    public ArrayIterator iteratorCache;

    public ObjectArraySet(Object[] elements) {
        this.elements = elements;
    }

    @Override // java.util.AbstractCollection
    public final int size() {
        return this.elements.length;
    }

    @Override // java.util.AbstractCollection, java.util.Collection, java.util.Set, java.lang.Iterable
    public final Iterator iterator() {
        // a new iterator each call, so two loops over the set at once do not share one
        ArrayIterator arrayIterator2 = new ArrayIterator(this.elements);
        this.iteratorCache = arrayIterator2;
        return arrayIterator2;
    }
}
