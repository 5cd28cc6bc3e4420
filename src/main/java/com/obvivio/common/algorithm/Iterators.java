package com.obvivio.common.algorithm;

import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

public final class Iterators
{
    private Iterators()
    {}

    /**
     * An iterator that goes round the list without end. On an empty list hasNext is false and
     * next throws NoSuchElementException.
     */
    public static <T> Iterator<T> cycle(final List<T> list)
    {
        return new Iterator<T>()
        {
            private int index = 0;

            public boolean hasNext()
            {
                return !list.isEmpty();
            }

            public T next()
            {
                if (list.isEmpty())
                    throw new NoSuchElementException();
                if (index >= list.size())
                    index = 0;
                return list.get(index++);
            }
        };
    }
}
