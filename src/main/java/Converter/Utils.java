/*
 * Holds small file helpers: looking up a file's extension and loading an image icon from the
 * classpath.
 */
package Converter;

import java.io.File;
import java.net.URL;

import javax.swing.ImageIcon;

public class Utils
{
public final static String nra = "nra";
public final static String dmsa = "dmsa";
public final static String m3u = "m3u";

  public static String getExtension(File f)
  {
   String ext = null;
   String name = f.getName();
   int i = name.lastIndexOf('.');
   
   // A dot that is first or last, as in .m3u or list., or no dot at all gives null; Mix.NRA gives
   // nra.
   if(i > 0 && i < name.length() - 1)
   {
    ext = name.substring(i+1).toLowerCase();
   }
   
   return ext;
  }

  protected static ImageIcon createImageIcon(String path)
  {
   // getResource resolves a path without a leading '/' relative to the Converter package.
   URL imgURL = Utils.class.getResource(path);
   
   if(imgURL != null)
    return new ImageIcon(imgURL);
   else
   {
    System.err.println("Couldn't find file: " + path);
    return null;
   }
  }
}
