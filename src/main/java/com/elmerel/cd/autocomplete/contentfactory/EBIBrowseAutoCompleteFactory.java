/*
 * Browse autocomplete factory fixed to the content source of Library.EBI, which it passes up at
 * construction.
 */
package com.elmerel.cd.autocomplete.contentfactory;

import com.elmerel.cd.model.Library;

public class EBIBrowseAutoCompleteFactory
  extends BaseBrowseAutoCompleteIndexImplFactory
{
  public EBIBrowseAutoCompleteFactory()
  {
    super(Library.EBI.getContentSource());
  }
}
