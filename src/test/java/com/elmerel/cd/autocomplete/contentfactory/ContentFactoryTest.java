/*
 * For each library, EB, EBI and EBK, pairs its type-ahead and browse factories. It checks that
 * each factory accepts only its own kind of identifier and hands back an element holding the very
 * identifier it was given. It also checks that each serves that library's example data. Entries at
 * the same position in the three arrays belong to the same library.
 */
package com.elmerel.cd.autocomplete.contentfactory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.elmerel.cd.autocomplete.AutoCompleteExample;
import com.elmerel.cd.autocomplete.BrowseAutoCompleteIndex;
import com.elmerel.cd.autocomplete.EncyclopediaAutoCompleteIndex;
import com.elmerel.contentfactory.ContentIdentifier;

import java.util.Arrays;

import org.junit.Test;

public class ContentFactoryTest
{
   @Test
   public void eachFactoryServesItsOwnLibrary() throws Exception
   {
      AutoCompleteExample.loadExampleData();
      BaseEncyclopediaAutoCompleteIndexImplFactory[] encyclopedias = {
         new EBEncyclopediaAutoCompleteFactory(), new EBIEncyclopediaAutoCompleteFactory(), new EBKEncyclopediaAutoCompleteFactory() };
      BaseBrowseAutoCompleteIndexImplFactory[] browses = {
         new EBBrowseAutoCompleteFactory(), new EBIBrowseAutoCompleteFactory(), new EBKBrowseAutoCompleteFactory() };
      // The first and last sort titles of each library's data, in the order of the factory arrays.
      String[][] titles = { { "aardvark", "zz top" }, { "ice", "igloo" }, { "kangaroo", "kite" } };
      
      for (int i = 0; i < 3; i++)
      {
         // New identifiers on each pass, so assertSame ties each element to the call that made it.
         ContentIdentifier encyclopediaId = new EncyclopediaAutoCompleteIndexIdentifier();
         ContentIdentifier browseId = new BrowseAutoCompleteIndexIdentifier();
         assertTrue(encyclopedias[i].accept(encyclopediaId));
         assertFalse(encyclopedias[i].accept(browseId));
         assertTrue(browses[i].accept(browseId));
         assertFalse(browses[i].accept(encyclopediaId));
         
         EncyclopediaAutoCompleteIndexElement encyclopediaElement =
            (EncyclopediaAutoCompleteIndexElement)encyclopedias[i].getContentElement(encyclopediaId);
         assertSame(encyclopediaId, encyclopediaElement.getContentIdentifier());
         EncyclopediaAutoCompleteIndex typeAhead = encyclopediaElement.getEncyclopediaAutoCompleteIndex();
         // Typing the first letter of the library's first title must list that title first.
         typeAhead.autoComplete(titles[i][0].substring(0, 1));
         assertEquals(titles[i][0], typeAhead.getResults().get(0));
         
         BrowseAutoCompleteIndexElement browseElement =
            (BrowseAutoCompleteIndexElement)browses[i].getContentElement(browseId);
         assertSame(browseId, browseElement.getContentIdentifier());
         BrowseAutoCompleteIndex browse = browseElement.getBrowseAutoCompleteIndex();
         // The first and last browse nodes must match the library's own titles, which tells the
         // three libraries' data apart.
         assertEquals(Arrays.asList(titles[i]), Arrays.asList(new String[] {
            browse.getNodeAt(0).getSortTitle(), browse.getNodeAt(browse.getSize() - 1).getSortTitle() }));
      }
   }
}
