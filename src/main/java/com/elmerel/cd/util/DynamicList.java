package com.elmerel.cd.util;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

/** A List that reads its elements lazily, through hasNext() and next(),
 * and keeps those it has read. */
public abstract class DynamicList extends AbstractList
{
   /**
    * Elements read so far, in order. The list never shrinks, so an index keeps its element once
    * read.
    */
   private List _elements = new ArrayList();
   
   protected abstract boolean hasNext();
   
   protected abstract Object next();
   
   /** Reads up to the element at index and returns it; null if the list
    * ends before index (WindowableList reads ahead on an estimated size). */
   public Object get(int index)
   {
      // Reading stops once index is reached, so later elements stay unread.
      while (_elements.size() <= index && hasNext())
      {
         _elements.add(next());
      }
      return (index < _elements.size()) ? _elements.get(index) : null;
   }
   
   public int size()
   {
      // This reads every remaining element. AbstractList's iterator calls size, so iterating reads
      // them all too.
      return getFinalSize();
   }
   
   /** @return The number of elements, once all of them are read. */
   public int getFinalSize()
   {
      while (hasNext())
      {
         _elements.add(next());
      }
      return _elements.size();
   }
}
