/*
 * Builds a menu bar holding one Help menu with an About item, which opens an About_Box over
 * Converter_2.frame.
 */
package Converter;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

/**
 * Menu bar of the converter window; Help > About opens the About dialog.
 */
public class Converter_Menu extends JMenuBar
{
    public Converter_Menu()
    {
        JMenu help = new JMenu("Help");
        JMenuItem about = new JMenuItem("About");
        about.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent event)
            {
                // Builds a new box on each click; Converter_2.frame is read at that point, not
                // when the menu is created.
                new About_Box(Converter_2.frame).setVisable(true);
            }
        });
        help.add(about);
        add(help);
    }
}
