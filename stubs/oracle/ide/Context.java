// Stand-in for the host IDE: what an action or view works on (project, node, element, selection, view).
package oracle.ide;

import oracle.ide.model.Element;
import oracle.ide.model.Node;
import oracle.ide.model.Project;
import oracle.ide.view.View;

/**
 * The host builds a context and fills it with the setters; the add-in reads it.
 */
public class Context {
    private Project project;
    private Node node;
    private Element element;
    private Element[] selection;
    private View view;

    /** Host-side: an empty context. */
    public Context() {
    }

    /** A copy holding the same project, node, element, selection and view. */
    public Context(Context context) {
        project = context.project;
        node = context.node;
        element = context.element;
        selection = context.selection;
        view = context.view;
    }

    public Project getProject() {
        return project;
    }

    public Node getNode() {
        return node;
    }

    public Element getElement() {
        return element;
    }

    public Element[] getSelection() {
        return selection;
    }

    public View getView() {
        return view;
    }

    /** Host-side. */
    public void setProject(Project project) {
        this.project = project;
    }

    /** Host-side. */
    public void setNode(Node node) {
        this.node = node;
    }

    /** Host-side. */
    public void setElement(Element element) {
        this.element = element;
    }

    /** Host-side. */
    public void setSelection(Element[] selection) {
        this.selection = selection;
    }

    /** Host-side. */
    public void setView(View view) {
        this.view = view;
    }
}
