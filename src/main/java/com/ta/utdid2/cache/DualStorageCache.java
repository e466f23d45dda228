/*
 * Keeps one set of key-value pairs mirrored in two places: the app's SharedPreferences and a
 * file-backed store in a directory on external storage. The constructor reads a long stamp from
 * each side, copies the whole winning side over the other, and may write a fresh "t2" stamp to
 * both. putString and remove stage changes in both editors, and those changes only take effect
 * when commit runs. commit also stamps "t", re-reads both stores, and can open the file store late
 * once storage becomes mounted. Reads prefer the SharedPreferences value and fall back to the file
 * copy.
 */
package com.ta.utdid2.cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Environment;

import com.ta.utdid2.common.util.StringUtils;
import com.ta.utdid2.cache.FileSharedPrefs.FileEditor;

import java.io.File;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

public class DualStorageCache {
    private String prefName;
    private String dirName;
    private boolean multiProcess;
    private SharedPreferences prefs;
    private FileSharedPrefs filePrefs;
    /**
     * Created lazily by prepareEditors and never cleared, so staged edits build up in the same
     * editor across calls.
     */
    private Editor editor;
    private FileEditor fileEditor;
    private Context mContext;
    private FileStore fileFactory;
    /**
     * Set once from the storage state in the constructor; commit queries the state again itself
     * rather than updating these flags.
     */
    private boolean externalReadable;
    private boolean externalWritable;
    /**
     * When true, the constructor reconciles on "t2" instead of "t", commit stops writing "t", and
     * a file store opened late seeds SharedPreferences rather than the reverse.
     */
    private boolean preferSecondary;

