// Stand-in for the host IDE: a shuttle picker whose selected items can be moved up and down.
package oracle.bali.ewt.shuttle;

/**
 * Implemented by a {@link Shuttle} "to" picker that can reorder its selection; the shuttle then
 * shows Top, Up, Down and Bottom buttons.
 */
public interface Reorderable2 {

    void moveSelectionUp();

    void moveSelectionDown();

    void moveSelectionTop();

    void moveSelectionBottom();

    boolean isSelectionTopMobile();

    boolean isSelectionBottomMobile();

    boolean isSelectionUpwardlyMobile();

    boolean isSelectionDownwardlyMobile();
}
