/*
 * Pins how JsonUtils serialises, deserialises and fails.
 */
package com.torlavik.base.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.List;

import org.junit.jupiter.api.Test;

public class JsonUtilsTest
{

    public static class Item
    {
        public String name;

        public Integer count;
    }

    @Test
    @SuppressWarnings("unchecked")
    void writesAndReadsJson()
    {
        Item item = new Item();
        item.name = "a";
        assertEquals("{\"name\":\"a\"}", JsonUtils.toJson(item));
        assertEquals("b", JsonUtils.fromJson("{\"name\":\"b\",\"unknown\":1}", Item.class).name);
        // The instance overload takes a collection class and an element class, so the elements
        // come back as Item rather than maps.
        List<Item> items = new JsonUtils().fromJson("[{\"name\":\"c\",\"count\":2}]", List.class, Item.class);
        assertEquals(2, items.get(0).count);
        assertNull(JsonUtils.fromJson("{bad", Item.class));
    }

}