    public DualStorageCache(Context context, String dirName, String prefName, boolean multiProcess, boolean preferSecondary) {
        this.prefName = "";
        this.dirName = "";
        this.multiProcess = false;
        this.prefs = null;
        this.filePrefs = null;
        this.editor = null;
        this.fileEditor = null;
        this.mContext = null;
        this.fileFactory = null;
        this.externalReadable = false;
        this.externalWritable = false;
        this.preferSecondary = false;
        this.multiProcess = multiProcess;
        this.preferSecondary = preferSecondary;
        this.prefName = prefName;
        this.dirName = dirName;
        this.mContext = context;
        // Stays 0 when no Context is given, so a missing prefs copy counts as never stamped.
        long prefTime = 0L;
        String state;
        if(this.mContext != null) {
            this.prefs = this.mContext.getSharedPreferences(prefName, 0);
            prefTime = this.prefs.getLong("t", 0L);
        }

        state = null;

        try {
            state = Environment.getExternalStorageState();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A null or empty state, including one left by a failed query, counts as no external
        // storage; only "mounted" allows writes.
        if(StringUtils.isEmpty(state)) {
            this.externalWritable = false;
            this.externalReadable = false;
        } else if(state.equals("mounted")) {
            this.externalWritable = true;
            this.externalReadable = true;
        } else if(state.equals("mounted_ro")) {
            this.externalReadable = true;
            this.externalWritable = false;
        } else {
            this.externalWritable = false;
            this.externalReadable = false;
        }

        long l = 0L;
        // The file store is opened only with readable storage, a Context and a non-empty directory
        // name; otherwise filePrefs stays null and l stays 0.
        if((this.externalReadable || this.externalWritable) && this.mContext != null && !StringUtils.isEmpty(dirName)) {
            this.fileFactory = this.openFileStore(dirName);
            if(this.fileFactory != null) {
                try {
                    this.filePrefs = this.fileFactory.getPrefs(prefName, 0);
                    l = this.filePrefs.getLong("t", 0L);

                    try {
                        if(!preferSecondary) {
                            // Keep the copy with the newer "t" timestamp
                            if(prefTime > l) {
                                this.copyPrefsToFile(this.prefs, this.filePrefs);
                                // Fetched again after the copy so filePrefs reflects the committed
                                // contents.
                                this.filePrefs = this.fileFactory.getPrefs(prefName, 0);
                            } else if(prefTime < l) {
                                this.copyFileToPrefs(this.filePrefs, this.prefs);
                                this.prefs = this.mContext.getSharedPreferences(prefName, 0);
                            } else if(prefTime == l) {
                                this.copyPrefsToFile(this.prefs, this.filePrefs);
                                this.filePrefs = this.fileFactory.getPrefs(prefName, 0);
                            }
                        } else {
                            // Compare the "t2" stamps instead; they are also used for the check below
                            prefTime = this.prefs.getLong("t2", 0L);

                            try {
                                l = this.filePrefs.getLong("t2", 0L);
                                // Here the side with the smaller non-zero t2 wins: prefs t2=100
                                // and file t2=200 copies prefs to the file, while a zero stamp on
                                // one side lets the other side win.
                                if(prefTime < l && prefTime > 0L) {
                                    this.copyPrefsToFile(this.prefs, this.filePrefs);
                                    this.filePrefs = this.fileFactory.getPrefs(prefName, 0);
                                } else if(prefTime > l && l > 0L) {
                                    this.copyFileToPrefs(this.filePrefs, this.prefs);
                                    this.prefs = this.mContext.getSharedPreferences(prefName, 0);
                                } else if(prefTime == 0L && l > 0L) {
                                    this.copyFileToPrefs(this.filePrefs, this.prefs);
                                    this.prefs = this.mContext.getSharedPreferences(prefName, 0);
                                } else if(l == 0L && prefTime > 0L) {
                                    this.copyPrefsToFile(this.prefs, this.filePrefs);
                                    this.filePrefs = this.fileFactory.getPrefs(prefName, 0);
                                } else if(prefTime == l) {
                                    this.copyPrefsToFile(this.prefs, this.filePrefs);
                                    this.filePrefs = this.fileFactory.getPrefs(prefName, 0);
                                }
                            } catch (Exception e) {
                                ;
                            }
                        }
                    } catch (Exception e) {
                        ;
                    }
                } catch (Exception e) {
                    // A failure opening or reading the file store resets l, so the stamp check
                    // below treats the file copy as unstamped.
                    l = 0L;
                }
            }
        }

        // prefTime and l still hold the stamps read before any copy. Example with preferSecondary
        // off: prefs t=500 and no file store gives l=0, so prefs alone gets t2 set to the current
        // time.
        if(prefTime != l || prefTime == 0L && l == 0L) {
            long l1 = System.currentTimeMillis();
            // With preferSecondary, t2 is written only when neither side had one, so existing t2
            // stamps keep deciding the winner on later starts.
            if(!this.preferSecondary || this.preferSecondary && prefTime == 0L && l == 0L) {
                Editor prefsEditor;
                if(this.prefs != null) {
                    prefsEditor = this.prefs.edit();
                    prefsEditor.putLong("t2", l1);
                    prefsEditor.commit();
                }

                try {
                    if(this.filePrefs != null) {
                        FileEditor filePrefsEditor = this.filePrefs.edit();
                        filePrefsEditor.putLong("t2", l1);
                        filePrefsEditor.commit();
                    }
                } catch (Exception e) {
                    ;
                }
            }
        }
    }

    /**
     * Also stores the new FileStore in fileFactory, which commit relies on when it fetches
     * filePrefs again.
     */
    private FileStore openFileStore(String dirName) {
        File file = this.externalDir(dirName);
        if(file != null) {
            return this.fileFactory = new FileStore(file.getAbsolutePath());
        }
        return null;
    }

    /**
     * Builds the external root, the separator and dirName into one path and creates any missing
     * directories; the File is returned whether or not mkdirs succeeded.
     */
    private File externalDir(String dirName) {
        File file = Environment.getExternalStorageDirectory();
        if(file != null) {
            File dir = new File(String.format("%s%s%s", new Object[]{file.getAbsolutePath(), File.separator, dirName}));
            if(!dir.exists()) {
                dir.mkdirs();
            }

            return dir;
        } else {
            return null;
        }
    }

    /**
     * Replaces the file copy with an exact mirror of SharedPreferences, including the "t" and "t2"
     * stamps. Only String, Integer, Long, Float and Boolean values are carried over, and any other
     * type is dropped. Nothing happens if either side is null.
     */
    private void copyPrefsToFile(SharedPreferences prefs, FileSharedPrefs filePrefs) {
        if(prefs != null && filePrefs != null) {
            FileEditor fileEditor = filePrefs.edit();
            if(fileEditor != null) {
                fileEditor.clear();
                Map kv = prefs.getAll();
                Set entries = kv.entrySet();
                Iterator iterator = entries.iterator();

                while(iterator.hasNext()) {
                    Entry entry = (Entry)iterator.next();
                    String key = (String)entry.getKey();
                    Object value = entry.getValue();
                    if(value instanceof String) {
                        fileEditor.putString(key, (String)value);
                    } else if(value instanceof Integer) {
                        fileEditor.putInt(key, ((Integer)value).intValue());
                    } else if(value instanceof Long) {
                        fileEditor.putLong(key, ((Long)value).longValue());
                    } else if(value instanceof Float) {
                        fileEditor.putFloat(key, ((Float)value).floatValue());
                    } else if(value instanceof Boolean) {
                        fileEditor.putBoolean(key, ((Boolean)value).booleanValue());
                    }
                }

                fileEditor.commit();
            }
        }
    }

    /**
     * Inverse of copyPrefsToFile with the same type filter: clears SharedPreferences and refills
     * it from the file copy in one commit.
     */
    private void copyFileToPrefs(FileSharedPrefs filePrefs, SharedPreferences prefs) {
        if(filePrefs != null && prefs != null) {
            Editor editor = prefs.edit();
            if(editor != null) {
                editor.clear();
                Map kv = filePrefs.getAll();
                Set entries = kv.entrySet();
                Iterator iterator = entries.iterator();

                while(iterator.hasNext()) {
                    Entry entry = (Entry)iterator.next();
                    String key = (String)entry.getKey();
                    Object value = entry.getValue();
                    if(value instanceof String) {
                        editor.putString(key, (String)value);
                    } else if(value instanceof Integer) {
                        editor.putInt(key, ((Integer)value).intValue());
                    } else if(value instanceof Long) {
                        editor.putLong(key, ((Long)value).longValue());
                    } else if(value instanceof Float) {
                        editor.putFloat(key, ((Float)value).floatValue());
                    } else if(value instanceof Boolean) {
                        editor.putBoolean(key, ((Boolean)value).booleanValue());
                    }
                }

                editor.commit();
            }
        }
    }

    /**
     * Returns the file store's isReady result, running a full commit first when that is false,
     * which can reopen or fetch the file copy again. Returns false when there is no file copy.
     */
    private boolean syncFile() {
        if(this.filePrefs != null) {
            boolean ret = this.filePrefs.isReady();
            if(!ret) {
                this.commit();
            }

            return ret;
        } else {
            return false;
        }
    }

    /**
     * Editors are created once and reused; the file editor is made only if storage was writable at
     * construction.
     */
    private void prepareEditors() {
        if(this.editor == null && this.prefs != null) {
            this.editor = this.prefs.edit();
        }

        if(this.externalWritable && this.fileEditor == null && this.filePrefs != null) {
            this.fileEditor = this.filePrefs.edit();
        }

        this.syncFile();
    }

    public void putString(String key, String value) {
        // The key "t" is refused because commit owns that stamp, and an empty key is ignored. The
        // value is staged in both editors and getString cannot see it until commit.
        if(!StringUtils.isEmpty(key) && !key.equals("t")) {
            this.prepareEditors();
            if(this.editor != null) {
                this.editor.putString(key, value);
            }

            if(this.fileEditor != null) {
                this.fileEditor.putString(key, value);
            }

        }
    }

    public void remove(String key) {
        // Same key rules as putString; the removal stays staged in both editors until commit.
        if(!StringUtils.isEmpty(key) && !key.equals("t")) {
            this.prepareEditors();
            if(this.editor != null) {
                this.editor.remove(key);
            }

            if(this.fileEditor != null) {
                this.fileEditor.remove(key);
            }

        }
    }

    /**
     * Returns false if the SharedPreferences commit fails or the file editor's commit fails;
     * having no file store does not count as a failure.
     */
    public boolean commit() {
        boolean ret = true;
        long currentTime = System.currentTimeMillis();
        if(this.editor != null) {
            if(!this.preferSecondary && this.prefs != null) {
                // Stamping "t" on every commit makes this copy win the next constructor's "t"
                // comparison when preferSecondary is off.
                this.editor.putLong("t", currentTime);
            }

            ret = this.editor.commit();
        }

        if(this.prefs != null && this.mContext != null) {
            // Fetched again so later reads see the committed values.
            this.prefs = this.mContext.getSharedPreferences(this.prefName, 0);
        }

        String state = null;

        try {
            state = Environment.getExternalStorageState();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if(!StringUtils.isEmpty(state)) {
            if(state.equals("mounted")) {
                // Covers storage that became mounted after construction: the file store is opened
                // now, filled in full from the preferred side, and given a new file editor for
                // later edits.
                if(this.filePrefs == null) {
                    FileStore store = this.openFileStore(this.dirName);
                    if(store != null) {
                        this.filePrefs = store.getPrefs(this.prefName, 0);
                        if(!this.preferSecondary) {
                            this.copyPrefsToFile(this.prefs, this.filePrefs);
                        } else {
                            this.copyFileToPrefs(this.filePrefs, this.prefs);
                        }

                        this.fileEditor = this.filePrefs.edit();
                    }
                } else if(this.fileEditor != null && !this.fileEditor.commit()) {
                    ret = false;
                }
            }

            // Because && binds tighter than ||, this runs when mounted, or when read-only with an
            // existing file copy; filePrefs is then fetched again from fileFactory.
            if(state.equals("mounted") || state.equals("mounted_ro") && this.filePrefs != null) {
                try {
                    if(this.fileFactory != null) {
                        this.filePrefs = this.fileFactory.getPrefs(this.prefName, 0);
                    }
                } catch (Exception e) {
                    ;
                }
            }
        }

        return ret;
    }

    /**
     * Reads SharedPreferences first; an empty or missing value falls back to the file copy, and ""
     * is returned when neither store has the key.
     */
    public String getString(String key) {
        this.syncFile();
        if(this.prefs != null) {
            String ret = this.prefs.getString(key, "");
            if(!StringUtils.isEmpty(ret)) {
                return ret;
            }
        }

        if(this.filePrefs != null) {
            return this.filePrefs.getString(key, "");
        } else {
            return "";
        }
    }
}
