/*
 * Serves as a command-line demo and as the shared setup of the autocomplete tests. loadExampleData
 * fills the configured database once per JVM, and getContentElement picks a factory by its filter.
 * main types each argument into the type-ahead in turn, resets it, and then looks each argument up
 * in the browse index.
 */
package com.elmerel.cd.autocomplete;

import com.elmerel.cd.autocomplete.contentfactory.BrowseAutoCompleteIndexElement;
import com.elmerel.cd.autocomplete.contentfactory.BrowseAutoCompleteIndexIdentifier;
import com.elmerel.cd.autocomplete.contentfactory.EBBrowseAutoCompleteFactory;
import com.elmerel.cd.autocomplete.contentfactory.EBEncyclopediaAutoCompleteFactory;
import com.elmerel.cd.autocomplete.contentfactory.EncyclopediaAutoCompleteIndexElement;
import com.elmerel.cd.autocomplete.contentfactory.EncyclopediaAutoCompleteIndexIdentifier;
import com.elmerel.cd.configurator.CdConfigurator;
import com.elmerel.contentfactory.BaseContentFactory;
import com.elmerel.contentfactory.ContentElement;
import com.elmerel.contentfactory.ContentIdentifier;
import com.elmerel.contentfactory.ContentIdentifierFilter;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;

/** Loads the schema and the example data into the database that cd.properties
 * names, then types each query of the command line into EB's type-ahead and
 * browses to it. */
public class AutoCompleteExample
{
   /**
    * Set only after both scripts have run, so a failed load is tried again on the next call;
    * several test classes call loadExampleData and rely on it loading once.
    */
   private static boolean _loaded = false;
   
   public static synchronized void loadExampleData() throws SQLException
   {
      if (_loaded)
         return;
      
      Connection conn = DriverManager.getConnection(CdConfigurator.getInstance().getAutoCompleteDbURL());
      try
      {
         Statement stmt = conn.createStatement();
         stmt.execute("RUNSCRIPT FROM 'classpath:/autocomplete-schema.sql'");
         stmt.execute("RUNSCRIPT FROM 'classpath:/example-data.sql'");
      }
      finally
      {
         // Closed in finally, so a failing script does not leave the connection open; _loaded then
         // stays false.
         conn.close();
      }
      _loaded = true;
   }
   
   /** @return The element of the first factory that accepts the identifier. */
   public static ContentElement getContentElement(BaseContentFactory[] factories, ContentIdentifier id)
      throws Exception
   {
      // Factories are tried in array order, and the first whose accept returns true wins; each one
      // must also implement ContentIdentifierFilter, or the cast throws ClassCastException.
      for (int i = 0; i < factories.length; i++)
      {
         if (((ContentIdentifierFilter)factories[i]).accept(id))
            return factories[i].getContentElement(id);
      }
      throw new IllegalArgumentException("no factory accepts " + id);
   }
   
   public static void main(String[] args) throws Exception
   {
      loadExampleData();
      BaseContentFactory[] factories = new BaseContentFactory[] {
         new EBBrowseAutoCompleteFactory(), new EBEncyclopediaAutoCompleteFactory() };
      
      // The cast relies on the factory that accepts an EncyclopediaAutoCompleteIndexIdentifier
      // returning an EncyclopediaAutoCompleteIndexElement.
      EncyclopediaAutoCompleteIndex typeAhead = ((EncyclopediaAutoCompleteIndexElement)
         getContentElement(factories, new EncyclopediaAutoCompleteIndexIdentifier())).getEncyclopediaAutoCompleteIndex();
      // Each argument is the whole query so far, so successive arguments narrow or widen the last
      // results, as in the tests' sequence "a", "ab", "abr".
      for (int i = 0; i < args.length; i++)
      {
         typeAhead.autoComplete(args[i]);
         System.out.println("typed \"" + args[i] + "\": " + typeAhead.getResults());
      }
      // After reset the tests expect getResults to be empty.
      typeAhead.reset();
      
      BrowseAutoCompleteIndex browse = ((BrowseAutoCompleteIndexElement)
         getContentElement(factories, new BrowseAutoCompleteIndexIdentifier())).getBrowseAutoCompleteIndex();
      System.out.println("browse size: " + browse.getSize());
      for (int i = 0; i < args.length; i++)
      {
         int index = browse.getIndexOf(args[i]);
         // In the tests getIndexOf gives -1 when the query sorts after every title; such a query
         // is reported as past the end without calling getNodeAt, which throws past the last node.
         AlphaBrowseNode node = (index < 0) ? null : browse.getNodeAt(index);
         System.out.println("browse to \"" + args[i] + "\": " + (node == null ? "past the end" :
            "index " + index + ", \"" + node.getTitle() + "\" (sort title \"" + node + "\", TOC id " + node.getTocId() + ")"));
      }
   }
}
