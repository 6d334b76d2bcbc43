/*
 * Limits a file chooser to folders, needed for navigation, and to files whose Utils.getExtension
 * result equals Utils.m3u.
 */
package Converter;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * Destination chooser filter: folders and M3U playlists (.m3u).
 */
public class Filter_Output_Extension extends FileFilter
{
    public boolean accept(File f)
    {
        if(f.isDirectory())
            return true;
        // A null extension compares false here rather than throwing.
        return Utils.m3u.equals(Utils.getExtension(f));
    }

    public String getDescription()
    {
        return "M3U Playlist (*.m3u)";
    }
}
