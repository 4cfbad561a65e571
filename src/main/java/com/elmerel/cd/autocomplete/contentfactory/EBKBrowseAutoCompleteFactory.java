/*
 * Browse autocomplete factory fixed to the content source of Library.EBK, which it passes up at
 * construction.
 */
package com.elmerel.cd.autocomplete.contentfactory;

import com.elmerel.cd.model.Library;

public class EBKBrowseAutoCompleteFactory
  extends BaseBrowseAutoCompleteIndexImplFactory
{
  public EBKBrowseAutoCompleteFactory()
  {
    super(Library.EBK.getContentSource());
  }
}
