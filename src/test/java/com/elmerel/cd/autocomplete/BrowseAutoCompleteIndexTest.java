/*
 * Checks the EB browse index over the example data: the 10 nodes in sort order, node equality that
 * includes the TOC id, and where getIndexOf lands for prefixes, longer stems and queries past the
 * end.
 */
package com.elmerel.cd.autocomplete;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import com.elmerel.cd.autocomplete.contentfactory.BrowseAutoCompleteIndexElement;
import com.elmerel.cd.autocomplete.contentfactory.BrowseAutoCompleteIndexIdentifier;
import com.elmerel.cd.autocomplete.contentfactory.EBBrowseAutoCompleteFactory;
import com.elmerel.cd.model.ContentSourceType;

import org.junit.BeforeClass;
import org.junit.Test;

public class BrowseAutoCompleteIndexTest
{
   @BeforeClass
   public static void loadExampleData() throws Exception
   {
      AutoCompleteExample.loadExampleData();
   }
   
   @Test
   public void browsesInSortOrder() throws Exception
   {
      BrowseAutoCompleteIndex index = ((BrowseAutoCompleteIndexElement)
         new EBBrowseAutoCompleteFactory().getContentElement(new BrowseAutoCompleteIndexIdentifier()))
         .getBrowseAutoCompleteIndex();
      
      assertEquals(10, index.getSize());
      assertEquals(new AlphaBrowseNode("Lincoln, Abraham", "abraham lincoln", 1002), index.getNodeAt(1));
      assertFalse(new AlphaBrowseNode("Lincoln, Abraham", "abraham lincoln", 1003).equals(index.getNodeAt(1)));
      assertEquals(new AlphaBrowseNode("ZZ Top", "zz top", 1010), index.getNodeAt(9));
      // Index 6 is "bach johann sebastian", so the query's spaces and capitals must not stop the
      // match.
      assertEquals(6, index.getIndexOf("  BA "));
   }
   
   @Test
   public void indexOfStemThroughLookupOrSortTitles() throws Exception
   {
      // Built straight from the implementation rather than through a factory, over the same EB
      // data.
      BrowseAutoCompleteIndexImpl index = new BrowseAutoCompleteIndexImpl(ContentSourceType.EB);
      
      //Lookup table: the first title with the prefix.
      assertEquals(1, index.getIndexOf("abr"));
      assertEquals(8, index.getIndexOf("z"));
      //A short stem that the table lacks, and longer stems: the sort titles.
      assertEquals(4, index.getIndexOf("ac"));
      // "abraham lincoln" sorts before "abraham m", so the answer is the next title, "abrasion" at
      // 2.
      assertEquals(2, index.getIndexOf("abraham m"));
      assertEquals(3, index.getIndexOf("absolute zero"));
      //Past the end.
      assertEquals(-1, index.getIndexOf("zzz"));
      try
      {
         // Index 10 equals the size, one past the last node.
         index.getNodeAt(10);
         fail("no AutoCompleteException");
      }
      catch (AutoCompleteException expected)
      {
      }
   }
}
