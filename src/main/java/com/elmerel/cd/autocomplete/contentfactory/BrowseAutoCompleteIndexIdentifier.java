/*
 * Marker identifier that BaseBrowseAutoCompleteIndexImplFactory.accept matches by type; it has no
 * fields, so no bean properties are transient.
 */
package com.elmerel.cd.autocomplete.contentfactory;

import com.elmerel.contentfactory.ContentIdentifier;

import java.util.Collections;
import java.util.Set;

public class BrowseAutoCompleteIndexIdentifier
  implements ContentIdentifier
{
  public Set transientBeanProperties()
  {
    return Collections.EMPTY_SET;
  }
}
