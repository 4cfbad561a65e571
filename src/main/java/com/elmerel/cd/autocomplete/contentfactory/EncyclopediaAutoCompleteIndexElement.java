/*
 * Holds the identifier an encyclopedia element was requested with and the encyclopedia
 * autocomplete index built for it, both filled in by
 * BaseEncyclopediaAutoCompleteIndexImplFactory.getContentElement; each field stays null until its
 * setter runs.
 */
package com.elmerel.cd.autocomplete.contentfactory;

import com.elmerel.cd.autocomplete.EncyclopediaAutoCompleteIndex;
import com.elmerel.contentfactory.ContentElement;
import com.elmerel.contentfactory.ContentIdentifier;

public class EncyclopediaAutoCompleteIndexElement
  implements ContentElement
{
  /**
   * Stored as given, so getContentIdentifier returns the same reference the factory passed in.
   */
  private ContentIdentifier _contentIdentifier;
  private EncyclopediaAutoCompleteIndex _encyclopediaAutoCompleteIndex;

  public EncyclopediaAutoCompleteIndex getEncyclopediaAutoCompleteIndex()
  {
    return _encyclopediaAutoCompleteIndex;
  }

  public void setEncyclopediaAutoCompleteIndex(EncyclopediaAutoCompleteIndex encyclopediaAutoCompleteIndex)
  {
    _encyclopediaAutoCompleteIndex = encyclopediaAutoCompleteIndex;
  }


  public void setContentIdentifier(ContentIdentifier contentIdentifier)
  {
    _contentIdentifier = contentIdentifier;
  }

  public String getMimeType()
  {
    // The element reports no MIME type, whatever index it holds.
    return null;

  }

  public ContentIdentifier getContentIdentifier()
  {
    return _contentIdentifier;
  }
}
