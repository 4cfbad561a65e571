package com.elmerel.io;

import java.text.Normalizer;

/** Folds text to ASCII and keeps the characters that lie within its range. */
public class CharacterFilter
{
   private CompoundRange _range;
   
   /**
    * Package-private: filters are handed out by CharacterFilterFactory.
    */
   CharacterFilter(CompoundRange range)
   {
      _range = range;
   }
   
   /** @return The text with each character folded to ASCII (accents taken
    * off), less the characters that have no form within the range. */
   public String filterCharactersIgnoreUnknown(String text)
   {
      // NFKD splits é into e plus a combining accent, and ² into 2. The range then drops the
      // accents.
      String folded = Normalizer.normalize(text, Normalizer.Form.NFKD);
      StringBuffer result = new StringBuffer();
      for (int i = 0; i < folded.length(); i++)
      {
         char c = folded.charAt(i);
         if (_range.contains(c))
            result.append(c);
      }
      return result.toString();
   }
}
