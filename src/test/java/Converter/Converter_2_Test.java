package Converter;

import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Window;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Drives the converter window as a user does: buttons are clicked, and the choosers and dialogs
 * they open are found among the open windows and answered.
 */
public class Converter_2_Test
{
    static final String SONG_ONE = "C:\\Music\\Song One.mp3";
    static final String SONG_TWO = "D:\\Two.wma";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void open() throws Exception
    {
        SwingUtilities.invokeAndWait(() -> Converter_2.main(new String[0]));
    }

    @After
    public void close() throws Exception
    {
        SwingUtilities.invokeAndWait(() ->
        {
            for(Window w : Window.getWindows())
                w.dispose();
        });
    }

    @Test
    public void windowOpensWithTitleAndMenu()
    {
        assertTrue(Converter_2.frame.isShowing());
        assertEquals("NRA DMSA to M3U Converter v2.2", Converter_2.frame.getTitle());
        assertTrue(Converter_2.frame.getJMenuBar() instanceof Converter_Menu);
    }

    @Test
    public void sourceChooserOffersNraAndDmsaAndFillsField() throws Exception
    {
        File nra = folder.newFile("list.nra");
        JFileChooser chooser = pick(Converter_2.source, nra);
        assertFalse(chooser.isAcceptAllFileFilterUsed());
        assertTrue(chooser.getFileFilter().accept(folder.getRoot()));
        assertTrue(chooser.getFileFilter().accept(new File("a.NRA")));
        assertTrue(chooser.getFileFilter().accept(new File("a.dmsa")));
        assertFalse(chooser.getFileFilter().accept(new File("a.m3u")));
        waitFor(() -> nra.getPath().equals(Converter_2.sourceFilePath.getText()));
    }

    @Test
    public void destinationChooserOffersM3uAndAddsSuffix() throws Exception
    {
        JFileChooser chooser = pick(Converter_2.destination, new File(folder.getRoot(), "list"));
        assertTrue(chooser.getFileFilter().accept(folder.getRoot()));
        assertTrue(chooser.getFileFilter().accept(new File("a.m3u")));
        assertFalse(chooser.getFileFilter().accept(new File("a.nra")));
        waitFor(() -> Converter_2.destinationFilePath.getText().endsWith(File.separator + "list.m3u"));
    }

    @Test
    public void convertNraWritesEverySecondPathWhateverEndsTheText() throws Exception
    {
        // Each path appears twice and the text ends right after the last one.
        String text = "\u0001" + SONG_ONE + "\0" + SONG_ONE + "\0" + SONG_TWO + "\0" + SONG_TWO;
        File nra = write("list.nra", text.getBytes(StandardCharsets.UTF_16BE));
        File m3u = convert(nra);
        assertEquals(SONG_ONE + "\n" + SONG_TWO + "\n", Files.readString(m3u.toPath()));
        // A path with no dot before the end of the text is skipped.
        nra = write("folder.nra", ("\u0001" + SONG_ONE + "\0" + SONG_ONE + "\0C:\\Music").getBytes(StandardCharsets.UTF_16BE));
        assertEquals(SONG_ONE + "\n", Files.readString(convert(nra).toPath()));
    }

    @Test
    public void convertDmsaWritesDecodedNames() throws Exception
    {
        String xml = "<?xml version=\"1.0\" encoding=\"UTF-16\"?><List>"
            + "<FName>C:%5CMusic%5CSong%20One.mp3</FName><FName>D:%5CTwo.wma</FName></List>";
        File dmsa = write("list.dmsa", xml.getBytes(StandardCharsets.UTF_16));
        File m3u = convert(dmsa);
        assertEquals(SONG_ONE + "\n" + SONG_TWO + "\n", Files.readString(m3u.toPath()));
        setFieldsAndConvert(new File(folder.getRoot(), "missing.dmsa"), m3u);
        assertTrue(answerError().toString().contains("missing.dmsa"));
    }

    @Test
    public void aboutOpensFromHelpMenuAndOkClosesIt() throws Exception
    {
        assertEquals("Help", Converter_2.frame.getJMenuBar().getMenu(0).getText());
        JMenuItem about = Converter_2.frame.getJMenuBar().getMenu(0).getItem(0);
        assertEquals("About", about.getText());
        click(about);
        waitFor(() -> About_Box.d != null && About_Box.d.isShowing());
        click(find(About_Box.d, JButton.class));
        waitFor(() -> !About_Box.d.isShowing());
    }

