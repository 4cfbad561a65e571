package com.elmerel.cd.util;

import java.util.List;

/** The elements of a sorted source list that lie within bounds, read from
 * the source (a DynamicList) by index as they are asked for. */
public class BoundedDynamicList extends DynamicList
{
   private List _source;
   private Bounds _bounds;
   /**
    * Source index of the next element to hand out. hasNext moves it past elements below the lower
    * bound.
    */
   private int _sourceIndex;
   
   public BoundedDynamicList(List source, Bounds bounds)
   {
      _source = source;
      _bounds = bounds;
      _sourceIndex = 0;
   }
   
   public List getSource()
   {
      return _source;
   }
   
   public Bounds getBounds()
   {
      return _bounds;
   }
   
   protected boolean hasNext()
   {
      //Skip what lies below the bounds, stop at the first above them.
      Object element = _source.get(_sourceIndex);
      // This relies on the source being sorted, and on its get returning null past the end.
      while (element != null && _bounds.getLowerBound().compareTo(element) > 0)
      {
         element = _source.get(++_sourceIndex);
      }
      // The upper bound is exclusive: an element equal to it is outside.
      return (element != null && _bounds.getUpperBound().compareTo(element) > 0);
   }
   
   protected Object next()
   {
      // Call only after hasNext returned true, which left _sourceIndex on an element within
      // bounds.
      return _source.get(_sourceIndex++);
   }
}
