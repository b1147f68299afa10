package net.renlenix.tools.lang;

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
   /** the exception is a generic error returned by a language command coded in java */
   EXECUTIONERROR,
   /** bad number of arguments in a command linecode in the type */
   BADARGSNUMBERERROR,
   /** bad argument in a command linecode in the type */
   BADARGUMENTERROR,
   /** bad state for the command execution */
   BADSTATEERROR,
   /** bad context in a command linecode in the type */
   BADCONTEXTERROR
}
