package com.elmerel.contentfactory;

import java.util.Set;

/** Names a piece of content that a factory hands out. */
public interface ContentIdentifier
{
   Set transientBeanProperties();
}
