/*
 * Tree model whose root is a FacilityNode for one facility. When the facility is a Transaction,
 * the model listens for created instances and inserts a node for each new object under the node of
 * its container, if that node is in the tree, firing the matching insertion event. Delete events
 * are received but change nothing.
 */
package oracle.mof.ide.browse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.Icon;
import javax.swing.tree.DefaultTreeModel;

import oracle.mof.metamodel.MOFObject;
import oracle.mof.model.Facility;
import oracle.mof.model.FacilityObject;
import oracle.mof.model.InstanceEvent;
import oracle.mof.model.InstanceListener;
import oracle.mof.model.Transaction;

public class FacilityTreeModel extends DefaultTreeModel {
    
    public FacilityTreeModel (String rootName, Icon rootIcon, TypeInfo rootInfo, Facility facility, BrowseTransferableFactory factory) {
        super(new FacilityNode(rootName, rootIcon, rootInfo, facility, factory));
        // Only Transaction facilities get the listener; for any other facility the model never
        // reacts to instance events.
        if (facility instanceof Transaction) {
            facility.addInstanceListener(new InstanceListener () {
                public void create(InstanceEvent event) {
                    FacilityObject fo = (FacilityObject)event.getSource();
                    // Containers are collected from the immediate one outward, then reversed so
                    // index 0 is the outermost. Example: object C inside B inside A gives [B, A],
                    // reversed to [A, B], and the search matches A among the root's children, then
                    // B among A's children.
                    List<FacilityObject> path = new ArrayList<FacilityObject>();
                    // find the path to the root parent
                    for (FacilityObject parent = (FacilityObject)fo.get(MOFObject.CONTAINER);
                         parent != null;
                         parent = (FacilityObject)parent.get(MOFObject.CONTAINER)
                    ) {
                        path.add(parent);
                    }
                    Collections.reverse(path);
                    // find the node
                    BrowseNode parentNode = recurseFindPath((BrowseNode)getRoot(), path.toArray(new FacilityObject[path.size()]), 0);
                    // If any container on the path has no node in the tree, the new object is
                    // ignored.
                    if (parentNode == null) {
                        return;
                    }
                    // add the new element to the parent at the proper position; a node the parent
                    // already holds (fetched with the object in it) is not inserted again
                    int isize = parentNode.getChildCount();
                    for (int i = 0; i < isize; i++) {
                        BrowseNode child = (BrowseNode)parentNode.getChildAt(i);
                        if (child.getFacilityObject() == fo) {
                            return;
                        }
                    }
                    // addElement reports the position of the new child, or -1 when it added
                    // nothing.
                    int index = parentNode.addElement(fo);
                    // if the node was added (`index' != -1), fire model tree node insertion
                    if (index != -1) {
                        BrowseNode child = (BrowseNode)parentNode.getChildAt(index);
                        // The path is built from parentNode up to the root, and the child index is
                        // the one addElement returned.
                        fireTreeNodesInserted(FacilityTreeModel.this, getPathToRoot(parentNode), new int[]{ index }, new Object[]{ child });
                    }
                }
                public void delete(InstanceEvent event) {
                    // not implemented
                }
                // Matches children by identity (==) and follows only the first match at each
                // level; returns parent once index reaches the path length, so an object with no
                // container resolves to the root.
                private BrowseNode recurseFindPath (BrowseNode parent, FacilityObject[] pathFromRoot, int index) {
                    if (index == pathFromRoot.length) {
                        // the search is over, the node was found
                        return parent;
                    }
                    int isize = parent.getChildCount();
                    for (int i = 0; i < isize; i++) {
                        BrowseNode child = (BrowseNode)parent.getChildAt(i);
                        if (child.getFacilityObject() == pathFromRoot[index]) {
                            return recurseFindPath(child, pathFromRoot, index + 1);
                        }
                    }
                    return null;
                }
            });
        }
    }
    
}
