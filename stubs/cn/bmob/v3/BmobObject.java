/*
 * Stand-in for the Bmob SDK's BmobObject: a row of the table named by the subclass's simple name,
 * whose own fields are the row's columns. Stored locally through BmobTable.
 */
package cn.bmob.v3;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.SaveListener;
import cn.bmob.v3.listener.UpdateListener;

import org.json.JSONArray;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

public class BmobObject {

    private String objectId;
    private String createdAt;

    public String getObjectId() {
        return objectId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    /** yyyy-MM-dd HH:mm:ss */
    public String getCreatedAt() {
        return createdAt;
    }

    void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void save(final SaveListener<String> listener) {
        BmobException error = null;
        try {
            BmobTable table = new BmobTable(getClass());
            // The id and the creation time are made here on the device, from a random UUID and the
            // local clock, whereas the Bmob service assigns both on its server.
            objectId = UUID.randomUUID().toString().replace("-", "").substring(0, 10);
            createdAt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
            JSONArray rows = table.read();
            rows.put(table.toRow(this));
            table.write(rows);
        } catch (Exception e) {
            error = new BmobException(9015, e.toString());
        }
        final String id = error == null ? objectId : null;
        final BmobException e = error;
        BmobTable.deliver(new Runnable() {
            @Override
            public void run() {
                listener.done(id, e);
            }
        });
    }

    public void delete(final UpdateListener listener) {
        BmobException error = new BmobException(101, "object not found for " + objectId);
        try {
            BmobTable table = new BmobTable(getClass());
            JSONArray rows = table.read();
            for (int i = 0; i < rows.length(); i++) {
                if (rows.getJSONObject(i).optString(BmobTable.OBJECT_ID).equals(objectId)) {
                    rows.remove(i);
                    table.write(rows);
                    error = null;
                    break;
                }
            }
        } catch (Exception e) {
            error = new BmobException(9015, e.toString());
        }
        final BmobException e = error;
        BmobTable.deliver(new Runnable() {
            @Override
            public void run() {
                listener.done(e);
            }
        });
    }
}
