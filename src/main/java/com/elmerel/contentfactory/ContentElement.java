package com.elmerel.contentfactory;

/** A piece of content that a factory hands out. */
public interface ContentElement
{
   String getMimeType();
   
   /**
    * The identifier it was handed out for. The tests expect the same object.
    */
   ContentIdentifier getContentIdentifier();
}
