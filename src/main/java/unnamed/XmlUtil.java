/*
 * Binds XML to objects by reflection: parse() skips to the root's START, fill() walks the child
 * elements and matches each name to a public field of the target, and read() turns one element
 * into that field's value, recursing into fill() for XmlSerializable types. Each helper consumes
 * events up to and including the END of the element it handles, which keeps the parser in step
 * with the loop that called it.
 */
package unnamed;

import java.io.IOException;
import java.lang.reflect.Array;
import java.lang.reflect.Field;

/**
 * Fills an object's public fields from the children of the root element with the same names:
 * String, int, float and boolean from their text, an XmlSerializable from the element's
 * own children, and an array from all the elements of its name, one entry each. Elements without
 * a field are passed over.
 */
public class XmlUtil {
    public static void parse(XmlParser parser, Object target) throws IOException, ProtocolException {
        int event;
        // Events before the root, such as whitespace TEXT, are ignored; a document with no element
        // is an error.
        while ((event = parser.next()) != XmlParser.START)
            if (event == XmlParser.END_DOCUMENT)
                throw new ProtocolException("no root element");
        fill(parser, target);
        // Draining to END_DOCUMENT makes the parser read the rest, so trailing text or a second
        // root still throws after the target is filled.
        while (parser.next() != XmlParser.END_DOCUMENT)
            ;
    }

    private static void fill(XmlParser parser, Object target) throws IOException, ProtocolException {
        int event;
        // Stops at the END of the element whose children are read; text between child elements is
        // ignored.
        while ((event = parser.next()) != XmlParser.END) {
            if (event != XmlParser.START)
                continue;
            // getField finds public fields only, inherited ones included; an element with no such
            // field is skipped with all it contains.
            Field field = field(target, parser.getName());
            try {
                if (field == null) {
                    skip(parser);
                } else if (field.getType().isArray()) {
                    Class type = field.getType().getComponentType();
                    Object old = field.get(target);
                    // Each repeated element grows the array by one, appending to any array already
                    // in the field: three <x> elements into a null field give lengths 1, 2 and 3.
                    int length = old == null ? 0 : Array.getLength(old);
                    Object array = Array.newInstance(type, length + 1);
                    if (old != null)
                        System.arraycopy(old, 0, array, 0, length);
                    Array.set(array, length, read(parser, type));
                    field.set(target, array);
                } else {
                    field.set(target, read(parser, field.getType()));
                }
            } catch (IllegalAccessException e) {
                // Reflection refusing access, as for a final field, is reported as a
                // ProtocolException.
                throw new ProtocolException("field " + parser.getName() + ": " + e);
            }
        }
    }

    private static Object read(XmlParser parser, Class type) throws IOException, ProtocolException {
        if (XmlSerializable.class.isAssignableFrom(type)) {
            try {
                // newInstance needs an accessible no-argument constructor; fill() then consumes
                // the element through its END.
                Object value = type.newInstance();
                fill(parser, value);
                return value;
            } catch (InstantiationException e) {
                throw new ProtocolException("cannot make " + type.getName());
            } catch (IllegalAccessException e) {
                throw new ProtocolException("cannot make " + type.getName());
            }
        }
        // Values come from the element's trimmed text; Boolean.valueOf gives true only for 'true'
        // in any case and never throws, while empty or non-numeric text for int or float fails.
        String text = readText(parser);
        try {
            if (type == int.class)
                return Integer.valueOf(text);
            if (type == float.class)
                return Float.valueOf(text);
            if (type == boolean.class)
                return Boolean.valueOf(text);
        } catch (NumberFormatException e) {
            throw new ProtocolException("'" + text + "' is not a number");
        }
        if (type == String.class)
            return text;
        // Any other field type, long or double for instance, cannot be read.
        throw new ProtocolException("no way to read a " + type.getName());
    }

    private static String readText(XmlParser parser) throws IOException, ProtocolException {
        StringBuffer text = new StringBuffer();
        int event;
        while ((event = parser.next()) != XmlParser.END) {
            if (event == XmlParser.START)
                throw new ProtocolException("element <" + parser.getName() + "> inside a value");
            text.append(parser.getText());
        }
        return text.toString().trim();
    }

    private static void skip(XmlParser parser) throws IOException, ProtocolException {
        // Depth starts at 1 because the element's START was already taken, so the loop ends right
        // after its matching END.
        for (int depth = 1; depth > 0;) {
            int event = parser.next();
            if (event == XmlParser.START)
                depth++;
            else if (event == XmlParser.END)
                depth--;
        }
    }

    private static Field field(Object target, String name) {
        try {
            return target.getClass().getField(name);
        } catch (NoSuchFieldException e) {
            return null;
        }
    }
}
