package net.renlenix.tools.lang.old.external;

/**
 * A file parsing error. To be used as a return type.
 */
public enum ErrorType
{
   /** command exists but not allowed in the type */
   BADCOMMANDERROR,
   /** command does not exists in the type */
   UNKNOWNCOMMANDERROR,
   /** generic error for parsing */
   PARSINGERROR,
   /** bad number of arguments in a command linecode in the type */
   BADARGSNUMBERERROR,
   /** bad argument in a command linecode in the type */
   BADARGUMENTERROR,
   /** bad state for the command execution */
   BADSTATEERROR,
   /** bad context in a command linecode in the type */
   BADCONTEXTERROR
}
