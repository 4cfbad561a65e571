package com.elmerel.contentfactory;

/** A factory that hands out the content element for an identifier. */
public abstract class BaseContentFactory
{
   /**
    * Throws ContentFactoryException when it cannot hand out content for id.
    */
   public abstract ContentElement getContentElement(ContentIdentifier id)
      throws ContentFactoryException;
}
