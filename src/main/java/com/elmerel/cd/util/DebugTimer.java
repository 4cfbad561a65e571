package com.elmerel.cd.util;

import org.apache.log4j.Category;

/** Logs at debug how long the steps between its marks took. */
public class DebugTimer
{
   private Category _log;
   /**
    * Milliseconds of the last mark. It stays 0 until start or mark is called.
    */
   private long _lastMark;
   
   public DebugTimer(Category log)
   {
      _log = log;
   }
   
   public void start()
   {
      mark();
   }
   
   public void mark()
   {
      _lastMark = System.currentTimeMillis();
   }
   
   /** Logs the message at debug, with {time} replaced by the milliseconds
    * since the last mark, and marks again. */
   public void mark(String message)
   {
      long now = System.currentTimeMillis();
      // Every {time} is replaced. For a mark 250 ms after the last one, "query {time} ms" logs
      // "query 250 ms".
      _log.debug(message.replace("{time}", String.valueOf(now - _lastMark)));
      _lastMark = now;
   }
}
