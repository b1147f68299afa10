/*
 * Marks a parsed comment line, keeping its number and text in ParserResult and reporting the fixed
 * type name.
 */
package net.renlenix.tools.lang.old.external;

/**
 * A parsing result for comment line
 * 
 */
public class CommentResult extends ParserResult
{
   public static final String TYPE = "CommentResult";

   public CommentResult(int numLine, String line)
   {
      super(numLine, line);
   }

   @Override
   public final String getType()
   {
      return TYPE;
   }
}
