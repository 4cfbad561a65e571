/*
 * Encyclopedia autocomplete factory fixed to the content source of Library.EB, which it passes up
 * at construction.
 */
package com.elmerel.cd.autocomplete.contentfactory;

import com.elmerel.cd.model.Library;

public class EBEncyclopediaAutoCompleteFactory
  extends BaseEncyclopediaAutoCompleteIndexImplFactory
{
  public EBEncyclopediaAutoCompleteFactory()
  {
    super(Library.EB.getContentSource());
  }
}
