/*
 * Runs one conversion on a background thread. run picks the NRA or DMSA parser from
 * Converter_2.extension. Each parser shows an indeterminate progress dialog and reads the whole
 * source file into a string. It collects file paths into Converter_2.shortcuts and writes them one
 * per line to the destination path. It then clears the shared list and both path fields and shows
 * the status label. On a read or write failure it reports the error instead and closes the
 * progress dialog.
 */
package Converter;

import java.awt.Dimension;
import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.Reader;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JProgressBar;

/**
* This Class is the driving force of the program, it
* does the background work for parsing NRA and DMSA
* and writing them to an M3U file
*/
public class Parsers extends Thread
{
  /**
   * Shared progress dialog; parses run one at a time, startBar replaces it for each, and each
   * disposes it when it ends, after an error too.
   */
  static JDialog temp;
  static JProgressBar bar;
  
/**
* This Function dispatches the Runnable to the appropriate Parser
*/    
  public void run()
  {
    if(Converter_2.extension == 'n')
       parseNRA(Converter_2.sourceFilePath.getText());
    if(Converter_2.extension == 'd')
       parseDMSA(Converter_2.sourceFilePath.getText());
  }

  public static synchronized void parseDMSA(String fileLoc)
  {
    startBar();
    try
    {
      String buffer = "";
     String startTag = "<FName>";
     String endTag = "</FName>";
     int startIndex = 0;
     int endIndex = 0;

     FileInputStream fis = new FileInputStream (fileLoc);
     // Decodes the file as UTF-16, taking the byte order from a leading byte-order mark, and
     // builds the text one character at a time.
     InputStreamReader isr = new InputStreamReader (fis, "UTF16");
     Reader in = new BufferedReader (isr);
     int ch;
     while ((ch = in.read ()) > -1)
      buffer += (char) ch;
     in.close ();
     Converter_2.shortcuts = new Vector();
     while (true)
      {
      // Start and end tags are searched independently, each resuming one past its last match, so
      // the nth <FName> pairs with the nth </FName>.
      startIndex = buffer.indexOf (startTag, startIndex);
      if (startIndex == -1)
       break;
      endIndex = buffer.indexOf (endTag, endIndex);
      if (endIndex == -1)
       break;
      // Adding 7, the length of <FName>, skips the tag: for <FName>a.mp3</FName> at index 0, the
      // end tag is at 12 and the entry is a.mp3.
      Converter_2.shortcuts.add (buffer.substring (startIndex + 7, endIndex));
      ++startIndex;
      ++endIndex;
      }
     Converter_2.out = new PrintWriter (new FileWriter (Converter_2.destinationFilePath.getText()));
     String shortcut;
     for (int i = 0; i < Converter_2.shortcuts.size(); ++i) 
      {
      shortcut = Converter_2.shortcuts.elementAt (i).toString();
      shortcut = replaceWord(shortcut);
      Converter_2.out.write (shortcut + "\n");
     }
     
     Converter_2.out.close();
     
     Converter_2.shortcuts.clear();
     Converter_2.sourceFilePath.setText("");
     Converter_2.destinationFilePath.setText("");
     temp.dispose();
     Converter_2.convert.setVisible(true);
    } 
    catch(IOException e)
    {
     JOptionPane.showMessageDialog (Converter_2.frame, e.getMessage(), "Error Parsing", JOptionPane.ERROR_MESSAGE);
     temp.dispose();
    }  
  }

/**
* This Function parses an NRA file and collects the file paths it contains.
*/      