    @Test
    public void quitEndsTheProgram() throws Exception
    {
        Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp",
            System.getProperty("java.class.path"), QuitMain.class.getName()).inheritIO().start();
        assertTrue(p.waitFor(30, TimeUnit.SECONDS));
        assertEquals(0, p.exitValue());
    }

    /** Starts the program as its jar does and clicks Quit; exit code 1 means Quit did not end it. */
    public static class QuitMain
    {
        public static void main(String[] args) throws Exception
        {
            Converter_2.main(args);
            SwingUtilities.invokeAndWait(Converter_2.quit::doClick);
            System.exit(1);
        }
    }

    @Test
    public void convertWithAnEmptyFieldDoesNothing() throws Exception
    {
        File m3u = new File(folder.getRoot(), "out.m3u");
        SwingUtilities.invokeAndWait(() ->
        {
            Converter_2.destinationFilePath.setText(m3u.getPath());
            Converter_2.doIt.doClick();
        });
        Thread.sleep(500);
        assertFalse(m3u.exists());
        assertEquals(m3u.getPath(), Converter_2.destinationFilePath.getText());
    }

    @Test
    public void nraTooShortShowsInvalidCompilationAndWritesNothing() throws Exception
    {
        File nra = write("short.nra", "ab".getBytes(StandardCharsets.UTF_16BE));
        File m3u = new File(folder.getRoot(), "out.m3u");
        setFieldsAndConvert(nra, m3u);
        assertEquals("Invalid Nero Compilation", answerError());
        assertFalse(m3u.exists());
    }

    @Test
    public void missingNraSourcePutsNoticeInSourceField() throws Exception
    {
        File m3u = new File(folder.getRoot(), "out.m3u");
        setFieldsAndConvert(new File(folder.getRoot(), "missing.nra"), m3u);
        waitFor(() -> "-File Doesn't Exit, Try Again-".equals(Converter_2.sourceFilePath.getText()));
        assertFalse(m3u.exists());
    }

    /** Picks the source with its chooser, picks "list" as destination, clicks Convert and waits. */
    File convert(File source) throws Exception
    {
        pick(Converter_2.source, source);
        pick(Converter_2.destination, new File(folder.getRoot(), "list"));
        waitFor(() -> !Converter_2.destinationFilePath.getText().isEmpty());
        click(Converter_2.doIt);
        waitFor(() -> Converter_2.convert.isShowing());
        assertEquals("", Converter_2.sourceFilePath.getText());
        assertEquals("", Converter_2.destinationFilePath.getText());
        assertEquals("New File (list.m3u) was Saved Succesfully", Converter_2.convert.getText());
        return new File(folder.getRoot(), "list.m3u");
    }

    void setFieldsAndConvert(File source, File destination) throws Exception
    {
        SwingUtilities.invokeAndWait(() ->
        {
            Converter_2.sourceFilePath.setText(source.getPath());
            Converter_2.destinationFilePath.setText(destination.getPath());
        });
        click(Converter_2.doIt);
    }

    /** Answers the "Error Parsing" dialog, waits for the progress dialog to close, returns the message. */
    static Object answerError() throws Exception
    {
        Dialog error = (Dialog) SwingUtilities.getWindowAncestor(find(null, JOptionPane.class));
        assertEquals("Error Parsing", error.getTitle());
        Object message = find(error, JOptionPane.class).getMessage();
        click(find(error, JButton.class));
        waitFor(() -> !Parsers.temp.isDisplayable());
        return message;
    }

    /** Clicks the button, approves the chooser it opens with the file, and returns the chooser. */
    static JFileChooser pick(JButton button, File file) throws Exception
    {
        click(button);
        JFileChooser chooser = find(null, JFileChooser.class);
        SwingUtilities.invokeAndWait(() ->
        {
            chooser.setSelectedFile(file);
            chooser.approveSelection();
        });
        waitFor(() -> !chooser.isShowing());
        return chooser;
    }

    File write(String name, byte[] bytes) throws Exception
    {
        File f = folder.newFile(name);
        try(FileOutputStream out = new FileOutputStream(f))
        {
            out.write(bytes);
        }
        return f;
    }

    /** Clicks later on the event thread, so a modal dialog the click opens does not block the test. */
    static void click(AbstractButton button)
    {
        SwingUtilities.invokeLater(button::doClick);
    }

    /** Waits for a showing component of the type inside the container, or in any window if null. */
    static <T> T find(Container in, Class<T> type) throws Exception
    {
        Object[] found = new Object[1];
        waitFor(() ->
        {
            for(Window w : Window.getWindows())
                if(w.isShowing() && (in == null || in == w) && (found[0] = search(w, type)) != null)
                    return true;
            return false;
        });
        return type.cast(found[0]);
    }

    static Object search(Component c, Class<?> type)
    {
        if(type.isInstance(c))
            return c;
        if(c instanceof Container)
            for(Component child : ((Container) c).getComponents())
            {
                Object found = search(child, type);
                if(found != null)
                    return found;
            }
        return null;
    }

    static void waitFor(BooleanSupplier condition) throws Exception
    {
        for(long end = System.currentTimeMillis() + 10000; !condition.getAsBoolean(); Thread.sleep(50))
            assertTrue("timed out", System.currentTimeMillis() < end);
    }
}
