/*
 * Stand-in for the Bmob SDK's BmobQuery: equality filters, createdAt order, limit and skip over
 * the local table that the listener's type argument names (see BmobTable).
 */
package cn.bmob.v3;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;
import cn.bmob.v3.listener.QueryListener;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class BmobQuery<T> {

    private final Map<String, Object> mWhereEqual = new LinkedHashMap<>();
    private String mOrder;
    /**
     * With no setLimit every matching row is returned, unlike the Bmob SDK, whose queries return
     * 10 rows by default.
     */
    private int mLimit = Integer.MAX_VALUE;
    private int mSkip;

    public BmobQuery<T> addWhereEqualTo(String key, Object value) {
        mWhereEqual.put(key, value);
        return this;
    }

    public BmobQuery<T> order(String order) {
        mOrder = order;
        return this;
    }

    public BmobQuery<T> setLimit(int limit) {
        mLimit = limit;
        return this;
    }

    public BmobQuery<T> setSkip(int skip) {
        mSkip = skip;
        return this;
    }

    @SuppressWarnings("unchecked")
    public void findObjects(final FindListener<T> listener) {
        final List<T> found = new ArrayList<>();
        BmobException error = null;
        try {
            BmobTable table = new BmobTable(BmobTable.typeOf(listener));
            List<JSONObject> rows = matches(table.read());
            for (int i = mSkip; i < rows.size() && found.size() < mLimit; i++) {
                found.add((T) table.fromRow(rows.get(i)));
            }
        } catch (Exception e) {
            error = new BmobException(9015, e.toString());
        }
        final BmobException e = error;
        BmobTable.deliver(new Runnable() {
            @Override
            public void run() {
                listener.done(e == null ? found : null, e);
            }
        });
    }

    @SuppressWarnings("unchecked")
    public void getObject(String objectId, final QueryListener<T> listener) {
        T object = null;
        BmobException error = new BmobException(101, "object not found for " + objectId);
        try {
            BmobTable table = new BmobTable(BmobTable.typeOf(listener));
            JSONArray rows = table.read();
            for (int i = 0; i < rows.length(); i++) {
                if (rows.getJSONObject(i).optString(BmobTable.OBJECT_ID).equals(objectId)) {
                    object = (T) table.fromRow(rows.getJSONObject(i));
                    error = null;
                }
            }
        } catch (Exception e) {
            error = new BmobException(9015, e.toString());
        }
        final T o = object;
        final BmobException e = error;
        BmobTable.deliver(new Runnable() {
            @Override
            public void run() {
                listener.done(o, e);
            }
        });
    }

    /** The rows that pass every filter, in save order, then sorted stably by createdAt. */
    private List<JSONObject> matches(JSONArray all) throws Exception {
        List<JSONObject> rows = new ArrayList<>();
        for (int i = 0; i < all.length(); i++) {
            JSONObject row = all.getJSONObject(i);
            boolean match = true;
            for (Map.Entry<String, Object> where : mWhereEqual.entrySet()) {
                match &= String.valueOf(where.getValue()).equals(String.valueOf(row.opt(where.getKey())));
            }
            if (match) {
                rows.add(row);
            }
        }
        if (mOrder != null) {
            // Only one sort key is handled here. A comma-separated list, which the Bmob SDK
            // accepts, becomes a single unknown key: every row compares equal, so the order stays
            // as saved, or is reversed when the list starts with a minus.
            final String key = mOrder.replace("-", "");
            Collections.sort(rows, new Comparator<JSONObject>() {
                @Override
                public int compare(JSONObject a, JSONObject b) {
                    return a.optString(key).compareTo(b.optString(key));
                }
            });
            if (mOrder.startsWith("-")) {
                Collections.reverse(rows);
            }
        }
        return rows;
    }
}
