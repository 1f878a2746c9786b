// Replacement for the model repository: a generator step run on a metamodel.
package oracle.mof.generator;

import oracle.mof.cmof.CMOFPackage;

/** One generation step, run by {@link MetaModelGenerator} on each loaded metamodel. */
public interface MetaModelGenlet {
    void generate(MetaModelGenerator generator, CMOFPackage metamodel);
}
