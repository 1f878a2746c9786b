// Stand-in for the host IDE: base class of a delete handler (the selected nodes, the confirmation dialog, the deletion).
package oracle.ide.navigator;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import oracle.ide.Context;
import oracle.ide.model.Element;
import oracle.ide.model.Node;
import oracle.javatools.dialogs.DetailDialog;

/**
 * Deletes the nodes selected in a context. The host makes the handler for the context, shows
 * {@link #createDeleteConfirmationDialog} and, when the user confirms, calls {@link #doit}.
 *
 * @param <T> the node type the handler deletes
 */
public class DeleteActionHandler<T> {
    private final List<T> m_nodes = new ArrayList<T>();

    /**
     * Collects the nodes of the context's selection, or the context's node when nothing is
     * selected.
     */
    @SuppressWarnings("unchecked")
    public DeleteActionHandler(Context context) {
        Element[] selection = context.getSelection();
        if (selection != null && selection.length > 0) {
            for (Element element : selection) {
                if (element instanceof Node) {
                    m_nodes.add((T) element);
                }
            }
        } else if (context.getNode() != null) {
            m_nodes.add((T) context.getNode());
        }
    }

    /**
     * @return the nodes to delete, in selection order
     */
    public List<T> getNodes() {
        return Collections.unmodifiableList(m_nodes);
    }

    /**
     * Deletes every node.
     */
    public void doit() {
        for (T node : m_nodes) {
            ((Node) node).delete();
        }
    }

    /**
     * @return the texts of the confirmation dialog
     */
    protected DetailsTextConfig getDetailsTextConfig() {
        String header = m_nodes.size() == 1
            ? "Delete " + ((Node) m_nodes.get(0)).getShortLabel() + "?"
            : "Delete these " + m_nodes.size() + " files?";
        return new DetailsTextConfigBuilder().title("Confirm Delete").header(header).build();
    }

    /**
     * @return the component the dialog shows under "Show Details", or null
     */
    protected Component createDeleteDetailsComponent() {
        return null;
    }

    /**
     * Builds the confirmation dialog from getDetailsTextConfig and createDeleteDetailsComponent.
     */
    public DetailDialog createDeleteConfirmationDialog(Component owner) {
        DetailsTextConfig config = getDetailsTextConfig();
        return new DetailDialog(owner, config.getTitle(), config.getHeader(), config.getDescription(),
                                createDeleteDetailsComponent(), config.getShowDetails(),
                                config.getHideDetails(), config.getHelpTopicId());
    }

    /**
     * The texts of the confirmation dialog; made with {@link DetailsTextConfigBuilder}.
     */
    public static class DetailsTextConfig {
        private final String m_title;
        private final String m_header;
        private final String m_description;
        private final String m_helpTopicId;
        private final String m_showDetails;
        private final String m_hideDetails;

        DetailsTextConfig(DetailsTextConfigBuilder b) {
            m_title = b.m_title;
            m_header = b.m_header;
            m_description = b.m_description;
            m_helpTopicId = b.m_helpTopicId;
            m_showDetails = b.m_showDetails;
            m_hideDetails = b.m_hideDetails;
        }

        /** Host side: the dialog title. */
        public String getTitle() {
            return m_title;
        }

        /** Host side: the question at the top. */
        public String getHeader() {
            return m_header;
        }

        /** Host side: the text under the question. */
        public String getDescription() {
            return m_description;
        }

        /** Host side: the help topic. */
        public String getHelpTopicId() {
            return m_helpTopicId;
        }

        /** Host side: the label of the button that shows the details. */
        public String getShowDetails() {
            return m_showDetails;
        }

        /** Host side: the label of the button that hides the details. */
        public String getHideDetails() {
            return m_hideDetails;
        }
    }

    /**
     * Collects the texts of a {@link DetailsTextConfig}.
     */
    public static class DetailsTextConfigBuilder {
        private String m_title;
        private String m_header;
        private String m_description;
        private String m_helpTopicId;
        private String m_showDetails = "Show Details";
        private String m_hideDetails = "Hide Details";

        public DetailsTextConfigBuilder() {
        }

        public DetailsTextConfigBuilder title(String s) {
            m_title = s;
            return this;
        }

        public DetailsTextConfigBuilder header(String s) {
            m_header = s;
            return this;
        }

        public DetailsTextConfigBuilder description(String s) {
            m_description = s;
            return this;
        }

        public DetailsTextConfigBuilder helpTopicId(String s) {
            m_helpTopicId = s;
            return this;
        }

        public DetailsTextConfigBuilder showDetails(String s) {
            m_showDetails = s;
            return this;
        }

        public DetailsTextConfigBuilder hideDetails(String s) {
            m_hideDetails = s;
            return this;
        }

        public DetailsTextConfig build() {
            return new DetailsTextConfig(this);
        }
    }
}
