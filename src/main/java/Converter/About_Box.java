/*
 * Builds a modal dialog showing a name, a contact address and the main window's title, with an OK
 * button that hides and then disposes it. The constructor lays the dialog out and centers it over
 * the parent but does not show it; setVisable does the showing.
 */
package Converter;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class About_Box
{
    /**
     * Static, so each new About_Box replaces the dialog that setVisable and the OK handler act on.
     */
    static JDialog d;
    public About_Box(JFrame parent)
    {
        d = new JDialog(parent, "About Me", true);
        d.setSize(300,125);
        JLabel nameLabel = new JLabel("Alex Sample",JLabel.CENTER);
        JLabel emailLabel = new JLabel("alex.sample@mail.example",JLabel.CENTER);
        // Reads the title from the main window, so Converter_2 must have created its frame before
        // this constructor runs.
        JLabel titleLabel =  new JLabel(Converter_2.frame.getTitle(),JLabel.CENTER);
        
        
        JButton okButton = new JButton ("OK");

        JPanel center = new JPanel();
        center.setLayout(new BorderLayout());
        center.add(emailLabel, BorderLayout.NORTH);
        center.add(titleLabel, BorderLayout.CENTER);
   
        JPanel combine = new JPanel();
        combine.setLayout(new BorderLayout());
        combine.add(center,BorderLayout.CENTER);
        
        JPanel buttons = new JPanel();
        
        buttons.add(okButton);
         
         okButton.addActionListener(new ActionListener()
                {
                  public void actionPerformed(ActionEvent event)
                  {
                    d.setVisible(false);
                    d.dispose();
                  }
                });

        d.getContentPane().setLayout(new BorderLayout());
        d.getContentPane().add(nameLabel, BorderLayout.NORTH);
        d.getContentPane().add(combine, BorderLayout.CENTER);
        d.getContentPane().add(buttons, BorderLayout.SOUTH);
        d.setLocationRelativeTo(parent);
    }
    public void setVisable(boolean set)
    {
     d.setVisible(set);
    }
    
}
