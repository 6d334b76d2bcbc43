/*
 * Builds the converter's main window and drives a conversion. Source picks an input file,
 * Destination picks an output path that is forced to end in .m3u, and Convert starts a Parsers
 * thread. The widgets and the conversion state are static fields shared with Parsers. Parsers
 * reads both paths and the extension flag, and it writes the collected entries, the output writer
 * and the status label. Convert does nothing until both path fields hold text.
 */
package Converter;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.PrintWriter;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.UIManager;

/**
* Graphical User Interface for the NEROTOM3U Converter
*/
public class Converter_2
{     
     /**
      * Static and shared: About_Box reads its title, and Parsers uses it as the parent of its
      * progress dialog and error boxes.
      */
     static  JFrame                frame;
     static  Point                 location                = null;
     static  JButton               source;
     static  JButton               destination;
     static  JButton               doIt, quit;
     static  JTextArea             sourceFilePath;
     static  JTextArea             destinationFilePath;
     static  FileInputStream       fstream;
     static  PrintWriter           out;
     static  String                fileName;
     /**
      * Holds the save message set by the Destination handler; Parsers makes it visible only after
      * a conversion succeeds, and picking a new source hides it again.
      */
     static  JLabel                convert;
     /**
      * Raw Vector of path strings filled by a parse, then written out and cleared when that parse
      * succeeds.
      */
     static  Vector                shortcuts;
     /**
      * Set by the Convert handler just before the thread starts: 'n' for an nra source, 'd'
      * otherwise; Parsers.run dispatches on it.
      */
     static  char                  extension = ' ';
     static  final String VERSION = "NRA DMSA to M3U Converter v2.2";

/**
* Provides the display for the converter and initializes fields
*/    
      public Converter_2(Point loc)
      {
        location = loc;
        fileName = "";
        sourceFilePath = new JTextArea() ;
        sourceFilePath.setSize(323, 20);
        sourceFilePath.setRows(1);
        sourceFilePath.setEditable(true);
        sourceFilePath.setLineWrap(true);
        sourceFilePath.setBorder(BorderFactory.createLineBorder(Color.gray));
        destinationFilePath = new JTextArea();
        destinationFilePath.setSize(300, 20);
        destinationFilePath.setRows(1);
        destinationFilePath.setEditable(true);
        destinationFilePath.setLineWrap(true);
        destinationFilePath.setBorder(BorderFactory.createLineBorder(Color.gray));
        frame = new JFrame(VERSION);
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.setJMenuBar(new Converter_Menu());
        source = new JButton("Source");
        destination = new JButton("Destination");
        doIt = new JButton("Convert");
        quit = new JButton("Quit");
        convert = new JLabel();
        JPanel top = new JPanel();
        JPanel center = new JPanel();
        JPanel combine = new JPanel();
        JPanel converted = new JPanel();
        JPanel bottom = new JPanel();
        top.setLayout(new FlowLayout(FlowLayout.LEFT));
        top.add(source);
        top.add(sourceFilePath);
        center.setLayout(new FlowLayout(FlowLayout.LEFT));
        center.add(destination);
        center.add(destinationFilePath);
        combine.setLayout(new BorderLayout());
        combine.add(top, BorderLayout.NORTH);
        combine.add(center, BorderLayout.CENTER);
        converted.add(convert);
        bottom.setLayout(new FlowLayout(FlowLayout.CENTER));
        bottom.add(doIt);
        bottom.add(quit);
        frame.setLayout(new BorderLayout());
        frame.add(combine, BorderLayout.NORTH);
        frame.add(converted, BorderLayout.CENTER);
        frame.add(bottom, BorderLayout.SOUTH);
        frame.pack();
        // Overrides the size chosen by pack, and the next line centers the window on the screen.
        frame.setSize(450,200);
        frame.setLocationRelativeTo(null);

/**
* Used to trigger button click for specific action  
*/        
        source.addActionListener(new ActionListener()
        {
          public void actionPerformed(ActionEvent event)
          {
           JFileChooser chooser = new JFileChooser();
           chooser.addChoosableFileFilter(new Filter_Input_Extension());
           chooser.setMultiSelectionEnabled(false);
           chooser.setAcceptAllFileFilterUsed(false);
           int option = chooser.showOpenDialog(frame);
           if(option == JFileChooser.APPROVE_OPTION)
           {
            File sf = chooser.getSelectedFile();
            String path = sf.getPath();
            sourceFilePath.setText(path);
           }
           // Runs whether or not a file was chosen, so any earlier success message is hidden.
           convert.setVisible(false);
          }
       });
       
       destination.addActionListener(new ActionListener()
       {
          public void actionPerformed(ActionEvent event)
          {
           JFileChooser chooser = new JFileChooser();
           chooser.addChoosableFileFilter(new Filter_Output_Extension());
           chooser.setMultiSelectionEnabled(false);
           chooser.setAcceptAllFileFilterUsed(false);
           int option = chooser.showSaveDialog(frame);
           if(option == JFileChooser.APPROVE_OPTION)
           {
            File sf = chooser.getSelectedFile();
            String path = sf.getPath();
            fileName = sf.getName();
            if(sf.getName().equals(""))
              return;
            // Paths shorter than five characters leave the field and the message unchanged. The
            // suffix check is case-sensitive: for C:\out\list the field becomes C:\out\list.m3u,
            // while a path already ending in .m3u is kept as is.
            if(path.length() >= 5)
           {  String tester = path.substring(path.length()-4, path.length());
            if(!tester.equals(".m3u"))
              {
             destinationFilePath.setText(path+".m3u");
             // The message is built here but only becomes visible when Parsers shows the label
             // after writing the file.
             fileName = "New File (" + fileName + ".m3u) was Saved Succesfully";
              }
            else
            {  destinationFilePath.setText(path);
             fileName = "New File (" + fileName + ") was Saved Succesfully";
            }
            convert.setText(fileName);
           }
          }
         }
       });
       
       doIt.addActionListener(new ActionListener()
       {
          public void actionPerformed(ActionEvent event)
          {
            if(destinationFilePath.getText().equals("") || destinationFilePath.getText() == null || sourceFilePath.getText().equals("") || destinationFilePath.getText() == null)
            return;
            // Any extension other than nra, including dmsa, selects the DMSA parser.
            if(Utils.getExtension(new File(sourceFilePath.getText())).equals("nra"))
              extension = 'n';
            else
            {  extension = 'd';
            }
              // The parse runs on its own thread; its parse methods are static synchronized, so a
              // second click waits behind a running parse rather than overlapping it.
              Parsers parse = new Parsers();
              parse.start();
            }
       });
       
       quit.addActionListener(new ActionListener()
       {
          public void actionPerformed(ActionEvent event)
          {
           System.exit(0);
          }
       });
   }
    
  public void setVisable(boolean set)
  {
   frame.setVisible(set);
  }
  
  public static void main(String[] args)
  {
  try
  {
   // Set before any component is created so the whole window uses the platform look; if this
   // fails, the exception is ignored and the default look stays.
   UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
  }
  catch(Exception e) {}
  
  Converter_2 converter = new Converter_2(null);
  converter.setVisable(true);
  }

}
