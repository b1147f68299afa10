package net.renlenix.glide.gen.internal;

/**
 * The Class GeneratorElement.
 */
public class GeneratorElement
{
   
   /** The javadoc. */
   private String javadoc = "";

   /**
    * Gets the javadoc.
    *
    * @return the javadoc
    */
   public String getJavadoc()
   {
      // This appends a final period once, on first read, and stores it; later calls return the
      // same string unchanged, and an empty javadoc stays empty.
      if ((!javadoc.isEmpty()) && (! javadoc.endsWith(".")))
      {
         javadoc = javadoc + ".";
      }
      return javadoc;
   }

   /**
    * Sets the javadoc.
    *
    * @param javadoc the new javadoc
    */
   public void setJavadoc(String javadoc)
   {
      if (javadoc != null)
      {
         if (!javadoc.trim().isEmpty())
         {
            // Each call appends the trimmed text directly, with no space between pieces, so
            // setting "a" then "b" gives "ab". Null or blank input is ignored.
            this.javadoc = this.javadoc + javadoc.trim();
         }
      }
   }
}
