package oracle.mof.ide.addin;

import javax.swing.Icon;

import oracle.ide.Context;
import oracle.ide.feedback.FeedbackManager;
import oracle.ide.wizard.Wizard;
import oracle.mof.cmof.CMOFClass;
import oracle.mof.cmof.CMOFTag;

/**
 * Wizard for invoking a FacilityObjectCreator instance.
 */
class FacilityObjectWizard extends Wizard {
    /**
     * CMOF tag whose value names the FacilityObjectCreator class. That class needs an accessible
     * no-arg constructor, since it is built with newInstance.
     */
    private final static String CREATOR_TAG =
        "oracle.mof.ide.addin.Creator";
    private NodeHook m_nodeHook;

    /**
     * Initializes the wizard.
     * @param nodeHook initialized node hook
     */
    public FacilityObjectWizard(NodeHook nodeHook) {
        if (nodeHook == null)
            throw new IllegalArgumentException("Node hook missing");
        m_nodeHook = nodeHook;
    }

    /**
     * Indicates whether it is possible to invoke the wizard.
     * @param context navigator context
     * @return <code>true</code> if it is possible to invoke the wizard
     */
    public boolean isAvailable(Context context) {
        // Offered only when the context has a project, which both creators need to find a
        // facility.
        return context.getProject() != null;
    }

    /**
     * Invokes the wizard.
     * @param context navigator node context
     * @return <code>true</code> if wizard successfully invoked
     */
    @SuppressWarnings("unchecked")
    public boolean invoke(Context context) {
        try {
            CMOFClass clazz = m_nodeHook.getCMOFClass();
            CMOFTag tag = clazz.getTag(CREATOR_TAG);
            // asSubclass throws ClassCastException if the named class does not implement
            // FacilityObjectCreator.
            Class<? extends FacilityObjectCreator> creator =
                Class.forName(tag.getValue()).asSubclass(FacilityObjectCreator.class);
            // A fresh creator is built on every invocation, so creators keep no state between
            // calls.
            return creator.newInstance().createObject(context, clazz);
        }
        catch (Exception e) {
            // Class lookup, cast, instantiation and creation failures all end here and return
            // false.
            FeedbackManager.reportException(e);
            return false;
        }
    }

    /**
     * @return see NodeHook#getIcon()
     */
    public Icon getIcon() {
        return m_nodeHook.getIcon();
    }

    /**
     * @return see NodeHook#getShortLabel()
     */
    public String getShortLabel() {
        return m_nodeHook.getShortLabel();
    }

    /**
     * @return see NodeHook#getLongLabel()
     */
    public String getLongLabel() {
        return m_nodeHook.getLongLabel();
    }
}
