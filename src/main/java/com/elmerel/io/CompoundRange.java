package com.elmerel.io;

import java.util.ArrayList;
import java.util.List;

/** The union of some SimpleRanges. */
public class CompoundRange
{
   private List _ranges = new ArrayList();
   
   public void addRange(SimpleRange range)
   {
      _ranges.add(range);
   }
   
   public boolean contains(char c)
   {
      for (int i = 0; i < _ranges.size(); i++)
      {
         SimpleRange range = (SimpleRange)_ranges.get(i);
         // Both ends are included. The first range holding c answers, so overlapping ranges do no
         // harm.
         if (c >= range._from && c <= range._to)
            return true;
      }
      return false;
   }
   
   /** @return The next character after c in these ranges; after the last
    * one -1, or the first one if wrap is set. */
   public int getNext(char c, boolean wrap)
   {
      int next = -1;
      int first = -1;
      for (int i = 0; i < _ranges.size(); i++)
      {
         SimpleRange range = (SimpleRange)_ranges.get(i);
         // For a range starting after c, the candidate is its start. Otherwise it is c + 1, which
         // may lie past the range's end.
         int candidate = (c < range._from) ? range._from : c + 1;
         // The least candidate over all ranges wins, so the order ranges were added in does not
         // matter. With a-c and x-z, after c comes x.
         if (candidate <= range._to && (next == -1 || candidate < next))
            next = candidate;
         if (first == -1 || range._from < first)
            first = range._from;
      }
      // first is the lowest start of any range. With no ranges the result is -1, with or without
      // wrap.
      return (next == -1 && wrap) ? first : next;
   }
}
