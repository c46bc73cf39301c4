/*
 * Part of the Bmob SDK stand-in: the backend's tables, kept as one JSON file a table (an array of
 * rows, in save order) in the app's files directory, and the mapping between rows and the
 * BmobObject subclasses, field name by field name.
 */
package cn.bmob.v3;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

class BmobTable {

    static final String OBJECT_ID = "objectId";
    static final String CREATED_AT = "createdAt";

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final Class<?> mType;
    private final File mFile;

    BmobTable(Class<?> type) {
        mType = type;
        // Tables live in the app's own files directory, so clearing the app's data empties them,
        // unlike the Bmob cloud.
        mFile = new File(Bmob.getContext().getFilesDir(), "bmob_" + type.getSimpleName() + ".json");
    }

    /** The row class named by a listener's type argument, as in new FindListener<UserInfo>() {}. */
    static Class<?> typeOf(Object listener) {
        ParameterizedType type = (ParameterizedType) listener.getClass().getGenericSuperclass();
        return (Class<?>) type.getActualTypeArguments()[0];
    }

    /** Callbacks come later, on the main looper, as from the real backend. */
    static void deliver(Runnable callback) {
        MAIN.post(callback);
    }

    JSONArray read() throws IOException, JSONException {
        if (!mFile.exists()) {
            return new JSONArray();
        }
        return new JSONArray(new String(Files.readAllBytes(mFile.toPath()), StandardCharsets.UTF_8));
    }

    void write(JSONArray rows) throws IOException {
        Files.write(mFile.toPath(), rows.toString().getBytes(StandardCharsets.UTF_8));
    }

    JSONObject toRow(BmobObject object) throws JSONException, IllegalAccessException {
        JSONObject row = new JSONObject();
        row.put(OBJECT_ID, object.getObjectId());
        row.put(CREATED_AT, object.getCreatedAt());
        for (Field field : fields()) {
            row.put(field.getName(), field.get(object));
        }
        return row;
    }

    Object fromRow(JSONObject row) throws ReflectiveOperationException {
        BmobObject object = (BmobObject) mType.getDeclaredConstructor().newInstance();
        object.setObjectId(row.optString(OBJECT_ID));
        object.setCreatedAt(row.optString(CREATED_AT));
        for (Field field : fields()) {
            Object value = row.opt(field.getName());
            if (value instanceof Number) {
                Number number = (Number) value;
                Class<?> t = field.getType();
                value = t == Integer.class || t == int.class ? (Object) number.intValue()
                        : t == Long.class || t == long.class ? (Object) number.longValue()
                        : (Object) number.doubleValue();
            }
            if (value != null) {
                field.set(object, value);
            }
        }
        return object;
    }

    private java.util.List<Field> fields() {
        java.util.List<Field> fields = new java.util.ArrayList<>();
        for (Class<?> c = mType; c != BmobObject.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (!Modifier.isStatic(field.getModifiers())) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }
}
