package example.library;

import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import oracle.ide.ExtensionRegistry;
import oracle.mof.ide.addin.MOFHook;

/**
 * The hook opens its index in index/standard, else in the first of index/special/00000001 to
 * 00000004 that opens, and fails when none does.
 */
public class IndexFallbackTest {
    @TempDir
    File folder;

    @Test
    public void aBlockedStandardIndexFallsBackToASpecialOne() throws Exception {
        new Host(folder, System.out);
        File index = new File(new File(ExtensionRegistry.getExtensionRegistry()
                                                         .getSystemDirectory("oracle.mof.ide").toURI()),
                              "index");
        // Files where the index folders would go keep them from opening.
        String[] blocked = { "standard", "special/00000001", "special/00000002", "special/00000003",
                             "special/00000004" };
        for (String name : blocked) {
            File file = new File(index, name);
            file.getParentFile().mkdirs();
            assertTrue(file.createNewFile());
        }
        assertThrows(AssertionError.class, () -> MOFHook.getHook().getPersistenceManager());

        assertTrue(new File(index, "special/00000002").delete());
        assertNotNull(MOFHook.getHook().getPersistenceManager());
        assertTrue(new File(index, "special/00000002").isDirectory());
    }
}
