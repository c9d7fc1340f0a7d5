/*
 * Stores arbitrary objects as JSON rows in an objects table, keyed by an id the caller gives, and
 * notifies content observers on INSERT_URI after each successful write. Success comes back as a
 * boolean; errors are printed, not thrown.
 */
package library.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.alibaba.fastjson.JSON;
import com.solnoro.miaowu.data.dao.AbstractDao;

import library.download.Logger;

/**
 * 支持保存对象到DB
 */
public class ObjectDao extends AbstractDao {

    public static final Uri CONTENT_URI = Uri.parse("content://io.library.object.Provider");
    public static final Uri INSERT_URI = Uri.withAppendedPath(ObjectDao.CONTENT_URI, "objects/insert");
    public static final Uri UPDATE_URI = Uri.withAppendedPath(ObjectDao.CONTENT_URI, "objects/update");

    public static boolean insertObject(Context context, String id, Object obj) {
        SQLiteDatabase db = getWritableDatabase(context);
        try {
            if (db.isOpen()) {
                // replace inserts the row or overwrites one with a conflicting key, and it returns
                // -1 on failure.
                long result = db.replace("objects", null, buildValues(id, obj));
                // Observers are notified and true is returned only when the row was written.
                if (result > -1) {
                    context.getContentResolver().notifyChange(INSERT_URI, null);
                    Logger.log("ObjectDao", "objecte insert success "+obj);
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private static ContentValues buildValues(String id, Object obj) {
        ContentValues values = new ContentValues();
        values.put("_id", id);
        // Both timestamps are set to now on every write, so replacing an existing id also resets
        // createdAt.
        values.put("createdAt", System.currentTimeMillis());
        values.put("updatedAt", System.currentTimeMillis());
        // The object is serialized with fastjson, so the row keeps only what fastjson writes for
        // its type.
        values.put("json", JSON.toJSONString(obj));
        return values;
    }

}
