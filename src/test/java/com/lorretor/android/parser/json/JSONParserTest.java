package com.lorretor.android.parser.json;

import com.lorretor.android.parser.ClassFieldMap;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The rules JSONParser applies when it fills models from org.json data.
 */
public class JSONParserTest {

    public static class Tag {
        private int id;
        private String name;
    }

    public static class Item {
        static {
            ClassFieldMap.putHandler(Item.class, "created_at", o -> new Date(((Integer) o) * 1000L));
            ClassFieldMap.putHandler(Item.class, "is_open", o -> "1".equals(o) || Integer.valueOf(1).equals(o));
        }

        private int id;
        private String title = "untitled";
        private boolean active;
        private double price;
        private Date created_at;
        private boolean is_open;
        @JSONKey(name = "label")
        private String mLabel;
        private Tag tag;
        private ArrayList<Tag> tags;
        private List<Integer> ids;
    }

    private final JSONParser<Item, JSONObject, JSONArray> mParser = new JSONParser<>();

    private Item parse(String json) throws Exception {
        return mParser.parse(Item.class, new JSONObject(json));
    }

    @Test
    public void fieldsGetHandlerResultsOrConvertedValues() throws Exception {
        Item item = parse("{\"id\":\"7\",\"title\":\"Picnic\",\"active\":\"1\",\"price\":\"2.5\","
                + "\"created_at\":1400000000,\"is_open\":1,\"label\":\"L\"}");

        assertEquals(7, item.id);
        assertEquals("Picnic", item.title);
        assertTrue(item.active);
        assertEquals(2.5, item.price, 0);
        assertEquals(new Date(1400000000000L), item.created_at);
        assertTrue(item.is_open);
        assertEquals("L", item.mLabel);
    }

    @Test
    public void nestedObjectsAndListsAreParsed() throws Exception {
        Item item = parse("{\"tag\":{\"id\":1,\"name\":\"a\"},"
                + "\"tags\":[{\"id\":2,\"name\":\"b\"},{\"id\":3,\"name\":\"c\"}],\"ids\":[4,5]}");

        assertEquals("a", item.tag.name);
        assertEquals(2, item.tags.size());
        assertEquals(2, item.tags.get(0).id);
        assertEquals("c", item.tags.get(1).name);
        assertEquals(Arrays.asList(4, 5), item.ids);
    }

    @Test
    public void nullAndUnknownKeysAreSkipped() throws Exception {
        Item item = parse("{\"id\":3,\"title\":null,\"created_at\":null,\"tag\":null,\"unknown\":{\"x\":1}}");

        assertEquals(3, item.id);
        assertEquals("untitled", item.title);
        assertNull(item.created_at);
        assertNull(item.tag);
    }

    @Test
    public void parseListReturnsParsedItems() throws Exception {
        List<Item> items = mParser.parseList(ArrayList.class, Item.class,
                new JSONArray("[{\"id\":1,\"tags\":[{\"id\":9}]},{\"id\":2}]"));
        List<String> names = new JSONParser<String, JSONObject, JSONArray>()
                .parseList(ArrayList.class, String.class, new JSONArray("[\"a\",\"b\"]"));

        assertEquals(2, items.size());
        assertEquals(9, items.get(0).tags.get(0).id);
        assertEquals(2, items.get(1).id);
        assertEquals(Arrays.asList("a", "b"), names);
    }
}
