/*
 * Holds two pairs of mutually exclusive sort choices: attributes in alphabetical or declared
 * order, and objects in returned or alphabetical order.
 */
package oracle.mof.ide.filter;

public class ModelSortOptions {

    /**
     * Attributes start in alphabetical order and objects in returned order until a setter changes
     * them.
     */
    private boolean _attributeAlphaOrder = true;
    private boolean _attributeDeclaredOrder = false;
    
    private boolean _objectReturnedOrder = true;
    private boolean _objectAlphaOrder = false;
    
    /**
     * Trivial Getters and setters
     */
    public void setAttributeAlphaOrder(boolean _attributeAlphaOrder) {
        this._attributeAlphaOrder = _attributeAlphaOrder;
        // Each setter writes its partner flag as the negation, so passing false to
        // setAttributeAlphaOrder switches to declared order rather than leaving both flags false.
        this._attributeDeclaredOrder = !_attributeAlphaOrder; 
    }

    public boolean isAttributeAlphaOrder() {
        return _attributeAlphaOrder;
    }

    public void setAttributeDeclaredOrder(boolean _attributeDeclaredOrder) {
        this._attributeDeclaredOrder = _attributeDeclaredOrder;
        this._attributeAlphaOrder = !_attributeDeclaredOrder;
    }

    public boolean isAttributeDeclaredOrder() {
        return _attributeDeclaredOrder;
    }
    
    public void setObjectReturnedOrder(boolean _objectReturnedOrder) {
        this._objectReturnedOrder = _objectReturnedOrder;
        this._objectAlphaOrder = !_objectReturnedOrder;
    }

    public boolean isObjectReturnedOrder() {
        return _objectReturnedOrder;
    }

    public void setObjectAlphaOrder(boolean _objectAlphaOrder) {
        this._objectAlphaOrder = _objectAlphaOrder;
        this._objectReturnedOrder = !_objectAlphaOrder;
    }

    public boolean isObjectAlphaOrder() {
        return _objectAlphaOrder;
    }
}
