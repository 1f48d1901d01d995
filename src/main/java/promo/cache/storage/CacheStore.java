package promo.cache.storage;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * A small disk cache in the app's cache folder: one file per key holding a serialized value and,
 * for values put with a lifetime, the time it runs out. A string value may also carry its own
 * lifetime at its start (expiryPrefix); get leaves that prefix off.
 */
public class CacheStore {
    private static final char MARK = '\u0001';
    private static CacheStore instance;

    private final File dir;

    private CacheStore(Context context) {
        dir = new File(context.getCacheDir(), "cache_store");
        dir.mkdirs();
    }

    public static synchronized CacheStore getInstance(Context context) {
        if (instance == null) {
            instance = new CacheStore(context.getApplicationContext());
        }
        return instance;
    }

    public static CacheStore get(Context context) {
        return getInstance(context);
    }

    /** What to put before a string value so that it is dropped after the given seconds. */
    public static String expiryPrefix(int seconds) {
        return MARK + String.valueOf(System.currentTimeMillis() + seconds * 1000L) + MARK;
    }

    public void put(String key, String value) {
        write(key, value, 0L);
    }

    public void put(String key, Serializable value, int seconds) {
        write(key, value, System.currentTimeMillis() + seconds * 1000L);
    }

    /** The value under key, or null when there is none or it ran out. */
    @SuppressWarnings("unchecked")
    public synchronized <T> T get(String key) {
        File file = file(key);
        if (!file.exists()) {
            return null;
        }
        Object value;
        long deadline;
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            deadline = in.readLong();
            value = in.readObject();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        if (value instanceof String && ((String) value).length() > 0 && ((String) value).charAt(0) == MARK) {
            String text = (String) value;
            int end = text.indexOf(MARK, 1);
            deadline = Long.parseLong(text.substring(1, end));
            value = text.substring(end + 1);
        }
        if (deadline > 0 && System.currentTimeMillis() > deadline) {
            file.delete();
            return null;
        }
        return (T) value;
    }

    public Object getObject(String key) {
        return get(key);
    }

    public synchronized void remove(String key) {
        file(key).delete();
    }

    private synchronized void write(String key, Serializable value, long deadline) {
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file(key)))) {
            out.writeLong(deadline);
            out.writeObject(value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private File file(String key) {
        return new File(dir, String.valueOf(key.hashCode()));
    }
}
