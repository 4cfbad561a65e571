package com.elmerel.contentfactory;

/** Tells the identifiers that a factory serves. */
public interface ContentIdentifierFilter
{
   /**
    * True if this factory can hand out id. It is checked before getContentElement.
    */
   boolean accept(ContentIdentifier id);
}
