package com.elmerel.io;

import java.io.IOException;

/** Hands out the character filters. */
public class CharacterFilterFactory
{
   /** The filter that folds characters to ASCII. */
   public static final String ASCII = "ASCII";
   
   private static final CharacterFilterFactory INSTANCE = new CharacterFilterFactory();
   
   public static CharacterFilterFactory getInstance()
   {
      return INSTANCE;
   }
   
   /** @return The filter of the type that keeps the characters of range. */
   public CharacterFilter getCharacterFilter(String type, CompoundRange range) throws IOException
   {
      // ASCII is the only type. Any other type, null included, gives an IOException.
      if (!ASCII.equals(type))
         throw new IOException("no character filter of type " + type);
      // A new filter is made on each call. It keeps this range object itself.
      return new CharacterFilter(range);
   }
}
