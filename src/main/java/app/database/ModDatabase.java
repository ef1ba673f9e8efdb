/*
 * Caches mod and category records in a local SQLite file. Six tables share one mod schema and a
 * seventh holds categories. The constructor opens a writable handle and keeps it in the public db
 * field, and most reads and writes go through it. insertMods writes a list row by row, loadMods
 * and readMods turn a table back into Mod objects, and loadCategories does the same for Kategori.
 * onCreate builds the tables on first open, and onUpgrade drops and rebuilds them, so an upgrade
 * discards every cached row.
 */
package app.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.zenrotia.bussimulator.indonesia.models.Kategori;
import com.zenrotia.bussimulator.indonesia.models.Mod;

import java.util.ArrayList;
import java.util.List;

public class ModDatabase extends SQLiteOpenHelper {

    /**
     * Opened once in the constructor and shared by inserts, queries and recreateModTable;
     * deleteCategoryRow asks getWritableDatabase for its handle instead.
     */
    public SQLiteDatabase db;

    public ModDatabase(Context context) {
        // Version 1; raising this number makes SQLiteOpenHelper call onUpgrade on the next open,
        // which empties all seven tables.
        super(context, "moddbussid.db", null, 1);
        // Opening here runs onCreate or onUpgrade, then onOpen, during construction, so every
        // table exists before any other method reads db.
        db = getWritableDatabase();
        Log.d("DB", "Constructor");
    }

    // tbl_recent, tbl_featured, tbl_popular, tbl_random, tbl_favorite, tbl_category_detail, tbl_category
    @Override
    public void onCreate(SQLiteDatabase db) {
        Log.d("DB", "onCreate");
        createModTable(db, "tbl_recent");
        createModTable(db, "tbl_featured");
        createModTable(db, "tbl_popular");
        createModTable(db, "tbl_random");
        createModTable(db, "tbl_favorite");
        createModTable(db, "tbl_category_detail");
        createCategoryTable(db, "tbl_category");
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
        // Runs on every open, so the file always uses the rollback journal rather than write-ahead
        // logging.
        db.disableWriteAheadLogging();
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Each table is dropped before it is recreated, because the CREATE TABLE statements below
        // have no IF NOT EXISTS and would fail on an existing table; oldVersion and newVersion are
        // not consulted.
        db.execSQL("DROP TABLE IF EXISTS tbl_recent");
        db.execSQL("DROP TABLE IF EXISTS tbl_featured");
        db.execSQL("DROP TABLE IF EXISTS tbl_popular");
        db.execSQL("DROP TABLE IF EXISTS tbl_random");
        db.execSQL("DROP TABLE IF EXISTS tbl_favorite");
        db.execSQL("DROP TABLE IF EXISTS tbl_category_detail");
        db.execSQL("DROP TABLE IF EXISTS tbl_category");
        createModTable(db, "tbl_recent");
        createModTable(db, "tbl_featured");
        createModTable(db, "tbl_popular");
        createModTable(db, "tbl_random");
        createModTable(db, "tbl_favorite");
        createModTable(db, "tbl_category_detail");
        createCategoryTable(db, "tbl_category");
    }




    /**
     * The table name is pasted into the SQL text, so callers pass one of the fixed names used in
     * onCreate; mod_id is declared AUTOINCREMENT, but insertMods supplies it explicitly, so stored
     * rows keep the ids they were given.
     */
    public final void createModTable(SQLiteDatabase db, String table) {
        String CREATE_TABLE = "CREATE TABLE " + table + "("
                + "mod_id" + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "nama_mod" + " TEXT, "
                + "image_url" + " TEXT, "
                + "views" + " INTEGER, "
                + "unduh" + " INTEGER, "
                + "link_mod1" + " TEXT, "
                + "type_link_mod1" + " TEXT, "
                + "link_mod2" + " TEXT, "
                + "type_link_mod2" + " TEXT, "
                + "link_mod3" + " TEXT, "
                + "type_link_mod3" + " TEXT, "
                + "link_livery" + " TEXT, "
                + "type_link_livery" + " TEXT, "
                + "size_mod" + " TEXT, "
                + "featured" + " TEXT, "
                + "tags" + " TEXT, "
                + "deskripsi" + " TEXT, "
                + "kategori_id" + " TEXT, "
                + "kategori_name" + " TEXT, "
                + "last_update" + " TEXT )";

        // Execute the SQL command to create the table
        db.execSQL(CREATE_TABLE);
    }

    /**
     * kategori_id is an integer key here but is read back as a string in loadCategories, so 3
     * comes back as "3".
     */
    public final void createCategoryTable(SQLiteDatabase db, String table) {
        String CREATE_TABLE  = "CREATE TABLE " + table + "("
                + "kategori_id" + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "kategori_name" + " TEXT, "
                + "kategori_image" + " TEXT, "
                + "kategori_des" + " TEXT, "
                + "total_subkate" + " TEXT )";
        db.execSQL(CREATE_TABLE);
    }


    /**
     * Empties one mod table by dropping it and building it again with the same columns.
     */
    public void recreateModTable(String table) {
        db.execSQL("DROP TABLE IF EXISTS " + table);
        createModTable(db, table);
    }

    public void deleteCategoryRow(String table, String id) {
        // Only the id is bound as a parameter; an id that matches no row deletes nothing and
        // raises no error.
        String deleteModTableRow = "DELETE FROM " + table + " WHERE kategori_id = ?";
        getWritableDatabase().execSQL(deleteModTableRow, new Object[]{id});
    }



