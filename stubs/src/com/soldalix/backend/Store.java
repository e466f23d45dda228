// Part of the app's backend stand-in: its in-memory data, tables of JSON rows, seeded from
// seed.json beside this class on the classpath (src/test/resources); the tables of the file that the
// system property "seed" names (-Dseed=FILE) take the place of those of seed.json.
package com.soldalix.backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Objects;

public class Store
{
    private final JSONObject mData;

    Store()
    {
        try (InputStream in = Store.class.getResourceAsStream("seed.json"))
        {
            if (in == null)
                throw new IllegalStateException("com/soldalix/backend/seed.json is not on the classpath");
            mData = JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            final String seed = System.getProperty("seed", "");
            if (!seed.isEmpty())
                mData.putAll(JSON.parseObject(new String(Files.readAllBytes(Paths.get(seed)), StandardCharsets.UTF_8)));
        } catch (IOException e)
        {
            throw new RuntimeException(e);
        }
    }

    /**
     * The rows of a table; an unknown table starts empty. Change it inside synchronized (store).
     */
    public synchronized JSONArray table(String name)
    {
        JSONArray table = mData.getJSONArray(name);
        if (table == null)
        {
            table = new JSONArray();
            mData.put(name, table);
        }
        return table;
    }

    /**
     * The first row whose field equals the value, compared as text, or null.
     */
    public synchronized JSONObject find(String table, String field, Object value)
    {
        final JSONArray rows = table(table);
        for (int i = 0; i < rows.size(); i++)
        {
            final JSONObject row = rows.getJSONObject(i);
            if (Objects.equals(String.valueOf(row.get(field)), String.valueOf(value)))
                return row;
        }
        return null;
    }
}
