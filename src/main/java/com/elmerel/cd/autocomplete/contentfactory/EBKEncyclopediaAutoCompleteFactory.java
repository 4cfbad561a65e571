/*
 * Encyclopedia autocomplete factory fixed to the content source of Library.EBK, which it passes up
 * at construction.
 */
package com.elmerel.cd.autocomplete.contentfactory;

import com.elmerel.cd.model.Library;

public class EBKEncyclopediaAutoCompleteFactory
  extends BaseEncyclopediaAutoCompleteIndexImplFactory
{
  public EBKEncyclopediaAutoCompleteFactory()
  {
    super(Library.EBK.getContentSource());
  }
}
