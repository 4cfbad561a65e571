/*
 * Drives EB's type-ahead over the example data and checks each result list against a slice of ALL.
 * It also checks Bounds.compare, nextKey, the ASCII character filter, and the exception raised
 * when the table is gone. Typing runs as one session, so each step of narrowing, widening and
 * reset depends on the steps before it.
 */
package com.elmerel.cd.autocomplete;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.elmerel.cd.autocomplete.contentfactory.EBEncyclopediaAutoCompleteFactory;
import com.elmerel.cd.autocomplete.contentfactory.EncyclopediaAutoCompleteIndexElement;
import com.elmerel.cd.autocomplete.contentfactory.EncyclopediaAutoCompleteIndexIdentifier;
import com.elmerel.cd.configurator.CdConfigurator;
import com.elmerel.cd.model.ContentSourceType;
import com.elmerel.cd.util.Bounds;
import com.elmerel.io.CharacterFilter;
import com.elmerel.io.CharacterFilterFactory;

import java.sql.Connection;
import java.sql.DriverManager;
import java.util.Arrays;
import java.util.Collections;

import org.junit.BeforeClass;
import org.junit.Test;

public class EncyclopediaAutoCompleteIndexTest
{
   /**
    * The EB titles of the example data in sort order; a query's results are expected to be one
    * contiguous slice of this list.
    */
   private static final String[] ALL = { "aardvark", "abraham lincoln", "abrasion", "absolute zero",
      "angstrom anders", "antelope", "bach johann sebastian", "bee", "zebra", "zz top" };
   
   @BeforeClass
   public static void loadExampleData() throws Exception
   {
      AutoCompleteExample.loadExampleData();
   }
   
   /**
    * from and to form a subList range, so from == to, as for "q", means no results.
    */
   private static void assertResults(EncyclopediaAutoCompleteIndex index, String query, int from, int to)
      throws AutoCompleteException
   {
      index.autoComplete(query);
      assertEquals(query, Arrays.asList(ALL).subList(from, to), index.getResults());
   }
   
   @Test
   public void typingNarrowsWidensAndStartsAfresh() throws Exception
   {
      EncyclopediaAutoCompleteIndex index = ((EncyclopediaAutoCompleteIndexElement)
         new EBEncyclopediaAutoCompleteFactory().getContentElement(new EncyclopediaAutoCompleteIndexIdentifier()))
         .getEncyclopediaAutoCompleteIndex();
      
      assertResults(index, "a", 0, 6);
      assertResults(index, "ab", 1, 4);
      assertResults(index, "abr", 1, 3);
      // Widening back from "abr" to "ab" must bring back all three "ab" titles, not the narrower
      // list.
      assertResults(index, "ab", 1, 4);
      assertResults(index, "b", 6, 8);
      // Spaces, case and the ring are stripped or folded, which leaves "an": "angstrom anders" and
      // "antelope".
      assertResults(index, "  ÅN ", 4, 6);
      assertResults(index, "q", 0, 0);
      // Without setReturnAllForEmptyQuery an empty query yields no results.
      assertResults(index, "", 0, 0);
      index.reset();
      assertEquals(Collections.EMPTY_LIST, index.getResults());
      assertResults(index, "abs", 3, 4);
      // After the caches are cleared, the next query must still give the same slice.
      BaseAutoCompleteIndex.clearSequenceNumberCaches();
      assertResults(index, "b", 6, 8);
   }
   
   @Test
   public void typingAfterEveryTitleOfTheEmptyQuery() throws Exception
   {
      EncyclopediaAutoCompleteIndexImpl index = new EncyclopediaAutoCompleteIndexImpl(ContentSourceType.EB);
      // With this set, the empty query returns all 10 titles, and typing after it narrows from
      // them.
      index.setReturnAllForEmptyQuery(true);
      assertResults(index, "", 0, 10);
      assertResults(index, "a", 0, 6);
      assertResults(index, "", 0, 10);
      assertResults(index, "ant", 5, 6);
   }
   
   @Test
   public void boundsCompare()
   {
      Bounds a = new Bounds("a", "b");
      assertEquals(8, a.compare(new Bounds("a", "b")));
      // Lower "a" sorts before "az" and the uppers match, so [a, b) holds [az, b): 2.
      assertEquals(2, a.compare(new Bounds("az", "b")));
      // [ab, ac) lies inside [a, b) at both ends: 4.
      assertEquals(4, new Bounds("ab", "ac").compare(a));
      // [b, c) starts at a's upper bound, so the half-open ranges share nothing and neither holds
      // the other: 1.
      assertEquals(1, a.compare(new Bounds("b", "c")));
   }
   
   @Test
   public void nextKeyAndTheLastLetter() throws Exception
   {
      assertEquals("b", BaseAutoCompleteIndex.nextKey("a"));
      assertEquals("b", BaseAutoCompleteIndex.nextKey("az"));
      // The expected keys show the order of the key characters: "0" follows space, "a" follows
      // "9", and "z" has no successor, so "az" carries over to "b".
      assertEquals("a0", BaseAutoCompleteIndex.nextKey("a "));
      assertEquals("aa", BaseAutoCompleteIndex.nextKey("a9"));
      
      //Past "z" nextKey has no key; the upper bound must still hold every "z" title.
      assertEquals("", BaseAutoCompleteIndex.nextKey("z"));
      EncyclopediaAutoCompleteIndexImpl index = new EncyclopediaAutoCompleteIndexImpl(ContentSourceType.EB);
      // "z" must give "zebra" and "zz top", the slice from 8 to 10.
      assertResults(index, "z", 8, 10);
      assertResults(index, "zz", 9, 10);
   }
   
   @Test
   public void characterFilterFoldsToAsciiAndDropsTheRest() throws Exception
   {
      CharacterFilter filter = CharacterFilterFactory.getInstance().getCharacterFilter(
         CharacterFilterFactory.ASCII, BaseAutoCompleteIndex.CHARACTER_RANGE);
      assertEquals("angstrom", filter.filterCharactersIgnoreUnknown("ångström"));
      // NFKD splits "ï" and "é" into a base letter plus an accent and turns "²" into "2"; the
      // accents and the comma fall outside the range and are dropped.
      assertEquals("naive cafe 2", filter.filterCharactersIgnoreUnknown("naïve café, ²"));
      // Capital H lies outside the range too, so it is dropped rather than lowercased.
      assertEquals("ello", filter.filterCharactersIgnoreUnknown("Hello"));
   }
   
   @Test
   public void missingTablesGiveAutoCompleteException() throws Exception
   {
      EncyclopediaAutoCompleteIndexImpl index = new EncyclopediaAutoCompleteIndexImpl(ContentSourceType.EB);
      Connection conn = DriverManager.getConnection(CdConfigurator.getInstance().getAutoCompleteDbURL());
      // With EB_AUTO_COMPLETE renamed away, the query fails, and the index must report this as
      // AutoCompleteException.
      conn.createStatement().execute("ALTER TABLE EB_AUTO_COMPLETE RENAME TO EB_AUTO_COMPLETE_AWAY");
      try
      {
         index.autoComplete("a");
         fail("no AutoCompleteException");
      }
      catch (AutoCompleteException expected)
      {
      }
      finally
      {
         // Restored in finally because the database is shared with the other tests, which need the
         // table.
         conn.createStatement().execute("ALTER TABLE EB_AUTO_COMPLETE_AWAY RENAME TO EB_AUTO_COMPLETE");
         conn.close();
      }
   }
}
