package com.elmerel.io;

/** The characters from one character to another, both included. */
public class SimpleRange
{
   /**
    * Package-private so CompoundRange reads the ends directly. If from is above to, the range
    * holds no characters.
    */
   char _from;
   char _to;
   
   public SimpleRange(char from, char to)
   {
      _from = from;
      _to = to;
   }
}
