/*
 * A fixed set of four content sources, each named by the prefix of its tables.
 */
package com.elmerel.cd.model;

/** A source of content; its name is the prefix of its tables. */
public class ContentSourceType
{
   public static final ContentSourceType NULL = new ContentSourceType("NULL");
   public static final ContentSourceType EB = new ContentSourceType("EB");
   public static final ContentSourceType EBI = new ContentSourceType("EBI");
   public static final ContentSourceType EBK = new ContentSourceType("EBK");
   
   private String _name;
   
   /**
    * Private, so these four constants are the only instances, and they can be compared with ==.
    */
   private ContentSourceType(String name)
   {
      _name = name;
   }
   
   public String getName()
   {
      return _name;
   }
   
   public String toString()
   {
      return _name;
   }
}
