// Stand-in for Aztec's AztecAttributes (org.wordpress.aztec): the attributes of an html element.
package org.wordpress.aztec;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.AttributesImpl;

public class AztecAttributes extends AttributesImpl {

    public AztecAttributes() {
    }

    public AztecAttributes(Attributes attributes) {
        super(attributes);
    }

    public void setValue(String key, String value) {
        int index = getIndex(key);
        if (index == -1) {
            addAttribute("", key, key, "string", value);
        } else {
            setValue(index, value);
        }
    }

    /** The attributes as html: key="value" pairs separated by spaces. */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < getLength(); i++) {
            if (i > 0) {
                sb.append(' ');
            }
            String value = getValue(i) == null ? "" : getValue(i);
            sb.append(getQName(i)).append("=\"").append(value.replace("&", "&amp;").replace("\"", "&quot;")).append('"');
        }
        return sb.toString();
    }
}
