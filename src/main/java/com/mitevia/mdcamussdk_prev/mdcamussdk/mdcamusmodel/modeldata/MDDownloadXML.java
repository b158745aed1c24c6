/*
 * Turns an XML stream into a JSON tree. readXML builds nested JSONObjects using a stack of open
 * elements. fixJsonKeys then collapses each object that has exactly one key into that key's value.
 * The public method returns an object as it is, wraps an array under "videos", and returns an
 * empty JSONObject for anything else or on any exception.
 */
package com.mitevia.mdcamussdk_prev.mdcamussdk.mdcamusmodel.modeldata;

import android.util.Log;
import android.util.Xml;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Iterator;
import java.util.Stack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class MDDownloadXML {

    //Return JSON Object from XML Data
    public static JSONObject parseXMLInputStreamToJSONObject(InputStream inputStream) throws XmlPullParserException, IOException {
        try {
            XmlPullParser myParser = Xml.newPullParser();
            myParser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
            // InputStreamReader decodes with the platform default charset, not with an encoding
            // declared in the XML.
            myParser.setInput(new InputStreamReader(inputStream));

            Object objXML = readXML(myParser);
            JSONObject jsonObject;
            if (objXML instanceof JSONObject) {
                jsonObject = (JSONObject) objXML;
                return jsonObject;
            } else if (objXML instanceof JSONArray) {
                jsonObject = new JSONObject();
                jsonObject.put("videos", objXML);
                return jsonObject;
            } else {
                Log.e("JSON", "----->"+objXML);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return new JSONObject();
    }

    //Private for JSON Object
    private static Object readXML(XmlPullParser parser) throws
            XmlPullParserException, IOException {
        // next() is called once before the loop to move past START_DOCUMENT, so the loop starts at
        // the first real event.
        int eventType = parser.next();
        String value = "";
        // jsonPadre holds the object of each element that is still open, innermost on top. tags
        // mirrors the open element names but is only pushed and popped.
        Stack<Object> jsonPadre = new Stack<>();
        Stack<String> tags = new Stack<>();
        while (eventType != XmlPullParser.END_DOCUMENT) {
            switch (parser.getEventType()) {
                case XmlPullParser.START_TAG:
                    JSONObject jsonActual = null;
                    tags.push(parser.getName());

                    // The root element gets a holder that is then discarded, so only the root's
                    // own object, not a wrapper keyed by its name, survives on the stack.
                    if (jsonPadre.empty()) {
                        jsonActual = new JSONObject();
                    } else if (jsonPadre.lastElement() instanceof JSONObject) {
                        jsonActual = (JSONObject) jsonPadre.lastElement();
                    } else {
                        jsonActual = new JSONObject();
                    }

                    JSONObject newObject = new JSONObject();

                    for (int j = 0; j < parser.getAttributeCount(); j++) {
                        try {
                            newObject.put(parser.getAttributeName(j), parser.getAttributeValue(null, parser.getAttributeName(j)));
                        } catch (final JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    // A repeated child name turns the entry into a JSONArray. The second <item>
                    // moves the first into a new array and appends itself; later ones are simply
                    // appended.
                    if (jsonActual.opt(parser.getName()) != null) {
                        JSONArray jsonArray = null;
                        if (jsonActual.opt(parser.getName()) instanceof JSONArray) {
                            jsonArray = (JSONArray) jsonActual.opt(parser.getName());
                        } else {
                            jsonArray = new JSONArray();
                            jsonArray.put(jsonActual.opt(parser.getName()));
                            try {
                                jsonActual.put(parser.getName(), jsonArray);
                            } catch (final JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        jsonArray.put(newObject);
                    } else {
                        try {
                            jsonActual.put(parser.getName(), newObject);
                        } catch (final JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    jsonPadre.push(newObject);
                    break;
                case XmlPullParser.TEXT:
                    // Only the most recent trimmed text is kept, and text made only of whitespace
                    // resets it to "".
                    value = parser.getText().trim();

                    break;
                case XmlPullParser.END_TAG:
                    // Pending text is stored under "value" in the object on top of the stack. It
                    // is then cleared so it is not applied again at the next closing tag.
                    if (!value.isEmpty() && jsonPadre.lastElement() instanceof JSONObject) {
                        JSONObject padre = (JSONObject) jsonPadre.lastElement();
                        try {
                            padre.put("value", value);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    value = "";
                    tags.pop();
                    // The bottom object is never popped, so after the root closes it is still
                    // there for lastElement to return.
                    if (jsonPadre.size() > 1) {
                        jsonPadre.pop();
                    }
                    break;
            }
            eventType = parser.next();
        }
        //Return the JSON OBJ
        return fixJsonKeys(jsonPadre.lastElement());
    }

    private static Object fixJsonKeys(final Object obj) {
        if (obj instanceof JSONObject) {
            final JSONObject jsonObject = (JSONObject) obj;
            int placesCount = 0;
            Iterator iterator = jsonObject.keys();
            // Quita los objetos que incluyen su misma definicion
            for (; iterator.hasNext(); placesCount++) {
                iterator.next();
            }
            // With exactly one key, the object is replaced by its value, recursively, so
            // {"title":{"value":"News"}} becomes the string "News". An empty object has no key and
            // is rebuilt as {}.
            if (placesCount < 2 && placesCount > 0) {
                return fixJsonKeys(jsonObject.opt(jsonObject.keys().next()));
            }

            final JSONObject newJsonObject = new JSONObject();
            iterator = jsonObject.keys();
            while (iterator.hasNext()) {
                String key = "";
                final Object element = iterator.next();
                if (element instanceof String) {
                    key = (String) element;
                }
                // Nested objects and arrays are rebuilt through the same recursion; strings and
                // other leaf values are copied unchanged.
                if (jsonObject.opt(key) instanceof JSONObject || jsonObject.opt(key) instanceof JSONArray) {
                    try {
                        newJsonObject.put(key, fixJsonKeys(jsonObject.opt(key)));
                    } catch (final JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        newJsonObject.put(key, jsonObject.opt(key));
                    } catch (final JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            return newJsonObject;
        } else if (obj instanceof JSONArray) {
            final JSONArray jsonArray = new JSONArray();
            for (int i = 0; i < ((JSONArray) obj).length(); i++) {
                try {
                    jsonArray.put(fixJsonKeys(((JSONArray) obj).get(i)));
                } catch (final JSONException e) {
                    e.printStackTrace();
                }
            }
            return jsonArray;
        } else {
            return obj;
        }
    }
}
