package net.renlenix.tools.scan;

import io.github.lukehutch.fastclasspathscanner.FastClasspathScanner;
import io.github.lukehutch.fastclasspathscanner.scanner.ScanResult;

import java.util.LinkedList;
import java.util.List;

/**
 * The Class Scanner.
 */
public final class Scanner
{
   /**
    * Method and field annotation indexing is on, and visibility is ignored so that private fields
    * and methods are indexed too; the method-annotation and field-annotation queries below rely on
    * this.
    */
   private static FastClasspathScanner scanner = new FastClasspathScanner()
         .enableMethodAnnotationIndexing().enableFieldAnnotationIndexing().ignoreFieldVisibility()
         .ignoreMethodVisibility();

   /**
    * The first scan runs when the class is initialised. Later scans run only after
    * appendClassLoader clears the result.
    */
   private static ScanResult scanResult = scanner.scan();
   
   /**
    * Loaders tried in order by getClass. The system class loader is always first, added lazily
    * before anything else goes in.
    */
   private static List<ClassLoader> loaders = new LinkedList<>();
   
   /**
    * Instantiates a new scanner implementation.
    */
   private Scanner()
   {
      // do nothing
   }

   /**
    * Rescans only when the cached result was dropped, so repeated queries share a single scan
    * until another loader is appended.
    */
   private static void scan()
   {
      if(scanResult == null)
      {
         scanResult = scanner.scan();
      }
   }
   
   /**
    * Adds a loader to both the scanner and the lookup list, then drops the cached result so the
    * next query includes classes reachable through the new loader. Appending the same loader twice
    * lists it twice.
    */
   public static void appendClassLoader(ClassLoader loader)
   {
      // Seeds the system loader first so that it keeps priority over appended loaders in getClass.
      if (loaders.isEmpty())
      {
         loaders.add(ClassLoader.getSystemClassLoader());
      }
      scanner = scanner.addClassLoader(loader);
      loaders.add(loader);
      // Must come after addClassLoader, or the next scan could run without the new loader.
      scanResult = null;
   }
   
   /**
    * Gets the names of all classes.
    *
    * @return the names of all classes
    */
   public static List<String> getNamesOfAllClasses()
   {
      scan();
      // Every query below calls scan() first, because the result may have been cleared by
      // appendClassLoader.
      return scanResult.getNamesOfAllClasses();
   }

   /**
    * Gets the names of classes with annotations any of.
    *
    * @param annotations the annotations
    * @return the names of classes with annotations any of
    */
   public static List<String> getNamesOfClassesWithAnnotationsAnyOf(Class<?>... annotations)
   {
      scan();
      return scanResult.getNamesOfClassesWithAnnotationsAnyOf(annotations);
   }

   /**
    * Gets the names of classes with annotations any of.
    *
    * @param annotations the annotations
    * @return the names of classes with annotations any of
    */
   public static List<String> getNamesOfClassesWithAnnotationsAnyOf(String... annotations)
   {
      scan();
      return scanResult.getNamesOfClassesWithAnnotationsAnyOf(annotations);
   }

   /**
    * Gets the names of classes with annotations all of names.
    *
    * @param annotations the expected annotations
    * @return the names of classes with annotations all of names
    */
   public static List<String> getNamesOfClassesWithAnnotationsAllOf(String... annotations)
   {
      scan();
      return scanResult.getNamesOfClassesWithAnnotationsAllOf(annotations);
   }

   /**
    * Gets the names of classes with annotations all of classes.
    *
    * @param annotations the expected annotations
    * @return the names of classes with annotations all of
    */
   public static List<String> getNamesOfClassesWithAnnotationsAllOf(Class<?>... annotations)
   {
      scan();
      return scanResult.getNamesOfClassesWithAnnotationsAllOf(annotations);
   }

   /**
    * Gets the names of classes implementing the specified base class.
    *
    * @param baseClass interface or a superclass
    * @return the names of classes implementing.
    */
   public static List<String> getNamesOfClassesImplementing(Class<?> baseClass)
   {
      scan();
      return scanResult.getNamesOfClassesImplementing(baseClass);
   }

