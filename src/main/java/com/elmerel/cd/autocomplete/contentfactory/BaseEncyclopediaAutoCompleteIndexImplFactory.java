/*
 * Builds content elements that carry an encyclopedia autocomplete index tied to one content source
 * type, and accepts only encyclopedia-index identifiers. A subclass fixes the source type through
 * the constructor, and each getContentElement call wraps the given identifier and a new
 * EncyclopediaAutoCompleteIndexImpl for that source in a new EncyclopediaAutoCompleteIndexElement.
 */
package com.elmerel.cd.autocomplete.contentfactory;

import com.elmerel.cd.autocomplete.EncyclopediaAutoCompleteIndex;
import com.elmerel.cd.autocomplete.EncyclopediaAutoCompleteIndexImpl;
import com.elmerel.cd.model.ContentSourceType;
import com.elmerel.contentfactory.BaseContentFactory;
import com.elmerel.contentfactory.ContentElement;
import com.elmerel.contentfactory.ContentFactoryException;
import com.elmerel.contentfactory.ContentIdentifier;
import com.elmerel.contentfactory.ContentIdentifierFilter;

public abstract class BaseEncyclopediaAutoCompleteIndexImplFactory
  extends BaseContentFactory
  implements ContentIdentifierFilter
{
  /**
   * Set once by the constructor and passed to every encyclopedia index this factory creates.
   */
  private ContentSourceType _contentSourceType = null;

  public boolean accept(ContentIdentifier id)
  {
    // instanceof is false for null, so a null identifier is not accepted.
    if(id instanceof EncyclopediaAutoCompleteIndexIdentifier){ return true; }
    return false;
  }

  public BaseEncyclopediaAutoCompleteIndexImplFactory(ContentSourceType type)
  {
    _contentSourceType = type;
  }
  
  public ContentElement getContentElement(ContentIdentifier id)
    throws ContentFactoryException
  {
    EncyclopediaAutoCompleteIndexElement element = new EncyclopediaAutoCompleteIndexElement();
    element.setContentIdentifier(id);
    
    EncyclopediaAutoCompleteIndex index = new EncyclopediaAutoCompleteIndexImpl(_contentSourceType);
    element.setEncyclopediaAutoCompleteIndex(index);
    return element;
  }
}
