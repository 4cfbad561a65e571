/*
 * Holds the identifier a browse element was requested with and the browse autocomplete index built
 * for it, both filled in by BaseBrowseAutoCompleteIndexImplFactory.getContentElement; each field
 * stays null until its setter runs.
 */
package com.elmerel.cd.autocomplete.contentfactory;

import com.elmerel.cd.autocomplete.BrowseAutoCompleteIndex;
import com.elmerel.contentfactory.ContentElement;
import com.elmerel.contentfactory.ContentIdentifier;

public class BrowseAutoCompleteIndexElement
implements ContentElement
{
/**
 * Stored as given, so getContentIdentifier returns the same reference the factory passed in.
 */
private ContentIdentifier _contentIdentifier;
  private BrowseAutoCompleteIndex _browseAutoCompleteIndex;

  public BrowseAutoCompleteIndex getBrowseAutoCompleteIndex()
  {
    return _browseAutoCompleteIndex;
  }

  public void setBrowseAutoCompleteIndex(BrowseAutoCompleteIndex browseAutoCompleteIndex)
  {
    _browseAutoCompleteIndex = browseAutoCompleteIndex;
  }


  public void setContentIdentifier(ContentIdentifier contentIdentifier)
  {
  _contentIdentifier = contentIdentifier;
  }

  public String getMimeType()
  {
  return null;

  }

  public ContentIdentifier getContentIdentifier()
  {
  return _contentIdentifier;
  }
  }