   /**
    * Gets the names of classes implementing the specified base class.
    *
    * @param className the interface or superclass name
    * @return the names of classes implementing
    */
   public static List<String> getNamesOfClassesImplementing(String className)
   {
      scan();
      return scanResult.getNamesOfClassesImplementing(className);
   }

   /**
    * Gets the names of classes with annotation.
    *
    * @param name the annotation name
    * @return the names of classes with annotation
    */
   public static List<String> getNamesOfClassesWithAnnotation(String name)
   {
      scan();
      return scanResult.getNamesOfClassesWithAnnotation(name);
   }

   /**
    * Gets the names of classes with annotation.
    *
    * @param annotation the annotation class
    * @return the names of classes with annotation
    */
   public static List<String> getNamesOfClassesWithAnnotation(Class<?> annotation)
   {
      scan();
      return scanResult.getNamesOfClassesWithAnnotation(annotation);
   }

   /**
    * Find names of subclasses of base class.
    *
    * @param baseClass the base class
    * @return the list of names of subclasses
    */
   public static List<String> getNamesOfSubclassesOf(Class<?> baseClass)
   {
      scan();
      return scanResult.getNamesOfSubclassesOf(baseClass);
   }

   /**
    * Gets the names of subclasses of the specified class.
    *
    * @param className the class name
    * @return the names of subclasses of
    */
   public static List<String> getNamesOfSubclassesOf(String className)
   {
      scan();
      return scanResult.getNamesOfSubclassesOf(className);
   }

   /**
    * Gets the names of classes to hich a field having the specified annotation.
    *
    * @param annotation the expected field annotation
    * @return the list of names of classes to hich a field having the specified annotation
    */
   public static List<String> getNamesOfClassesWithFieldAnnotation(Class<?> annotation)
   {
      scan();
      return scanResult.getNamesOfClassesWithFieldAnnotation(annotation);
   }

   /**
    * Gets the names of classes to hich a field having the specified annotation.
    *
    * @param className the expected field annotation
    * @return the list of names of classes to hich a field having the specified annotation
    */
   public static List<String> getNamesOfClassesWithFieldAnnotation(String className)
   {
      scan();
      return scanResult.getNamesOfClassesWithFieldAnnotation(className);
   }

   /**
    * Gets the names of classes having a method with the specified annotation.
    *
    * @param annotation the annotation
    * @return the list of names of classes to hich a method having the specified annotation
    */
   public static List<String> getNamesOfClassesWithMethodAnnotation(Class<?> annotation)
   {
      scan();
      return scanResult.getNamesOfClassesWithMethodAnnotation(annotation);
   }

   /**
    * Gets the names of classes having a method with the specified annotation.
    *
    * @param className the annotation 
    * @return the list of names of classes to hich a method having the specified annotation
    */
   public static List<String> getNamesOfClassesWithMethodAnnotation(String className)
   {
      scan();
      return scanResult.getNamesOfClassesWithMethodAnnotation(className);
   }

   /**
    * Returns a fresh array, so callers cannot change the internal list through it. On first use
    * with nothing appended, the list becomes just the system loader.
    */
   public static ClassLoader[] getClassLoaders()
   {
      if (loaders.isEmpty())
      {
         loaders.add(ClassLoader.getSystemClassLoader());
      }
      return loaders.toArray(new ClassLoader[0]);
   }

   /**
    * Tries each loader in list order and returns the first match, so a class visible to the system
    * loader wins over the same name in a plugin loader.
    */
   public static Class<?> getClass(String className)
   {
      for (ClassLoader loader : getClassLoaders()) 
      {
         try 
         {
            return loader.loadClass(className);
         }
         catch(ClassNotFoundException e) 
         {
            // OK, continue searching
         }
      }
      // Null, not an exception, when no loader knows the name.
      return null;
   }

}
