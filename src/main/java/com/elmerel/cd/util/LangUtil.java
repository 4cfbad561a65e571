package com.elmerel.cd.util;

/** Small helpers for comparing values. */
public class LangUtil
{
   /** @return True if the two objects differ by value; two nulls do not differ. */
   public static boolean isDifferent(Object a, Object b)
   {
      // Goes by a's equals, so a's class decides. Two nulls give false.
      return (a == null) ? (b != null) : !a.equals(b);
   }
   
   /** @return True if the string is null or has no characters. */
   public static boolean nullOrEmpty(String s)
   {
      return (s == null || s.length() == 0);
   }
}