    /**
     * Rows are inserted one at a time with no transaction, so if an insert fails partway, the rows
     * written before it stay.
     */
    public void insertMods(List<Mod> mods, String tblName) {
        for (Mod mod : mods) {
            ContentValues values = new ContentValues();
            values.put("mod_id", mod.mod_id);
            values.put("nama_mod", mod.nama_mod);
            values.put("image_url", mod.image_url);
            values.put("views", mod.views);
            values.put("unduh", mod.unduh);
            values.put("link_mod1", mod.link_mod1);
            values.put("type_link_mod1", mod.type_link_mod1);
            values.put("link_mod2", mod.link_mod2);
            values.put("type_link_mod2", mod.type_link_mod2);
            values.put("link_mod3", mod.link_mod3);
            values.put("type_link_mod3", mod.type_link_mod3);
            values.put("link_livery", mod.link_livery);
            values.put("type_link_livery", mod.type_link_livery);
            values.put("size_mod", mod.size_mod);
            values.put("featured", mod.featured);
            values.put("tags", mod.tags);
            values.put("deskripsi", mod.deskripsi);
            values.put("kategori_id", mod.kategori_id);
            values.put("kategori_name", mod.kategori_name);
            values.put("last_update", mod.last_update);
            // SQLiteDatabase.insert returns -1 instead of throwing when a row breaks a constraint,
            // so a duplicate mod_id in the same table is silently skipped.
            db.insert(tblName, null, values);
        }
        loadMods(tblName);
    }



    public List<Mod> loadMods(String tblName) {
        // Returns at most the 100 rows with the lowest mod_id; for a table holding ids 1 to 150,
        // the result is ids 1 to 100.
        String query = "SELECT * FROM " + tblName + " ORDER BY " + "mod_id" + " ASC LIMIT 100";
        Cursor cursor = db.rawQuery(query, null);

        // readMods closes the cursor, so only the list comes back to the caller.
        return readMods(cursor);
    }

    public List<Kategori> loadCategories(String tblName) {
        String query = "SELECT * FROM " + tblName + " ORDER BY kategori_id ASC";
        Cursor cursor = db.rawQuery(query, null);


        List<Kategori> kategoris = new ArrayList<>();

        // On an empty table, moveToFirst is false and the empty list is returned after the cursor
        // is closed.
        if (cursor.moveToFirst()) {
            do {
                Kategori kategori = new Kategori();

                kategori.kategori_id = cursor.getString(cursor.getColumnIndex("kategori_id"));
                kategori.kategori_name = cursor.getString(cursor.getColumnIndex("kategori_name"));
                kategori.kategori_image = cursor.getString(cursor.getColumnIndex("kategori_image"));
                kategori.kategori_des = cursor.getString(cursor.getColumnIndex("kategori_des"));
                kategori.total_subkate = cursor.getString(cursor.getColumnIndex("total_subkate"));

                kategoris.add(kategori);
            } while (cursor.moveToNext());
        }
        cursor.close();

        return kategoris;
    }

    /**
     * Reading starts at the first row whatever the cursor's current position; the cursor is closed
     * after it.
     */
    public final List<Mod> readMods(Cursor cursor) {
        List<Mod> mods = new ArrayList<>();

        // The cursor must have every mod column, because a name missing from it makes
        // getColumnIndex return -1 and the read fail; SELECT * on a table from createModTable
        // satisfies this.
        if (cursor.moveToFirst()) {
            do {
                Mod mod = new Mod();

                // mod_id is stored as INTEGER but read as text, so 42 becomes "42"; views and
                // unduh are the only fields read as int.
                mod.mod_id = cursor.getString(cursor.getColumnIndex("mod_id"));
                mod.nama_mod = cursor.getString(cursor.getColumnIndex("nama_mod"));
                mod.image_url = cursor.getString(cursor.getColumnIndex("image_url"));
                mod.views = cursor.getInt(cursor.getColumnIndex("views"));
                mod.unduh = cursor.getInt(cursor.getColumnIndex("unduh"));
                mod.link_mod1 = cursor.getString(cursor.getColumnIndex("link_mod1"));
                mod.type_link_mod1 = cursor.getString(cursor.getColumnIndex("type_link_mod1"));
                mod.link_mod2 = cursor.getString(cursor.getColumnIndex("link_mod2"));
                mod.type_link_mod2 = cursor.getString(cursor.getColumnIndex("type_link_mod2"));
                mod.link_mod3 = cursor.getString(cursor.getColumnIndex("link_mod3"));
                mod.type_link_mod3 = cursor.getString(cursor.getColumnIndex("type_link_mod3"));
                mod.link_livery = cursor.getString(cursor.getColumnIndex("link_livery"));
                mod.type_link_livery = cursor.getString(cursor.getColumnIndex("type_link_livery"));
                mod.size_mod = cursor.getString(cursor.getColumnIndex("size_mod"));
                mod.featured = cursor.getString(cursor.getColumnIndex("featured"));
                mod.tags = cursor.getString(cursor.getColumnIndex("tags"));
                mod.deskripsi = cursor.getString(cursor.getColumnIndex("deskripsi"));
                mod.kategori_id = cursor.getString(cursor.getColumnIndex("kategori_id"));
                mod.kategori_name = cursor.getString(cursor.getColumnIndex("kategori_name"));
                mod.last_update = cursor.getString(cursor.getColumnIndex("last_update"));

                mods.add(mod);
            } while (cursor.moveToNext());
        }
        cursor.close();

        return mods;
    }

}
