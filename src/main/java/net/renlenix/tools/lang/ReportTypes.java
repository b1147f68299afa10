package net.renlenix.tools.lang;

/**
 * The types of the report.
 */
public enum ReportTypes
{
   /** The report is a comment (nothing executed) */
   COMMENT,
   /** The report comes from a command that was successfully executed */
   SUCCESS, 
   /** The report comes from a command that was not successfully executed (an error was generated) */
   FAILED
}