  public static synchronized void parseNRA(String fileLoc)
  {
    startBar();
    try
    {
     Converter_2.fstream = new FileInputStream (fileLoc);
     // readLine drops line terminators, so the lines are joined into one string with no separators
     // between them.
     BufferedReader reader = new BufferedReader (new InputStreamReader (Converter_2.fstream, "UTF-16BE"));
     String str = "";
     String file = "";
     Converter_2.shortcuts = new Vector();
    while ((str = reader.readLine()) != null)
      file += str;
     reader.close();
    // Text of two characters or fewer cannot hold the three-character drive pattern, so it is
    // rejected before the charAt calls below.
    if (file.length() <= 2)
    {
     JOptionPane.showMessageDialog (Converter_2.frame, "Invalid Nero Compilation", "Error Parsing", JOptionPane.ERROR_MESSAGE);
     temp.dispose();
     return;
    }
  
      char first = ' ', second = ' ', third = ' ';
      int start = 0, counter = 0;
      first = file.charAt (counter);
      second = file.charAt (counter + 1);
      third = file.charAt (counter + 2);
      
/**
*These loops find the next drive pattern (such as "C:\") in the file and
*take the path that starts there, up to its file extension
*/
      while (counter + 2 < file.length())
      {
       // Advances counter until the character after it is a colon, leaving counter on the possible
       // drive letter.
       for ( ; (second != ':') & (counter + 2 < file.length()); second = file.charAt (++counter + 1));
       if(counter + 2 >= file.length())
        break;
       first = file.charAt (counter);
       third = file.charAt (counter + 2);
       start = counter;
       // A letter, a colon and a backslash, as in C:\, mark the start of a path.
       if ((Character.isLetter (first)) & (third == '\\'))
       {
        for(++counter; ; )
        {
         // The path ends three characters after its first dot: for C:\a.mp3 with start 0, the dot
         // is at 4, counter is 5 and the substring runs from 0 to 8.
         if(file.charAt (counter - 1) == '.')
         {
          str = file.substring (start, counter + 3);
          Converter_2.shortcuts.add (str);
          break;
         }
         if(counter + 3 >= file.length())
           break;
         third = file.charAt (++counter + 2);
         first = file.charAt (counter);
         second = file.charAt (counter + 1);
        }
       }
       // Otherwise steps one past the current position and scans again for the next colon.
       if (counter + 3 >= file.length())
         break;
       first = file.charAt (++counter);
       third = file.charAt (counter + 2);
       start = counter;
      }
        
     Converter_2.out = new PrintWriter ( new FileWriter (Converter_2.destinationFilePath.getText()));
      
     // Only entries at even indices are written, so the first, third, fifth and later odd-numbered
     // collected paths reach the file.
     for (int i = 0; i < Converter_2.shortcuts.size(); i += 2)
     Converter_2.out.write (Converter_2.shortcuts.elementAt (i).toString() + "\n");      
      
     Converter_2.fstream.close();
     Converter_2.out.close();
      
     Converter_2.shortcuts.clear();
     Converter_2.sourceFilePath.setText("");
     Converter_2.destinationFilePath.setText("");
     temp.dispose();
     Converter_2.convert.setVisible(true);
   }
   
   catch(FileNotFoundException e)
   {
    // A missing source puts this notice in the source field instead of opening an error box.
    Converter_2.sourceFilePath.setText("-File Doesn't Exit, Try Again-");
    temp.dispose();
   }
   
   catch(IOException e)
   {
     JOptionPane.showMessageDialog (Converter_2.frame, e.getMessage(), "Error Parsing", JOptionPane.ERROR_MESSAGE);
     temp.dispose();
   }
  }

 /**
  * Creates a fresh dialog owned by the main frame and shows it; it is non-modal, so the parse
  * continues while the dialog is visible.
  */
 static void startBar()
 {
  temp = new JDialog(Converter_2.frame);
  bar = new JProgressBar();
  bar.setIndeterminate(true);
  bar.setVisible(true);
  temp.getContentPane().add(bar);
  temp.setSize(new Dimension(300,45));
  temp.setLocationRelativeTo(null);
  temp.setTitle("Parsing...");
  temp.setVisible(true);
 }
 
 static String replaceWord(String original)
 {
  if(original == null || original.length() < 4)
     return original;
 
  // Decodes only the escapes for backslash and space; the doubled backslashes yield one literal
  // backslash in the regex replacement, so Music%5CA%20B.mp3 becomes Music\A B.mp3.
  String str = original.replaceAll("%5C", "\\\\");
    str = str.replaceAll("%20", " ");
    return str;
 }

}
