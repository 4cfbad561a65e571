/*
 * Builds content elements that carry a browse autocomplete index tied to one content source type,
 * and accepts only browse-index identifiers. A subclass fixes the source type through the
 * constructor, and each getContentElement call wraps the given identifier and a new
 * BrowseAutoCompleteIndexImpl for that source in a new BrowseAutoCompleteIndexElement.
 */
package com.elmerel.cd.autocomplete.contentfactory;

import com.elmerel.cd.autocomplete.BrowseAutoCompleteIndex;
import com.elmerel.cd.autocomplete.BrowseAutoCompleteIndexImpl;
import com.elmerel.cd.model.ContentSourceType;
import com.elmerel.contentfactory.BaseContentFactory;
import com.elmerel.contentfactory.ContentElement;
import com.elmerel.contentfactory.ContentFactoryException;
import com.elmerel.contentfactory.ContentIdentifier;
import com.elmerel.contentfactory.ContentIdentifierFilter;

public abstract class BaseBrowseAutoCompleteIndexImplFactory
  extends BaseContentFactory
  implements ContentIdentifierFilter
{
  /**
   * Set once by the constructor and handed to every index this factory creates.
   */
  private ContentSourceType _contentSourceType = null;

  public boolean accept(ContentIdentifier id)
  {
    // instanceof is false for null, so a null identifier is not accepted.
    if(id instanceof BrowseAutoCompleteIndexIdentifier){ return true; }
    return false;
  }

  public BaseBrowseAutoCompleteIndexImplFactory(ContentSourceType type)
  {
    _contentSourceType = type;
  }
  
  public ContentElement getContentElement(ContentIdentifier id)
    throws ContentFactoryException
  {
    BrowseAutoCompleteIndexElement element = new BrowseAutoCompleteIndexElement();
    element.setContentIdentifier(id);
    
    BrowseAutoCompleteIndex index = new BrowseAutoCompleteIndexImpl(_contentSourceType);
    element.setBrowseAutoCompleteIndex(index);
    return element;
  }
}
