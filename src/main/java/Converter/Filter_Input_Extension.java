/*
 * Limits a file chooser to folders, kept so users can still navigate, and to files whose
 * Utils.getExtension result equals Utils.nra or Utils.dmsa.
 */
package Converter;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * Source chooser filter: folders, Nero compilations (.nra) and .dmsa lists.
 */
public class Filter_Input_Extension extends FileFilter
{
    public boolean accept(File f)
    {
        if(f.isDirectory())
            return true;
        String extension = Utils.getExtension(f);
        // The constant is on the left, so a null extension is rejected rather than throwing.
        return Utils.nra.equals(extension) || Utils.dmsa.equals(extension);
    }

    public String getDescription()
    {
        return "Nero Compilation (*.nra), DMSA List (*.dmsa)";
    }
}
