package oracle.mof.ide.filter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import oracle.javatools.util.ArraySortedSet;
import oracle.mof.cmof.CMOFAssociation;
import oracle.mof.cmof.CMOFClass;
import oracle.mof.cmof.CMOFElement;
import oracle.mof.cmof.CMOFPackage;
import oracle.mof.cmof.CMOFProperty;
import oracle.mof.generator.MetaModelGenerator;
import oracle.mof.generator.MetaModelGenlet;
import oracle.mof.xmi.XMLWriter;

/**
 * Writes an XMI file with one package. That package owns a tag named FILTER_TAG, which lists an
 * href for every association, class, package and property reached from the metamodel.
 */
public class FilterGenlet implements MetaModelGenlet {

    /**
     * The <code>CMOFElementTag</code> name used to flag a <code>CMOFPackage</code>
     * as being a source for filter metadata.
     */
    public static final String FILTER_TAG = "oracle.mof.ide.filter";

    private MetaModelGenerator m_generator;

    private ArraySortedSet<String> m_elementURIs;

    /**
     * Implements MetaModelGenlet.generate() to write an XMI document holding
     * a package with the filter tag, which references the associations,
     * classes, packages and properties of the CMOF model.
     * @param generator A <code>MetaModelGenerator</code> object.
     * @param metamodel A <code>CMOFPackage</code> object.
     */
    public void generate(MetaModelGenerator generator, CMOFPackage metamodel) {
        m_generator = generator;

        // The -d switch names the output file. Its name, without the extension, becomes the
        // package xmi:id.
        String output = generator.getSwitch("-d");
        if (output == null) {
            generator.showSyntax( "Missing output file" );
        }

        FileOutputStream stream = null;
        try {
            // make sure output directory exists
            File outFile = new File(output);
            File parentDir = outFile.getParentFile();
            if (parentDir != null) {
                parentDir.mkdirs();
            }

            String packageName = outFile.getName();
            // For example, "filters.xmi" gives "filters"; a name without a dot is kept whole.
            if ( packageName.lastIndexOf('.') != -1 ) {
                packageName = packageName.substring( 0, packageName.lastIndexOf('.') );
            }

            XMLWriter xmlWriter = new XMLWriter();
            stream = new FileOutputStream( outFile );
            xmlWriter.setOutputStream( stream );
            xmlWriter.setMaxAttributes( Integer.MAX_VALUE );
            xmlWriter.setNewLines( XMLWriter.NewLines.ALL );

            xmlWriter.startDocument();
            xmlWriter.startElement( "xmi:XMI" );
            xmlWriter.outputAttribute( "xmi:version", "2.1" );
            xmlWriter.outputAttribute( "xmlns:xmi", "http://schema.omg.org/spec/XMI/2.1" );
            xmlWriter.outputAttribute( "xmlns:cmof", "http://schema.omg.org/spec/MOF/2.0/cmof.xml" );

            xmlWriter.startElement( "cmof:Package" );
            xmlWriter.outputAttribute( "xmi:id", packageName );

            // write filter tag
            xmlWriter.startElement( "ownedMember" );
            xmlWriter.outputAttribute( "xmi:type", "cmof:Tag" );
            xmlWriter.outputAttribute( "name", FILTER_TAG );
            xmlWriter.outputAttribute( "value", metamodel.getName() );

            // collect elements to include
            m_elementURIs = new ArraySortedSet<String>();
            collectElements( metamodel );

            // write exported elements
            for ( String elementURI : m_elementURIs ) {
                xmlWriter.startElement( "element" );
                xmlWriter.outputAttribute( "href", elementURI );
                xmlWriter.endElement();
            }

            // Closes ownedMember, then cmof:Package, then xmi:XMI. These calls must mirror the
            // startElement order above.
            xmlWriter.endElement();

            xmlWriter.endElement();
            xmlWriter.endElement();
            xmlWriter.endDocument();
        }
        catch( IOException ioe ) {
            // I/O failures are reported through the generator rather than thrown to the caller.
            m_generator.showSyntax( ioe.getMessage() );
        }
        finally {
            if ( stream != null ) {
                try {
                    stream.close();
                }
                catch( IOException ioe ) {
                    m_generator.showSyntax( ioe.getMessage() );
                }
            }
        }
    }

    /**
     * Collects elements to include in the export.
     * @param element The CMOFElement
     */
    private void collectElements( CMOFElement element ) {
        // Recursion descends only through these four kinds. An element of any other kind is
        // skipped together with everything it owns.
        if ( element instanceof CMOFAssociation ||
                element instanceof CMOFClass ||
                element instanceof CMOFPackage ||
                element instanceof CMOFProperty ) {
            m_elementURIs.add( element.getElementURI() );

            for ( CMOFElement ownedElement : element.getOwnedElements() )
                collectElements( ownedElement );
        }
    }

}
