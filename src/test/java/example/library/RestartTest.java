/*
 * Runs the Host as a separate Java process twice over the same folder, feeding it commands on
 * standard input. The first run creates a library and lists it; the second only lists it, and the
 * same list line shows the file was written and then loaded again.
 */
package example.library;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The example run as a user runs it, twice on the same folder: the model file made in the first
 * run opens, with its root object, in the second.
 */
public class RestartTest {
    @TempDir
    File folder;

    private String runExample(String commands) throws Exception {
        // Uses the same Java binary as the tests, and target/classes resolves from the working
        // directory.
        Process process = new ProcessBuilder(
            new File(System.getProperty("java.home"), "bin/java").getPath(),
            "-cp", "target/classes", "example.library.Host", folder.getPath())
            .redirectErrorStream(true).start();
        // Closing stdin after the commands marks the end of input.
        try (OutputStream in = process.getOutputStream()) {
            in.write(commands.getBytes(StandardCharsets.UTF_8));
        }
        // Read to the end before waitFor, so a full output pipe cannot stall the child.
        String output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        assertEquals(0, process.waitFor(), output);
        return output;
    }

    @Test
    public void aNewModelFileOpensAgainAfterARestart() throws Exception {
        String first = runExample("new Library Models/Library\nlist\nquit\n");
        assertTrue(first.contains("created: Library"), first);
        String[] files = new File(folder, "models").list();
        assertEquals(1, files.length);
        // A new library has an empty name, so its line ends in empty quotes.
        String line = files[0] + ": Library \"\"";
        assertTrue(first.contains(line), first);

        String second = runExample("list\nquit\n");
        assertTrue(second.contains(line), second);
    }
}
