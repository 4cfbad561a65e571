package com.elmerel.cd.model;

/** A library of the CD and the source of its content. */
public class Library
{
   /**
    * These are the only libraries. Each reads the content source of the same name, and == compares
    * them.
    */
   public static final Library EB = new Library(ContentSourceType.EB);
   public static final Library EBI = new Library(ContentSourceType.EBI);
   public static final Library EBK = new Library(ContentSourceType.EBK);
   
   private ContentSourceType _contentSource;
   
   private Library(ContentSourceType contentSource)
   {
      _contentSource = contentSource;
   }
   
   public ContentSourceType getContentSource()
   {
      return _contentSource;
   }
}
