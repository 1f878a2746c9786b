package oracle.mof.ide.naming;

import java.util.Iterator;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.mof.cmof.CMOFClass;
import oracle.mof.cmof.CMOFTag;
import oracle.mof.cmof.DynamicClass;
import oracle.mof.cmof.ManagerExtension;
import oracle.mof.naming.Builder;

/**
 * Looks up the Builder that produces names for a model class, using a tag found on the class or
 * any of its ancestors.
 */
public class NameBuilderManager extends ManagerExtension
{
    /**
     * Searches the inheritance hierarchy of the given class for the tag
     * with the given name.
     * 
     * @param tagName the name of the tag
     * @param cmofClass the {@link CMOFClass} to start the search from
     * @return the tag, or null if none was found.
     */
    private CMOFTag getTag(final String tagName, CMOFClass cmofClass)
    {
        CMOFTag tag = cmofClass.getTag(tagName);

        if (tag != null)
            return tag;

        // Depth-first over superclasses in the order getSuperClasses returns them, so the first
        // ancestor branch holding the tag wins over later ones.
        for (Iterator i = cmofClass.getSuperClasses().iterator(); i.hasNext();)
        {
            final CMOFClass c = (CMOFClass)i.next();
            final CMOFTag found = getTag(tagName, c);
            if (found != null)
                return found;
        }
        return null;
    }
    
    public Builder getNameBuilder(CMOFClass type)
    {
        // Non-dynamic types go to their manager's getDynamicClass as a one-element array, and the
        // tag search starts from that result.
        final DynamicClass dynClass = type instanceof DynamicClass ? (DynamicClass)type : type.getManager().getDynamicClass(new CMOFClass[] { type });
        Builder nameBuilder = null;

        final CMOFTag tag = getTag("oracle.mof.ide.naming.nameBuilderClass", dynClass);
        if (tag != null)
        {
            final String nameBuilderClassName = tag.getValue();
            try
            {
                // The tag value is a class name instantiated through its no-argument constructor.
                // A missing class, a failing constructor or a non-Builder result is logged, and
                // null is returned.
                nameBuilder = (Builder)Class.forName(nameBuilderClassName).newInstance();
            }
            catch (Exception e)
            {
                Logger.getLogger("oracle.mof").log(Level.SEVERE, "Couldn't instantiate " + tag.getValue(), e);
            }
        }
        // Null when no ancestor carries the tag or instantiation failed.
        return nameBuilder;
    }
}
