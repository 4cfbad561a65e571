package com.elmerel.cd.util;

/** A half-open range [lower, upper) of Comparable keys. */
public class Bounds
{
   private Comparable _lowerBound;
   private Comparable _upperBound;
   
   public Bounds(Comparable lowerBound, Comparable upperBound)
   {
      _lowerBound = lowerBound;
      _upperBound = upperBound;
   }
   
   public Comparable getLowerBound()
   {
      return _lowerBound;
   }
   
   public Comparable getUpperBound()
   {
      return _upperBound;
   }
   
   /** Compares this range with another.
    * @return 8 when the two are equal, 2 when this range holds the other,
    * 4 when the other holds this one, 1 when neither holds the other. */
   public int compare(Bounds other)
   {
      // Each end is compared with compareTo of this range's key, so keys of both ranges must be
      // mutually comparable.
      int lower = _lowerBound.compareTo(other.getLowerBound());
      int upper = _upperBound.compareTo(other.getUpperBound());
      
      if (lower == 0 && upper == 0)
         return 8;
      // This is checked after equality, so 2 means this range holds the other and differs in at
      // least one end. For example, [a, b) against [az, b) gives lower < 0 and upper == 0.
      if (lower <= 0 && upper >= 0)
         return 2;
      if (lower >= 0 && upper <= 0)
         return 4;
      // This covers ranges that overlap without either holding the other, and ranges that only
      // touch: [a, b) against [b, c) gives 1.
      return 1;
   }
   
   public boolean equals(Object o)
   {
      // Equality goes only by compareTo of both ends.
      return (o instanceof Bounds) && compare((Bounds)o) == 8;
   }
   
   public int hashCode()
   {
      return _lowerBound.hashCode() * 31 + _upperBound.hashCode();
   }
   
   public String toString()
   {
      return "[" + _lowerBound + ", " + _upperBound + ")";
   }
}
