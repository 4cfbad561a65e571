package com.elmerel.contentfactory;

/** A factory could not hand out its content. */
public class ContentFactoryException extends Exception
{
}
