/*
 * Browse autocomplete factory fixed to the content source of Library.EB, which it passes up at
 * construction.
 */
package com.elmerel.cd.autocomplete.contentfactory;

import com.elmerel.cd.model.Library;

public class EBBrowseAutoCompleteFactory
  extends BaseBrowseAutoCompleteIndexImplFactory
{
  public EBBrowseAutoCompleteFactory()
  {
    super(Library.EB.getContentSource());
  }
}
