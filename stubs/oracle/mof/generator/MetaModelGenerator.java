// Replacement for the model repository: command line that loads metamodels and runs genlets.
package oracle.mof.generator;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.mof.cmof.CMOFPackage;
import oracle.mof.cmof.MetaModelManager;

/**
 * {@code MetaModelGenerator -genlet class [-genlet class] [-name value ...] metamodel...}: loads
 * the metamodels (files or URLs) as one set and runs each genlet on each loaded metamodel.
 * Other switches are read by the genlets through {@link #getSwitch}.
 */
public class MetaModelGenerator {
    private final Map<String, String> switches = new HashMap<>();
    private final List<String> genlets = new ArrayList<>();
    private final List<String> documents = new ArrayList<>();

    public MetaModelGenerator(String[] args) {
        for (int i = 0; i < args.length; i++) {
            if (args[i].startsWith("-") && i + 1 < args.length) {
                if (args[i].equals("-genlet")) {
                    genlets.add(args[++i]);
                } else {
                    switches.put(args[i], args[++i]);
                }
            } else {
                documents.add(args[i]);
            }
        }
    }

    public static void main(String[] args) throws Exception {
        new MetaModelGenerator(args).run();
    }

    /** Loads the metamodels and runs the genlets. */
    public void run() throws Exception {
        if (genlets.isEmpty() || documents.isEmpty()) {
            showSyntax("No genlet or no metamodel given");
        }
        MetaModelManager manager = new MetaModelManager();
        MetaModelManager.CMOFXMISet set = manager.createLoadSet();
        for (String document : documents) {
            set.addDocument(document.contains(":/") ? new URL(document) : new File(document).toURI().toURL());
        }
        for (String genlet : genlets) {
            MetaModelGenlet g = (MetaModelGenlet) Class.forName(genlet).getDeclaredConstructor().newInstance();
            for (CMOFPackage metamodel : manager.getMetaModels()) {
                g.generate(this, metamodel);
            }
        }
    }

    /** The value given for the switch (e.g. "-d"), or null. */
    public String getSwitch(String name) {
        return switches.get(name);
    }

    /** Prints the message and the usage, then throws IllegalArgumentException; never returns. */
    public void showSyntax(String message) {
        System.err.println(message);
        System.err.println("usage: MetaModelGenerator -genlet <class> [-genlet <class>] [-<switch> <value>]... <metamodel>...");
        throw new IllegalArgumentException(message);
    }
}
