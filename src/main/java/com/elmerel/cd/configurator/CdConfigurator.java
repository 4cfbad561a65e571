/*
 * Loads cd.properties from the root of the classpath into one lazily created instance shared by
 * the whole program, and answers the type-ahead's database URL from it. getInstance is the only
 * way in, since the constructor is private.
 */
package com.elmerel.cd.configurator;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/** The CD program's settings, read from cd.properties on the classpath. */
public class CdConfigurator
{
   private static final String SETTINGS_FILE = "/cd.properties";
   private static final String AUTO_COMPLETE_DB_URL = "autocomplete.db.url";
   
   private static CdConfigurator _instance;
   
   private Properties _properties;
   
   public static synchronized CdConfigurator getInstance()
   {
      // Synchronized, so concurrent first calls still build one instance and read the file only
      // once.
      if (_instance == null)
         _instance = new CdConfigurator();
      return _instance;
   }
   
   private CdConfigurator()
   {
      _properties = new Properties();
      InputStream in = CdConfigurator.class.getResourceAsStream(SETTINGS_FILE);
      try
      {
         _properties.load(in);
         in.close();
      }
      catch (IOException ex)
      {
         // Only the IOException's message is kept in the RuntimeException, not the exception
         // itself.
         throw new RuntimeException("error reading " + SETTINGS_FILE + ": " + ex.getMessage());
      }
   }
   
   /** @return The JDBC URL of the type-ahead's database. */
   public String getAutoCompleteDbURL()
   {
      // Null when cd.properties has no autocomplete.db.url key.
      return _properties.getProperty(AUTO_COMPLETE_DB_URL);
   }
}
