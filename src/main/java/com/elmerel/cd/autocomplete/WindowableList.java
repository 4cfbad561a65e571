/*
 * Wraps a source list restricted to key bounds and reads ahead of the caller by _readAhead
 * entries. Narrower windows are built on top of a list and cached by their bounds in _cache.
 * getParentForInternal follows the chain of source lists back up to find an ancestor whose bounds
 * cover a query. Each window reads its entries through its parent, down to the ResultSetList at
 * the root.
 */
package com.elmerel.cd.autocomplete;

import com.elmerel.cd.util.BoundedDynamicList;
import com.elmerel.cd.util.Bounds;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WindowableList extends BoundedDynamicList implements Closeable {
    private int _readAhead;
    private int _largestIndexRead;
    private int _size;

    /**
     * Windows by their Bounds; getWindowForInternal creates this map on first use.
     */
    private Map _cache;

    /**
     * finalSize acts as the size while the source still has entries; the loop prefetches up to
     * readAhead entries.
     */
    public WindowableList(List source, Bounds bounds, int finalSize, int readAhead) {
        super(source, bounds);
        _readAhead = readAhead;
        _largestIndexRead = -1;
        _size = finalSize;

        for (int index=0; (index < _readAhead && index < size()); index++) {
            super.get(index);
        }
    }

    /**
     * With _size at 0, size() reports 0 until the source is exhausted, so the loop reads every
     * entry before size() switches to getFinalSize().
     */
    private WindowableList(List source, Bounds bounds, int readAhead) {
        super(source, bounds);
        _readAhead = readAhead;
        _largestIndexRead = -1;
        _size = 0;
        
        if (hasNext()) {
            int index = 0;
            while (size() == 0) {
                get(index);
                index++;
            }
        }
    }

    /**
     * With readAhead 15 and size 100, get(3) first reads index 18 and then records 3 as the
     * largest index read.
     */
    public Object get(int index) {
        if (index > _largestIndexRead) {
            if (size() > index + _readAhead) {
                super.get(index + _readAhead);
                _largestIndexRead = index;
            }
        }
        return super.get(index);
    }

    public void close() {
        if (getSource() instanceof Closeable) {
            ((Closeable)getSource()).close();
        }
        if (_cache != null) {
            _cache.clear();
        }
    }

    /**
     * Reports the declared size while entries remain, and the size the parent class computes once
     * the source is exhausted.
     */
    public int size() {
        return (hasNext() ? _size : getFinalSize());
    }

    public boolean hasCachedWindowFor(Bounds bounds) {
        return  ((_cache != null) && _cache.containsKey(bounds));
    }

    public WindowableList getWindowFor(Bounds bounds) {
        WindowableList result = getWindowForInternal(bounds);

        if (result == null) {
            result = new WindowableList(this, bounds, _readAhead);
            // _cache is non-null here: getWindowForInternal creates it before returning null, and
            // it returns this only for code 8.
            _cache.put(bounds, result);
        }

        return result;
    }

    public boolean isWindowableFor(Bounds bounds) {
        // Bounds.compare() result codes 2 and 8 allow a window
        int comp = getBounds().compare(bounds);
        // Codes 2 and 8 are also the ones getParentForInternal accepts; code 8 makes the list its
        // own window.
        return ((comp == 2) || (comp == 8));
    }

    public WindowableList getWindowFor(Bounds bounds, int maxSize) {
        WindowableList result = getWindowForInternal(bounds);

        if (result == null) {
            result = new WindowableList(this, bounds, maxSize, _readAhead);
            _cache.put(bounds, result);
        }

        return result;
    }

    private WindowableList getWindowForInternal(Bounds bounds) {
        if (!isWindowableFor(bounds)) {
            throw new RuntimeException("this list has bounds " + getBounds() +
                                       " and is not windowable for " + bounds);
        }

        if (getBounds().compare(bounds) == 8) {
            return this;
        }

        if (_cache == null) {
            _cache = new HashMap();
        }

        return (WindowableList) _cache.get(bounds);
    }

    public boolean isWindowFor(Bounds bounds) {
        return (getParentForInternal(bounds) != null);
    }

    /**
     * Returns the ancestor itself on code 8, and otherwise a window of it.
     */
    public WindowableList getParentFor(Bounds bounds) {
        WindowableList list = getParentForInternal(bounds);

        if (list == null) {
            throw new IllegalArgumentException("no parent found for " + bounds);
        } else if (list.getBounds().compare(bounds) == 8) {
            return list;
        } else {
            return list.getWindowFor(bounds);
        }
    }


    /**
     * Checks this list first and then each WindowableList source in turn, stopping at the first
     * match or at a source of another type.
     */
    private WindowableList getParentForInternal(Bounds bounds) {
        int comp = getBounds().compare(bounds);
        WindowableList result = null;

        if ((comp == 8) || (comp == 2)) {
            result = this;
        } else if (getSource() instanceof WindowableList) {
            result = ((WindowableList)getSource()).getParentForInternal(bounds);
        }

        return result;
    }

}
