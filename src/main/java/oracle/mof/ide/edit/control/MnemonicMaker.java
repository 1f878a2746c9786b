/*
 * Assigns keyboard mnemonics across a component tree from a resource bundle. addMnemonics seeds a
 * used set with reserved characters, then walks the tree depth-first, children last to first,
 * building a dotted key from component names. Labels that point at a component, and buttons, look
 * up the key plus "mnemonic". They take the upper-cased single character found, or else keep their
 * current mnemonic. The key buffer and used set are shared across the walk and are restored or
 * merged as it returns.
 */
package oracle.mof.ide.edit.control;

import java.awt.Component;
import java.awt.Container;
import java.util.HashSet;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.AbstractButton;
import javax.swing.JLabel;

import oracle.bali.ewt.layout.NamelessCardLayout;

public class MnemonicMaker
{
    public MnemonicMaker(ResourceBundle resources)
    {
        if( resources == null )
            throw new IllegalArgumentException("A resource bundle must be supplied");

        m_resources = resources;
    }

    public MnemonicMaker(ResourceBundle resources, String usedChars)
    {
        this(resources);
        m_usedChars = usedChars;
    }

    public void addMnemonics(Component component)
    {
        m_usedMnemonics.clear();

        if( m_usedChars != null )
        {
            // Reserved characters are stored upper-cased, so usedChars "ab" reserves the codes of
            // 'A' and 'B'.
            for( int i = m_usedChars.length() - 1; i >= 0; i-- )
                m_usedMnemonics.add(new Integer(Character.toUpperCase(m_usedChars.charAt(i))));
        }

        m_keyBuffer.setLength(0);
        addMnemonicsIntl(component);
    }

    private void addMnemonicsIntl(Component component)
    {
        int oldLength = m_keyBuffer.length();
        String name = component.getName();

        if( (name == null) || (name.length() <= 0) )
        {
            // do nothing. If the name of the component is missing no mnemonic can be found
        }
        else
        {
            // A nameless component adds nothing to the key, but its children are still walked. So
            // container "dlg" holding an unnamed panel with label "first" yields key
            // "dlg.first.mnemonic".
            m_keyBuffer.append(name).append('.');

            if( component instanceof JLabel )
                addMnemonicsIntl((JLabel)component);
            else if( component instanceof AbstractButton )
                addMnemonicsIntl((AbstractButton)component);
        }

// Don't look at the children for labels and buttons.
        if( !(component instanceof JLabel) && !(component instanceof AbstractButton) )
        {
            if( component instanceof Container )
                addMnemonicsIntl((Container)component);
        }

        // Truncating back removes this component's name so that siblings do not inherit it.
        m_keyBuffer.setLength(oldLength);
    }

    private void addMnemonicsIntl(JLabel label)
    {
        if( label.getLabelFor() != null )
            label.setDisplayedMnemonic(findMnemonic(label.getDisplayedMnemonic()));
    }

    public void addMnemonicsIntl(AbstractButton button)
    {
        button.setMnemonic(findMnemonic(button.getMnemonic()));
    }

    private void addMnemonicsIntl(Container container)
    {
        HashSet startUsedMnemonics = m_usedMnemonics;
        boolean isNamelessCardLayout = (container.getLayout() instanceof NamelessCardLayout);
        // Under NamelessCardLayout each child starts from a copy of the set as it was on entry, so
        // siblings may reuse the same mnemonic. The union of their choices is kept afterwards.
        HashSet finalUsedMnemonics = isNamelessCardLayout ? (HashSet)m_usedMnemonics.clone() : m_usedMnemonics;

        for( int i = (container.getComponentCount() - 1); i >= 0; i-- )
        {
            if( isNamelessCardLayout )
                m_usedMnemonics = (HashSet)startUsedMnemonics.clone();

            addMnemonicsIntl(container.getComponent(i));

            if( isNamelessCardLayout )
                finalUsedMnemonics.addAll(m_usedMnemonics);
        }

        m_usedMnemonics = finalUsedMnemonics;
    }

    private int findMnemonic(int current)
    {
        int oldLength = m_keyBuffer.length();
        // The key is read and the buffer truncated again, so the lookup leaves the current path
        // unchanged.
        String key = m_keyBuffer.append(MNEMONIC_KEY).toString();
        m_keyBuffer.setLength(oldLength);
        Integer c = null;

        try
        {
            String mnemonic = m_resources.getString(key);
            
            // Only a one-character value is used, upper-cased, so "s" gives the code of 'S'.
            if( mnemonic.length() == 1 )
                c = new Integer(Character.toUpperCase(mnemonic.charAt(0)));

        }
        catch( MissingResourceException mre )
        {
            c = new Integer(current);
        }

        // a resource value that is not a single character keeps the current mnemonic
        if( c == null )
            c = new Integer(current);

        // A nonzero value is added to the used set here; zero is never recorded.
        if( (c.intValue() == 0) || (! m_usedMnemonics.add(c)) )
        {
        }

        return c;
    }

    private static final String MNEMONIC_KEY = "mnemonic";

    private ResourceBundle m_resources;
    private String m_usedChars;
    private HashSet m_usedMnemonics = new HashSet();
    private StringBuffer m_keyBuffer = new StringBuffer();
}
